// Baidu location SDK's fix (com.baidu.location.BDLocation): a plain stand-in in stubs/ holding one fix.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    /** No fix could be made (nothing to locate with). */
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeNetWorkLocation = 161;

    /**
     * No setters here: only LocationClient in this package fills these fields, unlike the Baidu
     * SDK, whose BDLocation has public setters.
     */
    int locType;
    double latitude;
    double longitude;
    float radius;
    float speed;
    int satelliteNumber;
    String time;
    String province;
    String city;
    String district;
    String addrStr;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public String getTime() {
        return time;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
