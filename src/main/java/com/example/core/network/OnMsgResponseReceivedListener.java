/*
 * Adds onMessageReceived to OnResponseReceivedListener; it delivers a message, a version, status
 * flags, several name strings, and location and campaign lists as separate arguments.
 */
package com.example.core.network;

import java.util.ArrayList;

public interface OnMsgResponseReceivedListener extends OnResponseReceivedListener {

    void onSuccessReceived(Object t);

    void onFailureReceived(String message, int code);

    void onMessageReceived(String msg, boolean isForceUpdate, String version, boolean isUpdate, boolean isSyncLogin,boolean isAdmin, boolean isSuspended, String contractorname, String districtname, String defaultloc, String org,String role,ArrayList<String>locations,ArrayList<String>campaigns);

}
