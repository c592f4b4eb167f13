/*
 * Shows one parcel's details: a header with status, tracking number, phone, recipient and code,
 * followed by a list of its tracking entries. When the starting intent carries extras, initTitle
 * requests the package info, and the reply arrives in handleResponse. That method inflates the
 * header, fills it from the parsed "data" object and hands the entries to the adapter. The header
 * TextView fields are shared state: getView writes them and handleResponse reads them right after.
 * mAdapter must already exist from initView by the time a reply comes in.
 */
package com.dorvelix.xiaojiangyizhan.ui.expressage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.adapter.ExpressageDetailAdapter;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.bean.PacketInfoBean;
import com.dorvelix.xiaojiangyizhan.bean.PutawayPackageBean;
import com.dorvelix.xiaojiangyizhan.decoration.DividerItemDecoration;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递详情
 */
public class ExpressageDetailActivity extends BaseActivity {

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;


    private ExpressageDetailAdapter mAdapter;
    private List<PacketInfoBean.RunningBean> mList;

    private TextView header_title,//头部标题
            header_type,//状态
            header_num1,//快递单号
            header_phone,//电话号码
            header_name,//收件人
            header_num2;//快递编号

    @Bind(R.id.smoothRefreshLayout)
    MaterialSmoothRefreshLayout smoothRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expressage_detail;
    }

    @Override
    protected void handleResponse(JSONObject response, String tag, boolean requestOk) {
        // Must run before the setText calls below, because getView is what assigns the header_*
        // fields; each call inflates and adds one header view.
        mAdapter.addHeaderView(getView(R.layout.headview_expressage_detail, getListener()));
        try {
            PacketInfoBean bean=ParseUtils.parseJsonObject(response.getString("data"),PacketInfoBean.class);
            // The title comes from the signed-in user's agent, not from the response.
            header_title.setText(currentUser.getAgent().getName());
            header_type.setText(bean.getInfo().getStatecn());
            // For example, express_num "123" and company "X" give "快递单号：123(X)".
            header_num1.setText("快递单号：" + bean.getInfo().getExpress_num()+ "(" + bean.getInfo().getExpress_company() + ")");
            header_phone.setText("电话号码：" + bean.getInfo().getClient_tel());
            header_name.setText("收件人：" + bean.getInfo().getClient_name());
            header_num2.setText("快递编号：" + bean.getInfo().getPackage_code());
            // A null or empty running list leaves the adapter on its initial empty list.
            if (bean.getRunning()!=null&&bean.getRunning().size()>0){
                mAdapter.setNewData(bean.getRunning());
            }

        } catch (JSONException e) {
            // If "data" is missing, the exception is only printed, and the header added above
            // keeps whatever text its layout gives.
            e.printStackTrace();
        }
    }

    @Override
    protected void handleError(String tag, String errorMessage, JSONObject result) {

    }

    @Override
    protected void initView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        initAdapter();
    }

    @Override
    protected void initTitle() {
        setTitle("详情",true);
        if (getIntent().getExtras()!=null){
            showDialog(false);
            // Expects the package under the extra key "value"; its pid and express number identify
            // the package in the request, and this activity receives both callbacks.
            PutawayPackageBean.PackageBean bean= (PutawayPackageBean.PackageBean) getIntent().getExtras().getSerializable("value");
            httpHelper.getPackageInfo(bean.getPid(),bean.getExpress_num(),this,this);
        }
    }

    @Override
    protected void initData() {
        setRefresh(smoothRefreshLayout, new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                // Pull-to-refresh sends no new request; it only calls dismiss.
                ExpressageDetailActivity.this.dismiss();
            }
        });
    }

    private void initAdapter() {
        // Starts empty; setNewData later swaps in the parsed entries.
        mList=new ArrayList<>();
        mAdapter=new ExpressageDetailAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private View getView(int layoutID, View.OnClickListener listener) {
        // Passing the parent with attachToRoot false resolves the header's layout params against
        // the recycler's container without attaching it there; the adapter adds it instead.
        View inflate = getLayoutInflater().inflate(layoutID, (ViewGroup) mRecyclerView.getParent(), false);
        header_title = (TextView) inflate.findViewById(R.id.header_title);
        header_type = (TextView) inflate.findViewById(R.id.header_type);
        header_num1 = (TextView) inflate.findViewById(R.id.header_num1);
        header_phone = (TextView) inflate.findViewById(R.id.header_phone);
        header_name = (TextView) inflate.findViewById(R.id.header_name);
        header_num2 = (TextView) inflate.findViewById(R.id.header_num2);
        inflate.setOnClickListener(listener);
        return inflate;
    }

    private View.OnClickListener getListener() {
        return view -> {

        };
    }
}
