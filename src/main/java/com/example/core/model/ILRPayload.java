/*
 * Holds ILR readings in two shapes. The outer class is a flat record with one instance per
 * reading. MorningPayload and DayEndPayload are Gson-annotated forms whose serialized names fix
 * the upload JSON keys. The outer class carries no Gson annotations, so a Gson set to include only
 * exposed fields writes none of its fields. The four enums list the values a reading can choose
 * from, but every status field is a plain String, so nothing here checks a stored value against
 * them.
 */
package com.example.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ice-lined refrigerator (ILR) reading of a day, kept in the "ilr" table until uploaded:
 * isMorning 1 for the opening (morning) reading, 0 for the closing (day end) one. The nested
 * payloads are the two readings as the form fills them and as they are uploaded.
 */
public class ILRPayload {

    /**
     * Local key, null on a new instance until one is assigned.
     */
    private Long id;

    /**
     * userId corresponds to the payloads' user field. Both are Integer, so copying between them
     * needs no conversion, and null carries over.
     */
    private Integer userId;

    private Integer location;

    /**
     * An Integer, so it is null until set. Code comparing it with 1 or 0 must handle null before
     * unboxing.
     */
    private Integer isMorning;

    /**
     * date and time are strings in whatever format the caller supplies; nothing parses them here.
     */
    private String date;

    private String time;

    /**
     * The reading is kept as text, so empty or non-numeric input is stored unchanged and must be
     * parsed before any numeric use.
     */
    private String temperature;

    /**
     * temperatureStatus, ilr and ilrStatus are shared by both readings in this flat shape, whereas
     * the payloads split them into morning and dayend fields.
     */
    private String temperatureStatus;

    private String ilr;

    private String ilrStatus;

    /**
     * Only MorningPayload has an alarm field, so on a day end record this value has no payload
     * counterpart.
     */
    private String alarmStatus;

    public ILRPayload() {
    }

    /**
     * Full constructor with arguments in field order. Every parameter is boxed or a string, so any
     * of them may be null.
     */
    public ILRPayload(Long id, Integer userId, Integer location, Integer isMorning, String date, String time, String temperature, String temperatureStatus, String ilr, String ilrStatus, String alarmStatus) {
        this.id = id;
        this.userId = userId;
        this.location = location;
        this.isMorning = isMorning;
        this.date = date;
        this.time = time;
        this.temperature = temperature;
        this.temperatureStatus = temperatureStatus;
        this.ilr = ilr;
        this.ilrStatus = ilrStatus;
        this.alarmStatus = alarmStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getLocation() {
        return location;
    }

    public void setLocation(Integer location) {
        this.location = location;
    }

    public Integer getIsMorning() {
        return isMorning;
    }

    public void setIsMorning(Integer isMorning) {
        this.isMorning = isMorning;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperatureStatus() {
        return temperatureStatus;
    }

    public void setTemperatureStatus(String temperatureStatus) {
        this.temperatureStatus = temperatureStatus;
    }

    public String getIlr() {
        return ilr;
    }

    public void setIlr(String ilr) {
        this.ilr = ilr;
    }

    public String getIlrStatus() {
        return ilrStatus;
    }

    public void setIlrStatus(String ilrStatus) {
        this.ilrStatus = ilrStatus;
    }

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(String alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    /** State of the temperature monitor or device. */
    public enum TMStatus {
        /**
         * Four ways the monitor or device can be unusable; there is no constant for a working one.
         */
        TemperatureMonitorNotFunctional, TemperatureMonitorNotAvailable, TemperatureDeviceNotFunctional, TemperatureDeviceNotAvailable
    }

    /** State of the ILR itself, or that a temperature was recorded. */
    public enum ILR {
        /**
         * TemperatureRecorded is the one constant here that is not a failure state.
         */
        ILRNonFunctional, ILRNotWorking, ILRNotAvailable, TemperatureRecorded
    }

    /** Condition of a working ILR. */
    public enum ILRStatus {
        /**
         * Both constants describe a working ILR, differing only in whether maintenance is needed.
         */
        ILRWorkingWell, ILRWorkingButNeedMaintenance
    }

    /** Alarm shown by the ILR at the morning reading. */
    public enum AlarmStatus {
        /**
         * Three mutually exclusive values; one applies per morning reading.
         */
        Freeze, Heat, NoAlarm
    }

    /**
     * The opening (morning) reading.
     */
    public static class MorningPayload implements java.io.Serializable {

        @Expose
        @SerializedName("user")
        private Integer user;

        @Expose
        @SerializedName("location")
        private Integer location;

        /**
         * Both payloads share the keys user, location and dateToday. Their other keys carry a
         * morning or dayend prefix, or name the opening or closing temperature.
         */
        @Expose
        @SerializedName("dateToday")
        private String dateToday;

        @Expose
        @SerializedName("morningTime")
        private String morningTime;

        @Expose
        @SerializedName("morningTMStatus")
        private String morningTMStatus;

        @Expose
        @SerializedName("morningILR")
        private String morningILR;

        /**
         * The key is spelled openingTemprature in both the field and the annotation. Correcting
         * the annotation spelling would change the JSON key that is sent.
         */
        @Expose
        @SerializedName("openingTemprature")
        private String openingTemprature;

        @Expose
        @SerializedName("morningILRStatus")
        private String morningILRStatus;

        /**
         * Present only in the morning form; DayEndPayload has no alarm field.
         */
        @Expose
        @SerializedName("morningAlarmStatus")
        private String morningAlarmStatus;

        /**
         * No-argument constructor for Gson and for building the payload field by field with
         * setters.
         */
        public MorningPayload() {
        }

        public Integer getUser() {
            return user;
        }

        public void setUser(Integer user) {
            this.user = user;
        }

        public Integer getLocation() {
            return location;
        }

        public void setLocation(Integer location) {
            this.location = location;
        }

        public String getDateToday() {
            return dateToday;
        }

        public void setDateToday(String dateToday) {
            this.dateToday = dateToday;
        }

        public String getMorningTime() {
            return morningTime;
        }

        public void setMorningTime(String morningTime) {
            this.morningTime = morningTime;
        }

        public String getMorningTMStatus() {
            return morningTMStatus;
        }

        public void setMorningTMStatus(String morningTMStatus) {
            this.morningTMStatus = morningTMStatus;
        }

        public String getMorningILR() {
            return morningILR;
        }

        public void setMorningILR(String morningILR) {
            this.morningILR = morningILR;
        }

        public String getOpeningTemprature() {
            return openingTemprature;
        }

        public void setOpeningTemprature(String openingTemprature) {
            this.openingTemprature = openingTemprature;
        }

        public String getMorningILRStatus() {
            return morningILRStatus;
        }

        public void setMorningILRStatus(String morningILRStatus) {
            this.morningILRStatus = morningILRStatus;
        }

        public String getMorningAlarmStatus() {
            return morningAlarmStatus;
        }

        public void setMorningAlarmStatus(String morningAlarmStatus) {
            this.morningAlarmStatus = morningAlarmStatus;
        }

    }

    /**
     * The closing (day end) reading.
     */
    public static class DayEndPayload implements java.io.Serializable {

        /**
         * Carries the same shared keys as MorningPayload; the rest use the dayend prefix.
         */
        @Expose
        @SerializedName("user")
        private Integer user;

        @Expose
        @SerializedName("location")
        private Integer location;

        @Expose
        @SerializedName("dateToday")
        private String dateToday;

        /**
         * The closing counterpart of morningTime, under the key dayendTime.
         */
        @Expose
        @SerializedName("dayendTime")
        private String dayendTime;

        @Expose
        @SerializedName("dayendTMStatus")
        private String dayendTMStatus;

        @Expose
        @SerializedName("dayendILR")
        private String dayendILR;

        /**
         * Spelled closingTemprature in both field and key, matching openingTemprature. The
         * annotation string is what reaches the JSON.
         */
        @Expose
        @SerializedName("closingTemprature")
        private String closingTemprature;

        /**
         * This is the last field, so the day end form carries no alarm status and AlarmStatus has
         * no place in it.
         */
        @Expose
        @SerializedName("dayendILRStatus")
        private String dayendILRStatus;

        /**
         * Needed for Gson and for setter-based building. Like MorningPayload, this class declares
         * no serialVersionUID.
         */
        public DayEndPayload() {
        }

        public Integer getUser() {
            return user;
        }

        public void setUser(Integer user) {
            this.user = user;
        }

        public Integer getLocation() {
            return location;
        }

        public void setLocation(Integer location) {
            this.location = location;
        }

        public String getDateToday() {
            return dateToday;
        }

        public void setDateToday(String dateToday) {
            this.dateToday = dateToday;
        }

        public String getDayendTime() {
            return dayendTime;
        }

        public void setDayendTime(String dayendTime) {
            this.dayendTime = dayendTime;
        }

        public String getDayendTMStatus() {
            return dayendTMStatus;
        }

        public void setDayendTMStatus(String dayendTMStatus) {
            this.dayendTMStatus = dayendTMStatus;
        }

        public String getDayendILR() {
            return dayendILR;
        }

        public void setDayendILR(String dayendILR) {
            this.dayendILR = dayendILR;
        }

        public String getClosingTemprature() {
            return closingTemprature;
        }

        public void setClosingTemprature(String closingTemprature) {
            this.closingTemprature = closingTemprature;
        }

        public String getDayendILRStatus() {
            return dayendILRStatus;
        }

        public void setDayendILRStatus(String dayendILRStatus) {
            this.dayendILRStatus = dayendILRStatus;
        }

    }

}
