/*
 * A recharge screen with two modes, chosen by the "code" extra: 1 tops up the account balance and
 * 2 buys SMS. Pulling to refresh loads the options for the current mode into a two-column grid,
 * with the first option pre-selected, and tapping an item moves the selection. A footer holds the
 * payment-method choices, a custom amount field (balance mode only) and a confirm button. Confirm
 * either requests Alipay order info and runs PayTask on a worker thread, which hands its result to
 * mHandler on the main thread, or pays for SMS from the balance. On success, "pay" is posted on
 * the RxBus and the screen closes.
 */
package com.dorvelix.xiaojiangyizhan.ui.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.adapter.RechargeAdapter;
import com.dorvelix.xiaojiangyizhan.aipay.PayResult;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.bean.RechargeBean;
import com.dorvelix.xiaojiangyizhan.decoration.GridSpacingItemDecoration;
import com.dorvelix.xiaojiangyizhan.rx.RxBusHelper;
import com.dorvelix.xiaojiangyizhan.utils.DensityUtils;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity {

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.smoothRefreshLayout)
    MaterialSmoothRefreshLayout smoothRefreshLayout;
    RechargeAdapter rechargeAdapter;
    List<RechargeBean> mList = new ArrayList<>();

    /**
     * Read in initAdapter and getView, so it must already hold the extra when those run. It
     * decides which option endpoint is called, how the footer is built, and which confirm path
     * runs.
     */
    private int code = 1;//1余额充值 2短信充值
    /**
     * Set only by taps on the footer's method views and read only in SMS mode. If the user never
     * taps one, confirm uses Alipay.
     */
    private int payType = 0;//0支付宝支付 1余额支付
    /**
     * Filled only in SMS mode, from the first returned option, and only shown in tv_yue.
     */
    private double balance; //余额


    /**
     * Dispatches on the operation name. requestOk is not checked, and both option endpoints share
     * one parsing branch.
     */
    @Override
    protected void handleResponse(JSONObject json, String operation, boolean requestOk) {
        switch (operation) {
            case "agent/sms_recharge_info"://短信充值选项
            case "agent/recharge_info"://余额充值选项
                try {
                    List<RechargeBean> beans = ParseUtils.parseJsonArray(json.getString("data"), RechargeBean.class);
                    if (beans != null && beans.size() > 0) {
                        for (RechargeBean bean : beans) {
                            // Clears every flag and then marks index 0, so exactly one option
                            // starts selected. The confirm loop relies on this to find a price.
                            bean.setSeclet(false);
                        }
                        beans.get(0).setSeclet(true);
                    }
                    rechargeAdapter.setNewData(beans);

                    // The balance rides on the first option. It is read only in SMS mode, because
                    // the pay-from-balance choice is hidden in balance mode. For example, 12.5
                    // shows as "余额￥12.5".
                    if (code == 2 && beans != null && beans.size() > 0) {
                        balance = beans.get(0).getBalance();
                        tv_yue.setText("余额￥" + balance);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "agent/pay_info"://支付宝支付数据

                try {
                    // The server's "data" string is passed as-is as the Alipay order info.
                    mALipay(json.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Balance-paid SMS needs no SDK step. The "pay" event makes SMSBalanceActivity
            // auto-refresh before this screen closes.
            case "agent/sms_recharge_balance"://余额支付短信充值
                Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
                RxBusHelper.post("pay");
                finish();
                break;
        }
    }

    @Override
    protected void handleError(String operation, String errMsg, JSONObject errData) {

    }

    @Override
    protected void initView() {
        initAdapter();
    }

    @Override
    protected void initTitle() {
        setTitle("充值", true);

        // The launching intent must carry extras, because getExtras() returns null without them
        // and this line would throw. If the "code" key is missing, getInt gives 0, and every code
        // == 1 check then takes the SMS path.
        code = getIntent().getExtras().getInt("code");
    }

    @Override
    protected void initData() {
        // Each refresh calls only the endpoint for the current mode. Both responses land in the
        // same branch of handleResponse.
        setRefresh(smoothRefreshLayout, new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                if (code == 1) {
                    httpHelper.agent_recharge_info(RechargeActivity.this, RechargeActivity.this);
                } else {
                    httpHelper.agent_sms_recharge_info(RechargeActivity.this, RechargeActivity.this);
                }
            }
        });

        rechargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clearing the typed amount matters because confirm prefers a non-empty input over the
            // selected preset.
            if (code == 1 && !TextUtils.isEmpty(etInPut.getText().toString())) {//余额充值清空输入框
                etInPut.setText("");

            }
            // Single selection: every flag is cleared before the tapped one is set, then the whole
            // list is redrawn.
            for (int i = 0; i < rechargeAdapter.getData().size(); i++) {
                rechargeAdapter.getData().get(i).setSeclet(false);
            }
            rechargeAdapter.getData().get(position).setSeclet(true);
            rechargeAdapter.notifyDataSetChanged();
        });
    }

    private void initAdapter() {

        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        rechargeAdapter = new RechargeAdapter(mList, code);
        // Building the footer here assigns etInPut, type_alipay, type_yue and tv_yue, so they stay
        // null until initAdapter runs.
        rechargeAdapter.addFooterView(getView(R.layout.footview_recharge, getListener()));
        mRecyclerView.setAdapter(rechargeAdapter);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, (int) DensityUtils.piWPx(mContext, 30f), true));

    }


    /**
     * Assigned only in balance mode. Every read of it is guarded by code == 1.
     */
    private EditText etInPut;
    private LinearLayout type_alipay;
    private LinearLayout type_yue;
    private TextView tv_yue;

    private View getView(int id, View.OnClickListener listener) {
        // The parent supplies layout params, but the view is not attached here. The adapter adds
        // it as the footer.
        View view = getLayoutInflater().inflate(id, (ViewGroup) mRecyclerView.getParent(), false);
        view.findViewById(R.id.btn_confirm).setOnClickListener(listener);
        type_alipay = (LinearLayout) view.findViewById(R.id.type_alipay);
        type_yue = (LinearLayout) view.findViewById(R.id.type_yue);
        tv_yue = (TextView) view.findViewById(R.id.tv_yue);

        type_alipay.setOnClickListener(listener);
        type_yue.setOnClickListener(listener);

        // INVISIBLE hides the balance-payment choice but keeps its space in the row. The amount
        // input is shown only in this mode.
        if (code == 1) {//余额充值
            type_yue.setVisibility(View.INVISIBLE);
            etInPut = (EditText) view.findViewById(R.id.et_input);
            etInPut.setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_input).setVisibility(View.VISIBLE);
        }

        return view;
    }

    private View.OnClickListener getListener() {
        // One listener serves the three footer views and switches on the tapped view's id.
        return (v) -> {
            switch (v.getId()) {
                case R.id.type_alipay:
                    payType = 0;
                    changePayType(v);
                    break;

                case R.id.type_yue:
                    payType = 1;

                    changePayType(v);
                    break;

                case R.id.btn_confirm:
                    // An empty list means the options never loaded, so nothing is requested and
                    // the user is asked to refresh.
                    if (rechargeAdapter.getData() != null && rechargeAdapter.getData().size() > 0) {
                        String money = "";
                        // Takes the price of the first selected option. If none is selected, money
                        // stays "".
                        for (int i = 0; i < rechargeAdapter.getData().size(); i++) {
                            if (rechargeAdapter.getData().get(i).isSeclet()) {
                                money = rechargeAdapter.getData().get(i).getPrice();
                                break;
                            }
                        }
                        showDialog(true);

                        // Balance top-ups always go through Alipay, whatever payType holds. A
                        // typed amount wins: with preset "100" selected and "50" typed, "50" is
                        // sent.
                        if (code == 1) {//余额充值
                            if (TextUtils.isEmpty(etInPut.getText().toString())) {
                                httpHelper.agent_pay_info(money, "balance_recharge", this, this);

                            } else {
                                httpHelper.agent_pay_info(etInPut.getText().toString(), "balance_recharge", this, this);

                            }
                        } else {//短信充值

                            // Only SMS purchases honour payType. 0 fetches Alipay order info, and
                            // 1 pays from the balance, which is answered by the
                            // sms_recharge_balance branch.
                            if (payType == 0) {//支付宝支付短信
                                httpHelper.agent_pay_info(money, "sms_recharge", this, this);
                            } else {//余额支付短信
                                httpHelper.sms_recharge_balance(money, this, this);
                            }


                        }
                    } else {
                        DialogUtils.showShortToast(mContext, "信息获取失败，请检查网络后刷新页面。");
                    }
                    break;
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }


    /**
     * 支付宝支付
     */

    private void mALipay(final String orderInfo) {
        // payV2 blocks until the payment flow ends, so it runs on a new thread rather than the UI
        // thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(RechargeActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The result map travels as what = 1 to mHandler. That handler was built with the
                // no-argument constructor during activity construction, so it runs on the main
                // looper and may touch views.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {

                    // The value returned by getResult() is discarded. Only the status decides the
                    // outcome.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                        RxBusHelper.post("pay");
                        finish();
                    } else {
                        // Any other status, including a cancelled payment, shows this toast and
                        // keeps the screen open so the user can retry.
                        Toast.makeText(RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * 修改支付方式
     */
    private void changePayType(View view) {
        // Both choices are reset to the gray background before the tapped one is highlighted. It
        // is called only from the type_alipay and type_yue cases, so the cast to LinearLayout
        // holds.
        type_alipay.setBackgroundResource(R.drawable.bg_2px_gray_c);
        type_yue.setBackgroundResource(R.drawable.bg_2px_gray_c);
        LinearLayout linearLayout = (LinearLayout) view;
        linearLayout.setBackgroundResource(R.drawable.bg_2px_red_white);

    }

}
