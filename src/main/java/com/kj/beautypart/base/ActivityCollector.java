/*
 * Keeps a static list of live activities, filled by BaseActivity in onCreate and emptied in
 * onDestroy. logout uses the list to end the messaging session and finish every tracked screen.
 * The last entry is the most recently added screen, which is checked to see if it is a call
 * screen.
 */
package com.kj.beautypart.base;

import android.app.Activity;

import com.kj.beautypart.util.LogUtils;
import com.kj.beautypart.util.TIMMessageUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {

    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity){
        activities.add(activity);
    }

    public static void removeActivity(Activity activity){
        activities.remove(activity);
    }

    public static void logout(){
        TIMMessageUtils.getInstance().removeAllListener();
        TIMMessageUtils.getInstance().logoutTIM();
        for (Activity activity:activities){
            if (!activity.isFinishing()){
                activity.finish();
            }
        }
    }

    public static String getTopActivityName() {

        // The last element is the most recently added activity; an empty list makes get(-1) throw
        // IndexOutOfBoundsException.
        return activities.get(activities.size() - 1).getClass().getSimpleName();

    }

    public static boolean getTopActivityIsCallActivity() {
        LogUtils.e("TAG", "getTopActivityName =" + getTopActivityName());
        if (getTopActivityName().equals("VideoActivity")) {
            return true;
        } else if (getTopActivityName().equals("VoiceActivity")) {
            return true;
        }
        return false;
    }

}
