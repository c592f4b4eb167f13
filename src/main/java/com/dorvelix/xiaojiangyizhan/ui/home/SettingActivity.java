/*
 * Settings screen that shows the installed version, loads account center info into a list of URL
 * entries, and offers logout and an update check. initData sends the center info request. Both
 * that request and the version check answer through handleResponse, which switches on the api
 * path. The exit and version rows become visible only once center info has been parsed. A newer
 * server version opens a dialog that can download the APK.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.adapter.SettingAdapter;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.bean.SettingBean;
import com.dorvelix.xiaojiangyizhan.bean.VersionBean;
import com.dorvelix.xiaojiangyizhan.cache.CommonFunction;
import com.dorvelix.xiaojiangyizhan.down.DownLoadUtils;
import com.dorvelix.xiaojiangyizhan.utils.AppUtils;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;
import com.dorvelix.xiaojiangyizhan.view.MyLinearLayout;
import com.dorvelix.xiaojiangyizhan.view.MyRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.mine_ll_exit)
    MyLinearLayout mineLlExit;
    @Bind(R.id.mine_ll_version)
    MyRelativeLayout mineLlVersion;
    @Bind(R.id.mine_tv_is_version)
    TextView mineTvIsVersion;

    private SettingAdapter mAdapter;
    private List<SettingBean.UrlBean> mList=new ArrayList<>();

    @Override
    protected void initView() {
        // The screen has no refresh action; the layout is only given over-scroll behaviour.
        setOverScroll(smoothRefreshLayout);
    }

    @Override
    protected void initTitle() {
        // Label shows the installed version name with a "v" prefix, for example "1.2" becomes
        // "v1.2".
        mineTvIsVersion.setText("v"+ AppUtils.getVersionName(mContext));
        setTitle("设置",true);
    }

    @Override
    protected void initData() {
        showDialog(false);
        httpHelper.centerInfo(SettingActivity.this,SettingActivity.this);
    }

    @Override
    protected void handleResponse(JSONObject obj, String api, boolean requestOk) {
        SettingBean bean;
        switch (api){
            case "agent/center_info":
                try {
                    bean=ParseUtils.parseJsonObject(obj.getString("data"),SettingBean.class);
                    // The layout manager and adapter are attached only when there are URL entries;
                    // with none the recycler stays without an adapter.
                    if(bean.getUrl()!=null&&bean.getUrl().size()>0){
                        mList.addAll(bean.getUrl());
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        mAdapter=new SettingAdapter(mList);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    // Logout and version rows are shown after any successful parse, even when the
                    // URL list is empty.
                    mineLlExit.setVisibility(View.VISIBLE);
                    mineLlVersion.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "agent/check_version":
                try {
                    VersionBean dto= ParseUtils.parseJsonObject(obj.getString("data"),VersionBean.class);
                    //获取当前版本号
                    int code=getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    // Integer version codes are compared, e.g. server 12 against installed 11
                    // opens the update dialog, while 11 or lower shows the "already latest" toast.
                    if(dto.getVersioncode()>code) {
                        // The dialog cannot be dismissed by tapping outside or pressing back, so
                        // the user must choose cancel or update. Update downloads the APK named
                        // with the server's version name.
                        new AlertDialog.Builder(this)
                                .setTitle("更新内容：")
                                .setMessage(dto.getContent())
                                .setNegativeButton("取消", (dialog, which) -> {

                                })
                                .setPositiveButton("更新", (dialog, which) -> {
                                    //下载
                                    DownLoadUtils.downLoadApk(mContext, dto.getDownload(), "huimayi"+dto.getVersionname()+".apk");
                                })
                                .setCancelable(false)
                                .show();
                    }else {
                        DialogUtils.showShortToast(SettingActivity.this, "您已经是最新新版本了");
                    }
                } catch (JSONException | PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    protected void handleError(String api, String text, JSONObject obj) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.mine_ll_exit, R.id.mine_ll_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mine_ll_exit:
                // Logout asks for confirmation first; confirming clears the stored login and
                // closes this screen.
                DialogUtils.showHintDialog(mContext, "点击确定注销登陆！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommonFunction.clearLogin(SettingActivity.this.mContext);
                        finish();
                    }
                });
                break;

            case R.id.mine_ll_version:
                // The result of the version check is handled in the check_version branch of
                // handleResponse.
                showDialog(true);
                httpHelper.check_version(SettingActivity.this,SettingActivity.this);
                break;
        }
    }
}
