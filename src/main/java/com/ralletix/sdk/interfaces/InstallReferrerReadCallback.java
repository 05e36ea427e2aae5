package com.ralletix.sdk.interfaces;

/**
 * Delivers the install referrer string together with the source it came from, such as "meta".
 */
public interface InstallReferrerReadCallback {
    void onInstallReferrerRead(String referrer, String source);
}
