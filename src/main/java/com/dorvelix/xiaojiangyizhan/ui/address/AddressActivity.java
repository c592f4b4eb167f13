/*
 * Lets the user pick a place on a Baidu map and hands its address back to the caller. Two sets of
 * fields are kept: the mLoc fields hold the latest device fix from LocationClient, and the
 * mCurrent fields hold the chosen point, seeded from cached values in initView. Panning the map
 * reverse-geocodes its center into the mCurrent fields. The search button forward-geocodes city
 * plus address and moves the map there, and the current-position button copies the mLoc fields
 * across. The title's right button saves the mCurrent fields through CommonFunction and returns
 * the address through UIController.onBack.
 */
package com.dorvelix.xiaojiangyizhan.ui.address;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorvelix.xiaojiangyizhan.R;
import com.dorvelix.xiaojiangyizhan.base.BaseActivity;
import com.dorvelix.xiaojiangyizhan.cache.CommonFunction;
import com.dorvelix.xiaojiangyizhan.utils.DialogUtils;
import com.dorvelix.xiaojiangyizhan.utils.NetUtils;
import com.dorvelix.xiaojiangyizhan.utils.UIController;

import org.json.JSONObject;

/**
 * The ButterKnife-bound fields stay non-private because the binder assigns them directly.
 */
public class AddressActivity extends BaseActivity {

    @Bind(R.id.mMapView)
    TextureMapView mMapView;
    @Bind(R.id.iv_current_poi)
    ImageView ivCurrentPoi;
    @Bind(R.id.imgs_datouzheng)
    ImageView imgsDatouzheng;
    @Bind(R.id.tv_search_city)
    TextView tvSearchCity;
    @Bind(R.id.et_search_address)
    EditText etSearchAddress;
    /**
     * Taken from mMapView in initView and used by every later map call.
     */
    private BaiduMap mBaiduMap;
    /**
     * Selection to confirm, set by map pans (address), geocode results (coordinates) and the
     * current-position button (both); zero coordinates count as not located on confirm.
     */
    private String mCurrentAddress = "";
    private String mCurrentProvince = "";
    private String mCurrentCity = "";
    private String mCurrentDistrict = "";
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    /**
     * Latest device fix, written only on GPS or network success in MyLocationListenner; it stays
     * empty or zero until such a fix arrives.
     */
    private String mLocAddress = "";
    private String mLocProvince = "";
    private String mLocCity = "";
    private String mLocDistrict = "";
    private double mLocLat = 0.0;
    private double mLocLon = 0.0;
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;

    // 定位相关
    LocationClient locationClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Cleared on the first successful fix so the map centers on the device once; later fixes only
     * move the location marker.
     */
    private boolean isFirstLoc = true;// 是否首次定位

    /**
     * One instance serves both lookup directions through the listener set in initData, and it is
     * destroyed in onDestroy.
     */
    GeoCoder geoCoder = GeoCoder.newInstance();
    public static final int REQUEST_PERMISSION_CODE = 123;
    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    /**
     * Both permissions are requested together, and the result handler reads only the first grant,
     * which is fine location.
     */
    private static final String[] requestPermissions = {PERMISSION_ACCESS_FINE_LOCATION, PERMISSION_ACCESS_COARSE_LOCATION};

    /**
     * Sets up the map and location client, asks for location permission, and centers on the cached
     * location.
     */
    @Override
    protected void initView() {
        mBaiduMap = mMapView.getMap();
        try {
            // Hides the map view's second child when it is an ImageView or ZoomControls; the catch
            // keeps a layout mismatch from aborting initView.
            View child = mMapView.getChildAt(1);
            if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
                child.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //开启定位
        // 定位初始化
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");// 设置坐标类型
        // Address data is requested because the listener builds mLocAddress from province, city
        // and district.
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Asks for a fix every 30000 ms, so the mLoc fields keep updating while the screen is
        // open.
        option.setScanSpan(30000);
        option.setAddrType("all");
        locationClient.setLocOption(option);

        //显示定位图标
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
                BitmapDescriptorFactory.fromResource(R.mipmap.k), accuracyCircleFillColor, accuracyCircleStrokeColor));
        //启动定位
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Only fine location is checked; on API 23 and up the result continues in
            // onRequestPermissionsResult, which starts the client.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.requestPermissions(requestPermissions, REQUEST_PERMISSION_CODE);
            }
        } else {
            // Permission is already held, so location starts now and fixes arrive at myListener.
            locationClient.start();
        }
        //去除缩放按钮
        mMapView.showZoomControls(false);
        //初始化 定位信息
        //设置显示 指南针
        mBaiduMap.getUiSettings().setCompassEnabled(true);
        // Centers at zoom 17 on the cached coordinates that also seed the mCurrent fields below,
        // so confirming without moving returns the cached location.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(CommonFunction.getLocData(mContext, "user_loc_lat"),
                CommonFunction.getLocData(mContext, "user_loc_lon"))).zoom(17).build());
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mCurrentLat = CommonFunction.getLocData(mContext, "user_loc_lat");
        mCurrentLon = CommonFunction.getLocData(mContext, "user_loc_lon");
        mCurrentAddress = CommonFunction.getLocAddressData(mContext);
        mCurrentProvince = CommonFunction.getLocProvinceData(mContext);
        mCurrentCity = CommonFunction.getLocCityData(mContext);
        mCurrentDistrict = CommonFunction.getLocDistrictData(mContext);
        // Turns on the location layer that setMyLocationData in the listener draws into.
        mBaiduMap.setMyLocationEnabled(true);
    }


    @Override
    protected void handleResponse(JSONObject dataResponse, String method, boolean requestOk) {

    }

    @Override
    protected void handleError(String method, String error_msg, JSONObject responseObject) {

    }

    @Override
    protected void initTitle() {
        setTitle("地址", true);
        setTitleRight("确定");
        // Shows the cached city until a location fix replaces it; the search button refuses to run
        // while this text is empty.
        tvSearchCity.setText(CommonFunction.getLocCityData(mContext));
    }

    @Override
    protected void initData() {
        //地图状态改变相关监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The final center is recorded even when offline; only the address lookup below is
                // skipped.
                LatLng mapCenter = mBaiduMap.getMapStatus().target;
                mCurrentLat = mapCenter.latitude;
                mCurrentLon = mapCenter.longitude;
                if (!NetUtils.isConnected(mContext)) {
                    DialogUtils.showShortToast(mContext, "网络异常！请检查您的网络连接。");
                    return;
                }
                // Asynchronous: the address fields change later in onGetReverseGeoCodeResult.
                latlngToAddress(new LatLng(mapCenter.latitude, mapCenter.longitude));
            }
        });
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null or failed result leaves the address fields as they were and only shows a
                // toast.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(AddressActivity.this, "找不到该地址!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("latlngToAddress-->", "---" + result.getAddressDetail().countryName + "---" + result.getAddressDetail().province + "---"
                        + result.getAddressDetail().city + "---" + result.getAddressDetail().district + "---" + result.getAddressDetail().street + "---"
                        + result.getAddressDetail().streetNumber + "---" + result.getSematicDescription());
                // The parts are joined with no separator, e.g. province "A", city "B", district
                // "C" give "ABC", which is the string the confirm button returns.
                mCurrentAddress = result.getAddressDetail().province + result.getAddressDetail().city + result.getAddressDetail().district;
                mCurrentProvince = result.getAddressDetail().province;
                mCurrentCity = result.getAddressDetail().city;
                mCurrentDistrict = result.getAddressDetail().district;
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(AddressActivity.this, "找不到该地址!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only coordinates are set here; the address fields are refreshed by the reverse
                // lookup that runs once the map finishes moving.
                mCurrentLat = result.getLocation().latitude;
                mCurrentLon = result.getLocation().longitude;
                //设置地图中心点
                LatLng center = new LatLng(mCurrentLat, mCurrentLon);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(center).zoom(17.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            }

        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }


    /**
     * 根据经纬度获取地址
     *
     * @param latLng
     */
    private void latlngToAddress(LatLng latLng) {
        // 反Geo搜索
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));
    }

    /**
     * 根据地址获取经纬度
     *
     * @param city    城市
     * @param address 详细地址
     */
    private void AddressTolatlng(String city, String address) {
        // The city narrows the search, and the result arrives asynchronously in
        // onGetGeoCodeResult.
        geoCoder.geocode(new GeoCodeOption()
                .city(city)
                .address(address));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                // On denial a toast is shown, the user is sent on through UIController.toYingYSet,
                // and the screen closes.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (locationClient != null) {
                        locationClient.start();
                    }
                } else {
                    DialogUtils.showShortToast(mContext, "没有权限!");
                    UIController.toYingYSet(mContext);
                    finish();
                }
                break;
        }
    }

    @OnClick({R.id.iv_current_poi, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //重新定位
            case R.id.iv_current_poi:
                // Resets the selection to the last device fix; before any fix this copies empty
                // strings and zeros, which the confirm check rejects.
                mCurrentAddress = mLocAddress;
                mCurrentProvince = mLocProvince;
                mCurrentCity = mLocCity;
                mCurrentDistrict = mLocDistrict;
                mCurrentLat = mLocLat;
                mCurrentLon = mLocLon;
                //设置地图中心点
                LatLng center = new LatLng(mLocLat, mLocLon);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(center).zoom(17.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                break;
            //根据地址获取经纬度
            case R.id.btn_search:
                if (!NetUtils.isConnected(mContext)) {
                    DialogUtils.showShortToast(mContext, "网络异常！请检查您的网络连接。");
                    return;
                }
                // The city text comes from the cache or the latest fix and serves as the geocoding
                // scope.
                if (TextUtils.isEmpty(tvSearchCity.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "未成功定位！");
                    return;
                }
                if (TextUtils.isEmpty(etSearchAddress.getText().toString())) {
                    DialogUtils.showShortToast(mContext, "请输入详细地址");
                    return;
                }
                AddressTolatlng(tvSearchCity.getText().toString(), etSearchAddress.getText().toString());
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the title's right button is handled here; the base class gets every click first.
        if (view == getBtnRight()) {
            if (!NetUtils.isConnected(mContext)) {
                DialogUtils.showShortToast(mContext, "网络异常！请检查您的网络连接。");
                return;
            }
            // Exactly zero latitude or longitude is treated as no location, matching the 0.0
            // defaults.
            if (TextUtils.isEmpty(mCurrentAddress) || mCurrentLat == 0 || mCurrentLon == 0) {
                DialogUtils.showShortToast(mContext, "未定位成功");
                return;
            }
            // Coordinates are saved as strings by concatenation, e.g. 30.5 becomes "30.5".
            CommonFunction.saveLocLat(mContext, mCurrentLat + "");
            CommonFunction.saveLocLon(mContext, mCurrentLon + "");
            CommonFunction.saveLocProvince(mContext, mCurrentProvince);
            CommonFunction.saveLocCity(mContext, mCurrentCity);
            CommonFunction.saveLocDistrict(mContext, mCurrentDistrict);
            // Only the address string goes back to the caller; province, city and district travel
            // through the saved cache.
            UIController.onBack(mContext, mCurrentAddress);
        }
    }

    /**
     * Receives repeated fixes from locationClient at the interval set in initView.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // Location types other than the listed network-error and success codes are ignored
            // without notice.
            int errorCode = location.getLocType();
            // 63、68：网络异常时的定位结果
            if (errorCode == BDLocation.TypeNetWorkException || errorCode == 68) {
                DialogUtils.showShortToast(mContext, "网络异常！请检查您的网络连接。");
            } else if (errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeNetWorkLocation) {
                // 61、161：GPS、网络定位成功；其他结果没有位置

                mLocAddress = location.getProvince() + location.getCity() + location.getDistrict();
                mLocProvince = location.getProvince();
                mLocCity = location.getCity();
                mLocDistrict = location.getDistrict();
                mLocLat = location.getLatitude();
                mLocLon = location.getLongitude();
                Log.e("onReceiveLocation: ", mLocLat + "___" + mLocLon);
                // Direction is fixed at 0, so the marker never rotates; the accuracy circle uses
                // the fix's radius.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(0)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();

                mBaiduMap.setMyLocationData(locData);
                // Each successful fix replaces the search scope with the device's city.
                tvSearchCity.setText(location.getCity());
                if (isFirstLoc) {
                    isFirstLoc = false;
                    //设置地图中心点
                    LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(center).zoom(17.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        // Stops location updates, releases the GeoCoder, turns off the location layer and destroys
        // the map; mMapView is nulled so a late fix is dropped by the guard in onReceiveLocation.
        super.onDestroy();
        // 退出时销毁定位
        try {
            if (locationClient != null) {
                locationClient.stop();
            }
            // 释放检索对象
            geoCoder.destroy();
            //关闭定位图层
            mBaiduMap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            mMapView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
