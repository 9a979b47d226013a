/*
 * Wraps a location client so that one caller-supplied listener gets both location fixes and map
 * events. The constructor registers an inner listener with the client, and setBaiduMap hooks the
 * map's status-change and loaded callbacks to this object. startLocation applies the request
 * options and starts or restarts the client. Every event is forwarded to the
 * LocationResultListener given through setLocationInterface. stopLocation stops the client,
 * unregisters the inner listener and clears both listener fields.
 */
package com.zxy.studentapp.business.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

/**
 * 百度地图定位
 */
public class LocationUtils implements BaiduMap.OnMapStatusChangeListener ,BaiduMap.OnMapLoadedCallback {
    /**
     * Registered with the client in the constructor; stopLocation unregisters it and sets it to
     * null.
     */
    private  LocationListener mLocationListener ;
    private LocationClient mLocationClient ;
    /**
     * The single receiver for location and map events; each forward checks it for null, so events
     * that arrive before setLocationInterface or after stopLocation are dropped.
     */
    private LocationResultListener locationResultListener;

    public LocationUtils(Context context) {
        mLocationClient = new LocationClient(context);
        mLocationListener = new LocationListener();
        mLocationClient.registerLocationListener(mLocationListener);
    }

    /**
     * A null map is ignored; otherwise this object becomes the map's listener, so finished status
     * changes and the loaded event reach the result listener.
     */
    public void setBaiduMap(BaiduMap baiduMap){
        if (baiduMap!=null){
            baiduMap.setOnMapStatusChangeListener(this);
            baiduMap.setOnMapLoadedCallback(this);
        }
    }
    /**
     * Options are rebuilt on every call, and a client that is already running is stopped and
     * started again, so each call begins a fresh request with these options.
     */
    public void startLocation(){
        mLocationClient.setLocOption(getLocationClientOption());
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
            mLocationClient.start();
        }else{
            mLocationClient.start();
        }
    }

    /**
     * 释放
     */
    public void stopLocation(){
        // Only a started client is torn down; if it was never started or is already stopped,
        // nothing happens and both listeners stay in place.
        if(mLocationClient !=null && mLocationClient.isStarted()){
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationListener = null;
            locationResultListener = null;
        }
    }

    /**
     * 参数设置
     * @return
     */
    private LocationClientOption getLocationClientOption() {
        // Turns on GPS, asks for the address and the nearby POI list, uses high-accuracy mode and
        // bd09ll coordinates, and uses a scan span of 0 for a single fix.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationPoiList(true);
        option.setNeedNewVersionRgc(true);
        option.setCoorType("bd09ll");
        option.setLocationMode(
                LocationClientOption.LocationMode.Hight_Accuracy);
        option.setScanSpan(0);
        option.setIgnoreKillProcess(true);
        return option;
    }


    /**
     * The start and in-progress status callbacks are left empty; only the finish and loaded events
     * are forwarded.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapLoaded() {
        if (locationResultListener!=null){
            locationResultListener.onMapLoaded();
        }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (locationResultListener!=null){
            locationResultListener.onMapStatusChangeFinish(mapStatus);
        }
    }

    /**
     * 定位结果监听
     */
    private class LocationListener extends BDAbstractLocationListener {
        /**
         * Runs for each fix the client delivers; it reads the outer field at call time, so a
         * listener set after startLocation still gets later fixes.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if(locationResultListener != null) {
                locationResultListener.onReceiveLocation(bdLocation);
            }
        }
    }

    public void setLocationInterface(LocationResultListener locationResultListener){
        this.locationResultListener = locationResultListener;
    }
    public  interface LocationResultListener{
        public void onReceiveLocation(BDLocation bdLocation);
        public void onMapStatusChangeFinish(MapStatus mapStatus);
        public void onMapLoaded();
    }
}
