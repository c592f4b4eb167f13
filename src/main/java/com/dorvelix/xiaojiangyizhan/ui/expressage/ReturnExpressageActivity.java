/*
 * Screen for handing out one stored package. initView shows the package from the intent extra
 * "value": its rack and floor, express number and company, client name and phone, and package
 * code. The user picks a reason, which is fetched once from "public/take_package_reason" and kept
 * in mReasonList. Submitting sends the reason with the package's pid and express number. The
 * "agent/take_package" reply shows its message, posts an empty RxBusHelper event and closes the
 * screen.
 */
package com.dorvelix.xiaojiangyizhan.ui.expressage;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.bean.PutawayPackageBean;
import com.dorvelix.xiaojiangyizhan.rx.RxBusHelper;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;
import com.dorvelix.xiaojiangyizhan.utils.PickerUtil;
import com.dorvelix.xiaojiangyizhan.utils.SoftHideKeyBoardUtil;
import com.dorvelix.xiaojiangyizhan.utils.UIController;
import com.dorvelix.xiaojiangyizhan.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取件快递详情
 */
public class ReturnExpressageActivity extends BaseActivity {
    @Bind(R.id.save_et_place)
    TextView saveEtPlace;
    @Bind(R.id.save_et_num)
    TextView saveEtNum;
    @Bind(R.id.save_et_floor)
    TextView saveEtFloor;
    @Bind(R.id.et_number)
    TextView etNumber;
    @Bind(R.id.et_company)
    TextView etCompany;
    @Bind(R.id.et_name)
    TextView etName;
    @Bind(R.id.et_phone)
    TextView etPhone;
    @Bind(R.id.et_save_num)
    TextView etSaveNum;

    @Bind(R.id.tv_reason)
    MyTextView tvReason;
    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    /**
     * Reason texts cached after the first non-empty fetch; while the list is empty, each tap on
     * the reason field requests it again.
     */
    private List<String> mReasonList = new ArrayList<>();
    /**
     * Package shown here; read in initView and again on submit.
     */
    private PutawayPackageBean.PackageBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_expressage;
    }

    @Override
    protected void initTitle() {
        setTitle("取快递", true);
        setOverScroll(smoothRefreshLayout);
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    protected void initView() {
        saveEtPlace.setText(currentUser.getAgent().getName());
        // The extras must hold a PutawayPackageBean.PackageBean under "value".
        bean = (PutawayPackageBean.PackageBean) getIntent().getExtras().getSerializable("value");
        saveEtNum.setText(bean.getRack_num());
        saveEtFloor.setText(bean.getFloor_num());
        etNumber.setText(bean.getExpress_num());
        etCompany.setText(bean.getExpress_company());
        etName.setText(bean.getClient_name());
        etPhone.setText(bean.getClient_tel());
        etSaveNum.setText(bean.getPackage_code());
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_reason, R.id.btn, R.id.scancode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // A reason is required, and only the picker fills this field, so an empty field
                // means none has been chosen yet.
                if (TextUtils.isEmpty(tvReason.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请选择原因");
                } else {
                    showDialog(true);
                    httpHelper.getPackage(bean.getPid(), bean.getExpress_num(), tvReason.getText().toString(), this, this);
                }
                break;
            case R.id.scancode:
                UIController.toOtherActivity(mContext, QrCodeActivity.class);
                break;
            case R.id.tv_reason:
                // The first tap fetches the list and the response opens the picker; later taps
                // reuse the cached list without a request.
                if (mReasonList.size() == 0) {
                    showDialog(true);
                    httpHelper.getTakePackageReason(this, this);
                } else {
                    PickerUtil.showOptionssPickerView(mContext, mReasonList, tvReason, (options1, option2, options3, v) -> {
                        tvReason.setText(mReasonList.get(options1));
                    });
                }
                break;
        }
    }

    @Override
    protected void handleResponse(JSONObject result, String action, boolean requestOk) {
        switch (action) {
            case "public/take_package_reason":
                List<String> strings = null;
                try {
                    // If data parses to an empty list, no picker opens and mReasonList stays
                    // empty, so the next tap asks again.
                    strings = ParseUtils.parseJsonArray(result.getString("data"), String.class);
                    if (strings != null && strings.size() > 0) {
                        // Appended without clearing, which relies on requests being sent only
                        // while the list is empty.
                        mReasonList.addAll(strings);
                        PickerUtil.showOptionssPickerView(mContext, mReasonList, tvReason, (options1, option2, options3, v) -> {
                            tvReason.setText(mReasonList.get(options1));
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case "agent/take_package":
                try {
                    DialogUtils.showShortToast(mContext, result.getString("msg"));
                    RxBusHelper.post("");
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void handleError(String action, String msg, JSONObject result) {

    }
}
