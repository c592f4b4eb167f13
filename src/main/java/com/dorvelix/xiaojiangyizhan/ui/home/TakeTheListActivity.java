/*
 * Shows a paged, pull-to-refresh list of pickup packages and lets each row be printed through a
 * bound VoiceService. Refresh resets page to 1 and load-more increments it. Each turns off the
 * other control until handleResponse or netWork turns both back on, and failures roll the page
 * back. A row's print button requests that package's print data. handleResponse builds an
 * AcceptServiceBean from it and, once the user confirms a dialog, sends its JSON to the service
 * over IBackService.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.adapter.TakeTheAdapter;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.bean.AcceptServiceBean;
import com.dorvelix.xiaojiangyizhan.bean.PutOffPacageBean;
import com.dorvelix.xiaojiangyizhan.bean.TakeTheBean;
import com.dorvelix.xiaojiangyizhan.socket.IBackService;
import com.dorvelix.xiaojiangyizhan.socket.VoiceService;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取件列表
 */
public class TakeTheListActivity extends BaseActivity {

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.smoothRefreshLayout)
    MaterialSmoothRefreshLayout smoothRefreshLayout;

    private TakeTheAdapter mAdapter;
    private List<TakeTheBean.ListBean> mList = new ArrayList<>();
    /**
     * 1-based page of the last list request; a failed later page is decremented so the next
     * load-more retries it.
     */
    private int page = 1;

    @Override
    protected void handleResponse(JSONObject response, String api, boolean requestOk) {
        switch (api) {
            case "agent/get_package_outlist":
                // Turn back on both controls that the refresh or load-more listener switched off
                // for this request.
                mAdapter.setEnableLoadMore(true);
                smoothRefreshLayout.setEnabled(true);
                try {
                    TakeTheBean takeTheBean = ParseUtils.parseJsonObject(response.getString("data"), TakeTheBean.class);
                    if (takeTheBean.getList() != null && takeTheBean.getList().size() > 0) {
                        // Same paging rule as the refresh path: page 1 replaces the list (an empty
                        // one empties it), later pages append, and an empty later page changes
                        // nothing.
                        if (page == 1) {
                            mAdapter.setNewData(takeTheBean.getList());
                        } else {
                            mAdapter.addData(takeTheBean.getList());
                            mAdapter.loadMoreComplete();
                        }
                    } else if (page == 1) {
                        mAdapter.setNewData(null);
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                break;
            case "agent/print_package_outlist":
                try {
                    // Here "data" is a JSON object whose "package" field is a JSON string holding
                    // an array, parsed into one bean per package.
                    JSONObject data = response.getJSONObject("data");
                    List<PutOffPacageBean> packageLists = ParseUtils.parseJsonArray(data.getString("package"), PutOffPacageBean.class);
                    AcceptServiceBean acceptServiceBean = new AcceptServiceBean();
                    AcceptServiceBean.DataBean dataBean = new AcceptServiceBean.DataBean();
                    // Header fields come from the logged-in agent and the current time, formatted
                    // to the second via timeStamp and timeStamp2Date.
                    dataBean.setTitle(currentUser.getAgent().getBuilding_name());
                    dataBean.setTime(timeStamp2Date(timeStamp(), "yyyy-MM-dd HH:mm:ss"));
                    dataBean.setIntro("代理点");
                    // Amount is the package count; an empty array still builds a receipt with
                    // amount 0 and no rows.
                    dataBean.setAmount(packageLists.size());
                    List<AcceptServiceBean.DataBean.ListBean> listBeans = new ArrayList<>();
                    for (PutOffPacageBean takeThe : packageLists) {
                        // Name and tel are overwritten on each pass, so the header carries the
                        // last package's client.
                        dataBean.setName(takeThe.getClient_name());
                        dataBean.setTel(takeThe.getClient_tel());
                        AcceptServiceBean.DataBean.ListBean listBean = new AcceptServiceBean.DataBean.ListBean();
                        listBean.setNum(takeThe.getPcode());
                        // Each row shows the pickup code as num and "expressNum(company)" as com;
                        // for example, express number 123 from company X gives "123(X)".
                        listBean.setCom(takeThe.getExpress_num() + "(" + takeThe.getExpress_com() + ")");
                        listBeans.add(listBean);
                    }
                    dataBean.setList(listBeans);
                    acceptServiceBean.setData(dataBean);
                    // Nothing is sent unless the user confirms, and the bean is serialized to JSON
                    // only at that point.
                    DialogUtils.showHintDialog(mContext, "确认打印么？", (dialog, which) -> {
                        try {
                            // backService is the proxy set in onServiceConnected; a
                            // RemoteException from the service is only logged.
                            backService.print(ParseUtils.parseJsonString(acceptServiceBean));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Returns the current Unix time in whole seconds as a decimal string; it divides milliseconds
     * by 1000 and truncates.
     */
    public static String timeStamp() {
        long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
        return String.valueOf(time);
    }

    /**
     * Formats a seconds timestamp string. null, empty or the literal "null" yield "", and a null
     * or empty format falls back to yyyy-MM-dd HH:mm:ss.
     */
    public static String timeStamp2Date(String timestampString, String formats) {
        String date = "";
        if (timestampString != null && !timestampString.isEmpty() && !timestampString.equals("null")) {

            String formatStr = formats;
            if (formats == null || formats.isEmpty()) {
                formatStr = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
            // Appending "000" turns seconds into milliseconds for Date, so "1" becomes 1000 ms; a
            // non-numeric string throws NumberFormatException. The pattern uses the default locale
            // and time zone.
            date = sdf.format(new Date(Long.valueOf((timestampString + "000"))));
        }
        return date;
    }

    @Override
    protected void handleError(String api, String error, JSONObject response) {

    }

    /**
     * Failure path. Code 101 ends paging silently (on page 1, with the list emptied); any other
     * failure shows the error and leaves load-more open for the same page.
     */
    @Override
    public void netWork(String api, String error, JSONObject object) {
        // Close any progress dialog, including the one shown for printing, then turn both list
        // controls back on.
        dismiss();
        mAdapter.setEnableLoadMore(true);
        smoothRefreshLayout.setEnabled(true);
        try {
            // A response with no int "code" throws JSONException and is only logged, after the
            // controls are already back on.
            if (object.getInt("code") == 101) {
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
        mAdapter = new TakeTheAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        Intent intent = new Intent(this, VoiceService.class);
        // Starting the service as well as binding it keeps the service running after unbindService
        // in onDestroy.
        startService(intent);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void initTitle() {
        setTitle("取件列表", true);
    }

    @Override
    protected void initData() {
        setRefresh(smoothRefreshLayout, new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                // A refresh always restarts at page 1 and turns off load-more so no later page is
                // requested mid-refresh.
                page = 1;
                mAdapter.setEnableLoadMore(false);
                httpHelper.agent_get_package_outlist(page, TakeTheListActivity.this, TakeTheListActivity.this);
            }
        });
        mAdapter.setOnLoadMoreListener(() -> {
            page++;
            // Block pull-to-refresh while a later page loads, so page isn't reset under a request
            // still in flight.
            smoothRefreshLayout.setEnabled(false);
            httpHelper.agent_get_package_outlist(page, TakeTheListActivity.this, TakeTheListActivity.this);
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.item_print:
                    // Shows a progress dialog; netWork dismisses it if the print request fails.
                    showDialog(true);
                    // The package is looked up by the clicked row's position in the adapter's
                    // current data.
                    httpHelper.agent_print_package_outlist(mAdapter.getData().get(position).getId(), TakeTheListActivity.this, TakeTheListActivity.this);
                    break;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_the_list;
    }

    /**
     * Null until onServiceConnected runs, then holds the AIDL proxy for the bound service.
     */
    IBackService backService;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            backService = IBackService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in initView; the started service itself is not stopped here.
        unbindService(mServiceConnection);
    }
}
