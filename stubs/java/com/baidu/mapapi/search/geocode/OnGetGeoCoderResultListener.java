// Baidu map SDK's geocoding listener (com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener): a stand-in in stubs/.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
