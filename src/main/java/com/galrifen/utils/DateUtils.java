/*
 * Compares two dates written as yyyy-MM-dd. Each method parses both strings with a fresh formatter
 * and compares their millisecond values. isDateOneBigger is strict and returns false on unparsable
 * input, while isDate2Bigger accepts equal dates.
 */
package com.galrifen.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static boolean isDateOneBigger(String source, String other) {
        boolean isBigger = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date source_date = null;
        Date other_date = null;
        try {
            source_date = simpleDateFormat.parse(source);
            other_date = simpleDateFormat.parse(other);
        } catch (ParseException e) {
            e.printStackTrace();
            // Parsing reads from the start of the string, so text after the day is ignored rather
            // than rejected.
            return false;//日期格式不对，不算大于
        }
        if (source_date.getTime() > other_date.getTime()) {
            isBigger = true;
        }
        return isBigger;
    }

    /**
     * date2是否不早于date1
     */
    public static boolean isDate2Bigger(String date1, String date2) {
        boolean isBigger = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = simpleDateFormat.parse(date1);
            d2 = simpleDateFormat.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // True when date1 is on or before date2, so equal dates give true.
        if (d1.getTime() <= d2.getTime()) {
            if (d1.getTime() <= d2.getTime()) {
                isBigger = true;
            }
        }
        return isBigger;
    }


}
