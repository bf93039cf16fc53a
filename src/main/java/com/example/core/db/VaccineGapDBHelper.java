/*
 * Stores vaccine gap rows and queries them by vaccine id, gap type id and age group text. The bulk
 * save replaces matching keys in one transaction and returns false on any exception. removeAll
 * clears the table and only prints a failure.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccineGap;
import com.example.core.model.VaccineGapDao;

import java.util.List;

public class VaccineGapDBHelper {

    private VaccineGapDBHelper() {
        // No instances, only static helper methods.
    }

    public static boolean saveVaccineGaps(List<VaccineGap> gaps) {

        try {
            Dao.getSession().getVaccineGapDao().insertOrReplaceInTx(gaps);

            return true;

        } catch (Exception ex) {

            ex.printStackTrace();
            return false;
        }

    }

    public static void removeAll() {

        try {
            Dao.getSession().getVaccineGapDao().deleteAll();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static List<VaccineGap> getAllGaps() {
        return Dao.getSession().getVaccineGapDao().loadAll();
    }

    public static VaccineGap[] getGapsForVaccine(Vaccine vaccine, String ageGroup) {
        // Vaccine ids are long, but the gap's VaccineId is compared as an int.
        return Dao.getSession().getVaccineGapDao().queryBuilder().where(VaccineGapDao.Properties.VaccineId.eq(vaccine.getId().intValue()), VaccineGapDao.Properties.Agegroup.eq(ageGroup)).list().toArray(new VaccineGap[]{});
    }

    /**
     * Returns the retro value of the first row matching all three keys, or -1 when none match, so
     * callers must treat -1 as absent.
     */
    public static int getValueForVaccineGap(int vaccineId,int vaccineGapId, String ageGroup) {
        List<VaccineGap> vaccineGap = Dao.getSession().getVaccineGapDao().queryBuilder().where(VaccineGapDao.Properties.VaccineId.eq(vaccineId), VaccineGapDao.Properties.VaccineGapId.eq(vaccineGapId), VaccineGapDao.Properties.Agegroup.eq(ageGroup)).list();
        if(!vaccineGap.isEmpty()){
            return vaccineGap.get(0).getValueRetro();
        }
        else
            return -1;
    }

    public static VaccineGap getGapsForVaccineByTypeId(Vaccine vaccine, Integer id) {
        // The age group is fixed to "0-11 Months". More than one match makes unique() throw.
        return (VaccineGap) Dao.getSession().getVaccineGapDao().queryBuilder().where(VaccineGapDao.Properties.VaccineId.eq(vaccine.getId().intValue()), VaccineGapDao.Properties.VaccineGapId.eq(id),VaccineGapDao.Properties.Agegroup.eq("0-11 Months")).unique();
    }

}
