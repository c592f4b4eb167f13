/*
 * Screen for putting packages on a shelf: a header row lets the user pick a shelf and then a
 * floor, type or scan a package code, and submit it, while the list below pages through packages
 * fetched with getPackageList using type "2". Pull-to-refresh and load-more share the page field,
 * and each one disables the other until a response arrives. Results come back through
 * handleResponse, which switches on the api path, and through netWork. The shelf and floor pickers
 * share one get_shelves branch and are told apart by vCLASS. A successful placement shows a dialog
 * whose button reloads the list.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.adapter.PutawayAdapter;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.bean.PutawayPackageBean;
import com.dorvelix.xiaojiangyizhan.bean.VclassBean;
import com.dorvelix.xiaojiangyizhan.decoration.DividerItemDecoration;
import com.dorvelix.xiaojiangyizhan.rx.RxBusHelper;
import com.dorvelix.xiaojiangyizhan.ui.expressage.QrCodeActivity;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;
import com.dorvelix.xiaojiangyizhan.utils.PickerUtil;
import com.dorvelix.xiaojiangyizhan.utils.UIController;
import com.dorvelix.xiaojiangyizhan.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.MaterialSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class PutawayActivity extends BaseActivity{

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private PutawayAdapter mAdapter;
    /**
     * Backing list handed to the adapter; the adapter calls below replace or append to its rows.
     */
    private List<PutawayPackageBean.PackageBean> mList;

    @Bind(R.id.smoothRefreshLayout)
    MaterialSmoothRefreshLayout smoothRefreshLayout;

    /**
     * Creates mAdapter, which initData uses right away, so this must run before initData.
     */
    @Override
    protected void initView() {
        mList=new ArrayList<>();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,LinearLayoutManager.VERTICAL));
        initAdapter();
    }

    @Override
    protected void initTitle() {
        setTitle("上架",true);
    }

    @Override
    protected void initData() {
        // Load-more moves to the next page and turns off pull-to-refresh so the two requests
        // cannot overlap; the response handlers turn it back on.
        mAdapter.setOnLoadMoreListener(() -> {
            page++;
            smoothRefreshLayout.setEnabled(false);
            httpHelper.getPackageList("2",page,"",PutawayActivity.this,PutawayActivity.this);
        });
        setRefresh(smoothRefreshLayout, new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                // A refresh always restarts at page 1 and blocks load-more until the response
                // arrives, so an in-flight refresh and an append cannot interleave.
                page=1;
                mAdapter.setEnableLoadMore(false);
                httpHelper.getPackageList("2",page,"",PutawayActivity.this,PutawayActivity.this);
            }
        });
    }

    /**
     * Response path that did not go through handleResponse. It first re-enables both load-more and
     * refresh so the list never stays locked, then reads the server code.
     */
    @Override
    public void netWork(String api, String text, JSONObject response) {
        dismiss();
        mAdapter.setEnableLoadMore(true);
        smoothRefreshLayout.setEnabled(true);
        try {
            // Code 901 is treated as "no more data": on page 1 the list is emptied to show an
            // empty state, and on any page load-more is marked as finished.
            if(response.getInt("code")==901){
                if(page==1){
                    mAdapter.setNewData(null);
                }
                mAdapter.loadMoreEnd();
            }else{
                // On any other code the page counter is rolled back so the next load-more asks for
                // the same page again, e.g. page 3 fails, page becomes 2, and the next scroll
                // raises it back to 3.
                if(page>1){
                    page--;
                }
                DialogUtils.showShortToast(mContext,text);
                mAdapter.loadMoreComplete();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Dialog mPutawayDialog;
    private EditText sancodeCode;
    private MyTextView saveTvNum,saveTvFloor;
    @Override
    protected void handleResponse(JSONObject obj, String api, boolean requestOk) {
        PutawayPackageBean bean;
        switch (api){
            // Result of getPackageList for either a refresh or a load-more; the page value decides
            // whether the rows replace or extend the list.
            case "agent/get_package_list":
                mAdapter.setEnableLoadMore(true);
                smoothRefreshLayout.setEnabled(true);
                try {
                    bean= ParseUtils.parseJsonObject(obj.getString("data"), PutawayPackageBean.class);
                    // Page 1 replaces all rows, while a later page appends and marks that load as
                    // complete. An empty later page changes nothing here.
                    if(bean.getPackageX()!=null&&bean.getPackageX().size()>0){
                        if (page == 1) {
                            mAdapter.setNewData(bean.getPackageX());
                        } else {
                            mAdapter.addData(bean.getPackageX());
                            mAdapter.loadMoreComplete();
                        }
                    }else if(page==1){
                        mAdapter.setNewData(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "agent/put_rack":
                try {
                    // The placed package's code is read from data.pcode and shown in the
                    // confirmation dialog.
                    String code=obj.getJSONObject("data").getString("pcode");
                    mPutawayDialog=DialogUtils.showPutawayDialog(mContext,code,v -> {
                        // Closing the dialog starts an automatic refresh, which runs onRefreshing
                        // and reloads the list from page 1 so it shows the new placement.
                        mPutawayDialog.dismiss();
                        smoothRefreshLayout.autoRefresh();
                    });
                    // Posts an event on the bus after a successful placement.
                    RxBusHelper.post("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "agent/get_shelves":
                // Both lists are cleared together and refilled in the same order, so index i in
                // stringList is always the name of mVclassBeanList entry i, and a picker index
                // maps straight back to its bean.
                mVclassBeanList.clear();
                stringList.clear();
                try {
                    List<VclassBean> vclassBeanList=ParseUtils.parseJsonArray(obj.getString("data"), VclassBean.class);
                    if(vclassBeanList!=null&&vclassBeanList.size()>0){
                        mVclassBeanList.addAll(vclassBeanList);
                        for(VclassBean dto:mVclassBeanList){
                            stringList.add(dto.getName());
                        }
                        // vCLASS is set by the click that sent the request: "1" fills the shelf
                        // field, "2" fills the floor field.
                        switch (vCLASS){
                            case "1":
                                PickerUtil.showOptionssPickerView(mContext, stringList, saveTvNum, (options1, option2, options3, v) -> {
                                    saveTvNum.setText(stringList.get(options1));
                                    // Choosing a shelf records its sid for the later floor query
                                    // and clears any floor picked under the previous shelf.
                                    sid=mVclassBeanList.get(options1).getSid();
                                    saveTvFloor.setText("");
                                });
                                break;
                            case "2":
                                PickerUtil.showOptionssPickerView(mContext, stringList, saveTvFloor, (options1, option2, options3, v) ->
                                        saveTvFloor.setText(stringList.get(options1)));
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
    protected void handleError(String api, String text, JSONObject obj) {
    }

    /**
     * Current 1-based page: raised before a load-more request, reset to 1 on refresh, and rolled
     * back by netWork when a later page fails.
     */
    private int page = 1;
    /**
     * Which picker the next get_shelves response should open: "1" for shelves, "2" for floors.
     */
    private String vCLASS = "1";
    /**
     * Id of the chosen shelf; it stays empty until a shelf is picked and is sent with the floor
     * query.
     */
    private String sid="";
    private List<VclassBean> mVclassBeanList = new ArrayList<>();
    private List<String> stringList = new ArrayList<>();

    private void initAdapter(){
        mAdapter=new PutawayAdapter(mList);
        // The form lives in the adapter's header, so it scrolls with the list and is not replaced
        // when setNewData swaps the rows.
        mAdapter.addHeaderView(getView(R.layout.headview_putaway,getListener()));
        mRecyclerView.setAdapter(mAdapter);
    }

    private View getView(int id, View.OnClickListener listener){
        // The recycler's parent is passed only to supply layout params; attachToRoot is false
        // because the adapter adds the view itself.
        View v = getLayoutInflater().inflate(id, (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView)v.findViewById(R.id.save_tv_place)).setText(currentUser.getAgent().getName());
        sancodeCode=v.findViewById(R.id.sancode_code);
        // A package code passed in the starting intent under "value" fills the code field in
        // advance.
        if(getIntent().getExtras()!=null){
            sancodeCode.setText(getIntent().getExtras().getString("value"));
        }

        saveTvNum=v.findViewById(R.id.save_tv_num);
        saveTvNum.setOnClickListener(listener);
        saveTvFloor=v.findViewById(R.id.save_tv_floor);
        saveTvFloor.setOnClickListener(listener);
        v.findViewById(R.id.img_scancode).setOnClickListener(listener);
        v.findViewById(R.id.btn).setOnClickListener(listener);
        return v;
    }

    private View.OnClickListener getListener(){
        return v->{
            switch (v.getId()) {
                case R.id.save_tv_num:
                    vCLASS="1";
                    showDialog(true);
                    httpHelper.getShelves(vCLASS,"",PutawayActivity.this,PutawayActivity.this);
                    break;

                case R.id.save_tv_floor:
                    // Floors are listed per shelf using sid, so a shelf must be chosen first;
                    // otherwise a toast is shown and no request is made.
                    if(TextUtils.isEmpty(saveTvNum.getText().toString())){
                        DialogUtils.showShortToast(mContext,"请先选择货架号");
                        return;
                    }
                    vCLASS="2";
                    showDialog(true);
                    httpHelper.getShelves(vCLASS,sid,PutawayActivity.this,PutawayActivity.this);
                    break;

                case R.id.img_scancode:
                    UIController.toOtherActivity(mContext,QrCodeActivity.class,1);
                    break;

                case R.id.btn:
                    // Checks shelf, floor and package code in that order; the first empty field
                    // shows its own toast and stops the submit.
                    if(TextUtils.isEmpty(saveTvNum.getText().toString())){
                        DialogUtils.showShortToast(mContext,"请选择存货架号");
                        return;
                    }
                    if(TextUtils.isEmpty(saveTvFloor.getText().toString())){
                        DialogUtils.showShortToast(mContext,"请选择货架层号");
                        return;
                    }
                    if(TextUtils.isEmpty(sancodeCode.getText().toString())){
                        DialogUtils.showShortToast(mContext,"输入或扫描快递编号");
                        return;
                    }
                    showDialog(true);
                    // Sends the agent name, the chosen shelf and floor texts, and the package
                    // code; the reply arrives in the put_rack branch.
                    httpHelper.putRack(currentUser.getAgent().getName(),saveTvNum.getText().toString()
                            ,saveTvFloor.getText().toString(),sancodeCode.getText().toString(),PutawayActivity.this,PutawayActivity.this);
                    break;
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_putaway;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the QR code scan started with request code 1
        if(data!=null&&requestCode==1&&resultCode==101){
            sancodeCode.setText(data.getStringExtra("value"));
        }
    }

}
