/*
 * Shows a paged, pull-to-refresh list of packages fetched with a fixed filter value, and also
 * refreshes whenever any String event arrives on the Rx bus. Refresh resets the page to 1 and
 * load-more increments it. Each turns off the other control until handleResponse or netWork turns
 * both back on, so the two never overlap. handleResponse fills the adapter on success; netWork
 * handles failures and rolls the page back so a retry asks for the same page.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.adapter.ExpressageAdapter;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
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

/**
 * 滞留件
 */
public class StrandedInActivity extends BaseActivity {

    /**
     * Holds the Rx bus subscription made in initData; it is disposed in onDestroy so no event
     * reaches this activity after it is gone.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.smoothRefreshLayout)
    MaterialSmoothRefreshLayout smoothRefreshLayout;

    private ExpressageAdapter mAdapter;
    /**
     * Handed to the adapter in initView; after that this class never touches it directly, and
     * content changes go through adapter calls.
     */
    private List<PutawayPackageBean.PackageBean> mList = new ArrayList<>();
    /**
     * 1-based page of the last request: refresh sets it to 1 and load-more adds one. A failed
     * later page subtracts one, so if page 3 fails it drops back to 2 and the next scroll asks for
     * 3 again.
     */
    private int page = 1;


    @Override
    protected void handleResponse(JSONObject response, String api, boolean requestOk) {
        switch (api) {
            case "agent/get_package_list":
                // Turn back on both controls that the refresh or load-more listener switched off
                // while this request ran.
                mAdapter.setEnableLoadMore(true);
                smoothRefreshLayout.setEnabled(true);
                try {
                    // The payload sits under "data" as a JSON string; a missing key throws
                    // JSONException, which is only logged.
                    PutawayPackageBean listBean = ParseUtils.parseJsonObject(response.getString("data"), PutawayPackageBean.class);
                    if (listBean.getPackageX() != null && listBean.getPackageX().size() > 0) {
                        // Page 1 is a refresh and replaces the whole list; later pages append and
                        // close the load-more footer. An empty or missing page 1 empties the list;
                        // a later one changes neither the list nor the footer.
                        if (page == 1) {
                            mAdapter.setNewData(listBean.getPackageX());
                        } else {
                            mAdapter.addData(listBean.getPackageX());
                            mAdapter.loadMoreComplete();
                        }
                    } else if (page == 1) {
                        mAdapter.setNewData(null);
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void handleError(String api, String error, JSONObject response) {

    }

    /**
     * Failure path. Code 901 ends paging silently (on page 1, with the list emptied); any other
     * failure shows the error and leaves load-more open so the user can scroll to retry the page.
     */
    @Override
    public void netWork(String api, String error, JSONObject object) {
        // Close any progress dialog, then turn both controls back on, as the success path does.
        dismiss();
        mAdapter.setEnableLoadMore(true);
        smoothRefreshLayout.setEnabled(true);
        try {
            // A response with no int "code" throws JSONException and is only logged, after the
            // controls are already back on.
            if (object.getInt("code") == 901) {
                if (page == 1) {
                    mAdapter.setNewData(null);
                }
                mAdapter.loadMoreEnd();
            } else {
                if (page > 1) {
                    page--;
                }
                DialogUtils.showShortToast(mContext, error);
                mAdapter.loadMoreComplete();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ExpressageAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initTitle() {
        setTitle("滞留件", true);
    }

    @Override
    protected void initData() {
        setRefresh(smoothRefreshLayout, new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                // A refresh always restarts from page 1 and turns off load-more, so a scroll can't
                // request a later page mid-refresh.
                page = 1;
                mAdapter.setEnableLoadMore(false);
                httpHelper.getPackageList("66", page, "", StrandedInActivity.this, StrandedInActivity.this);
            }
        });
        mAdapter.setOnLoadMoreListener(() -> {
            page++;
            // Block pull-to-refresh while a later page loads, so page isn't reset to 1 under a
            // request still in flight.
            smoothRefreshLayout.setEnabled(false);
            httpHelper.getPackageList("66", page, "", StrandedInActivity.this, StrandedInActivity.this);
        });
        // Any String posted on the bus, whatever its content, triggers the refresh layout on the
        // main thread.
        RxBusHelper.doOnMainThread(String.class, disposables, new RxBusHelper.OnEventListener<String>() {
            @Override
            public void onEvent(String s) {
                smoothRefreshLayout.autoRefresh();
            }

            @Override
            public void onError(ErrorBean errorBean) {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stranded_in;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bus subscription so later events don't call autoRefresh on a destroyed
        // activity's layout.
        disposables.dispose();
    }
}
