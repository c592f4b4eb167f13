/*
 * Shows the account balance, a hint text and a paged list of records for a chosen month, all
 * fetched through httpHelper.agent_agent_balance with this activity as both callbacks.
 * Pull-to-refresh resets page to 1 and disables load-more, while load-more raises page and
 * disables refresh; handleResponse or handleError then enables both again. The shared mList is
 * cleared for page 1 and appended to for later pages. Picking a month in the header, or a "pay"
 * event on the RxBus, restarts from page 1 through autoRefresh. initData uses mAdapter, so it
 * relies on initView having run first.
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

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName AccountBalanceActivity
 * @Description 账户余额
 **/
public class AccountBalanceActivity extends BaseActivity {

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.smoothRefreshLayout)
    MaterialSmoothRefreshLayout smoothRefreshLayout;
    CompositeDisposable disposables = new CompositeDisposable();
    private AccountBalanceAdapter mAdapter;
    private List<AccountBalanceBean.ListBean> mList = new ArrayList<>();
    /**
     * Page of the latest request, starting at 1; load-more raises it before asking and handleError
     * lowers it again.
     */
    private int page = 1;
    private TextView price, tvHint;
    /**
     * Month filter in yyyy-MM form, sent with every request; null until the user picks a month in
     * the header.
     */
    private String mouth;
    /**
     * Picker's current, earliest and latest dates; the end stays at the moment the activity was
     * created and the start is set in getView.
     */
    private Calendar mYearSelectedDate = Calendar.getInstance();
    private Calendar mYearStartDate = Calendar.getInstance();
    private Calendar mYearEndDate = Calendar.getInstance();

    @Override
    protected void handleResponse(JSONObject jsonObject, String url, boolean requestOk) {
        try {
            // Enables whichever control the request path disabled, before parsing, so a
            // JSONException below still leaves both usable.
            mAdapter.setEnableLoadMore(true);
            smoothRefreshLayout.setEnabled(true);
            AccountBalanceBean bean = ParseUtils.parseJsonObject(jsonObject.getString("data"), AccountBalanceBean.class);
            price.setText(bean.getBalance());
            tvHint.setText(bean.getIntro());
            // A page-1 answer replaces the list and later pages append, e.g. page 2 adds its items
            // after those of page 1.
            if (page == 1) {
                mList.clear();
            }
            if (bean.getList() != null && bean.getList().size() > 0) {
                mList.addAll(bean.getList());
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreComplete();
            } else {
                // An empty or missing list marks the end, so load-more stops asking for further
                // pages.
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreEnd();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both controls are re-enabled so the user can try again. The failed page is asked for again
     * when the load-more row is tapped.
     */
    @Override
    protected void handleError(String url, String msg, JSONObject response) {
        mAdapter.setEnableLoadMore(true);
        smoothRefreshLayout.setEnabled(true);
        // Rolls back the load-more increment: if page 3 fails, page returns to 2 and the next
        // load-more asks for 3 again.
        page--;
        mAdapter.loadMoreFail();
    }

    @Override
    protected void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
    }

    @Override
    protected void initTitle() {
        setTitle("账户余额", true);
    }

    @Override
    protected void initData() {
        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                smoothRefreshLayout.setEnabled(false);
                httpHelper.agent_agent_balance(mouth, page, AccountBalanceActivity.this, AccountBalanceActivity.this);
            }
        }, mRecyclerView);
        mAdapter.disableLoadMoreIfNotFullPage();
        setRefresh(smoothRefreshLayout, new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                page = 1;
                mAdapter.setEnableLoadMore(false);
                httpHelper.agent_agent_balance(mouth, page, AccountBalanceActivity.this, AccountBalanceActivity.this);
            }
        });
        // Listens for String events on the main thread. Only "pay" acts, reloading from page 1
        // through autoRefresh, and errors are ignored.
        RxBusHelper.doOnMainThread(String.class, disposables, new RxBusHelper.OnEventListener<String>() {
            @Override
            public void onEvent(String s) {
                if (s.equals("pay")) {
                    smoothRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void onError(ErrorBean e) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_balance;
    }

    private void initAdapter() {
        mAdapter = new AccountBalanceAdapter(mList);
        mAdapter.addHeaderView(getView(R.layout.headview_account_balance, getListener()));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
    }

    /**
     * Inflates the header against the list's parent for layout params without attaching it. It
     * keeps price and tvHint for handleResponse, so the header must exist before any response
     * arrives.
     */
    private View getView(int layoutId, View.OnClickListener listener) {
        View view = getLayoutInflater().inflate(layoutId, (ViewGroup) mRecyclerView.getParent(), false);
        price = (TextView) view.findViewById(R.id.tv_price);
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        view.findViewById(R.id.tv_select).setOnClickListener(listener);
        view.findViewById(R.id.btn_withdraw).setOnClickListener(listener);
        mYearStartDate.set(1993, Calendar.MAY, 4);
        return view;
    }

    private View.OnClickListener getListener() {
        return v -> {
            switch (v.getId()) {
                case R.id.tv_select:
                    // On a pick, the date becomes the picker's new selection and its year and
                    // two-digit month become the filter. autoRefresh then reloads page 1 with that
                    // filter.
                    PickerUtil.showTimePickerView(mContext, true, true, false, mYearStartDate, mYearEndDate, mYearSelectedDate, (Date date, View v1) -> {
                        mYearSelectedDate.setTime(date);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                        mouth = format.format(date);
                        smoothRefreshLayout.autoRefresh();
                    });
                    break;
                case R.id.btn_withdraw:
                    UIController.toRechargeActivity(mContext, 1);
                    break;
                default:
                    break;
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription so later events no longer call autoRefresh on this
        // activity's views.
        disposables.dispose();
    }

}
