/*
 * Runs the screen where a user submits real-name agent details for review. initData fills the five
 * shop types and keeps the two service checkboxes mutually exclusive, and onViewClicked opens the
 * type picker, the photo picker for each image slot, or the address screen. The submit button
 * checks the fields in a fixed order and sends them through httpHelper.agent_auth. On a response,
 * handleResponse marks the agent as auditing, saves the updated user and closes this screen along
 * with RegisterSussActivity. Photo and permission results are handed to mPhotoUtil, and the
 * address comes back through onActivityResult.
 */
package com.dorvelix.xiaojiangyizhan.ui.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.cache.CommonFunction;
import com.dorvelix.xiaojiangyizhan.ui.address.AddressActivity;
import com.dorvelix.xiaojiangyizhan.utils.AlbumUtils;
import com.dorvelix.xiaojiangyizhan.utils.AppManager;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.GlideImgLoader;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;
import com.dorvelix.xiaojiangyizhan.utils.PhotoUtil;
import com.dorvelix.xiaojiangyizhan.utils.PickerUtil;
import com.dorvelix.xiaojiangyizhan.utils.UIController;
import com.dorvelix.xiaojiangyizhan.view.MyButton;
import com.dorvelix.xiaojiangyizhan.view.MyTextView;
import com.dorvelix.xiaojiangyizhan.view.XCRoundRectImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameAttestationActivity extends BaseActivity {
    @Bind(R.id.img_idcard_z)
    XCRoundRectImageView imgIdcardZ;
    @Bind(R.id.img_idcard_b)
    XCRoundRectImageView imgIdcardB;
    @Bind(R.id.img_idcard_s)
    XCRoundRectImageView imgIdcardS;
    @Bind(R.id.img_story_1)
    XCRoundRectImageView imgStory1;
    @Bind(R.id.img_story_2)
    XCRoundRectImageView imgStory2;
    @Bind(R.id.img_story_3)
    XCRoundRectImageView imgStory3;
    @Bind(R.id.img_story_4)
    XCRoundRectImageView imgStory4;
    @Bind(R.id.btn)
    MyButton btn;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    @Bind(R.id.tv_type)
    TextView tvType;
    /**
     * Filled in initData; the picker's selected index is an index into this list.
     */
    private List<String> mTypeList = new ArrayList<>();
    /**
     * One-based shop type sent with the request; the picker's zero-based index is stored plus one.
     */
    private int mType = 1;
    private PhotoUtil mPhotoUtil;
    @Bind(R.id.et_area_name)
    EditText etAreaName;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_idcard_num)
    EditText etIdcardNum;
    @Bind(R.id.tv_address)
    MyTextView tvAddress;
    @Bind(R.id.et_address_detail)
    EditText etAddressDetail;
    @Bind(R.id.cb_tab_one)
    CheckBox cbTabOne;
    @Bind(R.id.cb_tab_two)
    CheckBox cbTabTwo;
    @Bind(R.id.tv_intro)
    TextView tvIntro;

    /**
     * Service type sent with the request: 1 when cbTabOne was last checked, 2 when cbTabTwo was.
     * Unchecking a box does not change it, but submit refuses to send unless one box is checked.
     */
    private int mService = 1;
    /**
     * Request code for AddressActivity, matched in onActivityResult to read the chosen address.
     */
    private static final int REQUEST_ADDRESS = 0x99;//设置地址

    /**
     * Handles a reply that has a "msg" string. If "msg" is missing, getString throws, the catch
     * only logs the exception, and the user is neither updated nor saved. Otherwise the cached
     * user is set to auditing "1", serialized and saved, so the stored login info matches the
     * in-memory user.
     */
    @Override
    protected void handleResponse(JSONObject data, String tag, boolean requestOk) {
        try {
            DialogUtils.showShortToast(mContext, data.getString("msg"));
            currentUser.getAgent().setAuditing("1");
            CommonFunction.saveLoginInfo(mContext, ParseUtils.parseJsonString(currentUser));
            // Closes both this screen and RegisterSussActivity, so the user leaves the
            // registration flow entirely after submitting.
            AppManager.getInstance().killActivity(RealNameAttestationActivity.class, RegisterSussActivity.class);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected void handleError(String tag, String msg, JSONObject data) {

    }

    @Override
    protected void initView() {
        mPhotoUtil = new PhotoUtil(mContext);
    }

    @Override
    protected void initTitle() {
        setTitle("实名认证", true);
        setOverScroll(smoothRefreshLayout);
    }

    @Override
    protected void initData() {
        // List order sets the type numbers: "超市" is index 0, sent as mType 1; "个人" is index 4,
        // sent as 5.
        mTypeList.add("超市");
        mTypeList.add("小卖部");
        mTypeList.add("商铺");
        mTypeList.add("物业");
        mTypeList.add("个人");
        // Checking one box unchecks the other. That call fires the other box's listener with b
        // false, which only runs the if branch when b is true, so mService is left as just set.
        cbTabOne.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mService = 1;
                cbTabTwo.setChecked(false);
            }

        });
        cbTabTwo.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                mService = 2;
                cbTabOne.setChecked(false);
            }

        });
        // Starts with the cached location address; a value returned from AddressActivity replaces
        // it.
        tvAddress.setText(CommonFunction.getLocAddressData(mContext));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_attestation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * One handler for all ten clickable ids, dispatched on view.getId().
     */
    @OnClick({R.id.tv_type, R.id.img_idcard_z, R.id.img_idcard_b, R.id.img_idcard_s, R.id.img_story_1, R.id.img_story_2, R.id.img_story_3, R.id.img_story_4, R.id.btn, R.id.tv_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                PickerUtil.showOptionssPickerView(mContext, mTypeList, tvType, (options1, option2, options3, v) -> {
                    // Example: picking the third entry gives options1 2, so mType becomes 3 and
                    // the text shows "商铺".
                    mType = options1 + 1;
                    tvType.setText(mTypeList.get(options1));
                });
                break;
            case R.id.img_idcard_z:
                // Output size has to be set before each showImgPop, because mPhotoUtil is shared
                // by every slot. Both ID card sides use one size, and the other five image slots
                // use another.
                mPhotoUtil.setOutput(664, 416);
                // The callback receives the chosen image's path, and only the matching image view
                // shows it.
                mPhotoUtil.showImgPop(fileImg -> {
                    GlideImgLoader.show(mContext, imgIdcardZ, new File(fileImg));
                });
                break;
            case R.id.img_idcard_b:
                mPhotoUtil.setOutput(664, 416);
                mPhotoUtil.showImgPop(fileImg -> {
                    GlideImgLoader.show(mContext, imgIdcardB, new File(fileImg));
                });
                break;
            case R.id.img_idcard_s:
                mPhotoUtil.setOutput(610, 848);
                mPhotoUtil.showImgPop(fileImg -> {
                    GlideImgLoader.show(mContext, imgIdcardS, new File(fileImg));
                });
                break;
            case R.id.img_story_1:
                mPhotoUtil.setOutput(610, 848);
                mPhotoUtil.showImgPop(fileImg -> {
                    GlideImgLoader.show(mContext, imgStory1, new File(fileImg));
                });
                break;
            case R.id.img_story_2:
                mPhotoUtil.setOutput(610, 848);
                mPhotoUtil.showImgPop(fileImg -> {
                    GlideImgLoader.show(mContext, imgStory2, new File(fileImg));
                });
                break;
            case R.id.img_story_3:
                mPhotoUtil.setOutput(610, 848);
                mPhotoUtil.showImgPop(fileImg -> {
                    GlideImgLoader.show(mContext, imgStory3, new File(fileImg));
                });
                break;
            case R.id.img_story_4:
                mPhotoUtil.setOutput(610, 848);
                mPhotoUtil.showImgPop(fileImg -> {
                    GlideImgLoader.show(mContext, imgStory4, new File(fileImg));
                });
                break;
            case R.id.tv_address:
                UIController.toOtherActivity(mContext, AddressActivity.class, REQUEST_ADDRESS);
                break;
            // Checks run from top to bottom and stop at the first empty field, so at most one
            // toast is shown. For example, with a type chosen but no area name, only "请输入小区名字"
            // appears and nothing is sent.
            case R.id.btn:
                if (TextUtils.isEmpty(tvType.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请选择类型");
                    return;
                }
                if (TextUtils.isEmpty(etAreaName.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请输入小区名字");
                    return;
                }
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.real_hit_name));
                    return;
                }
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.real_hit_principal_name));
                    return;
                }
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请输入联系电话");
                    return;
                }
                if (TextUtils.isEmpty(etIdcardNum.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.real_hit_idcard));
                    return;
                }
                if (TextUtils.isEmpty(tvAddress.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.real_hit_change_address));
                    return;
                }
                if (TextUtils.isEmpty(etAddressDetail.getText().toString())) {
                    DialogUtils.showShortToast(mContext, getString(R.string.real_hit_detail_address));
                    return;
                }
                if (!cbTabOne.isChecked() && !cbTabTwo.isChecked()) {
                    DialogUtils.showShortToast(mContext, "必须勾选一种服务类型");
                    return;
                }
                // Shows the dialog just before the request. The request receives this activity
                // twice as its arguments, and handleResponse gets the reply when requestOk.
                showDialog(true);
                httpHelper.agent_auth(etIdcardNum.getText().toString(), etName.getText().toString(),
                        etPhone.getText().toString(), etTitle.getText().toString(), etAreaName.getText().toString(), mType, etAddressDetail.getText().toString(), mService, tvIntro.getText().toString(), this, this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mPhotoUtil sees every result, including null data and the address request code, before
        // the null check below returns.
        mPhotoUtil.onActivityMyResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ADDRESS:
                // Expects AddressActivity to return the address under the "value" extra.
                tvAddress.setText(data.getExtras().getString("value"));

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards permission results to mPhotoUtil before the base handling.
        mPhotoUtil.onRequestMyPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Turns an image file into a Base64 string. It loads the bitmap through AlbumUtils, compresses
     * it as JPEG at quality 100 into memory and encodes the bytes with Base64.DEFAULT, which wraps
     * the output with line breaks.
     */
    public String bitmaptoString(File file) {
        Bitmap bitmap = AlbumUtils.getBitmap(file.getAbsolutePath());
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
