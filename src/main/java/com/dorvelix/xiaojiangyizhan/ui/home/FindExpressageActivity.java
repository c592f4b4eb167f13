/*
 * Searches packages by a code typed on the header keypad, returned by the camera screen or read
 * from a scan gun, and shows the results in a paged list. Each new search sets page to 1, stores
 * keywords and calls httpHelper.getPackageList with this activity as the callback. Successful
 * replies land in handleResponse and failed ones in netWork, which both drive the adapter's
 * load-more state. Load-more and any String posted on the RxBus repeat the stored keywords.
 * Bluetooth state broadcasts only show a toast.
 */
package com.dorvelix.xiaojiangyizhan.ui.home;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;

import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.adapter.ExpressageAdapter;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.bean.PutawayPackageBean;
import com.dorvelix.xiaojiangyizhan.rx.ErrorBean;
import com.dorvelix.xiaojiangyizhan.rx.RxBusHelper;
import com.dorvelix.xiaojiangyizhan.socket.ScanGunKeyEventHelper;
import com.dorvelix.xiaojiangyizhan.ui.expressage.QrCodeActivity;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.ParseUtils;
import com.dorvelix.xiaojiangyizhan.utils.UIController;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查快递
 */
public class FindExpressageActivity extends BaseActivity implements ScanGunKeyEventHelper.OnScanSuccessListener {

    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;

    /**
     * Assigned only in getView, so it stays null until initAdapter has run; handleResponse,
     * onActivityResult and onScanSuccess all read it.
     */
    private EditText sancodeCode;

    private ExpressageAdapter mAdapter;
    /**
     * Only handed to the adapter as its starting list; this class never adds to it itself.
     */
    private List<PutawayPackageBean.PackageBean> mList;
    /**
     * Created in initView; dispatchKeyEvent and onResume dereference it.
     */
    private ScanGunKeyEventHelper mScanGunKeyEventHelper;
    /**
     * Holds the RxBus subscription made in initData and is disposed in onDestroy, so bus events
     * stop reaching a destroyed screen.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 1-based page of the current search. Every new search resets it to 1, and load-more bumps it
     * first (netWork takes a failed one back). handleResponse replaces the rows on page 1 and
     * appends them on later pages.
     */
    private int page = 1;
    /** The words of the current search; the field itself is cleared on every response. */
    private String keywords = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_expressage;
    }

    @Override
    protected void handleResponse(JSONObject jsonObject, String flag, boolean requestOk) {
        // Runs on every response, load-more pages included, so the next scan or typed code starts
        // from an empty field.
        sancodeCode.setText("");
        try {
            // getString throws when "data" is missing; the catch below then leaves the list and
            // the load-more state unchanged.
            PutawayPackageBean packageBean = ParseUtils.parseJsonObject(jsonObject.getString("data"), PutawayPackageBean.class);
            // A null or empty package list on any page ends load-more; on page 1 it also clears the
            // rows of the previous search.
            if (packageBean.getPackageX() != null && packageBean.getPackageX().size() > 0) {
                if (page == 1) {
                    mAdapter.setNewData(packageBean.getPackageX());
                } else {
                    mAdapter.addData(packageBean.getPackageX());
                    // Marks this page as done so scrolling to the end can fire the load-more
                    // listener again.
                    mAdapter.loadMoreComplete();
                }
            } else {
                if (page == 1) {
                    mAdapter.setNewData(null);
                }
                mAdapter.loadMoreEnd();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleError(String flag, String message, JSONObject jsonObject) {

    }

    @Override
    public void netWork(String flag, String message, JSONObject jsonObject) {
        dismiss();
        // Load-more is switched back on first; the branches below then decide whether it ends or
        // may retry.
        mAdapter.setEnableLoadMore(true);
        DialogUtils.showShortToast(mContext, message);

        try {
            // Code 901 stops further load-more calls, and on page 1 clears the previous search's
            // rows. Any other code lets the next scroll try the same page again.
            if (jsonObject.getInt("code") == 901) {
                if (page == 1) {
                    mAdapter.setNewData(null);
                }
                mAdapter.loadMoreEnd();
            } else {
                if (page > 1) {
                    // Example: load-more raised page from 2 to 3 and the request failed with code
                    // 500; page goes back to 2, so the next scroll asks for 3 again. Page 1 is
                    // never lowered.
                    page--;
                }
                mAdapter.loadMoreComplete();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {

        mList = new ArrayList<>();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The receiver registered here is unregistered in onDestroy, so these two calls must stay
        // paired.
        registerBoradcastReceiver();
        // This activity is passed as the listener, so decoded scans arrive in onScanSuccess.
        mScanGunKeyEventHelper = new ScanGunKeyEventHelper(this);
    }

    @Override
    protected void initTitle() {
        setTitle("查快递", true);
    }

    @Override
    protected void initData() {
        initAdapter();
        // page is raised before the request, and netWork lowers it again on a non-901 failure. The
        // stored keywords are used because the text field is cleared on every response.
        mAdapter.setOnLoadMoreListener(() -> {
            page++;
            httpHelper.getPackageList("", page, keywords, this, FindExpressageActivity.this);
        });

        // The message text is ignored: any String event reloads page 1 of the stored keywords,
        // which are still "" if no search has run yet.
        RxBusHelper.doOnMainThread(String.class, disposables, new RxBusHelper.OnEventListener<String>() {
            @Override
            public void onEvent(String message) {
                showDialog(true);
                page = 1;
                httpHelper.getPackageList("", page, keywords, FindExpressageActivity.this, FindExpressageActivity.this);
            }

            @Override
            public void onError(ErrorBean errorBean) {
            }
        });
    }

    private void initAdapter() {
        mAdapter = new ExpressageAdapter(mList);
        // The header must be built before the adapter is set, since getView is where the search
        // field gets assigned.
        mAdapter.addHeaderView(getView(R.layout.headview_find_expressage, getListener()));
        mRecyclerView.setAdapter(mAdapter);
    }


    private View getView(int layoutId, View.OnClickListener listener) {
        // The parent is passed only for layout params; attachToRoot is false because the adapter
        // adds the header itself.
        View view = getLayoutInflater().inflate(layoutId, (ViewGroup) mRecyclerView.getParent(), false);
        sancodeCode = (EditText) view.findViewById(R.id.sancode_code);
        view.findViewById(R.id.img_scancode).setOnClickListener(listener);
        view.findViewById(R.id.btn).setOnClickListener(listener);
        view.findViewById(R.id.btn_num_1).setOnClickListener(listener);
        view.findViewById(R.id.btn_num_2).setOnClickListener(listener);
        view.findViewById(R.id.btn_num_3).setOnClickListener(listener);
        view.findViewById(R.id.btn_num_4).setOnClickListener(listener);
        view.findViewById(R.id.btn_num_5).setOnClickListener(listener);
        view.findViewById(R.id.btn_num_6).setOnClickListener(listener);
        view.findViewById(R.id.btn_num_7).setOnClickListener(listener);
        view.findViewById(R.id.btn_num_8).setOnClickListener(listener);
        view.findViewById(R.id.btn_num_9).setOnClickListener(listener);
        view.findViewById(R.id.btn_num_0).setOnClickListener(listener);
        view.findViewById(R.id.btn_num_del).setOnClickListener(listener);
        return view;
    }


    private View.OnClickListener getListener() {
        return view -> {
            int index = sancodeCode.getSelectionStart();
            Editable editable = sancodeCode.getText();
            switch (view.getId()) {
                case R.id.btn_num_1:
                    editable.insert(index, "1");
                    break;
                case R.id.btn_num_2:
                    editable.insert(index, "2");
                    break;
                case R.id.btn_num_3:
                    editable.insert(index, "3");
                    break;
                case R.id.btn_num_4:
                    editable.insert(index, "4");
                    break;
                case R.id.btn_num_5:
                    editable.insert(index, "5");
                    break;
                case R.id.btn_num_6:
                    editable.insert(index, "6");
                    break;
                case R.id.btn_num_7:
                    editable.insert(index, "7");
                    break;
                case R.id.btn_num_8:
                    editable.insert(index, "8");
                    break;
                case R.id.btn_num_9:
                    editable.insert(index, "9");
                    break;
                case R.id.btn_num_0:
                    editable.insert(index, "0");
                    break;
                case R.id.btn_num_del:
                    // Deletes the character left of the cursor. Example: "123" with the cursor at
                    // 3 becomes "12"; at 0 there is nothing to delete.
                    if (index != 0) {
                        editable.delete(index - 1, index);
                    }
                    break;
                case R.id.img_scancode:
                    // Request code 1 is the one onActivityResult checks for.
                    UIController.toOtherActivity(mContext, QrCodeActivity.class, 1);
                    break;
                case R.id.btn:
                    if (TextUtils.isEmpty(sancodeCode.getText().toString())) {
                        DialogUtils.showShortToast(mContext, "请输入快递编号/收件人电话");
                        return;
                    }

                    showDialog(true);
                    page = 1;
                    // Saved so load-more and bus reloads repeat this query after the field has
                    // been cleared.
                    keywords = sancodeCode.getText().toString();
                    httpHelper.getPackageList("", page, sancodeCode.getText().toString(), this, FindExpressageActivity.this);
                    break;
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(stateChangeReceiver);
        disposables.dispose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 101 and an intent fills the field; it does not start a
        // search by itself.
        if (data != null && requestCode == 1 && resultCode == 101) {
            sancodeCode.setText(data.getStringExtra("value"));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Scan gun events are consumed and return true, so their keys never reach the focused
        // EditText; other keys follow the normal dispatch.
        if (mScanGunKeyEventHelper.isScanGunEvent(event)) {
            mScanGunKeyEventHelper.analysisKeyEvent(event);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown on every resume while no scan gun is found, not just the first time.
        if (!mScanGunKeyEventHelper.hasScanGun()) {
            DialogUtils.showShortToast(mContext, "未检测到扫码枪设备");
        }
    }

    private void registerBoradcastReceiver() {
        // Both filters go to the same receiver, and both actions show the same toast.
        IntentFilter stateChangeFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        IntentFilter connectedFilter = new IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(stateChangeReceiver, stateChangeFilter);
        registerReceiver(stateChangeReceiver, connectedFilter);
    }

    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                DialogUtils.showShortToast(mContext, "蓝牙设备连接状态已变更");
            } else if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
                DialogUtils.showShortToast(mContext, "蓝牙设备连接状态已变更");
            }
        }
    };

    @Override
    public void onScanSuccess(String barcode) {
        // An empty barcode is ignored and triggers no request.
        if (!TextUtils.isEmpty(barcode)) {
            showDialog(true);
            sancodeCode.setText(barcode);
            page = 1;
            keywords = barcode;
            // The request reads the field between the two setText calls, so it sends the barcode,
            // and the field is then cleared right away.
            httpHelper.getPackageList("", page, sancodeCode.getText().toString(), this, FindExpressageActivity.this);
            sancodeCode.setText("");
        }
    }
}
