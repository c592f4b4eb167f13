/*
 * Wraps the default RxBus so callers can post any object and subscribe to one event class,
 * receiving each event either on the Android main thread or on a newly created thread. Every
 * subscribe path replaces any stream error with an ErrorBean built from the RxBus code and
 * description in ErrorCode, passed to the listener's onError in place of the raw throwable. The
 * overloads that take a CompositeDisposable add the subscription to it so the caller can dispose
 * it later. The overloads without one discard the returned Disposable, leaving the caller no
 * handle to cancel that subscription.
 */
package com.dorvelix.xiaojiangyizhan.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class RxBusHelper {

    /**
     * 发送消息
     *
     * @param object
     */
    public static void post(Object object) {
        RxBus.getDefault().post(object);
    }

    /**
     * 在主线程中接收消息
     * <p>
     * <T>                     数据类型
     * //@param clazz           订阅事件类型
     * //@param compositeDisposable      订阅管理
     * //@param OnEventListener 订阅事件
     */
    public static <T> void doOnMainThread(Class<T> clazz,
                                          CompositeDisposable compositeDisposable,
                                          OnEventListener<T> onEventListener) {

        // Adding the subscription to the composite ties its lifetime to whoever clears or disposes
        // that composite, typically together with the caller's other subscriptions.
        compositeDisposable.add(RxBus.getDefault().toFlowable(clazz)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onEventListener::onEvent, throwable -> {
                    // The throwable itself is dropped, so listeners only ever see code -8007 and
                    // its fixed description, never the cause.
                    ErrorBean errorBean = new ErrorBean(ErrorCode.ERROR_CODE_RXBUS,
                            ErrorCode.ERROR_DESC_RXBUS);
                    onEventListener.onError(errorBean);
                }));
    }

    /**
     * 在主线程中接收消息
     * <p>
     * <T>                     数据类型
     * //@param clazz           订阅事件类型
     * //@param OnEventListener 订阅事件
     */
    public static <T> void doOnMainThread(Class<T> clazz,
                                          OnEventListener<T> onEventListener) {

        // The Disposable returned by subscribe is not kept, so nothing here can cancel this
        // subscription.
        RxBus.getDefault().toFlowable(clazz)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onEventListener::onEvent, throwable -> {
                    ErrorBean errorBean = new ErrorBean(ErrorCode.ERROR_CODE_RXBUS,
                            ErrorCode.ERROR_DESC_RXBUS);
                    onEventListener.onError(errorBean);
                });
    }

    /**
     * 在子线程（新线程）中接收消息
     * <p>
     * <T>                     数据类型
     * //@param clazz           订阅事件类型
     * //@param compositeDisposable      订阅管理
     * //@param OnEventListener 订阅事件
     */
    public static <T> void doOnChildThread(Class<T> clazz,
                                           CompositeDisposable compositeDisposable,
                                           OnEventListener<T> onEventListener) {

        // observeOn hands each event to a new thread, whatever thread posted it.
        compositeDisposable.add(RxBus.getDefault().toFlowable(clazz)
                .observeOn(Schedulers.newThread())
                .subscribe(onEventListener::onEvent, throwable -> {
                    ErrorBean errorBean = new ErrorBean(ErrorCode.ERROR_CODE_RXBUS,
                            ErrorCode.ERROR_DESC_RXBUS);
                    onEventListener.onError(errorBean);
                }));
    }

    /**
     * 在子线程（新线程）中接收消息
     * <p>
     * <T>                     数据类型
     * //@param clazz           订阅事件类型
     * //@param OnEventListener 订阅事件
     */
    public static <T> void doOnChildThread(Class<T> clazz, OnEventListener<T> onEventListener) {

        // Same as the composite overload on a new thread, except the Disposable is discarded and
        // the subscription cannot be cancelled from here.
        RxBus.getDefault().toFlowable(clazz)
                .observeOn(Schedulers.newThread())
                .subscribe(onEventListener::onEvent, throwable -> {
                    ErrorBean errorBean = new ErrorBean(ErrorCode.ERROR_CODE_RXBUS,
                            ErrorCode.ERROR_DESC_RXBUS);
                    onEventListener.onError(errorBean);
                });

    }

    /**
     * Callback pair shared by every subscribe helper: onEvent gets each typed event, onError gets
     * the fixed ErrorBean.
     */
    public interface OnEventListener<T> {
        void onEvent(T t);

        void onError(ErrorBean errorBean);
    }
}
