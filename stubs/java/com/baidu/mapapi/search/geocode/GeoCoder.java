// Baidu map SDK's geocoder (com.baidu.mapapi.search.geocode.GeoCoder): a small replacement in stubs/ for
// the geocoding server, answering from the table of places below. Reverse lookup: the nearest place
// (within NEAR_METRES); forward lookup: a place of that city whose name matches the address. Results
// arrive on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    /** lat,lon,province,city,district,street,number,place name (bd09ll). */
    private static final String[] PLACES = {
            "39.915119,116.403963,北京市,北京市,东城区,东长安街,1号,天安门",
            "39.983424,116.316586,北京市,北京市,海淀区,中关村大街,27号,中关村",
            "31.239692,121.499763,上海市,上海市,浦东新区,陆家嘴环路,1000号,陆家嘴",
            "31.240354,121.490317,上海市,上海市,黄浦区,南京东路,300号,南京东路步行街",
            "23.137903,113.330088,广东省,广州市,天河区,天河路,208号,天河城",
            "22.547456,114.065530,广东省,深圳市,福田区,深南大道,6008号,深圳市民中心",
            "30.259244,120.167910,浙江省,杭州市,上城区,延安路,98号,湖滨",
            "30.657401,104.080990,四川省,成都市,锦江区,春熙路,8号,春熙路",
            "26.583906,106.713478,贵州省,贵阳市,云岩区,中华中路,1号,喷水池",
            "34.265300,108.953098,陕西省,西安市,碑林区,南大街,1号,钟楼",
    };

    /** Farther than this from every place, a reverse lookup finds nothing. */
    private static final double NEAR_METRES = 50000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        String[] nearest = null;
        double best = NEAR_METRES;
        for (String row : PLACES) {
            String[] place = row.split(",");
            double d = distance(option.location, Double.parseDouble(place[0]), Double.parseDouble(place[1]));
            if (d <= best) {
                best = d;
                nearest = place;
            }
        }
        if (nearest == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.countryName = "中国";
            detail.province = nearest[2];
            detail.city = nearest[3];
            detail.district = nearest[4];
            detail.street = nearest[5];
            detail.streetNumber = nearest[6];
            result.addressDetail = detail;
            result.sematicDescription = nearest[7] + "附近";
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public boolean geocode(GeoCodeOption option) {
        GeoCodeResult result = new GeoCodeResult();
        String city = option.city.trim().replaceAll("市$", "");
        String address = option.address.trim();
        String[] match = null;
        // The first table row of the city wins, and any address that names a street or place of
        // the table matches, even with other words around it. For example, city "成都市" becomes
        // "成都", and "春熙路8号" matches because it contains "春熙路". The Baidu service, by contrast,
        // parses any address it is given.
        for (String row : PLACES) {
            String[] place = row.split(",");
            String name = place[4] + place[5] + place[6] + place[7];
            if (place[3].startsWith(city)
                    && (name.contains(address) || address.contains(place[5]) || address.contains(place[7]))) {
                match = place;
                break;
            }
        }
        if (match == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.location = new LatLng(Double.parseDouble(match[0]), Double.parseDouble(match[1]));
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLng from, double lat, double lon) {
        double p1 = Math.toRadians(from.latitude);
        double p2 = Math.toRadians(lat);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon - from.longitude);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
