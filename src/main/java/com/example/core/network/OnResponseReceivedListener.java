/*
 * Generic callback: an untyped success result, or a failure message with a numeric code.
 */
package com.example.core.network;

public interface OnResponseReceivedListener {

    void onSuccessReceived(Object t);

    void onFailureReceived(String message, int code);
}
