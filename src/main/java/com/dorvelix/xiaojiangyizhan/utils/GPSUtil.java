/*
 * Reports whether location can be obtained at all: true if either the GPS or the network provider
 * is on, false only when both are off.
 */
package com.dorvelix.xiaojiangyizhan.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位开关
 */
public class GPSUtil {

    /**
     * GPS 或网络定位是否打开
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
