/*
 * addActivity and removeActivity keep a list of open activities. killActivity finishes every
 * listed activity whose exact class matches one of the given classes.
 */
package com.dorvelix.xiaojiangyizhan.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈管理
 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> activityStack = new ArrayList<>();

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭这些类的所有界面
     */
    public void killActivity(Class<?>... classes) {
        // Loops over a copy, so changes to activityStack during finish can't disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            for (Class<?> cls : classes) {
                // Compared with equals, so subclasses of a given class are not matched.
                if (activity.getClass().equals(cls)) {
                    activity.finish();
                }
            }
        }
    }
}
