// Baidu map SDK's map controls settings (com.baidu.mapapi.map.UiSettings): a plain stand-in in stubs/.
package com.baidu.mapapi.map;

public class UiSettings {
    boolean compassEnabled;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
