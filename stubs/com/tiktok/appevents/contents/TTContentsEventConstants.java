/*
 * Stand-in for TikTok's business SDK constants (com.tiktok.appevents.contents), which no registry
 * here serves: the currency this project reports in.
 */
package com.tiktok.appevents.contents;

public class TTContentsEventConstants {
    public enum Currency {
        VND
    }
}
