/*
 * Shows one location on an AMap 2D map. A caller passes a LatLng through startPreviewMap, and
 * initWork reads it back from the intent, centres the camera on it and adds an azure marker. The
 * activity forwards onResume, onPause and onDestroy to the MapView so the map follows its
 * lifecycle. The nested binder fills the view fields and routes taps on back, title and map to
 * onViewClicked, where only back does anything: it finishes the activity.
 */
package com.elvavan.cnmeach.msg.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.xiaolianai.R;

public class PreviewLocationMapviewActivity extends BasicActivity{
    /**
     * Intent extra key shared by startPreviewMap, which writes it, and initWork, which reads it;
     * both must use the same key or the read returns null.
     */
    private final static String LATLNG_ENTITY = "latlng_entity";

    @Bind(R.id.bt_back)
    ImageView btBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.right_tv)
    TextView rightTv;
    @Bind(R.id.right_iv)
    ImageView rightIv;
    @Bind(R.id.mapview)
    MapView mapview;

    private Bundle bundle;
    private AMap aMap;
    private LatLng latLng;

    /**
     * LatLng is Parcelable, so it travels inside the intent and is rebuilt in initWork.
     */
    public static void startPreviewMap(Context context, LatLng latLng) {
        Intent intent = new Intent(context, PreviewLocationMapviewActivity.class);
        intent.putExtra(LATLNG_ENTITY, latLng);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_preview_location_mapview;
    }

    @Override
    public void initWork(View v) {
        // Binding must run first, because mapview and the other @Bind fields stay null until this
        // call fills them.
        ButterKnife.bind(this);
        // The MapView needs onCreate before getMap is used; passing null means no earlier map
        // state is restored.
        mapview.onCreate(null);
        aMap = mapview.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.setTrafficEnabled(true);

        tvTitle.setText(getString(R.string.chat_item_location));

        // The activity must be started with this extra, as startPreviewMap does, because the
        // marker and camera below use the value without a check.
        latLng = getIntent().getParcelableExtra(LATLNG_ENTITY);
        MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory
                .defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).position(latLng)
                .draggable(true);

        // The camera jumps to the point at zoom level 20 with no animation before the marker is
        // added there.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));
        aMap.addMarker(markerOptions);
    }

    @Override
    public boolean registEvent() {
        return false;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the saved state in the bundle field before the base class's onCreate runs.
        bundle = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The host's pause and resume are passed on to the MapView after the activity's own super
        // call.
        mapview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mapview.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mapview.onDestroy();
    }

    /**
     * Three ids are bound to this handler, but only bt_back acts; taps on the title or the map
     * fall through to default and do nothing.
     */
    @OnClick({R.id.bt_back, R.id.tv_title, R.id.mapview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            default:
                break;
        }
    }

    public static class $ViewBinder<T extends PreviewLocationMapviewActivity> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            // findRequiredView fails if the layout lacks the id; the description string names the
            // field and method in that error.
            view = finder.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'onViewClicked'");
            target.btBack = finder.castView(view, R.id.bt_back, "field 'btBack'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
            target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'");
            target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
            view = finder.findRequiredView(source, R.id.right_iv, "field 'rightIv'");
            target.rightIv = finder.castView(view, R.id.right_iv, "field 'rightIv'");
            view = finder.findRequiredView(source, R.id.mapview, "field 'mapview' and method 'onViewClicked'");
            target.mapview = finder.castView(view, R.id.mapview, "field 'mapview'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind(T target) {
            target.btBack = null;
            target.tvTitle = null;
            target.rightTv = null;
            target.rightIv = null;
            target.mapview = null;
        }
    }
}
