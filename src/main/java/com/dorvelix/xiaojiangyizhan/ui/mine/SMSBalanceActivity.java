/*
 * Shows the SMS balance count and a paged list of records, optionally filtered by a picked month.
 * A header shows the count and holds a month picker and a recharge button, which opens
 * RechargeActivity in SMS mode. Refresh and load-more share the page counter: refresh resets it to
 * 1 and load-more increments it. handleResponse replaces the list on page 1 and appends otherwise,
 * while handleError steps the counter back. Each action disables the other while its request runs,
 * and both handlers re-enable both. A "pay" event on the RxBus triggers a refresh, and that
 * subscription is disposed in onDestroy.
 */
package com.dorvelix.xiaojiangyizhan.ui.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.adapter.AccountBalanceAdapter;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.bean.AccountBalanceBean;
import com.dorvelix.xiaojiangyizhan.decoration.DividerItemDecoration;
import com.dorvelix.xiaojiangyizhan.rx.ErrorBean;
import com.dorvelix.xiaojiangyizhan.rx.RxBusHelper;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;
import com.dorvelix.xiaojiangyizhan.utils.PickerUtil;
import com.dorvelix.xiaojiangyizhan.utils.UIController;
import com.dorvelix.xiaojiangyizhan.view.MyButton;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSBalanceActivity extends BaseActivity {
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.smoothRefreshLayout)
    MaterialSmoothRefreshLayout smoothRefreshLayout;

    /**
     * Assigned when the header is built in getView. handleResponse writes the count into it.
     */
    TextView smsBalanceView;

    /**
     * Holds the RxBus subscription so that onDestroy can end it.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    private AccountBalanceAdapter mAdapter;
    private List<AccountBalanceBean.ListBean> mList = new ArrayList<>();
    private int page = 1;
    /**
     * Picker range and current choice. The end and selected dates are taken at construction, and
     * the start is set in getView.
     */
    private Calendar mYearSelectedDate = Calendar.getInstance();
    private Calendar mYearStartDate = Calendar.getInstance();
    private Calendar mYearEndDate = Calendar.getInstance();
    /**
     * Stays null until the picker callback sets it, so requests made before a pick pass null as
     * the month.
     */
    private String mouth;

    @Override
    protected void handleResponse(JSONObject json, String operation, boolean requestOk) {
        // Ignores operation, because this screen calls only the SMS balance endpoint.
        try {
            mAdapter.setEnableLoadMore(true);
            smoothRefreshLayout.setEnabled(true);

            AccountBalanceBean bean = ParseUtils.parseJsonObject(json.getString("data"), AccountBalanceBean.class);

            // The count gets a "条" suffix, so 120 shows as "120条".
            smsBalanceView.setText(bean.getSms_balance()+"条");
            if (page == 1) {
                mList.clear();
            }
            // A non-empty page lets the adapter ask for the next one. An empty page calls
            // loadMoreEnd, which stops further load-more. For example, if page 3 comes back empty,
            // paging ends there.
            if (bean.getList() != null && bean.getList().size() > 0) {
                mList.addAll(bean.getList());
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreEnd();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-enables both actions so a failed request does not leave the list stuck. The failed page
     * is asked for again when the load-more row is tapped.
     */
    @Override
    protected void handleError(String operation, String errMsg, JSONObject errData) {
        mAdapter.setEnableLoadMore(true);
        smoothRefreshLayout.setEnabled(true);
        page--;
        mAdapter.loadMoreFail();
    }

    @Override
    protected void initView() {
        // Fixed size lets the RecyclerView skip relayout of itself when the adapter contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        initAdapter();
    }

    @Override
    protected void initTitle() {
        setTitle("短信余额", true);
    }

    @Override
    protected void initData() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request. handleError undoes this if the request fails.
                page++;
                // Blocks pull-to-refresh while a page loads, so a refresh cannot reset page in the
                // middle of a load.
                smoothRefreshLayout.setEnabled(false);
                httpHelper.agent_agent_sms_balance(mouth, page, SMSBalanceActivity.this, SMSBalanceActivity.this);
            }
        }, mRecyclerView);
        // Turns off load-more when the loaded rows do not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();

        //下拉刷新
        setRefresh(smoothRefreshLayout, new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                // Refresh restarts at page 1 with the current month. Load-more is paused until a
                // response or error re-enables it.
                page = 1;
                mAdapter.setEnableLoadMore(false);
                httpHelper.agent_agent_sms_balance(mouth, page, SMSBalanceActivity.this, SMSBalanceActivity.this);
            }
        });

        RxBusHelper.doOnMainThread(String.class, disposables, new RxBusHelper.OnEventListener<String>() {
            @Override
            public void onEvent(String event) {
                // Sent by RechargeActivity after a successful purchase, so the balance shown here
                // is re-fetched. Other strings are ignored.
                if (event.equals("pay")) {
                    smoothRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void onError(ErrorBean bean) {

            }
        });
    }

    private void initAdapter() {
        mAdapter = new AccountBalanceAdapter(mList);
        // The header must exist before any response arrives, because it assigns smsBalanceView.
        mAdapter.addHeaderView(getView(R.layout.headview_account_balance, getListener()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
    }


    private View getView(int id, View.OnClickListener listener) {
        View view = getLayoutInflater().inflate(id, (ViewGroup) mRecyclerView.getParent(), false);
        // The header layout is shared with the account balance screen. Here it hides the money and
        // hint views and shows the button as a recharge button.
        view.findViewById(R.id.tv_rmb).setVisibility(View.GONE);
        view.findViewById(R.id.tv_hint).setVisibility(View.GONE);
        MyButton button = (MyButton) view.findViewById(R.id.btn_withdraw);
        button.setVisibility(View.VISIBLE);
        smsBalanceView = (TextView) view.findViewById(R.id.tv_price);
        view.findViewById(R.id.tv_select).setOnClickListener(listener);
        view.findViewById(R.id.btn_withdraw).setOnClickListener(listener);

        mYearStartDate.set(1995, Calendar.SEPTEMBER, 27);//起始时间
        button.setText("充值");
        button.setOnClickListener(listener);


        return view;
    }

    private View.OnClickListener getListener() {
        return (v) -> {
            switch (v.getId()) {
                case R.id.btn_withdraw://充值
                    // Code 2 opens RechargeActivity in SMS mode. Its "pay" event brings the user
                    // back to a refreshed list.
                    UIController.toRechargeActivity(mContext, 2);
                    break;
                case R.id.tv_select://选择时间
                    PickerUtil.showTimePickerView(mContext, true, true, false,
                            mYearStartDate, mYearEndDate, mYearSelectedDate, (date, v1) -> {//选中事件回调
                                // Stores the pick so the picker reopens on it. The month is
                                // formatted as a zero-padded "yyyy-MM", and autoRefresh then
                                // reloads from page 1 with that filter.
                                mYearSelectedDate.setTime(date);

                                mouth = new SimpleDateFormat("yyyy-MM").format(date); //格式化时间
                                smoothRefreshLayout.autoRefresh();
                            });
                    break;

            }
        };
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_smsbalance;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription so no "pay" event reaches this screen's views after it is
        // destroyed.
        disposables.dispose();
    }
}
