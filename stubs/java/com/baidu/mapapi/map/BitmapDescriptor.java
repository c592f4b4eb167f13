// Baidu map SDK's marker image (com.baidu.mapapi.map.BitmapDescriptor): a plain stand-in in stubs/.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
