/*
 * Central numeric codes for the SDK: HTTP-style integer constants, billing result codes each
 * paired with a readable message, and small enums for dialog kinds and log levels. The
 * BillingClient constants reuse the integer constants where they exist and fill 404 to 416 with
 * literals, so each billing code is distinct and fromCode can stop at the first match. LogLevel
 * drives the switch in Utils.regularLog that picks the Android log priority.
 */
package com.ralletix.sdk.utils;

public class StatusCodes {
    public static final int OK = 200;
    public static final int CREATED = 201;
    public static final int BAD_REQUEST = 400;
    public static final int UNAUTHORIZED = 401;
    public static final int PAYMENT_REQUIRED = 402;
    public static final int FORBIDDEN = 403;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int CONFLICT = 409;
    public static final int INTERNAL_SERVER_ERROR = 500;

    public enum BillingClient {
        SUCCESS(OK, "Show dialog success"),
        PAYMENT_SUCCESS(CREATED, "Payment successful"),
        SKU_DETAILS_NOT_FOUND(BAD_REQUEST, "SKU details not found"),
        API_VERSION_NOT_SUPPORTED(UNAUTHORIZED, "API version not supported"),
        INVALID_ARGUMENTS(PAYMENT_REQUIRED, "Invalid arguments provided"),
        FATAL_ERROR(FORBIDDEN, "Fatal error during API action"),
        PAYMENT_NOT_SUPPORTED(404, "Phone does not support payment"),
        ITEM_ALREADY_OWNED(405, "Item is already owned"),
        ITEM_NOT_OWNED(406, "Failure to consume, item is not owned"),
        PRODUCT_NOT_AVAILABLE(407, "Product not available"),
        /**
         * Qualified because inside this enum the simple name REQUEST_TIMEOUT refers to the enum
         * constant declared below, not the outer 408.
         */
        PLAY_STORE_NOT_CONNECTED(StatusCodes.REQUEST_TIMEOUT, "Play Store services not connected"),
        REQUEST_TIMEOUT(CONFLICT, "Request timed out"),
        NETWORK_DOWN(410, "Network connection is down"),
        USER_CANCELED(411, "User canceled the operation"),
        SHOW_DIALOG_FAILED(412, "Show dialog failed"),
        SUBSCRIPTION_UPGRADE_NOT_POSSIBLE(413, "Subscription upgrade not possible"),
        PURCHASE_ERROR(414, "Error getting purchases"),
        SUBSCRIPTION_CANNOT_BE_UPGRADED(415, "Subscription cannot be upgraded"),
        SKU_DETAILS_LIVE_DATA_NOT_FOUND(416, "SKU details live data not found");

        private final int code;
        private final String message;

        BillingClient(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Returns the constant's name rather than its message, for example 201 gives
         * "PAYMENT_SUCCESS"; a code with no constant, such as 500, gives null.
         */
        public static String fromCode(int code) {
            for (BillingClient status : BillingClient.values()) {
                if (status.getCode() == code) {
                    return status.toString();
                }
            }
            return null;
        }
    }

    public enum DialogTypes {
        DELETE,
        DEFAULT,
        PAYMENT
    }

    public enum LogLevel{
        DEBUG,
        ERROR,
        INFO,
        WARN
    }
}
