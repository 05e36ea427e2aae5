/*
 * Stand-in for TikTok's business SDK purchase event (com.tiktok.appevents.contents), which no
 * registry here serves: a "Purchase" event with the fields this project sets.
 */
package com.tiktok.appevents.contents;

import com.tiktok.appevents.base.TTBaseEvent;

public class TTPurchaseEvent {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder extends TTBaseEvent.Builder {
        Builder() {
            super("Purchase");
        }

        public Builder setDescription(String description) {
            properties.put("description", description);
            return this;
        }

        public Builder setCurrency(TTContentsEventConstants.Currency currency) {
            properties.put("currency", currency.name());
            return this;
        }

        public Builder setValue(double value) {
            properties.put("value", value);
            return this;
        }

        public Builder setContentType(String contentType) {
            properties.put("content_type", contentType);
            return this;
        }
    }
}
