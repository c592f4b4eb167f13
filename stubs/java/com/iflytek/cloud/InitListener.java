// iFlytek MSC's engine-ready listener (com.iflytek.cloud.InitListener): a stand-in in stubs/.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
