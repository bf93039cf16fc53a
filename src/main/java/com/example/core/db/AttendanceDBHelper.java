/*
 * Stores attendance rows per user and day, told apart by a numeric status: the check-in methods
 * use 1, the check-out methods 0 and the compliance methods 2. An upload flag set to 1 marks a row
 * as sent. Rows are saved with saveAttendance, read back through the not-uploaded queries for
 * sending, flagged by the setIsUploaded methods after sending, and then removed by the
 * deleteAllUploaded methods or the previous-days cleanup. DateCreated is a yyyy-MM-dd string, and
 * all date matching is done on that string.
 */
package com.example.core.db;

import com.example.core.common.DateTimeUtils;
import com.example.core.dao.Dao;
import com.example.core.model.Attendence;
import com.example.core.model.AttendenceDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AttendanceDBHelper {
    private AttendanceDBHelper() {
    }

    /**
     * Deletes any row with the same status, user and date before inserting, so repeated saves for
     * one day leave a single row per status. The delete and the insert are separate steps.
     */
    public static void saveAttendance(Attendence attendence) {
        List<Attendence> attendenceList = Dao.getSession().getAttendenceDao().queryBuilder().where(AttendenceDao.Properties.Status.eq(attendence.getStatus()), AttendenceDao.Properties.UserId.eq(attendence.getUserId()), AttendenceDao.Properties.DateCreated.eq(attendence.getDateCreated())).list();
        Dao.getSession().getAttendenceDao().deleteInTx(attendenceList);
        Dao.getSession().getAttendenceDao().insert(attendence);
    }

    /**
     * Only rows already flagged as uploaded are candidates, and of those only rows dated yesterday
     * or earlier; rows not yet uploaded are kept whatever their age.
     */
    public static void deletePreviousDaysUploadedAttendance() {
        List<Attendence> noOfDays = Dao.getSession().getAttendenceDao().queryBuilder().where(AttendenceDao.Properties.IsUploadedSuccess.eq(1)).list();
        List<Long> delete = new ArrayList<>();

        Date yesterdayDate;
        Calendar yesterday = DateTimeUtils.getTodaysCalendarWithoutTime();
        yesterday.add(Calendar.DATE, -1);
        yesterdayDate = yesterday.getTime();

        for (Attendence items : noOfDays) {
            // DateCreated parses to midnight, and yesterdayDate is midnight too, so a row from
            // yesterday compares equal and is removed.
            if (DateTimeUtils.StringToDate(items.getDateCreated(), "yyyy-MM-dd").compareTo(yesterdayDate) <= 0) {
                delete.add(items.getId());
            }
        }

        for (Long ids : delete) {
            List<Attendence> attendences = Dao.getSession().getAttendenceDao().queryBuilder().where(AttendenceDao.Properties.Id.eq(ids)).list();
            Dao.getSession().getAttendenceDao().deleteInTx(attendences);
        }
    }

    /**
     * Today's date is formatted as yyyy-MM-dd from the current clock to match DateCreated.
     * greenDAO's unique() returns null when no row matches and throws when several match;
     * saveAttendance's replace step keeps a single row per status, user and day for rows it
     * writes.
     */
    public static Attendence getTodaysCheckInByUserId(Integer userId) {
        return Dao.getSession().getAttendenceDao().queryBuilder().where(AttendenceDao.Properties.Status.eq(1), AttendenceDao.Properties.UserId.eq(userId.longValue()), AttendenceDao.Properties.DateCreated.eq(DateTimeUtils.DateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd"))).unique();
    }

    /**
     * Same lookup as getTodaysCheckInByUserId, for status 0.
     */
    public static Attendence getTodaysCheckOutByUserId(Integer userId) {
        return Dao.getSession().getAttendenceDao().queryBuilder().where(AttendenceDao.Properties.Status.eq(0), AttendenceDao.Properties.UserId.eq(userId.longValue()), AttendenceDao.Properties.DateCreated.eq(DateTimeUtils.DateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd"))).unique();
    }

    /**
     * Removes uploaded status-1 rows of every date, including today, unlike the previous-days
     * cleanup.
     */
    public static void deleteAllUploadedCheckIns() {
        List<Attendence> attendenceList = Dao.getSession().getAttendenceDao().queryBuilder().where(AttendenceDao.Properties.Status.eq(1), AttendenceDao.Properties.IsUploadedSuccess.eq(1)).list();
        Dao.getSession().getAttendenceDao().deleteInTx(attendenceList);
    }

    public static void deleteAllUploadedCheckOuts() {
        List<Attendence> attendenceList = Dao.getSession().getAttendenceDao().queryBuilder().where(AttendenceDao.Properties.Status.eq(0), AttendenceDao.Properties.IsUploadedSuccess.eq(1)).list();
        Dao.getSession().getAttendenceDao().deleteInTx(attendenceList);
    }

    public static void deleteAllUploadedCompliances() {
        List<Attendence> attendenceList = Dao.getSession().getAttendenceDao().queryBuilder().where(AttendenceDao.Properties.Status.eq(2), AttendenceDao.Properties.IsUploadedSuccess.eq(1)).list();
        Dao.getSession().getAttendenceDao().deleteInTx(attendenceList);
    }

    /**
     * Flags every status-1 row as uploaded, whatever its user or date, with one update per row.
     */
    public static void setIsUploadedCheckin() {
        List<Attendence> attendenceList = Dao.getSession().getAttendenceDao().queryBuilder().where(AttendenceDao.Properties.Status.eq(1)).list();
        for (int count = 0; count < attendenceList.size(); count++) {
            attendenceList.get(count).setIsUploadedSuccess(1);
            Dao.getSession().getAttendenceDao().update(attendenceList.get(count));
        }
    }

    public static void setIsUploadedCheckout() {
        List<Attendence> attendenceList = Dao.getSession().getAttendenceDao().queryBuilder().where(AttendenceDao.Properties.Status.eq(0)).list();
        for (int count = 0; count < attendenceList.size(); count++) {
            attendenceList.get(count).setIsUploadedSuccess(1);
            Dao.getSession().getAttendenceDao().update(attendenceList.get(count));
        }
    }

    public static void setIsUploadedCompliance() {
        List<Attendence> attendenceList = Dao.getSession().getAttendenceDao().queryBuilder().where(AttendenceDao.Properties.Status.eq(2)).list();
        for (int count = 0; count < attendenceList.size(); count++) {
            attendenceList.get(count).setIsUploadedSuccess(1);
            Dao.getSession().getAttendenceDao().update(attendenceList.get(count));
        }
    }

    /**
     * Returns status-1 rows not yet flagged; setIsUploadedCheckin is the matching step after they
     * are sent.
     */
    public static List<Attendence> getCheckInAttendanceNotUploaded() {
        // notEq(1) also picks up values other than 0.
        return Dao.getSession().getAttendenceDao().queryBuilder().where(AttendenceDao.Properties.Status.eq(1), AttendenceDao.Properties.IsUploadedSuccess.notEq(1)).list();
    }

    public static List<Attendence> getCheckOutAttendanceNotUploaded() {
        return Dao.getSession().getAttendenceDao().queryBuilder().where(AttendenceDao.Properties.Status.eq(0), AttendenceDao.Properties.IsUploadedSuccess.notEq(1)).list();
    }

    public static List<Attendence> getComplianceNotUploaded() {
        return Dao.getSession().getAttendenceDao().queryBuilder().where(AttendenceDao.Properties.Status.eq(2), AttendenceDao.Properties.IsUploadedSuccess.notEq(1)).list();
    }
}
