/*
 * Stores and queries vaccine definitions. Lists are filtered by vaccine entity, by the
 * supplementary flag or by the current campaign, and returned as arrays in query order. Single
 * lookups use unique(), which gives null when nothing matches. The bulk save replaces rows with
 * matching keys in one transaction and returns false on failure.
 */
package com.example.core.db;

import com.example.core.common.DevicePreferences;
import com.example.core.dao.Dao;
import com.example.core.model.CampaignVaccine;
import com.example.core.model.CampaignVaccineDao;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccineDao;

import java.util.ArrayList;
import java.util.List;

public class VaccineDBHelper {

    private VaccineDBHelper() {
        // No instances, only static helper methods.
    }

    public static boolean saveVaccines(List<Vaccine> vaccines) {

        try {
            Dao.getSession().getVaccineDao().insertOrReplaceInTx(vaccines);
            return true;

        } catch (Exception ex) {

            ex.printStackTrace();
            return false;
        }

    }

    public static void removeAll() {

        try {
            Dao.getSession().getVaccineDao().deleteAll();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static Vaccine[] getChildCompulsoryVaccines() {
        return Dao.getSession().getVaccineDao().queryBuilder().where(VaccineDao.Properties.VaccineEntity.eq("CHILD_COMPULSORY")).list().toArray(new Vaccine[]{});
    }

    public static Vaccine[] getWomenCompulsoryVaccines() {
        return Dao.getSession().getVaccineDao().queryBuilder().where(VaccineDao.Properties.VaccineEntity.eq("WOMEN_COMPULSORY")).list().toArray(new Vaccine[]{});
    }

    public static Vaccine[] getSupplementaryVaccines() {
        return Dao.getSession().getVaccineDao().queryBuilder().where(VaccineDao.Properties.IsSupplementary.eq(true)).list().toArray(new Vaccine[]{});
    }

    /**
     * Reads the vaccine links of DevicePreferences' current campaign, then runs one lookup per
     * link, so the array keeps link order. A link whose vaccine id has no row adds a null element.
     */
    public static Vaccine[] getCampaignVaccines() {
        List<CampaignVaccine> vaccineList = Dao.getSession().getCampaignVaccineDao().queryBuilder().where(CampaignVaccineDao.Properties.CampaignId.eq(DevicePreferences.INSTANCE.getCampaign().getCampaignId())).list();
        List<Vaccine> vaccines = new ArrayList<>();
        for(int i=0; i<vaccineList.size() ; i++){
            vaccines.add((Vaccine) Dao.getSession().getVaccineDao().queryBuilder().where(VaccineDao.Properties.Id.eq(vaccineList.get(i).getVaccineId())).unique());
        }
        return vaccines.toArray(new Vaccine[]{});
    }
    public static Vaccine getVaccineById(Integer id){
        // The Id column holds a long, so the Integer is widened before comparing.
        return (Vaccine) Dao.getSession().getVaccineDao().queryBuilder().where(VaccineDao.Properties.Id.eq(id.longValue())).unique();
    }

    public static Vaccine getVaccineByName(String name){

        return (Vaccine) Dao.getSession().getVaccineDao().queryBuilder().where(VaccineDao.Properties.Name.eq(name)).unique();
    }

    /**
     * Depends on getVaccineByName finding a row for the exact name.
     */
    public static Boolean isSupplementaryVaccine(String name){
       return getVaccineByName(name).isSupplementary();
    }
}
