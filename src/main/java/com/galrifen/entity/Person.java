/*
 * Carries userId and version for page script. Only the getters carry @JavascriptInterface, so once
 * this object is registered on a WebView (API 17 and later), script can read both values but
 * cannot call the setters.
 */
package com.galrifen.entity;

import android.webkit.JavascriptInterface;

public class Person {
    private String userId;

    @JavascriptInterface
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String version;

    @JavascriptInterface
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
