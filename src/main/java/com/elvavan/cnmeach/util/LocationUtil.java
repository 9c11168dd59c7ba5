/*
 * Configures an AMap location client and starts it: a fresh option set asks for high-accuracy
 * mode, the latest fix rather than a cached one, and a 20-second network timeout, while the caller
 * decides whether it stops after one fix.
 */
package com.elvavan.cnmeach.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationUtil {
    public static void startAmapLocation(Context context,
                                         AMapLocationClient mLocationClient,
                                         boolean oneceLocation,
                                         AMapLocationListener mLocationListener) {
        // 初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否只定位一次
        mLocationOption.setOnceLocation(oneceLocation);
        // 设置是否返回最新定位
        mLocationOption.setOnceLocationLatest(true);
        // 设置网络请求超时时间，单位毫秒
        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setLocationCacheEnable(false);
        // 绑定定位监听
        mLocationClient.setLocationListener(mLocationListener);
        // The listener and options are set before startLocation so the first fix already uses
        // these settings and reaches the listener; stopping the client is left to the caller.
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }
}
