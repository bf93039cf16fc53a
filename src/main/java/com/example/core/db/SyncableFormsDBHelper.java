/*
 * Keeps form payloads as JSON rows per device user and answers questions about them. Writes
 * serialize any object with Gson into a SyncableForm whose key is the numeric form id plus the
 * last user's mapped id. Reads load that user's rows and parse each row's JSON for its
 * "form_type". Most methods call DevicePreferences.INSTANCE.getLastUser(), so a last user must be
 * set first. Writes and deletes catch exceptions inside their try blocks and report failure; reads
 * catch only JSON parse errors.
 */
package com.example.core.db;

import com.example.core.common.DevicePreferences;
import com.example.core.dao.Dao;
import com.example.core.model.SyncableForm;
import com.example.core.model.SyncableFormDao;
import com.example.core.model.payloads.MonitoringFormPayload;
import com.example.core.model.payloads.WomenPayload;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncableFormsDBHelper {

    private SyncableFormsDBHelper() {
        // No instances, only static helper methods.
    }


    /**
     * Returns every stored form for all users, with no filter.
     */
    public static List<SyncableForm> getSavedForms() {
        return Dao.getSession().getSyncableFormDao().loadAll();
    }

    /**
     * Matches the UserID column that saveForm fills with the mapped id. The list is empty when the
     * user has no forms.
     */
    public static List<SyncableForm> getSavedFormsbyUser(Long UserId) {

        return Dao.getSession().getSyncableFormDao().queryBuilder()
                .where(SyncableFormDao.Properties.UserID.eq(UserId))
                .list();
    }

    /**
     * Keeps database order. A row whose JSON cannot be parsed or lacks form_type is printed and
     * skipped, so one bad row does not stop the rest.
     */
    public static List<MonitoringFormPayload> getMonitoringSavedForms() {

        List<SyncableForm> savedForms = SyncableFormsDBHelper.getSavedFormsbyUser(DevicePreferences.INSTANCE.getLastUser().getMappedId());
        List<MonitoringFormPayload> CCMSavedforms = new ArrayList<MonitoringFormPayload>();

        for (int i = 0; i < savedForms.size(); i++) {
            String row = savedForms.get(i).getFormData();
            try {
                String ob = new JSONObject(savedForms.get(i).getFormData()).get("form_type").toString();
                if (ob.equals("ccm_form")) {

                    CCMSavedforms.add(new Gson().fromJson(row, MonitoringFormPayload.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return CCMSavedforms;
    }

    /**
     * formId is compared with the stored key, which already includes the mapped id: with mapped id
     * 5, a form saved as "10" is found with "15". The first match among the four women types wins,
     * and null is returned when none match.
     */
    public static WomenPayload getWomanSavedForm(String formId) {
        List<SyncableForm> savedForms = SyncableFormsDBHelper.getSavedFormsbyUser(DevicePreferences.INSTANCE.getLastUser().getMappedId());

        for (int i = 0; i < savedForms.size(); i++) {
            String row = savedForms.get(i).getFormData();
            try {
                String ob = new JSONObject(savedForms.get(i).getFormData()).get("form_type").toString();
                if (formId.equals(savedForms.get(i).getFormId().toString()) &&
                        (ob.equals("women_enrollment_form")
                                || ob.equals("women_followup_form") ||
                                ob.equals("women_birth_registry_form") ||
                                ob.equals("women_br_followup_form"))) {
                    return new Gson().fromJson(row, WomenPayload.class);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed form ends the search.
                return null;
            }
        }

        return null;
    }

    /**
     * Returns true at the first match. Rows that cannot be parsed are skipped, and false comes
     * only after a full scan.
     */
    public static Boolean isATPFormExist() {
        List<SyncableForm> savedForms = SyncableFormsDBHelper.getSavedFormsbyUser(DevicePreferences.INSTANCE.getLastUser().getMappedId());


        for (int i = 0; i < savedForms.size(); i++) {
            try {
                String ob = new JSONObject(savedForms.get(i).getFormData()).get("form_type").toString();
                if (ob.equals("advance_tour_plan_form")) {

                    return true;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Unlike getWomanSavedForm, the birth registry types do not count here.
     */
    public static Boolean isChildrenOrWomenFormExist() {
        List<SyncableForm> savedForms = SyncableFormsDBHelper.getSavedFormsbyUser(DevicePreferences.INSTANCE.getLastUser().getMappedId());


        for (int i = 0; i < savedForms.size(); i++) {
            try {
                String ob = new JSONObject(savedForms.get(i).getFormData()).get("form_type").toString();
                if (ob.equals("enrollment_form")
                        || ob.equals("followup_form") ||
                        ob.equals("women_enrollment_form") ||
                        ob.equals("women_followup_form")) {

                    return true;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static Boolean isCCMFormExist() {
        List<SyncableForm> savedForms = SyncableFormsDBHelper.getSavedFormsbyUser(DevicePreferences.INSTANCE.getLastUser().getMappedId());


        for (int i = 0; i < savedForms.size(); i++) {
            try {
                String ob = new JSONObject(savedForms.get(i).getFormData()).get("form_type").toString();
                if (ob.equals("ccm_form")) {
                    return true;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Key example: formId "10" with mapped id 5 becomes 15. A non-numeric formId throws before the
     * try block, while an insert failure, such as an existing key, returns false.
     */
    public static boolean saveForm(String formId, Object form) {

        SyncableForm syncForm = new SyncableForm();
        syncForm.setFormId(Long.valueOf(formId) + DevicePreferences.INSTANCE.getLastUser().getMappedId());
        syncForm.setUserID(DevicePreferences.INSTANCE.getLastUser().getMappedId());
        syncForm.setFormData(new Gson().toJson(form));
        try {
            Dao.getSession().getSyncableFormDao().insert(syncForm);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }


    /**
     * id is the stored key itself, with no mapped id added, and the flag is stored as the text
     * "true" or "false". If no row has that key, load returns null and the resulting exception is
     * printed inside the try block.
     */
    public static void updateForm(String id, boolean uploadAttempt, String uploadError) {
        SyncableForm form = Dao.getSession().getSyncableFormDao().load(Long.valueOf(id));
        try {
            form.setUploadAttempt(Boolean.toString(uploadAttempt));
            form.setUploadError(uploadError);
            Dao.getSession().getSyncableFormDao().update(form);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the same key as saveForm so the update hits that row. Every other column is written
     * from a freshly built SyncableForm.
     */
    public static boolean updatePreviousForm(String id, Object form) {

        SyncableForm syncForm = new SyncableForm();
        syncForm.setFormId(Long.valueOf(id) + DevicePreferences.INSTANCE.getLastUser().getMappedId());
        syncForm.setUserID(DevicePreferences.INSTANCE.getLastUser().getMappedId());
        syncForm.setFormData(new Gson().toJson(form));

        try {

            Dao.getSession().getSyncableFormDao().update(syncForm);
            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Takes the stored key as is. deleteEditedForm instead takes the form id before the mapped id
     * is added, as saveForm does.
     */
    public static boolean deleteForm(String id) {

        try {

            Dao.getSession().getSyncableFormDao().deleteByKey(Long.parseLong(id));
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static boolean deleteEditedForm(String id) {

        try {

            Dao.getSession().getSyncableFormDao().deleteByKey(Long.valueOf(id) + DevicePreferences.INSTANCE.getLastUser().getMappedId());
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
