/*
 * Collects string constants naming entity, field and status keys in one place. Each is a static
 * final String set from a literal, so Java inlines its value into every class that reads it, and a
 * change reaches those classes only when they are recompiled.
 */
package com.example.core.network;

public class RequestElements {
    public static final String  ENTITY = "entity";
    public static final String  IDENTIFIER = "mappedId";
    public static final String  CHILD_ID = "chlid";
    public static final String  DATE_OF_VACCINATION = "dateOfVacc";
    public static final String  VACCINENAME = "vaccineName";
    public static final String  VACCINATION_CENTER = "vaccinationCenter";
    /**
     * CHILD_DEMOGRAPHICS and WOMEN_DEMOGRAPHICS differ only in the case of the first letter, so
     * comparisons between them must stay case-sensitive.
     */
    public static final String  CHILD_DEMOGRAPHICS = "demographics";
    public static final String  WOMEN_DEMOGRAPHICS = "Demographics";
    public static final String  VACCINATION_STATUS = "vaccStatus";
    public static final String USER_TYPE_VACCINATOR = "vac";
    public static final String CAMPAIGN_FORM_ID = "campaignFormId";
    public static final String WOMEN_PROJECT_ID = "projectId";
    public static final String WOMAN_DEMOGRAPHICS = "womenDemographics";
    public static final String CHILD_PROG_ID = "childProgID";
    public static final String ADVERSE_EVENT_PAYLOAD = "childAdverseEventPayload";
    public static final String ADVERSE_EVENT_FORM = "adverseEventForm";
}
