/*
 * Runs a service that gets the device location through the Baidu LocationClient, saves coordinates
 * and address through CommonFunction, and then stops itself. On creation it goes foreground on
 * Android O and later, configures the location client, and checks the network: without a
 * connection a Timer re-checks every 30 seconds, with GPS off it posts a notification, otherwise
 * it starts locating at once. AppLocationListener reports fixes and failures back to the service's
 * handler as Messages, and what 1101 leads to saveDate. downloadFile stores an image on external
 * storage and stops the service only once both its download flag and the location flag are set.
 */
package com.dorvelix.xiaojiangyizhan.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dorvelix.xiaojiangyizhan.cache.CommonFunction;
import com.dorvelix.xiaojiangyizhan.utils.GPSUtil;
import com.dorvelix.xiaojiangyizhan.utils.NetUtils;
import com.dorvelix.xiaojiangyizhan.utils.NotificationUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AdvertisingService extends Service {

    private static final String TAG = "AdvertisingService";
    /**
     * Both the delay before the first network re-check and the period between re-checks, in
     * milliseconds (30 s).
     */
    private static final int DELAY_TIME = 30000;
    private String imgUrl = "http://image.tianjimedia.com/uploadImages/2015/209/42/6H182F668EP9.jpg";
    private LocationClient mLocationClient;
    private AppLocationListener mLocationListener;
    private Context mContext;
    private NotificationUtil mNotificationUtil;
    private Timer mTimer;
    /**
     * Dispatches on the thread that constructed the service; 1101 and the failure types come from
     * AppLocationListener, while the timer's 9999 falls through to default and does nothing here.
     */
    private Handler handler = new Handler() {

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1100:
                    Log.e(TAG, "CHECK_NETWORK_CONNECT");
                    doCheckNetWork();
                    break;

                // 网络异常
                case BDLocation.TypeNetWorkException:
                    Log.e(TAG, "网络异常！请检查您的网络连接。");
                    break;
                case 68:
                    Log.e(TAG, "网络连接失败，请将网络关闭再重新打开试试！");
                    break;
                case 1101:
                    Log.e(TAG, "更新LBS信息成功！");
                    // The Bundle was filled by AppLocationListener.sendMsg; saveDate stores its
                    // fields and stops the service.
                    saveDate(msg);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Set by the download callback and by saveDate respectively; the download callback stops the
     * service only when both are true.
     */
    private boolean isdownSuc;
    private boolean islocSuc;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Android O and later restrict background services, so the service promotes itself to the
        // foreground with a minimal notification on a newly created channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "16010000";
            String name = "dev.voicecloud";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mNotificationManager.createNotificationChannel(mChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), id).build();
            startForeground(1, notification);
        }
        mNotificationUtil = new NotificationUtil(mContext);
        // initLocationService must run before doCheckNetWork, because the branches that locate
        // call mLocationClient.start() and would hit a null client otherwise.
        initLocationService();
        doCheckNetWork();
    }

    public void downloadFile(String url) {

        // Without mounted external storage nothing is downloaded and isdownSuc stays false.
        if (isSDCARDMounted()) {
            // Target directory is the external storage root plus
            // com.dorvelix.xiaojiangyizhan/Advertising/, where the file is saved as
            // cj_prestrain_ad.jpg.
            StringBuilder stringBuilder =
                    new StringBuilder().append(Environment.getExternalStorageDirectory().getPath())
                            .append(File.separator)
                            .append("com.dorvelix.xiaojiangyizhan")
                            .append(File.separator)
                            .append("Advertising")
                            .append(File.separator);
            ((GetRequest) OkGo.get(url).tag(this)).execute(
                    new FileCallback(stringBuilder.toString(), "cj_prestrain_ad.jpg") {

                        @Override
                        public void onSuccess(Response<File> response) {
                            Logger.t(url).i(response.body().getAbsolutePath());
                            isdownSuc = true;
                            // A download that finishes before the location is saved only sets its
                            // flag; the service keeps running until both have succeeded.
                            if (islocSuc && isdownSuc) {
                                stopSelf();
                            }
                        }
                    });
        }
    }

    private boolean isSDCARDMounted() {

        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Reads the exact keys AppLocationListener puts ("latitute", "longitute" and so on);
     * Bundle.getString returns null for a key that is not there, so a renamed key would store
     * null.
     */
    private void saveDate(Message msg) {
        Log.e(TAG, "latitute---"+msg.getData().getString("latitute")+"----------"
                +"longitute---"+msg.getData().getString("longitute")+"----------"
                +"city---"+msg.getData().getString("city")+"----------"
                +"address"+msg.getData().getString("address"));
        CommonFunction.saveLocLat(mContext, msg.getData().getString("latitute"));
        CommonFunction.saveLocLon(mContext, msg.getData().getString("longitute"));
        CommonFunction.saveLocProvince(mContext, msg.getData().getString("province"));
        CommonFunction.saveLocCity(mContext, msg.getData().getString("city"));
        CommonFunction.saveLocDistrict(mContext, msg.getData().getString("district"));
        CommonFunction.saveLocAddress(mContext, msg.getData().getString("address"));

        islocSuc = true;
        // stopSelf runs here whatever isdownSuc is, so a saved location ends the service even when
        // no download has finished.
        stopSelf();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void doCheckNetWork() {
        // Three outcomes: no network starts polling, network with GPS off posts a notification
        // without locating, and both available start locating immediately.
        if (!NetUtils.isConnected(mContext)) {
            mTimer = new Timer();
            // Runs on the Timer's background thread; the first check that finds a connection
            // starts locating and cancels the timer so it fires no more.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (NetUtils.isConnected(mContext)) {
                        Message message = new Message();
                        message.what = 9999;
                        handler.sendMessage(message);
                        mLocationClient.start();
                        mTimer.cancel();
                    }
                }
            }, DELAY_TIME, DELAY_TIME);
        } else if (!GPSUtil.isOPen(mContext)) {
            // In this branch nothing starts the location client, so no location is saved unless a
            // 1100 message runs the check again.
            mNotificationUtil.sendGPSNotification();
        } else {
            mLocationClient.start();
        }
    }

    private void initLocationService() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationListener = new AppLocationListener(handler);
        mLocationClient.registerLocationListener(mLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开GPS
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Requests a fix every 30000 ms while the client runs; onDestroy stops the client.
        option.setScanSpan(30000);
        option.setAddrType("all");
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onDestroy() {
        // 位置
        if (mLocationClient != null) {
            // Stopping the client and the timer keeps neither calling back into a destroyed
            // service.
            mLocationClient.stop();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
