/*
 * Stand-in for TikTok's business SDK event (com.tiktok.appevents.base), which no registry here
 * serves: an event name with its properties.
 */
package com.tiktok.appevents.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Subclass builders fill the properties; build hands that map over; toString prints name then map.
 */
public class TTBaseEvent {
    private final String eventName;
    private final Map<String, Object> properties;

    protected TTBaseEvent(String eventName, Map<String, Object> properties) {
        this.eventName = eventName;
        this.properties = properties;
    }

    public static Builder newBuilder(String eventName) {
        return new Builder(eventName);
    }

    @Override
    public String toString() {
        return eventName + properties;
    }

    public static class Builder {
        private final String eventName;

        protected final Map<String, Object> properties = new LinkedHashMap<>();

        protected Builder(String eventName) {
            this.eventName = eventName;
        }

        public TTBaseEvent build() {
            return new TTBaseEvent(eventName, properties);
        }
    }
}
