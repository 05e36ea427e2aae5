package com.ralletix.sdk.interfaces;

/**
 * Callback with no arguments and no result.
 */
public interface SingleActionCallback {
    void done();
}
