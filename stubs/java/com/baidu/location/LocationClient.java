// Baidu location SDK's client (com.baidu.location.LocationClient): a plain stand-in in stubs/ for the
// device's positioning. start() delivers one fix on the main thread, read from the system property
// "com.baidu.location" = "lat,lon,province,city,district,address"; unset, the fix says no position (62).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private static final String SETTING = "com.baidu.location";

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private final Runnable deliver = this::deliver;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * One fix per start() here: the option's scan span is never read, unlike the Baidu SDK, which
     * keeps locating at that interval when it is 1000 ms or more.
     */
    public void start() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }

    private void deliver() {
        BDLocation location = new BDLocation();
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String fix = System.getProperty(SETTING);
        if (fix == null || fix.trim().isEmpty()) {
            location.locType = BDLocation.TypeCriteriaException;
        } else {
            String[] parts = fix.split(",", 6);
            location.locType = BDLocation.TypeGpsLocation;
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
            if (option.isNeedAddress) {
                location.province = parts[2];
                location.city = parts[3];
                location.district = parts[4];
                location.addrStr = parts[5];
            }
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
