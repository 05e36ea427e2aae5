package com.ralletix.sdk.utils;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Room converter between Date and epoch milliseconds. Both directions map null to null.
 */
public class DateConverter {

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }
}
