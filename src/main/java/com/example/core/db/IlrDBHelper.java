/*
 * Turns morning and day-end ILR payloads into one ILRPayload row shape, told apart by IsMorning 1
 * or 0. The rows stay local until getILRData reads them back and they are removed. Both save
 * methods copy the user, temperature, statuses, date, time and location field by field, and report
 * an insert failure as false.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.ILRPayload;

import java.util.List;

public class IlrDBHelper {
    private IlrDBHelper() {

    }

    public static boolean saveMorningILR(ILRPayload.MorningPayload morningILR) {
        ILRPayload ilrPayload = new ILRPayload();

        ilrPayload.setUserId(morningILR.getUser());
        // IsMorning 1 marks a morning reading; saveEveningILR writes 0 into the same column.
        ilrPayload.setIsMorning(1);
        ilrPayload.setTemperature(morningILR.getOpeningTemprature());
        ilrPayload.setIlrStatus(morningILR.getMorningILRStatus());
        // Only the morning payload carries an alarm status, so day-end rows leave this field as a
        // new ILRPayload has it.
        ilrPayload.setAlarmStatus(morningILR.getMorningAlarmStatus());
        ilrPayload.setIlr(morningILR.getMorningILR());
        ilrPayload.setTemperatureStatus(morningILR.getMorningTMStatus());
        ilrPayload.setDate(morningILR.getDateToday());
        ilrPayload.setTime(morningILR.getMorningTime());
        ilrPayload.setLocation(morningILR.getLocation());


        try {
            // A plain insert never overwrites an existing row; a clash on the key ends as false.
            Dao.getSession().getILRPayloadDao().insert(ilrPayload);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveEveningILR(ILRPayload.DayEndPayload dayEndILR) {
        ILRPayload ilrPayload = new ILRPayload();

        ilrPayload.setUserId(dayEndILR.getUser());
        ilrPayload.setIsMorning(0);
        ilrPayload.setTemperature(dayEndILR.getClosingTemprature());
        ilrPayload.setIlrStatus(dayEndILR.getDayendILRStatus());
        ilrPayload.setIlr(dayEndILR.getDayendILR());
        ilrPayload.setTemperatureStatus(dayEndILR.getDayendTMStatus());
        ilrPayload.setDate(dayEndILR.getDateToday());
        ilrPayload.setTime(dayEndILR.getDayendTime());
        ilrPayload.setLocation(dayEndILR.getLocation());

        try {
            Dao.getSession().getILRPayloadDao().insert(ilrPayload);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static List<ILRPayload> getILRData() {
        return Dao.getSession().getILRPayloadDao().loadAll();
    }

    public static void deleteIlrForms(List<ILRPayload> sent) {
        // Removes only these rows; readings saved after they were read stay.
        Dao.getSession().getILRPayloadDao().deleteInTx(sent);
    }

    public static void deleteAllIlrForms() {
        // Unlike deleteIlrForms, this also drops readings that have not been read back yet.
        Dao.getSession().getILRPayloadDao().deleteAll();
    }
}
