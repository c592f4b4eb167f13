/*
 * Base for every screen: onCreate puts the subclass layout inside a shared frame with a title bar,
 * binds views, registers with AppManager, then calls initTitle, initView and initData in that
 * order. Request outcomes arrive through processingData or netWork. Both first close the loading
 * dialog and end any pull-to-refresh, then hand off to handleResponse or handleError; failures
 * also show the message as a toast. showDialog, setRefresh, dismiss and the back-key listener
 * share the dialog, the refresh layout and the dialog's back-key mode.
 */
package com.dorvelix.xiaojiangyizhan.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.bean.UserBean;
import com.dorvelix.xiaojiangyizhan.cache.CommonFunction;
import com.dorvelix.xiaojiangyizhan.net.HttpHelper;
import com.dorvelix.xiaojiangyizhan.net.NetWorkDataProcessingCallBack;
import com.dorvelix.xiaojiangyizhan.net.NetWorkError;
import com.dorvelix.xiaojiangyizhan.utils.AppManager;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.lzy.okgo.OkGo;

import butterknife.ButterKnife;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.json.JSONObject;

/**
 * 所有界面的基类：公共标题栏、加载框、下拉刷新、网络回调分发
 */
public abstract class BaseActivity extends AppCompatActivity implements NetWorkDataProcessingCallBack, NetWorkError, View.OnClickListener {

    /**
     * 上下文
     */
    protected Context mContext;
    /**
     * Http请求
     */
    protected HttpHelper httpHelper;
    /**
     * 当前登录用户，未登录时为空用户
     */
    protected UserBean currentUser;

    /**
     * Only the newest dialog is referenced; each showDialog call replaces it.
     */
    private Dialog mLoadingDialog;
    /**
     * Written by showDialog and read by mKeyListener.
     */
    private boolean mDialogType;
    /**
     * Stays null until setRefresh runs, and dismiss then skips refreshComplete.
     */
    private SmoothRefreshLayout mRefreshLayout;

    private View mTitleView;
    private View mBtnLeft;
    private ImageView mLeftImg;
    private TextView mLeftTv;
    private TextView mTitleTv;
    private TextView mBtnRight;

    /**
     * 加载框的返回键：关闭并取消本界面的请求，不可取消的加载框还关闭界面（首页除外）
     */
    private DialogInterface.OnKeyListener mKeyListener = (dialog, keyCode, event) -> {
        // Acting only on ACTION_UP handles each press once; the down event returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            if (mDialogType) {
                // Cancels only the requests tagged with this screen's context.
                OkGo.getInstance().cancelTag(mContext);
            } else if (!getClass().getSimpleName().equals("MainActivity")) {
                // A screen named MainActivity is never finished here, so back on its
                // non-cancelable dialog only closes the dialog.
                OkGo.getInstance().cancelTag(mContext);
                finish();
            }
            return true;
        }
        return false;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // The subclass layout must be attached before ButterKnife.bind below, or its bound views
        // would not exist yet.
        LayoutInflater.from(this).inflate(getLayoutId(), (ViewGroup) findViewById(R.id.act_base_content), true);
        mContext = this;
        httpHelper = HttpHelper.getInstance(this);
        currentUser = CommonFunction.getUser(this);
        AppManager.getInstance().addActivity(this);
        ButterKnife.bind(this);

        mTitleView = findViewById(R.id.act_title_main);
        mBtnLeft = findViewById(R.id.act_title_main_left);
        mLeftImg = (ImageView) findViewById(R.id.act_title_main_left_img);
        mLeftTv = (TextView) findViewById(R.id.act_title_main_left_tv);
        mTitleTv = (TextView) findViewById(R.id.act_title_main_title);
        mBtnRight = (TextView) findViewById(R.id.act_title_main_right);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);

        // The title bar fields must be found first because initTitle calls setTitle, which uses
        // them; initData runs last because it can use views from initView, as WebViewActivity's
        // does.
        initTitle();
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 登录、退出可能在其他界面发生，回到界面时重新读取；请求的上下文也指回本界面
        currentUser = CommonFunction.getUser(this);
        httpHelper = HttpHelper.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        dismiss();
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    protected abstract void handleResponse(JSONObject data, String code, boolean requestOk);

    protected abstract void handleError(String code, String msg, JSONObject data);

    protected abstract void initView();

    protected abstract void initTitle();

    protected abstract void initData();

    protected abstract int getLayoutId();

    @Override
    public void processingData(JSONObject jsonObject, String methodName, boolean requestOk) {
        dismiss();
        // The request's method name becomes handleResponse's code argument.
        handleResponse(jsonObject, methodName, requestOk);
    }

    @Override
    public void netWork(String methodName, String msg, JSONObject jsonObject) {
        dismiss();
        // The toast has already shown msg when handleError runs.
        DialogUtils.showShortToast(mContext, msg);
        handleError(methodName, msg, jsonObject);
    }

    @Override
    public void onClick(View v) {
        // Only the left button is handled here; the right one needs an override that compares v
        // with getBtnRight.
        if (v == mBtnLeft) {
            finish();
        }
    }

    /**
     * 下拉刷新：注册监听并立即刷新一次（首次加载）
     */
    protected void setRefresh(SmoothRefreshLayout layout, RefreshingListenerAdapter listener) {
        // Storing the layout lets dismiss call refreshComplete after each response or error;
        // otherwise the spinner keeps running.
        mRefreshLayout = layout;
        layout.setDisableLoadMore(true);
        layout.setOnRefreshListener(listener);
        layout.autoRefresh();
    }

    /**
     * 只有回弹效果，不刷新不加载
     */
    protected void setOverScroll(SmoothRefreshLayout layout) {
        layout.setDisableRefresh(true);
        layout.setDisableLoadMore(true);
        layout.setEnableOverScroll(true);
    }

    /**
     * 显示加载框
     *
     * @param isCanceledOnBackPress 返回键是否只关闭加载框（false 时同时关闭界面）
     */
    public Dialog showDialog(boolean isCanceledOnBackPress) {
        mDialogType = isCanceledOnBackPress;
        mLoadingDialog = new Dialog(this, R.style.MyDialog);
        mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mLoadingDialog.setContentView(R.layout.dialog_loading);
        mLoadingDialog.show();
        // Touching outside never closes it, so only a reply, an error or the back key does.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setOnKeyListener(mKeyListener);
        return mLoadingDialog;
    }

    /**
     * 关闭加载框并结束下拉刷新
     */
    public void dismiss() {
        // Either check may fail, so every callback can call this without a dialog or refresh
        // layout.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
    }

    public void setTitle(String title) {
        setTitle(title, false);
    }

    /**
     * @param title    标题
     * @param showBack 是否显示返回按钮
     */
    public void setTitle(String title, boolean showBack) {
        mTitleTv.setText(title);
        // false hides the whole left button, including any image from setTitleLeftRes.
        mBtnLeft.setVisibility(showBack ? View.VISIBLE : View.GONE);
    }

    /**
     * 左侧按钮换成图片
     */
    public void setTitleLeftRes(int resId) {
        // The image becomes the button's only visible content, and a tap still finishes the screen
        // through onClick.
        mLeftImg.setImageResource(resId);
        mLeftTv.setVisibility(View.GONE);
        mBtnLeft.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧文字按钮，点击回调 onClick
     */
    public void setTitleRight(String text) {
        mBtnRight.setText(text);
        mBtnRight.setVisibility(View.VISIBLE);
    }

    public View getBtnLeft() {
        return mBtnLeft;
    }

    public View getBtnRight() {
        return mBtnRight;
    }

    public void hideTopView() {
        mTitleView.setVisibility(View.GONE);
    }

    public void hideTitleView() {
        mTitleView.setVisibility(View.GONE);
    }
}
