/*
 * Renders parcel rows with the agent, tracking number, recipient, package code and times, and
 * turns each row's state string into up to four action tabs that open screens, place calls or send
 * requests. The two request tabs open a loading dialog held in the dialog field, then call
 * HttpHelper with the adapter itself as both the data and the error callback. processingData and
 * netWork close that dialog and toast the server's msg; a restore_storage response also posts an
 * RxBus event. Pressing back on the dialog closes it and cancels OkGo requests tagged with the
 * adapter's context.
 */
package com.dorvelix.xiaojiangyizhan.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.bean.PutawayPackageBean;
import com.dorvelix.xiaojiangyizhan.net.HttpHelper;
import com.dorvelix.xiaojiangyizhan.net.NetWorkDataProcessingCallBack;
import com.dorvelix.xiaojiangyizhan.net.NetWorkError;
import com.dorvelix.xiaojiangyizhan.rx.RxBusHelper;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.UIController;
import com.lzy.okgo.OkGo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @fileName 快递列表适配器
 */

public class ExpressageAdapter extends BaseQuickAdapter implements NetWorkDataProcessingCallBack, NetWorkError {
    /**
     * The data list must hold PutawayPackageBean.PackageBean objects, because convert casts every
     * item to that type.
     */
    public ExpressageAdapter(List data) {
        super(R.layout.adapter_expressage, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Object item) {
        bindExpressageItem(helper, (PutawayPackageBean.PackageBean) item);
    }

    /**
     * Every state branch below sets the visibility of all four tabs, because a recycled row would
     * otherwise still show tabs that an earlier parcel made visible.
     */
    protected void bindExpressageItem(final BaseViewHolder helper, final PutawayPackageBean.PackageBean item) {
        // Labels are built by plain string concatenation, so a null value shows up literally, e.g.
        // 收件人：null; the take time and the state label are shown with no prefix.
        helper
                .setText(R.id.item_title, item.getAgent_name())
                .setText(R.id.item_num1, "快递单号：" + item.getExpress_num() + "(" + item.getExpress_company() + ")")
                .setText(R.id.item_phone, "电话号码：" + item.getClient_tel())
                .setText(R.id.item_name, "收件人：" + item.getClient_name())
                .setText(R.id.item_num2, "快递编号：" + item.getPackage_code())
                .setText(R.id.item_save_time, "存件时间：" + item.getSave_time())
                .setText(R.id.item_take_time, item.getRecipt_time())
                .setText(R.id.item_type, item.getStatecn());
        // Java's String switch compares with equals, so a null state throws NullPointerException;
        // any state that is not listed falls to default.
        switch (item.getState()) {
            case "6":
                // State 6 shows all four tabs: move, SMS notice, call, and a red handle-parcel tab
                // that opens the return screen with the whole item.
                helper
                        .setVisible(R.id.item_tab_1, true)
                        .setVisible(R.id.item_tab_2, true)
                        .setVisible(R.id.item_tab_3, true)
                        .setVisible(R.id.item_tab_4, true)

                        // 移动快递
                        .setText(R.id.item_tab_1, "移动快递")
                        .setTextColor(R.id.item_tab_1, mContext.getResources().getColor(R.color.gray))
                        .setBackgroundRes(R.id.item_tab_1, R.drawable.bg_6px_gray_white)
                        .setOnClickListener(R.id.item_tab_1, view -> {
                            UIController.toMoveExpressageActivity(mContext, item);
                        })

                        // 短信通知
                        .setText(R.id.item_tab_2, "短信通知")
                        .setTextColor(R.id.item_tab_2, mContext.getResources().getColor(R.color.gray))
                        .setBackgroundRes(R.id.item_tab_2, R.drawable.bg_6px_gray_white)
                        .setOnClickListener(R.id.item_tab_2, view -> {
                            // The full-screen loading dialog goes up before the request and stays
                            // until a callback or the back key closes it.
                            showDialog();
                            // The parcel pid is sent, and the adapter receives both outcomes; the
                            // package_sendsms branch of processingData adds nothing beyond the
                            // toast.
                            HttpHelper.getInstance(mContext).sendMsg(item.getPid(), this, this);
                        })

                        // 拨打电话
                        .setText(R.id.item_tab_3, "拨打电话")
                        .setTextColor(R.id.item_tab_3, mContext.getResources().getColor(R.color.gray))
                        .setBackgroundRes(R.id.item_tab_3, R.drawable.bg_6px_gray_white)
                        .setOnClickListener(R.id.item_tab_3, view -> {
                            UIController.toCall(mContext, item.getClient_tel());
                        })

                        // 处理包裹
                        .setText(R.id.item_tab_4, "处理包裹")
                        .setTextColor(R.id.item_tab_4, mContext.getResources().getColor(R.color.red))
                        .setBackgroundRes(R.id.item_tab_4, R.drawable.bg_6px_red_white)
                        .setOnClickListener(R.id.item_tab_4, view -> {
                            UIController.toReturnExpressageActivity(mContext, item);
                        });
                break;
            // States 7, 8 and 9 share one layout: tab 1 is hidden, tab 2 re-stores a wrongly taken
            // parcel, tab 3 calls, and tab 4 opens the pickup detail.
            case "7":
            case "8":
            case "9":
                helper
                        .setVisible(R.id.item_tab_1, false)
                        .setVisible(R.id.item_tab_2, true)
                        .setVisible(R.id.item_tab_3, true)
                        .setVisible(R.id.item_tab_4, true)

                        // 取错再入库
                        .setText(R.id.item_tab_2, "取错再入库")
                        .setTextColor(R.id.item_tab_2, mContext.getResources().getColor(R.color.gray))
                        .setBackgroundRes(R.id.item_tab_2, R.drawable.bg_6px_gray_white)
                        .setOnClickListener(R.id.item_tab_2, view -> {
                            showDialog();
                            // This is the same dialog-then-request pattern as the SMS tab, keyed
                            // by the parcel pid.
                            HttpHelper.getInstance(mContext).agent_restore_storage(item.getPid(), this, this);
                        })

                        // 拨打电话
                        .setText(R.id.item_tab_3, "拨打电话")
                        .setTextColor(R.id.item_tab_3, mContext.getResources().getColor(R.color.gray))
                        .setBackgroundRes(R.id.item_tab_3, R.drawable.bg_6px_gray_white)
                        .setOnClickListener(R.id.item_tab_3, view -> {
                            UIController.toCall(mContext, item.getClient_tel());
                        })

                        // 取件详情
                        .setText(R.id.item_tab_4, "取件详情")
                        .setTextColor(R.id.item_tab_4, mContext.getResources().getColor(R.color.red))
                        .setBackgroundRes(R.id.item_tab_4, R.drawable.bg_6px_red_white)
                        .setOnClickListener(R.id.item_tab_4, view -> {
                            UIController.toRExpressageDetailActivity(mContext, item);
                        });
                break;
            // State -2 hides tabs 1 and 2 and keeps only the call and pickup-detail actions, on
            // tabs 3 and 4.
            case "-2":
                helper
                        .setVisible(R.id.item_tab_1, false)
                        .setVisible(R.id.item_tab_2, false)
                        .setVisible(R.id.item_tab_3, true)
                        .setVisible(R.id.item_tab_4, true)

                        // 拨打电话
                        .setText(R.id.item_tab_3, "拨打电话")
                        .setTextColor(R.id.item_tab_3, mContext.getResources().getColor(R.color.gray))
                        .setBackgroundRes(R.id.item_tab_3, R.drawable.bg_6px_gray_white)
                        .setOnClickListener(R.id.item_tab_3, view -> {
                            UIController.toCall(mContext, item.getClient_tel());
                        })

                        // 取件详情
                        .setText(R.id.item_tab_4, "取件详情")
                        .setTextColor(R.id.item_tab_4, mContext.getResources().getColor(R.color.red))
                        .setBackgroundRes(R.id.item_tab_4, R.drawable.bg_6px_red_white)
                        .setOnClickListener(R.id.item_tab_4, view -> {
                            UIController.toRExpressageDetailActivity(mContext, item);
                        });
                break;
            // State 66 moves the call action onto tab 2, puts a green shelve tab on tab 3 that
            // passes only the express number, and uses tab 4 for handling the parcel.
            case "66":
                helper
                        .setVisible(R.id.item_tab_1, false)
                        .setVisible(R.id.item_tab_2, true)
                        .setVisible(R.id.item_tab_3, true)
                        .setVisible(R.id.item_tab_4, true)

                        // 拨打电话
                        .setText(R.id.item_tab_2, "拨打电话")
                        .setTextColor(R.id.item_tab_2, mContext.getResources().getColor(R.color.gray))
                        .setBackgroundRes(R.id.item_tab_2, R.drawable.bg_6px_gray_white)
                        .setOnClickListener(R.id.item_tab_2, view -> {
                            UIController.toCall(mContext, item.getClient_tel());
                        })

                        // 上架
                        .setText(R.id.item_tab_3, "上架")
                        .setTextColor(R.id.item_tab_3, mContext.getResources().getColor(R.color.green))
                        .setBackgroundRes(R.id.item_tab_3, R.drawable.bg_6px_green_white)
                        .setOnClickListener(R.id.item_tab_3, view -> {
                            UIController.toPutawayActivity(mContext, item.getExpress_num());
                        })

                        // 处理包裹
                        .setText(R.id.item_tab_4, "处理包裹")
                        .setTextColor(R.id.item_tab_4, mContext.getResources().getColor(R.color.red))
                        .setBackgroundRes(R.id.item_tab_4, R.drawable.bg_6px_red_white)
                        .setOnClickListener(R.id.item_tab_4, view -> {
                            UIController.toReturnExpressageActivity(mContext, item);
                        });
                break;
            // Any other non-null state shows only the red pickup-detail tab.
            default:
                helper
                        .setVisible(R.id.item_tab_1, false)
                        .setVisible(R.id.item_tab_2, false)
                        .setVisible(R.id.item_tab_3, false)
                        .setVisible(R.id.item_tab_4, true)

                        // 取件详情
                        .setText(R.id.item_tab_4, "取件详情")
                        .setTextColor(R.id.item_tab_4, mContext.getResources().getColor(R.color.red))
                        .setBackgroundRes(R.id.item_tab_4, R.drawable.bg_6px_red_white)
                        .setOnClickListener(R.id.item_tab_4, view -> {
                            UIController.toRExpressageDetailActivity(mContext, item);
                        });
                break;
        }
    }

    /**
     * 网络请求回调
     */
    @Override
    public void processingData(JSONObject jsonObject, String requestPath, boolean requestOk) {
        // dismiss runs before msg is read, so the dialog closes even when msg is absent and
        // getString throws; in that case no toast appears and the stack trace is printed.
        try {
            dismiss();
            DialogUtils.showShortToast(mContext, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // requestOk is never checked: the path alone decides the follow-up, and an unknown path
        // gets only the toast.
        switch (requestPath) {
            case "agent/package_sendsms":
                break;
            case "agent/restore_storage":
                // Posts an empty-string event so that RxBusHelper subscribers learn a restore
                // response arrived.
                RxBusHelper.post("");
                break;
        }
    }

    /**
     * 网络异常回调
     */
    @Override
    public void netWork(String tag, String exception, JSONObject jsonObject) {
        // The failure path matches processingData: close the dialog, then toast msg from the error
        // JSON; tag and exception go unused.
        try {
            dismiss();
            DialogUtils.showShortToast(mContext, jsonObject.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the most recently created loading dialog; each showDialog call replaces it, so dismiss
     * only reaches the latest one.
     */
    private Dialog dialog;

    /**
     * Builds a new untitled, full-screen loading dialog on mContext every time it is called;
     * showing a Dialog needs an Activity context.
     */
    public Dialog showDialog() {
        dialog = new Dialog(mContext, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_loading);
        TextView tipTextView = (TextView) dialog.findViewById(R.id.tipTextView);//提示文字
        dialog.show();
        // Outside taps leave it open, so only the key listener or dismiss can close it.
        dialog.setCanceledOnTouchOutside(false);//点击屏幕不消失
        dialog.setOnKeyListener(keylistener);
        return dialog;
    }

    /**
     * Does nothing when no dialog was ever created or the current one is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Back-key handler for the loading dialog, attached in showDialog.
     */
    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Reacting only on ACTION_UP means one back press fires once and not on both down and
            // up; any other key returns false and gets default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
                DialogUtils.showShortToast(mContext, "已取消");
                // Cancels the OkGo requests tagged with mContext, which is why the dialog is
                // closed here directly instead of waiting for a callback.
                OkGo.getInstance().cancelTag(mContext);
                return true;
            } else {
                return false; //默认返回 false
            }
        }
    };
}
