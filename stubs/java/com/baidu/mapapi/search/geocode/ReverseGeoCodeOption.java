// Baidu map SDK's reverse geocoding request (com.baidu.mapapi.search.geocode.ReverseGeoCodeOption): a stand-in in stubs/.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
