/*
 * Screen that moves one stored package to another rack and floor. initView shows the current
 * location from the package in the intent extra "value". Tapping the target rack or floor field
 * calls getShelves, and handleResponse turns the returned list into a picker that fills that
 * field. vCLASS records which field asked, because both requests share the "agent/get_shelves"
 * reply, and sid carries the chosen rack into the floor request. Submitting sends the pid with the
 * chosen rack and floor; the "agent/remove_package" reply shows its message, posts an empty
 * RxBusHelper event and closes the screen.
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
import com.dorvelix.xiaojiangyizhan.bean.VclassBean;
import com.dorvelix.xiaojiangyizhan.rx.RxBusHelper;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;
import com.dorvelix.xiaojiangyizhan.utils.PickerUtil;
import com.dorvelix.xiaojiangyizhan.utils.UIController;
import com.dorvelix.xiaojiangyizhan.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移动快递
 */
public class MoveExpressageActivity extends BaseActivity {

    @Bind(R.id.save_et_place)
    TextView saveEtPlace;
    @Bind(R.id.save_et_num)
    TextView saveEtNum;
    @Bind(R.id.save_et_floor)
    TextView saveEtFloor;

    @Bind(R.id.move_et_place)
    TextView moveEtPlace;
    @Bind(R.id.move_et_num)
    MyTextView moveEtNum;
    @Bind(R.id.move_et_floor)
    MyTextView moveEtFloor;

    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    /**
     * Package being moved; set once in initView and read again on submit for its pid.
     */
    private PutawayPackageBean.PackageBean item;

    /**
     * Which picker the next shelves response feeds: "1" for the rack field, "2" for the floor
     * field. Set just before each getShelves call.
     */
    private String vCLASS = "1";
    /**
     * sid of the rack last chosen in the picker; empty until a rack is picked, and sent with floor
     * requests.
     */
    private String sid = "";
    /**
     * Last shelves response and the names shown in the picker, kept index-aligned so a picker
     * position maps to the same bean in both lists.
     */
    private List<VclassBean> mVclassBeanList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_move_expressage;
    }

    @Override
    protected void initTitle() {
        setTitle("移动快递", true);
        setOverScroll(smoothRefreshLayout);
    }

    @Override
    protected void initView() {
        saveEtPlace.setText(currentUser.getAgent().getName());
        moveEtPlace.setText(currentUser.getAgent().getName());
        // The caller must put a PutawayPackageBean.PackageBean under "value"; its rack and floor
        // show where the package is now.
        item = (PutawayPackageBean.PackageBean) getIntent().getExtras().getSerializable("value");
        saveEtNum.setText(item.getRack_num());
        saveEtFloor.setText(item.getFloor_num());
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.btn, R.id.move_et_num, R.id.move_et_floor, R.id.scancode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // Rack is checked before floor, so with both empty only the rack toast appears.
                if (TextUtils.isEmpty(moveEtNum.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请选择要移动到的存货架号");
                } else if (TextUtils.isEmpty(moveEtFloor.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请选择要移动到的货架层号");
                } else {
                    showDialog(true);
                    httpHelper.movePacket(item.getPid(), moveEtNum.getText().toString(), moveEtFloor.getText().toString(), this, this);
                }
                break;
            case R.id.move_et_num:
                vCLASS = "1";
                showDialog(true);
                httpHelper.getShelves(vCLASS, "", this, this);
                break;
            case R.id.move_et_floor:
                // A floor list is requested only once a rack name is shown, since sid comes from
                // the rack picker.
                if (TextUtils.isEmpty(moveEtNum.getText().toString())){
                    DialogUtils.showShortToast(mContext, "请先选择货架号");
                    return;
                }
                vCLASS = "2";
                showDialog(true);
                httpHelper.getShelves(vCLASS, sid, this, this);

                break;
            case R.id.scancode:
                UIController.toOtherActivity(mContext, QrCodeActivity.class);
                break;
        }
    }

    @Override
    protected void handleResponse(JSONObject result, String action, boolean requestOk) {
        switch (action) {
            case "agent/remove_package":
                try {
                    DialogUtils.showShortToast(mContext, result.getString("msg"));
                    RxBusHelper.post("");
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "agent/get_shelves":
                // Both lists are cleared first so a rack list never mixes with an earlier floor
                // list. If the response is empty, no picker opens and the lists stay empty.
                mVclassBeanList.clear();
                stringList.clear();

                try {
                    List<VclassBean> vclassBeans
                            = ParseUtils.parseJsonArray(result.getString("data"), VclassBean.class);
                    if (vclassBeans != null && vclassBeans.size() > 0) {
                        mVclassBeanList.addAll(vclassBeans);
                        for (VclassBean bean : mVclassBeanList) {
                            stringList.add(bean.getName());
                        }

                        // vCLASS still holds the value set by the click that sent this request.
                        // For example, tapping the floor field sets "2", so the names fill the
                        // floor picker.
                        switch (vCLASS) {
                            case "1":
                                // Picking a rack records its sid for the next floor request and
                                // clears the floor picked for the previous rack.
                                PickerUtil.showOptionssPickerView(mContext, stringList, moveEtNum, (options1, option2, options3, v) -> {
                                    moveEtNum.setText(stringList.get(options1));
                                    sid = mVclassBeanList.get(options1).getSid();
                                    moveEtFloor.setText("");
                                });
                                break;
                            case "2":
                                // Choosing a floor fills only the floor field; sid and the rack
                                // field stay as they are.
                                PickerUtil.showOptionssPickerView(mContext, stringList, moveEtFloor, (options1, option2, options3, v) -> {
                                    moveEtFloor.setText(stringList.get(options1));
                                });
                                break;
                        }
                    }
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
