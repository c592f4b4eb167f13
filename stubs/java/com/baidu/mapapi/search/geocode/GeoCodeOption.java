// Baidu map SDK's forward geocoding request (com.baidu.mapapi.search.geocode.GeoCodeOption): a stand-in in stubs/.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
