/*
 * Shows a map in the chat keyboard, asks the AMap location client for a fix, and lets the user
 * send the resulting address and coordinates as a location message. The constructor inflates the
 * layout, binds the views, creates the map view and calls init, which configures the map and
 * starts the location client with mLocationListener. On a successful fix the listener fills
 * locationAddress, latitude, longitude and latLng, recentres the map, adds a marker and shuts the
 * client down. The send button packs those shared fields into a Message and posts it as an event,
 * and the recentre button reuses moveSelectedLocation.
 */
package com.elvavan.cnmeach.msg.chat.keyboard.location;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.caltenor.view.image.AutoBgButton;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.elvavan.cnmeach.util.LocationUtil;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.elvavan.xiaolianai.R;

import net.dalrira.Message;

/**
 * 聊天发送位置
 */

public class ChatSendLocationView extends RelativeLayout {

    @Bind(R.id.mapview)
    MapView mapview;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.bt_send_image)
    AutoBgButton btSendImage;
    @Bind(R.id.iv_location_to)
    ImageView ivLocationTo;

    protected View view;
    protected Context context;
    private AMap aMap;
    AMapLocationClient mLocationClient;
    MarkerOptions options;
    LatLng latLng;
    /**
     * Default coordinates used for the message subject and for recentring until a successful fix
     * overwrites them.
     */
    double latitude = 22.524708;
    double longitude = 113.939207;
    /**
     * Set only by the listener, so it stays null until the first location callback arrives.
     */
    private String locationAddress;

    public ChatSendLocationView(Context context) {
        this(context, null);
    }

    public ChatSendLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        view = LayoutInflater.from(context).inflate(
                R.layout.layout_chat_send_location, this);
        // Binding fills mapview, so it has to run before mapview is used on the next line.
        ButterKnife.bind(this);
        // MapView needs onCreate before init calls getMap; null is passed because there is no
        // saved instance state here.
        mapview.onCreate(null);
        init();

    }

    /**
     * Recentres on latLng at zoom level 16; latLng must be set first, by the location listener
     * or, before any callback, from the default coordinates by the recentre button.
     */
    private void moveSelectedLocation() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    protected void init() {
        aMap = mapview.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 地图模式
        aMap.setTrafficEnabled(false);
        startLocation();
    }

    private void startLocation() {
        mLocationClient = new AMapLocationClient(getContext());
        // The client is kept in a field so the listener can stop and destroy it after a successful
        // fix.
        LocationUtil.startAmapLocation(getContext(), mLocationClient, true, mLocationListener);

    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                StringBuffer stringBuffer = new StringBuffer();
                int errorCode = location.getErrorCode();
                if (errorCode == AMapLocation.LOCATION_SUCCESS) {
                    //定位成功
                    locationAddress = location.getCity() + location.getDistrict() + location.getAoiName();
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // Built from the fresh latLng; the marker is only added after the camera has
                    // moved.
                    options = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).position(latLng).draggable(true);
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    moveSelectedLocation();
                    aMap.addMarker(options);
                    // The client is stopped and destroyed after the first successful fix, so only
                    // one fix is taken.
                    mLocationClient.stopLocation();
                    mLocationClient.onDestroy();
                } else {
                    locationAddress = "示例省示例市示例区示例路1号";
                }
            } else {
                locationAddress = "示例省示例市示例区示例路1号";

            }
            // Rebuilt from the fields on every callback, so after a failure latLng still holds the
            // default or last good coordinates and recentring has a target.
            latLng = new LatLng(latitude, longitude);
            tvLocation.setText(locationAddress);
        }
    };

    @OnClick({R.id.bt_send_image, R.id.iv_location_to})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_send_image:
                Message pmessage = new Message();
                pmessage.setType(Message.LOCATION_MSG);
                pmessage.setBody(locationAddress);
                // Longitude comes first, then latitude, joined by "~"; with the defaults this
                // gives "113.939207~22.524708".
                pmessage.setSubject(longitude + "~" + latitude);
                EventUtil<Message> eventUtil = new EventUtil<>();
                // Posts the message under CHAT_KEYBOARD_SEND_LOCATION for whatever handles that
                // event type.
                eventUtil.with(pmessage, 200, EventType.CHAT_KEYBOARD_SEND_LOCATION);
                break;
            case R.id.iv_location_to:
                // Before any callback latLng is null, so it is built from the default coordinates
                // before the camera is moved.
                if (latLng == null) {
                    latLng = new LatLng(latitude, longitude);
                }
                moveSelectedLocation();
                break;
        }
    }

    /**
     * Looks up the four required views by id and assigns them to the target's fields. Both
     * clickable views get a debouncing listener that forwards to onViewClicked, and unbind clears
     * the fields again.
     */
    public static class $ViewBinder<T extends com.elvavan.cnmeach.msg.chat.keyboard.location.ChatSendLocationView> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.mapview, "field 'mapview'");
            target.mapview = finder.castView(view, R.id.mapview, "field 'mapview'");
            view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
            target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
            view = finder.findRequiredView(source, R.id.bt_send_image, "field 'btSendImage' and method 'onViewClicked'");
            target.btSendImage = finder.castView(view, R.id.bt_send_image, "field 'btSendImage'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_location_to, "field 'ivLocationTo' and method 'onViewClicked'");
            target.ivLocationTo = finder.castView(view, R.id.iv_location_to, "field 'ivLocationTo'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind(T target) {
            target.mapview = null;
            target.tvLocation = null;
            target.btSendImage = null;
            target.ivLocationTo = null;
        }
    }
}
