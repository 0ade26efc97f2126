package com.galrifen.tools;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 常量类
 */
public class Constants {

    /**
     * 记录app中所有的Activity
     */
    public static ArrayList<Activity> activitys = new ArrayList<Activity>();
    /** Screens of the oil card payment flow. */
    public static ArrayList<Activity> yinlian = new ArrayList<Activity>();
    /** Screens of the oil card opening/recharge flow. */
    public static ArrayList<Activity> qushebei = new ArrayList<Activity>();
    /** Screens of the car model choice. */
    public static ArrayList<Activity> chexing = new ArrayList<Activity>();
}
