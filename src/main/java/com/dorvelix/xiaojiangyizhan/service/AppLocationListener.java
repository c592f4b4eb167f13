/*
 * Receives Baidu location results and forwards them as Messages to the Handler given at
 * construction. GPS and network fixes become a what-1101 message whose Bundle holds latitude,
 * longitude, province, city, district and a combined address. Network-exception results and type
 * 68 are forwarded with the location type as what, and all other types are dropped. Each non-null
 * result is logged first with its time, type, coordinates and radius.
 */
package com.dorvelix.xiaojiangyizhan.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class AppLocationListener implements BDLocationListener {
    /**
     * Last received coordinates, overwritten on every callback, including ones whose type reports
     * a failure.
     */
    double latitude;
    double longitude;

    Handler mHandler;

    public AppLocationListener(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onReceiveLocation(BDLocation loc) {
        // A null location is ignored: nothing is logged or sent.
        if (null != loc) {
            int tag = loc.getLocType();
            longitude = loc.getLongitude();
            latitude = loc.getLatitude();

            StringBuffer sb = new StringBuffer(256);
            sb.append("当前时间:");
            sb.append(loc.getTime());
            sb.append("\n错误码:");
            sb.append(loc.getLocType()); // 获取类型类型
            sb.append("\n纬度");
            sb.append(loc.getLatitude()); // 获取纬度信息
            sb.append("\n经度");
            sb.append(loc.getLongitude()); // 获取经度信息
            sb.append("\n半径:");
            sb.append(loc.getRadius()); // 获取定位精准度
            if (loc.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\n速度 : ");
                sb.append(loc.getSpeed()); // 单位：公里每小时
                sb.append("\n卫星数 : ");
                sb.append(loc.getSatelliteNumber());
            } else if (loc.getLocType() == BDLocation.TypeNetWorkLocation) {

                sb.append("\n地址 : ");
                sb.append(loc.getAddrStr());
            }
            Log.e("BDLocationListene ", sb.toString());
            // The GPS case falls through into the network case, so both fix types send the same
            // 1101 message.
            switch (tag) {
                case BDLocation.TypeGpsLocation:
                    // 回调信息
                case BDLocation.TypeNetWorkLocation:

                    // Coordinates become strings by concatenation, e.g. 31.2 becomes "31.2"; the
                    // address joins province, city and district with no separator, and a null part
                    // shows up as "null".
                    sendMsg(latitude + "", longitude + "",loc.getProvince(),loc.getCity(),loc.getDistrict(),loc.getProvince() + loc.getCity() +
                            loc.getDistrict());
                    break;

                // 网络异常
                case BDLocation.TypeNetWorkException:

                // Both failure types send an otherwise empty Message whose what is the location
                // type, which AdvertisingService's handler only logs.
                case 68:
                    Message message = new Message();
                    message.what = tag;
                    mHandler.sendMessage(message);
                    break;
                default:
                    break;
            }
        }
    }

    private void sendMsg(String msg) {
        Message message = mHandler.obtainMessage();
        Bundle data = new Bundle();
        message.what = 1101;
        data.putString("LocationData", msg);
        message.setData(data);
        mHandler.sendMessage(message);
    }


    /**
     * Keys are spelled as saveDate reads them.
     */
    private void sendMsg(String lat,String longi,String province,String city,String district,String address) {
        // obtainMessage takes a Message from the pool already targeted at mHandler.
        Message message = mHandler.obtainMessage();
        Bundle data = new Bundle();
        message.what = 1101;
        data.putString("latitute", lat);
        data.putString("longitute", longi);
        data.putString("province", province);
        data.putString("city", city);
        data.putString("district", district);
        data.putString("address", address);
        message.setData(data);
        mHandler.sendMessage(message);
    }
}
