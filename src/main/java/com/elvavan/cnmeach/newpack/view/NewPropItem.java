/*
 * Renders a row of up to four prop slots, each with an image, a name and a hot marker. setProp
 * stores the props and sends each through showProp, which hides an empty slot or fills it. Each
 * image view's tag holds its prop, and the shared click listener reads the tag back to call the
 * registered OnPropItemClickListener. The type given at construction decides where showImage gets
 * the file id.
 */
package com.elvavan.cnmeach.newpack.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BActivity;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import net.dalrira.Prop;

public class NewPropItem extends FrameLayout {

	private int type = TYPE_MALL_PROPS;
	private String recycleTag = "";

	private NetworkedCacheableImageView image_prop1;
	private NetworkedCacheableImageView image_prop2;
	private NetworkedCacheableImageView image_prop3;
	private NetworkedCacheableImageView image_prop4;
	private ImageView image_hot1;
	private ImageView image_hot2;
	private ImageView image_hot3;
	private ImageView image_hot4;
	private TextView text_prop_name1;
	private TextView text_prop_name2;
	private TextView text_prop_name3;
	private TextView text_prop_name4;
	private TextView text_title;
	private LinearLayout back;

	private Prop prop1 = null;
	private Prop prop2 = null;
	private Prop prop3 = null;
	private Prop prop4 = null;

	public static final int TYPE_MALL_PROPS = 1;
	public static final int TYPE_MY_PROPS = 2;

	private OnPropItemClickListener listener = null;

	/**
	 * Clicks are ignored when no listener is registered or the slot's tag is null.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (listener != null) {
				Prop p = (Prop) v.getTag();
				if (p != null) {
					listener.onItemClick(p);
				}
			}
		}
	};

	public NewPropItem(BActivity context, int type) {
		super(context);

		this.type = type;

		// Must run before initView, whose lookups search the children inflated into this frame.
		App.layoutinflater.inflate(R.layout.new_prop_item, this);
		initView();
	}

	/**
	 * Sets the same field as setItemClickListener, so whichever is called last wins.
	 */
	public void setOnItemClickListener(OnPropItemClickListener l) {
		this.listener = l;
	}

	public void setRecycleTag(String recycleTag) {
		this.recycleTag = recycleTag;
	}

	private void initView() {
		back =  (LinearLayout) findViewById(R.id.back);
		text_title = (TextView) findViewById(R.id.text_title);
		image_prop1 = (NetworkedCacheableImageView) findViewById(R.id.image_prop1);
		image_prop2 = (NetworkedCacheableImageView) findViewById(R.id.image_prop2);
		image_prop3 = (NetworkedCacheableImageView) findViewById(R.id.image_prop3);
		image_prop4 = (NetworkedCacheableImageView) findViewById(R.id.image_prop4);

		image_hot1 = (ImageView) findViewById(R.id.image_hot1);
		image_hot2 = (ImageView) findViewById(R.id.image_hot2);
		image_hot3 = (ImageView) findViewById(R.id.image_hot3);
		image_hot4 = (ImageView) findViewById(R.id.image_hot4);

		text_prop_name1 = (TextView) findViewById(R.id.text_prop_name1);
		text_prop_name2 = (TextView) findViewById(R.id.text_prop_name2);
		text_prop_name3 = (TextView) findViewById(R.id.text_prop_name3);
		text_prop_name4 = (TextView) findViewById(R.id.text_prop_name4);

		image_prop1.setOnClickListener(onClickListener);
		image_prop2.setOnClickListener(onClickListener);
		image_prop3.setOnClickListener(onClickListener);
		image_prop4.setOnClickListener(onClickListener);
	}

	public void setProp(Prop p1, Prop p2, Prop p3, Prop p4) {
		prop1 = p1;
		prop2 = p2;
		prop3 = p3;
		prop4 = p4;

		showProp(prop1, image_prop1, image_hot1, text_prop_name1);
		showProp(prop2, image_prop2, image_hot2, text_prop_name2);
		showProp(prop3, image_prop3, image_hot3, text_prop_name3);
		showProp(prop4, image_prop4, image_hot4, text_prop_name4);
	}
	
	public void setBackground(int resid){
		back.setBackgroundResource(resid);
	}

	public void setTitle(String title) {
		if (TextUtils.isEmpty(title))
			text_title.setText("");
		else
			text_title.setText(title);
	}

	public void setItemClickListener(OnPropItemClickListener l) {
		listener = l;
	}

	/**
	 * The hot marker is shown for every non-null prop; no prop field decides it.
	 */
	private void showProp(Prop p, NetworkedCacheableImageView viewIcon,
			ImageView viewHot, TextView viewName) {
		if (p == null) {
			viewIcon.setVisibility(View.GONE);
			viewName.setVisibility(View.GONE);
			viewHot.setVisibility(View.GONE);
		} else {
			showImage(viewIcon, p);
			viewName.setText(p.getPropName());
			viewIcon.setVisibility(View.VISIBLE);
			viewName.setVisibility(View.VISIBLE);
			viewHot.setVisibility(View.VISIBLE);
		}

		// The tag is set even when p is null, which clears a prop left from an earlier setProp so
		// its hidden slot no longer fires clicks.
		viewIcon.setTag(p);
	}

	/**
	 * In TYPE_MY_PROPS mode, the file id comes from the stored prop matching p.getProp(). If none
	 * is found, the id stays empty and only the base URL is loaded. Other types use p's own file
	 * id.
	 */
	private void showImage(NetworkedCacheableImageView v, Prop p) {
		String fileid = "";

		if (type == TYPE_MY_PROPS) {
			Prop myProp = App.dbUtil.getPropByProp(p.getProp());
			if (myProp != null) {
				fileid = App.getBareFileId(myProp.getPropFileId());
			}
		} else {
			fileid = App.getBareFileId(p.getPropFileId());
		}
		fileid = ImageDirUtil.getPicDownloadUrl(true) + fileid;
		ImageLoaderUtil.getInstance().loadImage(fileid, v);
	}

	public interface OnPropItemClickListener {
		void onItemClick(Prop p);
	};
}
