package com.ralletix.sdk.utils;

import com.google.gson.Gson;

/**
 * Gson conversion used for objects kept in preferences.
 */
public class JSONConvector {
    private static final Gson gson = new Gson();

    private JSONConvector() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * A String becomes a quoted JSON string, so it reads back unchanged through
     * convertJsonToObject. null gives "null".
     */
    public static String convertObjectToJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * An empty string, as read for a missing preference, gives null. Malformed JSON throws
     * JsonSyntaxException.
     */
    public static <T> T convertJsonToObject(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
