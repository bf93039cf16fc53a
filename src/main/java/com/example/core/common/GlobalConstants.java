/*
 * Shared string keys, display labels, tags and numeric codes used across the app. Related values
 * are grouped together: form type keys, their display labels, vaccine tags with their full names,
 * due and defaulter tags, and gap units. Since these values may be written into stored data or
 * matched against other strings, changing a value means checking every place that reads or writes
 * it.
 */
package com.example.core.common;

public class GlobalConstants
{
    /**
     * Key names for passing a vaccine group and a single vaccine, for example as extras or map
     * keys.
     */
    public static final String VACCINE_GROUP_KEY = "vaccine_group_key";
    public static final String VACCINE_ID_KEY = "vaccine_key";

    /**
     * Location type codes, kept as plain ints.
     */
    public static final int UC_LOCATIONTYPE = 3;
    public static final int PROVINCE_LOCATIONTYPE = 11;
    public static final int VILLAGE_LOCATIONTYPE = 13;

    public static final String TRACK_TYPE_MANUAL = "MANUAL TRACKING";
    /**
     * Short vaccine tags. The names say TT, but the values use a TD prefix. Each tag pairs by
     * number with the full name below it.
     */
    public static final String VACCINE_TAG_TT1 = "TD1";
    public static final String VACCINE_TAG_TT2 = "TD2";
    public static final String VACCINE_TAG_TT3 = "TD3";
    public static final String VACCINE_TAG_TT4 = "TD4";
    public static final String VACCINE_TAG_TT5 = "TD5";
    /**
     * Full display names that match TAG_TT1 through TAG_TT5, numbered 1 to 5 in the same order.
     */
    public static final String VACCINE_TT1 = "Tetanus Diphtheria 1";
    public static final String VACCINE_TT2 = "Tetanus Diphtheria 2";
    public static final String VACCINE_TT3 = "Tetanus Diphtheria 3";
    public static final String VACCINE_TT4 = "Tetanus Diphtheria 4";
    public static final String VACCINE_TT5 = "Tetanus Diphtheria 5";

    /**
     * Day-first pattern with slashes. The date range pickers here parse their fields with the
     * dash-separated "dd-MM-yyyy" pattern, so the two patterns are not interchangeable.
     */
    public static final String DATE_FORMAT = "dd/MM/yyyy";

    /**
     * Placeholder text for the marital status selector.
     */
    public static final String maritalStatus_PleaseSelect_text = "Please Select";

    /**
     * Error code for a fingerprint that is not found, kept as an int.
     */
    public static final int ERRORCODE_FINGERPRINT_NOT_FOUND = 11;

    /**
     * Request code that tags the zero dose child request so its result can be told apart from
     * others.
     */
    public static final int ZERO_DOSE_REQUEST_CODE = 1;

    /**
     * Key under which a zero dose child identifier is passed around.
     */
    public static final String ZERO_DOSE_CHILD_ID = "ZERO DOSE CHILD ID";

    /**
     * Units in which a gap between vaccine doses can be expressed.
     */
    public static final String VACCINE_GAP_TYPE_DAY = "DAY";
    public static final String VACCINE_GAP_TYPE_MONTH = "MONTH";
    public static final String VACCINE_GAP_TYPE_WEEK = "WEEK";
    public static final String VACCINE_GAP_TYPE_YEAR = "YEAR";

    /**
     * Tags for child lists. Each tag has a matching list variant with a "_list" suffix.
     */
    public static final String CHILD_DEFAULTER_TAG = "child_defaulter";
    public static final String CHILD_DEFAULTERLIST_TAG = "child_defaulter_list";
    public static final String CHILD_DUE_TAG = "child_due";
    public static final String CHILD_DUELIST_TAG = "child_due_list";

    /**
     * The same tag scheme for women, with both a due and a defaulter variant.
     */
    public static final String WOMEN_DEFAULTER_TAG = "women_defaulter";
    public static final String WOMEN_DEFAULTERLIST_TAG = "women_defaulter_list";
    public static final String WOMEN_DUE_TAG = "women_due";
    public static final String WOMEN_DUELIST_TAG = "women_due_list";

    /**
     * FORM_TYPE is the key, and the constants after it are the values stored under that key to
     * tell forms apart. Each value must stay unique.
     */
    public static final String FORM_TYPE = "form_type";
    public static final String FORM_TYPE_SAVED = "child_save";
    public static final String FORM_TYPE_SEARCH = "child_search";
    public static final String FORM_TYPE_CHILD_ENROLLMENT = "enrollment_form";
    public static final String FORM_TYPE_CHILD_REGISTRY = "zero_immunization_form";
    public static final String FORM_TYPE_WOMEN_ENROLLMENT = "women_enrollment_form";
    public static final String FORM_TYPE_WOMEN_FOLLOWUP = "women_followup_form";
    public static final String FORM_TYPE_CHILD_FOLLOWUP = "followup_form";
    public static final String FORM_TYPE_WOMEN_BR_FOLLOWUP = "women_br_followup_form";
    public static final String FORM_TYPE_ZERO_DOSE_CHILD = "zero_dose_child";
    public static final String FORM_TYPE_CHILD_ADVERSE_EVENT = "child_adverse_event";
    public static final String FORM_TYPE_CHILD_BIRTH_REGISTRY = "child_birth_registry_form";
    public static final String FORM_TYPE_WOMEN_BR_ENROLLMENT = "women_birth_registry_form";
    public static final String FORM_TYPE_TICKET_DETAIL = "ticket_detail";
    public static final String FORM_TYPE_TICKET_CREATION = "ticket_creation";
    public static final String FORM_TYPE_REPORTS = "reports";
    public static final String FORM_TYPE_CAMPAIGN = "campaign";
    public static final String FORM_TYPE_TCV_CAMPAIGN = "tcv_campaign";
    public static final String FORM_TYPE_ADVANCE_TOUR_PLAN = "advance_tour_plan_form";
    public static final String FORM_TYPE_FRIDGE_TAG = "fridge_tag";
    public static final String FORM_TYPE_CCM = "ccm_form";
    
    /**
     * Key for passing a file path.
     */
    public static final String FILE_PATH = "filePath";

    /**
     * Human-readable form type labels. Most match a lowercase FORM_TYPE value above, and DASHBOARD
     * has no lowercase counterpart.
     */
    public static final String CAPS_FORM_TYPE_WOMAN_ENROLLMENT = "Woman";
    public static final String CAPS_FORM_TYPE_WOMAN_FOLLOWUP = "Woman Follow-up";
    public static final String CAPS_FORM_TYPE_WOMAN_BR_FOLLOWUP = "Birth Registry Woman Follow-up";
    public static final String CAPS_FORM_TYPE_CHILD_ENROLLMENT = "Child";
    public static final String CAPS_FORM_TYPE_CHILD_FOLLOWUP = "Child Follow-up";
    public static final String CAPS_FORM_TYPE_CHILD_REGISTRY = "Child Registry";
    public static final String CAPS_FORM_TYPE_CHILD_BIRTH_REGISTRY = "Birth Registry Child Registration";
    public static final String CAPS_FORM_TYPE_WOMAN_BIRTH_REGISTRY = "Birth Registry Woman Registration";
    public static final String CAPS_FORM_TYPE_REPORTS = "Reports";
    public static final String CAPS_FORM_TYPE_DASHBOARD = "Dashboard";
    public static final String CAPS_FORM_TYPE_TICKETING = "Ticket";
    public static final String CAPS_FORM_TYPE_CAMPAIGN = "Campaign";
    public static final String CAPS_FORM_TYPE_CAMPAIGN_TCV = "TCV Campaign";
    public static final String CAPS_FORM_TYPE_ADVANCE_TOUR_PLAN = "Advance Tour Plan";
    public static final String CAPS_FORM_TYPE_ZERO_DOSE_CHILD = "Zero Dose Child";
    public static final String CAPS_FORM_TYPE_FRIDGE_TAG = "Fridge Tag";
    public static final String CAPS_FORM_TYPE_ADVERSE = "Adverse Event";
    public static final String CAPS_FORM_TYPE_CCM = "Cold Chain Monitoring";


    /**
     * Holds the same text as CAPS_FORM_TYPE_TICKETING.
     */
    public static final String TICKET = "Ticket";


}
