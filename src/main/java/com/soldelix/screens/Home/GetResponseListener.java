/*
 * Callback that gets one response as a string.
 */
package com.soldelix.screens.Home;

public interface GetResponseListener {
    void getResponse(String strResponse);
}
