/*
 * Shows a sign-in map that draws a circle of a given radius around a place passed in the launching
 * intent and follows the device's location. onCreate reads the place's coordinates, radius and
 * name, then starts LocationUtils, which reports back through the LocationResultListener
 * callbacks. Each GPS or network fix clears the map, marks the device, redraws the place marker
 * and circle, and centres on the device. When the map stops moving and no circle has been drawn
 * yet, a new location request is made.
 */
package com.zxy.studentapp.business.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.zxy.studentapp.R;
import com.zxy.studentapp.business.utils.LocationUtils;
import com.zxy.studentapp.common.view.TitleView;

public class SignInActivity extends Activity implements LocationUtils.LocationResultListener {
    @InjectView(R.id.title)
    TitleView titleView;
    @InjectView(R.id.mapview)
    MapView mMapView;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_location)
    TextView tvLocation;

    private LocationUtils locationUtils;
    private BaiduMap mBaiduMap;
    /**
     * Set by addCircle and null until the first GPS or network fix has been handled.
     */
    private Circle mCircle;
    /**
     * Used as the circle radius and as the radius in the containment check; 100 when the intent
     * has no RADIUS extra.
     */
    private int rangeRadius;
    /**
     * Centre of the circle and position of the place marker, so it must be present before the
     * first good fix arrives.
     */
    private LatLng companyLatLng;
    private String companyPlace;
    private Overlay woOverlay;
    public static final String LAT_LNG = "lat_lng";// 公司经纬度
    public static final String RADIUS = "radius";// 半径
    public static final String PLACE = "place";// 公司位置
    /**
     * Both descriptors are recycled in onDestroy.
     */
    private BitmapDescriptor qiIcon = BitmapDescriptorFactory.fromResource(R.drawable.qi);
    private BitmapDescriptor woIcon = BitmapDescriptorFactory.fromResource(R.drawable.wo);
    /**
     * Makes the zoom to the circle centre in onMapLoadedDefine happen only on its first call.
     */
    private boolean isFirstEnter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sign_in);
        // Must follow setContentView so the injector can find the views, and must precede any use
        // of titleView or mMapView.
        ButterKnife.inject(this);
        titleView.getMoreView().setVisibility(View.INVISIBLE);
        titleView.getBackView().setOnClickListener(v -> finish());
        titleView.getTitleTv().setText("签到");
        Intent intent = getIntent();
        // With no intent, coordinates and place stay null and the radius stays 0.
        if (intent != null) {
            companyLatLng = intent.getParcelableExtra(LAT_LNG);
            rangeRadius = intent.getIntExtra(RADIUS, 100);
            companyPlace = intent.getStringExtra(PLACE);
        }
        // Read only after injection, since mMapView is null until then.
        mBaiduMap = mMapView.getMap();
        initLocation();
    }

    public void initLocation() {
        locationUtils = new LocationUtils(getApplicationContext());
        locationUtils.setBaiduMap(mBaiduMap);
        locationUtils.startLocation();
        locationUtils.setLocationInterface(this);
    }

    private void addMarker(double lat, double lon) {
        // Clearing removes every overlay, including the place marker and circle, so
        // onReceiveLocation redraws them right after this call.
        mBaiduMap.clear();
        LatLng llA = new LatLng(lat, lon);
        OverlayOptions ooA = new MarkerOptions().position(llA).icon(woIcon).zIndex(10);
        mBaiduMap.addOverlay(ooA);
        // 隐藏地图的logo或缩放控件
        View child = mMapView.getChildAt(1);
        if (child instanceof ImageView || child instanceof ZoomControls) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        qiIcon.recycle();
        woIcon.recycle();
        locationUtils.stopLocation();
    }

    /**
     * Left empty; the place marker and circle are drawn from onReceiveLocation through
     * onMapLoadedDefine.
     */
    @Override
    public void onMapLoaded() {

    }

    public void onMapLoadedDefine() {
        // 定义Maker坐标点
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.qi);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(companyLatLng).icon(bitmap);
        addCircle(companyLatLng);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        // On the first fix this animates to the circle centre, but onReceiveLocation then starts
        // its own animation to the device position.
        if (isFirstEnter) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(mCircle.getCenter()).zoom(19f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            isFirstEnter = false;
        }
    }

    private void addCircle(LatLng latLng) {
        // Fill and edge share the RGB value 0x6495ED, with alpha 0x66 for the fill and 0xE6 for
        // the 3-wide stroke; zIndex 1 keeps the circle below the device marker at zIndex 10.
        OverlayOptions ooCircle = new CircleOptions().fillColor(0x666495ED)
                .stroke(new Stroke(3, 0xE66495ED)).center(latLng).zIndex(1).radius(rangeRadius);
        mCircle = (Circle) mBaiduMap.addOverlay(ooCircle);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Callbacks arriving with no location, or after the map view is gone, are dropped.
        if (location == null || mMapView == null) {
            return;
        }
        String local = location.getAddrStr();
        // An empty address shows a "locating, please wait" message instead of a blank line.
        if (TextUtils.isEmpty(local)) {
            tvLocation.setText("正在定位，请稍后");
        } else {
            tvLocation.setText(local);
        }
        int locType = location.getLocType();
        // Only GPS or network fixes update the map; any other location type leaves it as is and
        // shows a toast with the type code.
        if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            // The order matters: addMarker clears the map before onMapLoadedDefine draws the place
            // marker and circle again.
            addMarker(lat, lon);
            onMapLoadedDefine();
            MapStatus.Builder builder = new MapStatus.Builder();
            LatLng latlng = new LatLng(lat, lon);
            builder.target(latlng).zoom(19f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        } else {
            Toast.makeText(getApplicationContext(), "定位失败:  loctype = " + location.getLocType(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (mCircle != null) {
            // Checks whether the new map centre lies within rangeRadius of the circle centre.
            SpatialRelationUtil.isCircleContainsPoint(mCircle.getCenter(), rangeRadius, status.target);
        } else {
            // With no circle, no good fix has been handled yet, so location is requested again and
            // a "relocating" toast is shown.
            locationUtils.startLocation();
            Toast.makeText(this, "重新定位中", Toast.LENGTH_SHORT).show();
        }

    }
}
