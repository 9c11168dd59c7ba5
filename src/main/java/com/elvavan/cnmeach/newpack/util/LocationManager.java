/*
 * Obtains one AMap location fix with address and passes longitude, latitude and city to a
 * registered UpdateLocationInfo callback. getInstance lazily keeps one shared instance, though the
 * constructor is also public. startLocation rebuilds the client and option on each call, in an
 * order the code needs, since initOption and setLocationOption use the option made by init. After
 * the first fix with non-zero coordinates, onLocationChanged reports it and then stops and
 * destroys the client, but only when a callback is set.
 */
package com.elvavan.cnmeach.newpack.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationManager implements AMapLocationListener{
    private Context mContext;
    private double mLatitude = 0.0;
    private double mLontitude = 0.0;
    private String mAddr = "";
    private static LocationManager mLocationManager = null;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    private UpdateLocationInfo mUpdateLocationInfo;

    public LocationManager(Context context) {
        mContext = context;
    }

    /**
     * The first caller's context is kept; later calls ignore their argument.
     */
    public static LocationManager getInstance(Context context) {
        if (mLocationManager == null) {
            mLocationManager = new LocationManager(context);
        }
        return mLocationManager;
    }

    public void setUpdateLocationInfo(UpdateLocationInfo updateLocationInfo) {
        mUpdateLocationInfo = updateLocationInfo;
    }

    private void init() {
        mLocationClient = new AMapLocationClient(mContext);
        //Hight_Accuracy 高精度定位模式：会同时使用网络定位和GPS定位，优先返回最高精度的定位结果，以及对应的地址描述信息。
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationListener(this);
    }

    private void initOption() {
        // Single-shot mode with address lookup, so getCity is filled in the result.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
    }

    public void startLocation() {
        init();
        initOption();
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();//启动定位
    }

    public void stopLocation() {
        // Safe to call repeatedly; it does nothing once the client has been cleared.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();//销毁定位客户端。
            mLocationClient = null;
            mLocationOption = null;
        }
    }


    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (null != loc) {
            Double geoLng = loc.getLongitude();
            Double geoLat = loc.getLatitude();
            String address = loc.getCity();
            // A zero in either coordinate is treated as no fix and the client stays running.
            if (geoLng != 0.0 && geoLat != 0.0) {
                if (mUpdateLocationInfo != null) {
                    // Arguments go longitude first, then latitude; the type is always 0 here.
                    mUpdateLocationInfo.updateLocationInfo(geoLng, geoLat, address, 0);
                    stopLocation();
                }
            }
        }
    }

    public interface UpdateLocationInfo {
        void updateLocationInfo(double longitude, double latitude, String address, int type);
    }

}
