/*
 * Builds system notifications that lead to device settings screens. The constructor caches the
 * NotificationManager, which the other methods use. sendGPSNotification attaches an intent for
 * location settings and posts the notification under id 1105. Posting again with that id replaces
 * the notification, and cancelNotification(1105) removes it. sendNetworkNotification builds a
 * notification and an intent for wireless settings, choosing how to address the screen by SDK
 * level. Both send methods are marked JELLY_BEAN because Notification.Builder.build() needs API
 * 16.
 */
package com.dorvelix.xiaojiangyizhan.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;

import com.dorvelix.xiaojiangyizhan.R;

public class NotificationUtil {
    /**
     * 通知管理器
     */
    private NotificationManager mNotificationManager;
    /**
     * 通知
     */
    private Notification mNotification;
    /**
     * 上下文
     */
    Context mContext;

    public NotificationUtil(Context context) {
        this.mContext = context;
        //通过上下文对象拿到通知管理器对象
        mNotificationManager = (NotificationManager) this.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 接收通知，跳入网络设置界面
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void sendNetworkNotification() {
        mNotification=new Notification.Builder(mContext).setSmallIcon(R.mipmap.icon).setContentTitle(mContext.getString(R.string.notification_network_name)).setContentText(mContext.getString(R.string.notification_network_content)).setWhen(System.currentTimeMillis()).build();
        // Plain assignment replaces any flags or defaults the builder set. FLAG_AUTO_CANCEL
        // removes the notification when it is tapped, and DEFAULT_SOUND adds only the default
        // sound.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotification.defaults = Notification.DEFAULT_SOUND;
        Intent intent = new Intent();
        // Above API 10, the wireless settings screen is reached by its public action. Older
        // devices name the settings app's component explicitly and use the VIEW action.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            ComponentName component = new ComponentName("com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                intent, 0);
    }

    /**
     * 接收通知，跳入GPS设置页面
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void sendGPSNotification() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK lets the settings activity start from a notification, outside any
        // caller task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
                intent, 0);
        mNotification = new Notification.Builder(mContext).setSmallIcon(R.mipmap.icon).setContentTitle(mContext.getString(R.string.notification_gps_name)).setContentText(mContext.getString(R.string.notification_gps_content)).setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent).build();
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotification.defaults = Notification.DEFAULT_SOUND;
        mNotificationManager.notify(1105, mNotification);
    }


    /**
     * 根据id清除具体的通知栏
     * @param id 通知id
     */
    public void cancelNotification(int id) {
        // Removes the notification posted under id, and has no effect if none is showing.
        mNotificationManager.cancel(id);
    }
}
