/*
 * Builds an attendance upload payload for a DATA_TYPE. getPayload picks a nested BasePayload
 * subclass whose constructor reads its list from AttendanceDBHelper straight away, so the database
 * query runs inside the factory call. Each subclass keeps that list in its only field, which Gson
 * writes under a single key: CheckIn, CheckOut or Compliance.
 */
package com.example.core.model.payloads.factory;

import com.example.core.db.AttendanceDBHelper;
import com.example.core.model.Attendence;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayloadFactory {
    public PayloadFactory() {
    }

    /**
     * Every call makes a new object and runs a fresh query. Schedule and a null type reach the
     * last branch and get null, because equals on an enum constant is false for null.
     */
    public BasePayload getPayload(DATA_TYPE type) {
        if (DATA_TYPE.checkInEvent.equals(type)) {
            return new CheckIn();
        } else if (DATA_TYPE.checkOutEvent.equals(type)) {
            return new CheckOut();
        } else if (DATA_TYPE.complianceManagement.equals(type)) {
            return new ComplianceManagement();
        } else {
            return null;
        }
    }

    public static class CheckIn extends BasePayload {

        @SerializedName("CheckIn")
        @Expose
        private List<Attendence> checkIn = null;

        public CheckIn() {
            this.checkIn = AttendanceDBHelper.getCheckInAttendanceNotUploaded();
        }

        @Override
        public Object getPayload() {
            // Null and empty lists both come back as null, so callers need only one check; the
            // other two classes follow the same rule.
            if (checkIn == null || checkIn.isEmpty())
                return null;

            return checkIn;
        }

        @Override
        protected void setPayload(Object data) {
            // The cast checks only that data is a List; anything else throws ClassCastException,
            // and element types are not checked.
            checkIn = (List<Attendence>)data;
        }
    }

    private static class CheckOut extends BasePayload {
        @SerializedName("CheckOut")
        @Expose
        private List<Attendence> checkOut = null;

        public CheckOut() {
            this.checkOut = AttendanceDBHelper.getCheckOutAttendanceNotUploaded();
        }

        @Override
        public Object getPayload() {
            if (checkOut == null || checkOut.isEmpty())
                return null;

            return checkOut;
        }

        @Override
        protected void setPayload(Object data) {
            checkOut = (List<Attendence>)data;
        }
    }

    private static class ComplianceManagement extends BasePayload {

        @SerializedName("Compliance")
        @Expose
        private List<Attendence> compliance = null;

        public ComplianceManagement() {
            this.compliance = AttendanceDBHelper.getComplianceNotUploaded();
        }

        @Override
        public Object getPayload() {
            if (compliance == null || compliance.isEmpty())
                return null;

            return compliance;
        }

        @Override
        protected void setPayload(Object data) {
            compliance = (List<Attendence>)data;
        }
    }
}
