/*
 * Drives the home screen and its side drawer for both logged-in and logged-out agents. onStart
 * switches the drawer between login prompts and account details according to whether the stored
 * user has a token, then requests the home data. handleResponse fills in the notice text, the ad
 * image, the links that menu entries need and the cached user record, and then saves that user.
 * When a request fails while the device is online, netWork tries up to three server addresses from
 * HttpCode.BASE_ONE_STR in turn. initData checks for a newer app version, and onViewClicked routes
 * each tile or drawer entry to its screen, mostly behind a login check.
 */
package com.dorvelix.xiaojiangyizhan.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.bean.AllBean;
import com.dorvelix.xiaojiangyizhan.bean.HomeBean;
import com.dorvelix.xiaojiangyizhan.bean.VersionBean;
import com.dorvelix.xiaojiangyizhan.cache.CommonFunction;
import com.dorvelix.xiaojiangyizhan.cache.SharedPreferencesUtils;
import com.dorvelix.xiaojiangyizhan.down.DownLoadUtils;
import com.dorvelix.xiaojiangyizhan.net.HttpCode;
import com.dorvelix.xiaojiangyizhan.ui.expressage.ExpressageListActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.FindExpressageActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.MineDataActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.NewPutOffStorageActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.SelectStyleActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.SettingActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.StrandedInActivity;
import com.dorvelix.xiaojiangyizhan.ui.home.TakeTheListActivity;
import com.dorvelix.xiaojiangyizhan.ui.login.LoginActivity;
import com.dorvelix.xiaojiangyizhan.ui.login.RegisterActivity;
import com.dorvelix.xiaojiangyizhan.ui.mine.AccountBalanceActivity;
import com.dorvelix.xiaojiangyizhan.ui.mine.MyBankCardActivity;
import com.dorvelix.xiaojiangyizhan.ui.mine.SMSBalanceActivity;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.GlideImgLoader;
import com.dorvelix.xiaojiangyizhan.utils.NetUtils;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;
import com.dorvelix.xiaojiangyizhan.utils.PhotoUtil;
import com.dorvelix.xiaojiangyizhan.utils.SDCardUtils;
import com.dorvelix.xiaojiangyizhan.utils.UIController;
import com.dorvelix.xiaojiangyizhan.utils.ValidationUtils;
import com.dorvelix.xiaojiangyizhan.view.MyButton;
import com.dorvelix.xiaojiangyizhan.view.MyLinearLayout;
import com.dorvelix.xiaojiangyizhan.view.MyTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * These fields are not private because the binder in this package assigns them directly.
     */
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.home_ll_find)
    MyLinearLayout homeLlFind;
    @Bind(R.id.home_ll_up)
    MyLinearLayout homeLlUp;
    @Bind(R.id.home_ll_list)
    MyLinearLayout homeLlList;
    @Bind(R.id.home_ll_operation)
    MyLinearLayout homeLlOperation;
    @Bind(R.id.home_ll_recommend)
    MyLinearLayout homeLlRecommend;
    @Bind(R.id.home_img_recommend)
    ImageView homeImgRecommend;
    @Bind(R.id.home_tv_recommend)
    TextView homeTvRecommend;
    @Bind(R.id.home_ll_join)
    MyLinearLayout homeLlJoin;
    @Bind(R.id.home_img_advantage)
    ImageView homeImgAdvantage;
    @Bind(R.id.home_tv_title_head)
    TextView homeTvTitleHead;
    @Bind(R.id.home_tv_title_content)
    TextView homeTvTitleContent;
    @Bind(R.id.home_tv_title_foot)
    TextView homeTvTitleFoot;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    @Bind(R.id.mine_img_head)
    CircleImageView mineImgHead;
    @Bind(R.id.mine_img_icon)
    ImageView mineImgIcon;
    @Bind(R.id.mine_tv_no_login)
    TextView mineTvNoLogin;
    @Bind(R.id.mine_btn_login)
    MyButton mineBtnLogin;
    @Bind(R.id.mine_btn_register)
    MyButton mineBtnRegister;
    @Bind(R.id.mine_tv_account)
    TextView mineTvAccount;
    @Bind(R.id.mine_tv_name)
    TextView mineTvName;
    @Bind(R.id.mine_tv_hi)
    TextView mineTvHi;
    @Bind(R.id.mine_tv_minedata)
    MyTextView mineTvMinedata;
    @Bind(R.id.mine_tv_changge_psd)
    MyTextView mineTvChanggePsd;
    @Bind(R.id.mine_tv_price)
    MyTextView mineTvPrice;
    @Bind(R.id.mine_tv_msg_price)
    MyTextView mineTvMsgPrice;
    @Bind(R.id.mine_tv_mycard)
    MyTextView mineTvMycard;
    @Bind(R.id.mine_tv_set)
    MyTextView mineTvSet;
    @Bind(R.id.mine_ll_login)
    LinearLayout mineLlLogin;

    /**
     * Created in initView and used by the result and permission callbacks at the end of the class,
     * so those callbacks rely on initView having already run.
     */
    private PhotoUtil photoUtil;
    /**
     * These hold links from the last home response and stay empty until one arrives. The operation
     * entry refuses to open while operate_link is empty.
     */
    private String invite_link = "", operate_link = "", pad_ad_link = "";

    // index into HttpCode.BASE_ONE_STR of the server currently being tried
    private int index = 0;

    /**
     * Replies to this screen's requests arrive here keyed by their path. Only the home and version
     * paths are handled, and any other code does nothing.
     */
    @Override
    protected void handleResponse(JSONObject data, String code, boolean requestOk) {
        switch (code) {
            case "agent/home":
                try {
                    // A successful home reply ends the server fallback, so the next failure starts
                    // again at the first address.
                    index = 0;
                    String jsonData = data.getString("data");
                    HomeBean bean = ParseUtils.parseJsonObject(jsonData, HomeBean.class);
                    GlideImgLoader.showAdHit(mContext, homeImgAdvantage, bean.getAdimg());
                    String content = "";
                    // The notice body is built only from the first text block. When that block is
                    // missing or its list is empty, the heading keeps its old text and the body is
                    // set to an empty string.
                    if (bean.getText() != null && bean.getText().size() > 0 && bean.getText().get(0).getList() != null && bean.getText().get(0).getList().size() > 0) {
                        int i = 0;
                        // Numbers each line from 1 and adds a line break after every line except
                        // the last. For the titles a and b the result is 1.a, a break, then 2.b.
                        for (String title : bean.getText().get(0).getList()) {
                            if (++i == bean.getText().get(0).getList().size()) {
                                content += (i + "." + title);
                            } else {
                                content += (i + "." + title + "\n");
                            }
                        }
                        homeTvTitleHead.setText(bean.getText().get(0).getTitle());
                    }
                    homeTvTitleContent.setText(content);
                    homeTvTitleFoot.setText(bean.getBottom());
                    invite_link = bean.getInvite_link();
                    operate_link = bean.getOperate_link();
                    pad_ad_link = bean.getPad_ad_link();
                    // Copies the server's account details into the shared currentUser, then saves
                    // the whole object as JSON, so later screens and later launches see the same
                    // balance, SMS amount and agent details.
                    currentUser.getAgent().setName(bean.getUser_info().getName());
                    currentUser.setAuid(bean.getUser_info().getAuid());
                    currentUser.getAgent().setAuditing(bean.getUser_info().getAuditing());
                    currentUser.getAgent().setBuilding_name(bean.getUser_info().getBuilding_name());
                    currentUser.getAgent().setLink_man(bean.getUser_info().getLink_man());
                    currentUser.getAgent().setLink_idcard(bean.getUser_info().getLink_idcard());
                    currentUser.getAgent().setService_intro(bean.getUser_info().getService_intro());
                    currentUser.getAgent().setRecharge_info(bean.getUser_info().getRecharge_info());
                    currentUser.getAgent().setBalance(bean.getUser_info().getBalance());
                    currentUser.getAgent().setSms_amount(bean.getUser_info().getSms_amount());
                    CommonFunction.saveLoginInfo(mContext, ParseUtils.parseJsonString(currentUser));
                    mineTvAccount.setText("账号：" + currentUser.getAuid());
                    mineTvName.setText("代理点：" + currentUser.getAgent().getName());
                    // The greeting comes from getIntro, which this reply does not update, so it
                    // shows whatever value currentUser already holds.
                    mineTvHi.setText(currentUser.getAgent().getIntro());
                    mineTvPrice.setText("账户余额（" + " 剩余：" + bean.getUser_info().getBalance() + " ）");
                    mineTvMsgPrice.setText("短信余额（" + " 剩余：" + bean.getUser_info().getSms_amount() + " ）");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "agent/check_version":
                try {
                    String jsonData = data.getString("data");
                    VersionBean bean = ParseUtils.parseJsonObject(jsonData, VersionBean.class);
                    // Compares the server's integer version code with the installed one. For
                    // server 12 and installed 11 the update dialog appears; for equal codes it
                    // does not, and the downApk directory is deleted through SDCardUtils instead.
                    int version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    if (bean.getVersioncode() > version) {
                        // The dialog cannot be dismissed with back or an outside touch. Cancel
                        // does nothing, and Update passes the download address and a file name
                        // built from the version name to DownLoadUtils.
                        new AlertDialog.Builder(this).setTitle("更新内容：")
                                .setMessage(bean.getContent())
                                .setNegativeButton("取消", (dialog, which) -> {
                                }).setPositiveButton("更新", (dialog, which) -> DownLoadUtils.downLoadApk(mContext, bean.getDownload(), "huimayi" + bean.getVersionname() + ".apk"))
                                .setCancelable(false)
                                .show();
                    } else SDCardUtils.delDir("downApk");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Error replies passed here cause no change on this screen.
     */
    @Override
    protected void handleError(String code, String msg, JSONObject data) {
    }

    /**
     * Handles a failed request. While online, each of the first three failures stores the next
     * entry of HttpCode.BASE_ONE_STR as the service address and resends the home request,
     * whichever tag failed. Trace: a failure at index 0 saves entry 0, retries and moves index to
     * 1; the same happens at 1 and 2; at 3 super.netWork runs and index becomes 4. Offline
     * failures go straight to the base class and leave index unchanged.
     */
    @Override
    public void netWork(String tag, String error, JSONObject data) {
        if (NetUtils.isConnected(mContext)) {
            if (index <= 2) {
                SharedPreferencesUtils.saveServiceData(mContext, HttpCode.BASE_ONE_STR[index]);
                httpHelper.getIndex(this, this);
            } else {
                super.netWork(tag, error, data);
            }
            index++;
        } else {
            super.netWork(tag, error, data);
        }
    }

    @Override
    protected void initView() {
        photoUtil = new PhotoUtil(mContext);
    }

    /**
     * Runs each time the screen becomes visible, so returning from login or registration refreshes
     * the drawer and reloads home data. A non-empty token selects the account layout and the
     * pick-up tile; otherwise the login prompts and the join tile are shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(currentUser.getToken())) {
            mineLlLogin.setVisibility(View.VISIBLE);
            mineBtnLogin.setVisibility(View.GONE);
            mineTvNoLogin.setVisibility(View.GONE);
            mineImgHead.setEnabled(false);
            mineImgHead.setVisibility(View.GONE);
            mineImgIcon.setVisibility(View.VISIBLE);

            homeImgRecommend.setImageResource(R.mipmap.icon_recommend);
            homeTvRecommend.setText("自动取件");
        } else {
            mineLlLogin.setVisibility(View.GONE);
            mineBtnLogin.setVisibility(View.VISIBLE);
            mineTvNoLogin.setVisibility(View.VISIBLE);
            mineImgHead.setEnabled(false);
            mineImgHead.setVisibility(View.VISIBLE);
            mineImgIcon.setVisibility(View.GONE);
            homeImgRecommend.setImageResource(R.mipmap.icon_register);
            homeTvRecommend.setText("代理点加盟");
        }
        // Resetting index before the request gives every visit the full set of fallback addresses.
        index = 0;
        httpHelper.getIndex(this, this);
    }

    @Override
    protected void initTitle() {
        setTitle("首页");
        // This left title image is the button that onClick checks for when toggling the drawer.
        setTitleLeftRes(R.mipmap.icon_menu);
        setOverScroll(smoothRefreshLayout);
    }

    @Override
    protected void initData() {
        httpHelper.check_version(this, this);
    }

    /**
     * Builds eight placeholder items, with ids "0" to "7" and a numbered title. It reads no
     * instance state.
     */
    public static List<AllBean> getList() {
        List<AllBean> list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            AllBean bean = new AllBean();
            bean.setTitle("这是第" + i + "个小标题");
            bean.setId(i + "");
            list.add(bean);
        }
        return list;
    }

    /**
     * Reacts only to the left title button, opening the left drawer when it is closed and closing
     * it when it is open.
     */
    @Override
    public void onClick(View v) {
        if (v == getBtnLeft()) {
            if (!mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            } else {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            }
        }
    }

    /**
     * One handler for every bound click, branching on the view id. Most home tiles and the profile
     * entry first ask ValidationUtils.isLogin and open nothing when it returns false. The balance,
     * SMS balance, bank card, settings and password entries open without that check.
     */
    @OnClick({R.id.home_ll_find, R.id.home_ll_up, R.id.home_ll_list, R.id.home_ll_operation,
            R.id.home_ll_recommend, R.id.home_ll_join, R.id.mine_img_head,
            R.id.mine_btn_login, R.id.mine_btn_register,
            R.id.mine_tv_minedata, R.id.mine_tv_changge_psd, R.id.mine_tv_price,
            R.id.mine_tv_msg_price, R.id.mine_tv_mycard, R.id.mine_tv_set,
            R.id.home_ll_taketheList, R.id.home_ll_stranded_in_a
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_ll_find:
                //寻件
                if (ValidationUtils.isLogin(mContext)) {
                    UIController.toOtherActivity(mContext, FindExpressageActivity.class);
                }
                break;
            case R.id.home_ll_up:
                //录入
                if (ValidationUtils.isLogin(mContext)) {
                    UIController.toOtherActivity(mContext, SelectStyleActivity.class);
                }
                break;
            case R.id.home_ll_list:
                if (ValidationUtils.isLogin(mContext)) {
                    UIController.toOtherActivity(mContext, ExpressageListActivity.class);
                }
                break;
            case R.id.home_ll_operation:
                // The operation page needs the link from the home reply, so the empty check comes
                // before the login check, and a toast is shown instead of opening the page.
                if (TextUtils.isEmpty(operate_link)) {
                    DialogUtils.showShortToast(mContext, "信息未获取成功，请稍后再试！");
                    return;
                }
                if (ValidationUtils.isLogin(mContext)) {
                    UIController.toWebViewActivity(mContext,
                            "经营状况", operate_link);
                }
                break;
            case R.id.home_ll_recommend:
                // The same tile does two things. With a token it opens the pick-up screen with
                // pad_ad_link, which stays empty until the home reply arrives. Without a token it
                // opens registration, matching the icon and label set in onStart.
                if (!TextUtils.isEmpty(currentUser.getToken())) {
                    if (ValidationUtils.isLogin(mContext)) {
                        UIController.toGetParcelActivity(mContext, pad_ad_link);
                    }
                } else {
                    UIController.toOtherActivity(mContext, RegisterActivity.class);
                }
                break;
            case R.id.home_ll_join:
                if (ValidationUtils.isLogin(mContext)) {
                    UIController.toOtherActivity(mContext, NewPutOffStorageActivity.class);
                }
                break;
            case R.id.mine_btn_login:
                UIController.toOtherActivity(mContext, LoginActivity.class);
                break;
            case R.id.mine_btn_register:
                UIController.toOtherActivity(mContext, RegisterActivity.class);
                break;
            case R.id.mine_tv_minedata:
                if (ValidationUtils.isLogin(mContext)) {
                    UIController.toOtherActivity(mContext, MineDataActivity.class);
                }
                break;
            case R.id.mine_tv_changge_psd:
                UIController.toForgetPsdActivity(mContext, 1);
                break;
            case R.id.mine_tv_price:
                UIController.toOtherActivity(mContext, AccountBalanceActivity.class);
                break;
            case R.id.mine_tv_msg_price:
                UIController.toOtherActivity(mContext, SMSBalanceActivity.class);
                break;
            case R.id.mine_tv_mycard:
                UIController.toOtherActivity(mContext, MyBankCardActivity.class);
                break;
            case R.id.mine_tv_set:
                UIController.toOtherActivity(mContext, SettingActivity.class);
                break;
            case R.id.home_ll_taketheList:
                if (ValidationUtils.isLogin(mContext)) {
                    UIController.toOtherActivity(mContext, TakeTheListActivity.class);
                }
                break;
            case R.id.home_ll_stranded_in_a:
                if (ValidationUtils.isLogin(mContext)) {
                    UIController.toOtherActivity(mContext, StrandedInActivity.class);
                }
                break;
        }
    }

    /**
     * Turns back into a jump to the launcher's home screen. The key-down is consumed and never
     * reaches the base class, so this activity is not finished.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoUtil.onActivityMyResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        photoUtil.onRequestMyPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
