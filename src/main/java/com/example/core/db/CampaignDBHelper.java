/*
 * Caches campaigns and campaign vaccines by wiping each table and inserting the whole new list,
 * and reads campaigns back, either all of them or one by exact name.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.Campaign;
import com.example.core.model.CampaignDao;
import com.example.core.model.CampaignVaccine;

import java.util.List;

public class CampaignDBHelper {

    private CampaignDBHelper() {
    }

    /**
     * Clears the table first, so campaigns missing from the new list are dropped. If
     * removeAllCampaigns fails, its exception is only printed and the insert still runs. The
     * result is true only when the insert completes without throwing.
     */
    public static boolean saveCampaigns(List<Campaign> campaigns) {
        boolean result = false;
        try {
            removeAllCampaigns();
            Dao.getSession().getCampaignDao().insertOrReplaceInTx(campaigns);
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Same replace-all pattern as saveCampaigns, applied to the campaign vaccine table.
     */
    public static boolean saveCampaignVaccines(List<CampaignVaccine> vaccines) {
        boolean result = false;
        try {
            removeAllCampaignVaccines();
            Dao.getSession().getCampaignVaccineDao().insertOrReplaceInTx(vaccines);
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static void removeAllCampaigns() {
        try {
            Dao.getSession().getCampaignDao().deleteAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void removeAllCampaignVaccines() {
        try {
            Dao.getSession().getCampaignVaccineDao().deleteAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static List<Campaign> getCampaigns() {
        return Dao.getSession().getCampaignDao().loadAll();
    }

    /**
     * Exact name match; greenDAO's unique() returns null when nothing matches.
     */
    public static Campaign getCampaignByName(String name) {
        return Dao.getSession().getCampaignDao().queryBuilder().where(CampaignDao.Properties.CampaignName.eq(name)).unique();
    }
}
