// Baidu map SDK's map view (com.baidu.mapapi.map.TextureMapView): a plain stand-in in stubs/ for the
// renderer: an empty FrameLayout that owns the BaiduMap keeping the map status.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();
    private boolean zoomControlsShown = true;

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Only records the flag; no zoom buttons exist here, unlike the Baidu SDK's view.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void onDestroy() {
        map.destroy();
    }
}
