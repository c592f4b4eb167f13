// Baidu location SDK's request options (com.baidu.location.LocationClientOption): a plain stand-in in stubs/.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /**
         * Only Hight_Accuracy exists here; the Baidu SDK also has Battery_Saving and
         * Device_Sensors.
         */
        Hight_Accuracy
    }

    boolean openGps;
    String coorType;
    boolean isNeedAddress;
    LocationMode locationMode;
    int scanSpan;
    String addrType;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }
}
