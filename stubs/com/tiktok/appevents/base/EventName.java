/*
 * Stand-in for TikTok's business SDK event names (com.tiktok.appevents.base), which no registry
 * here serves: the names this project tracks.
 */
package com.tiktok.appevents.base;

public enum EventName {
    CREATE_ROLE,
    REGISTRATION,
    ACHIEVE_LEVEL
}
