package com.dorvelix.xiaojiangyizhan.ui.home;

import android.widget.TextView;

import butterknife.Bind;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;

import org.json.JSONObject;

/**
 * 签约点的资料信息页面
 */

public class MineDataActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;// 签约点名称
    @Bind(R.id.name)
    TextView name;// 负责人
    @Bind(R.id.idcard_num)
    TextView idcardNum; // 负责人身份证号
    @Bind(R.id.address)
    TextView address;// 地址
    @Bind(R.id.address_detail)
    TextView addressDetail;// 地址详情
    @Bind(R.id.service_content)
    TextView serviceContent;// 服务内容
    @Bind(R.id.charge_introduced)
    TextView chargeIntroduced;// 充值信息

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_data;
    }

    @Override
    protected void initView() {
        // Every field but addressDetail (the agent carries no such detail) is filled from
        // currentUser.getAgent() and nothing is requested, which is why initData, handleResponse
        // and handleError are left empty.
        title.setText(currentUser.getAgent().getBuilding_name());
        name.setText(currentUser.getAgent().getLink_man());
        idcardNum.setText(currentUser.getAgent().getLink_idcard());
        address.setText(currentUser.getAgent().getArea());
        serviceContent.setText(currentUser.getAgent().getService_intro());
        chargeIntroduced.setText(currentUser.getAgent().getRecharge_info());
    }

    @Override
    protected void initTitle() {
        setTitle("我的资料",true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handleResponse(JSONObject response, String url, boolean requestOk) {

    }

    @Override
    protected void handleError(String url, String msg, JSONObject response) {

    }
}
