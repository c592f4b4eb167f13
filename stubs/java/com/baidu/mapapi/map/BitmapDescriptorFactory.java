// Baidu map SDK's marker image factory (com.baidu.mapapi.map.BitmapDescriptorFactory): a stand-in in stubs/.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
