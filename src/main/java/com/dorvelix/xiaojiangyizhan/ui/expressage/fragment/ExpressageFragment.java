/*
 * Shows a paged, pull-to-refresh list of packages for the code given to newInstance. loadData sets
 * up the RecyclerView and adapter, then wires pull-to-refresh to reload page 1 and load-more to
 * fetch the next page; any String event on RxBusHelper also starts a refresh. Replies for
 * "agent/get_package_list" reach onDataProcessed, which replaces or appends rows, while netWork
 * either ends paging or rolls the page back. All these paths share the page counter, and each
 * request locks the opposite gesture until a reply unlocks it.
 */
package com.dorvelix.xiaojiangyizhan.ui.expressage.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.adapter.ExpressageAdapter;
import com.dorvelix.xiaojiangyizhan.base.BaseLazyFragment;
import com.dorvelix.xiaojiangyizhan.bean.PutawayPackageBean;
import com.dorvelix.xiaojiangyizhan.rx.ErrorBean;
import com.dorvelix.xiaojiangyizhan.rx.RxBusHelper;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpressageFragment extends BaseLazyFragment {

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.smoothRefreshLayout)
    MaterialSmoothRefreshLayout smoothRefreshLayout;
    CompositeDisposable disposables = new CompositeDisposable();
    private ExpressageAdapter mAdapter;
    private List<PutawayPackageBean.PackageBean> mList;
    /**
     * page is the next page to request, starting at 1; code is read back from the "cj" argument.
     */
    private int code, page = 1;

    /**
     * The code travels in the arguments Bundle under "cj", so it is kept when the fragment is
     * recreated, and loadData reads it back.
     */
    public static ExpressageFragment newInstance(int code) {
        ExpressageFragment instance = new ExpressageFragment();
        Bundle b = new Bundle();
        b.putInt("cj", code);
        instance.setArguments(b);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_expressage;
    }

    @Override
    protected void loadData() {
        code = getArguments().getInt("cj");
        mList = new ArrayList<>();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        initAdapter();
        setRefresh(smoothRefreshLayout, new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                // Refresh restarts at page 1 and turns off load-more so a page fetch can't
                // interleave with it; both reply paths turn it back on.
                page = 1;
                mAdapter.setEnableLoadMore(false);
                httpHelper.getPackageList(code + "", page, "", ExpressageFragment.this, ExpressageFragment.this);
            }
        });

        mAdapter.setOnLoadMoreListener(() -> {
            // page is advanced before the request, for example from 2 to 3, and refresh stays
            // blocked until a reply arrives.
            page++;
            smoothRefreshLayout.setEnabled(false);
            httpHelper.getPackageList(code + "", page, "", ExpressageFragment.this, ExpressageFragment.this);
        });

        // Any String event on the bus triggers a refresh
        RxBusHelper.doOnMainThread(String.class, disposables, new RxBusHelper.OnEventListener<String>() {
            @Override
            public void onEvent(String data) {
                smoothRefreshLayout.autoRefresh();
            }

            @Override
            public void onError(ErrorBean error) {

            }
        });
    }

    @Override
    protected void onNetWorkFailed(String api, String msg, JSONObject result) {

    }

    @Override
    public void netWork(String api, String msg, JSONObject result) {
        // Both gestures are re-enabled first, whatever the outcome, so neither stays locked after
        // a request.
        dismiss();
        mAdapter.setEnableLoadMore(true);
        smoothRefreshLayout.setEnabled(true);
        try {
            // Code 901 ends paging with the end-of-list footer and no toast; on page 1 it empties
            // the list. A null result or any other code counts as a failed load.
            if (result != null && result.getInt("code") == 901) {
                if (page == 1) {
                    mAdapter.setNewData(null);
                }
                mAdapter.loadMoreEnd();
            } else {
                // The failed page is asked for again when the retry row is tapped.
                page--;
                // For example, a failed load of page 3 leaves page at 2, so the next load-more
                // asks for page 3 again.
                mAdapter.loadMoreFail();
                DialogUtils.showShortToast(mContext, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDataProcessed(JSONObject jsonObject, String api, boolean requestOk) {
        switch (api) {
            case "agent/get_package_list":
                mAdapter.setEnableLoadMore(true);
                smoothRefreshLayout.setEnabled(true);
                try {
                    // The "data" field is parsed into PutawayPackageBean; a missing field throws
                    // JSONException, which is only printed, leaving the rows as they were.
                    PutawayPackageBean packageBean = ParseUtils.parseJsonObject(jsonObject.getString("data"), PutawayPackageBean.class);
                    // A null or empty package list leaves the rows unchanged and ends paging.
                    if (packageBean.getPackageX() != null && packageBean.getPackageX().size() > 0) {

                        // Page 1 replaces every row, as after a refresh; later pages append and
                        // mark the load-more step complete.
                        if (page == 1) {
                            mAdapter.setNewData(packageBean.getPackageX());
                        } else {
                            mAdapter.addData(packageBean.getPackageX());
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        mAdapter.loadMoreEnd();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void initAdapter() {
        // The adapter starts on the empty mList; rows arrive later through setNewData and addData.
        mAdapter = new ExpressageAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        // Disposing the bus subscription stops later String events from calling autoRefresh on a
        // layout that is being released.
        disposables.dispose();
        super.onDestroyView();
    }
}
