// Baidu location SDK's fix listener (com.baidu.location.BDLocationListener): a stand-in in stubs/.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
