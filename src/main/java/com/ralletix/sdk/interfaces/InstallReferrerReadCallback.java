package com.ralletix.sdk.interfaces;

/**
 * Delivers the install referrer both as a URL and as the raw referrer string.
 */
public interface InstallReferrerReadCallback {
    void onInstallReferrerRead(String referrerUrl, String referrerRaw);
}
