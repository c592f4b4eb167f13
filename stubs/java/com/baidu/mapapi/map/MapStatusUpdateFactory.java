// Baidu map SDK's camera change factory (com.baidu.mapapi.map.MapStatusUpdateFactory): a stand-in in stubs/.
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
