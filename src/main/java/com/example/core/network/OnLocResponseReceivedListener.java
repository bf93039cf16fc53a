/*
 * Callback for location lookups: names and ids as two lists, or a message and a code.
 */
package com.example.core.network;

import java.util.List;

public interface OnLocResponseReceivedListener {

    void onLocSuccessReceived(List<String> names, List<String> ids);

    void onLocFailureReceived(String message, int code);
}
