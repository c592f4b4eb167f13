/*
 * Process-wide event bus. post pushes any object into one shared processor, and toFlowable gives a
 * subscriber only the events of the requested type. A subscriber receives only events posted after
 * it subscribes.
 */
package com.dorvelix.xiaojiangyizhan.rx;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 事件总线
 */
public class RxBus {

    /**
     * volatile, so the double-checked creation in getDefault publishes a fully built instance to
     * other threads.
     */
    private static volatile RxBus mDefaultInstance;
    private final FlowableProcessor<Object> mBus;

    private RxBus() {
        // toSerialized makes onNext safe to call from several threads at once.
        mBus = PublishProcessor.create().toSerialized();
    }

    public static RxBus getDefault() {
        if (mDefaultInstance == null) {
            synchronized (RxBus.class) {
                if (mDefaultInstance == null) {
                    mDefaultInstance = new RxBus();
                }
            }
        }
        return mDefaultInstance;
    }

    /**
     * 发送事件
     */
    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * 订阅某一类型的事件
     */
    public <T> Flowable<T> toFlowable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
