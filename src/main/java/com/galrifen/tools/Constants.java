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
}
