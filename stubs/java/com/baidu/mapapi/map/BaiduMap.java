// Baidu map SDK's map controller (com.baidu.mapapi.map.BaiduMap): a plain stand-in in stubs/ for the
// renderer. It keeps the map status; setMapStatus/animateMapStatus change it and report the change to
// the status listener on the main thread.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    /** Reason given to onMapStatusChangeStart(MapStatus, int): a move asked for by the app's code. */
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus mapStatus = new MapStatus(new LatLng(0, 0), 12);
    private OnMapStatusChangeListener statusChangeListener;
    private MyLocationConfiguration myLocationConfiguration;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;

    BaiduMap() {
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update.status);
    }

    /**
     * Jumps at once, as setMapStatus does, unlike the Baidu SDK, which animates the camera to the
     * new status.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update.status);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /**
     * Only stored; no location dot is drawn, unlike the Baidu SDK's map.
     */
    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    private void changeStatus(MapStatus status) {
        MapStatus old = mapStatus;
        mapStatus = new MapStatus(status.target != null ? status.target : old.target, status.zoom);
        MapStatus now = mapStatus;
        handler.post(() -> {
            OnMapStatusChangeListener listener = statusChangeListener;
            if (listener == null) {
                return;
            }
            listener.onMapStatusChangeStart(old);
            listener.onMapStatusChangeStart(old, REASON_DEVELOPER_ANIMATION);
            listener.onMapStatusChange(now);
            listener.onMapStatusChangeFinish(now);
        });
    }

    /** Called by the view's onDestroy: status reports still pending are dropped. */
    void destroy() {
        handler.removeCallbacksAndMessages(null);
        statusChangeListener = null;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
