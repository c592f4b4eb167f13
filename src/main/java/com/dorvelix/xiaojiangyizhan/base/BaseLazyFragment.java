/*
 * Base for fragments that fetch data only once they are both set up and shown. onActivityCreated
 * and setUserVisibleHint each call lazyLoad, and lazyLoad runs loadData the first time both
 * conditions hold. onDestroyView clears the flags, so a rebuilt view loads again. Replies go
 * through processingData or netWork, which end any pull-to-refresh and toast failure messages
 * before calling onDataProcessed or onNetWorkFailed.
 */
package com.dorvelix.xiaojiangyizhan.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvelix.xiaojiangyizhan.net.HttpHelper;
import com.dorvelix.xiaojiangyizhan.net.NetWorkDataProcessingCallBack;
import com.dorvelix.xiaojiangyizhan.net.NetWorkError;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;

import butterknife.ButterKnife;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.json.JSONObject;

/**
 * 懒加载Fragment：视图创建且对用户可见时才调用一次 loadData
 */
public abstract class BaseLazyFragment extends Fragment implements NetWorkDataProcessingCallBack, NetWorkError {

    /**
     * 上下文（所在Activity）
     */
    protected Context mContext;
    /**
     * Http请求
     */
    protected HttpHelper httpHelper;

    private SmoothRefreshLayout mRefreshLayout;
    /**
     * True from onActivityCreated until onDestroyView, so loadData never runs before views are
     * bound.
     */
    private boolean isPrepared;
    /**
     * Limits loadData to once per view lifetime, however often the visibility hint changes.
     */
    private boolean isLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        httpHelper = HttpHelper.getInstance(mContext);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; isPrepared then blocks the load, and
        // onActivityCreated retries it.
        lazyLoad();
    }

    private void lazyLoad() {
        if (isPrepared && getUserVisibleHint() && !isLoaded) {
            // Set before loadData, so a call made during loading cannot start a second load.
            isLoaded = true;
            httpHelper = HttpHelper.getInstance(mContext);
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags lets the next view load fresh data.
        isPrepared = false;
        isLoaded = false;
        ButterKnife.unbind(this);
    }

    protected abstract int getLayoutId();

    protected abstract void loadData();

    protected abstract void onDataProcessed(JSONObject jsonObject, String api, boolean requestOk);

    protected abstract void onNetWorkFailed(String api, String msg, JSONObject result);

    @Override
    public void processingData(JSONObject jsonObject, String methodName, boolean requestOk) {
        // There is no loading dialog here, so dismiss only ends the refresh.
        dismiss();
        onDataProcessed(jsonObject, methodName, requestOk);
    }

    @Override
    public void netWork(String methodName, String msg, JSONObject jsonObject) {
        dismiss();
        DialogUtils.showShortToast(mContext, msg);
        onNetWorkFailed(methodName, msg, jsonObject);
    }

    /**
     * 下拉刷新：注册监听并立即刷新一次（首次加载）
     */
    protected void setRefresh(SmoothRefreshLayout layout, RefreshingListenerAdapter listener) {
        mRefreshLayout = layout;
        layout.setDisableLoadMore(true);
        layout.setOnRefreshListener(listener);
        layout.autoRefresh();
    }

    /**
     * 结束下拉刷新
     */
    public void dismiss() {
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
    }
}
