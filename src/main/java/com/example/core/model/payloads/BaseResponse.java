/*
 * Gson builds this from every registry call, so one class covers many shapes: a field missing from
 * a given answer stays null, or false for the primitive flags. status holds a code of the kind
 * ResponseStatus lists, and each caller reads its results from params or data. Only status, msg
 * and params have setters; everything else is read-only after parsing.
 */
package com.example.core.model.payloads;

import com.example.core.model.Params;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The registry server's common answer: a status code and message, the request's results in params
 * (metadata, searches, reports...), the location lists of the sign-up endpoints in data, the
 * "response" text of the attendance and monitoring uploads, and the app-control flags that
 * Login/message sends.
 */
public class BaseResponse {

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("msg")
    @Expose
    private String msg;

    @SerializedName("params")
    @Expose
    private Params params;

    /**
     * Null whenever the body has no data key, which is the case outside the sign-up endpoints.
     */
    @SerializedName("data")
    @Expose
    private List<Location> data;

    @SerializedName("response")
    @Expose
    private String response;

    /**
     * Primitive, so an absent key reads as false and no sync is signalled.
     */
    @SerializedName("doMetadatasync")
    @Expose
    private boolean doMetadatasync;

    /**
     * Kept as the server's text; nothing here parses it as a time.
     */
    @SerializedName("metadatasynctime")
    @Expose
    private String metadatasynctime;

    @SerializedName("logoutCurrentUser")
    @Expose
    private boolean logoutCurrentUser;

    @SerializedName("showUpdateOption")
    @Expose
    private boolean showUpdateOption;

    /**
     * An absent key leaves showPopUp and popupCancelable false, so no pop-up is signalled unless
     * the body says so.
     */
    @SerializedName("showPopUp")
    @Expose
    private boolean showPopUp;

    @SerializedName("popupCancelable")
    @Expose
    private boolean popupCancelable;

    @SerializedName("ppTitle")
    @Expose
    private String ppTitle;

    @SerializedName("ppMsg")
    @Expose
    private String ppMsg;

    @SerializedName("disableTitle")
    @Expose
    private String disableTitle;

    @SerializedName("disableMsg")
    @Expose
    private String disableMsg;

    /**
     * Read under the key appversion, unlike the appVersion key the request payloads send.
     */
    @SerializedName("appversion")
    @Expose
    private String appversion;

    /**
     * Declared as ArrayList, so Gson builds an ArrayList directly; it is null when the key is
     * absent.
     */
    @SerializedName("listUserId")
    @Expose
    private ArrayList<String> listUserId;

    @SerializedName("listdisabledUserId")
    @Expose
    private ArrayList<String> listdisabledUserId;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public List<Location> getData() {
        return data;
    }

    public String getResponse() {
        return response;
    }

    public boolean isDoMetadatasync() {
        return doMetadatasync;
    }

    public String getMetadatasynctime() {
        return metadatasynctime;
    }

    /**
     * Booleans here use get prefixes except isDoMetadatasync, which does not matter to Gson, since
     * it reads the fields by their SerializedName.
     */
    public boolean getLogoutCurrentUser() {
        return logoutCurrentUser;
    }

    public boolean getShowUpdateOption() {
        return showUpdateOption;
    }

    public boolean getShowPopUp() {
        return showPopUp;
    }

    public boolean getPopupCancelable() {
        return popupCancelable;
    }

    public String getPpTitle() {
        return ppTitle;
    }

    public String getPpMsg() {
        return ppMsg;
    }

    public String getDisableTitle() {
        return disableTitle;
    }

    public String getDisableMsg() {
        return disableMsg;
    }

    public String getAppversion() {
        return appversion;
    }

    public ArrayList<String> getListUserId() {
        return listUserId;
    }

    public ArrayList<String> getListdisabledUserId() {
        return listdisabledUserId;
    }

    /**
     * One row of the sign-up lists: a location (division, district, town, UC, centre), an
     * organisation or a role, each endpoint filling its own pair of fields.
     */
    public static class Location {

        /**
         * Each endpoint fills one pair, so in any given row the other four fields are null.
         */
        @SerializedName("locationId")
        @Expose
        private String locationId;

        @SerializedName("locFullName")
        @Expose
        private String locFullName;

        @SerializedName("organizationId")
        @Expose
        private String organizationId;

        @SerializedName("organizationName")
        @Expose
        private String organizationName;

        @SerializedName("roleId")
        @Expose
        private String roleId;

        @SerializedName("rolename")
        @Expose
        private String rolename;

        public String getLocationId() {
            return locationId;
        }

        public String getLocFullName() {
            return locFullName;
        }

        public String getOrganizationId() {
            return organizationId;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getRolename() {
            return rolename;
        }
    }
}
