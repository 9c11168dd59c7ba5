/*
 * Binds a list of User records to rows of a search result list, using one inflated
 * search_result_item per row. getView reuses recycled rows through a ViewHolder kept in each row's
 * tag and first resets the avatar to a placeholder. It then fills the level or sex badge, star,
 * verification and VIP icons, and the nickname, whose color depends on VIP level and hall-of-fame
 * status. Last it sets an info line built from age, constellation and distance, and the signature.
 * Both constructors keep the caller's list reference, so getCount, getItem and getView all read
 * that same list.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.ConstellationUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import net.dalrira.User;

public class SearchResultAdapter extends ViewAdapter {

	private static final String TAG = "SearchResultAdapter";

	private Context context;

	private ArrayList<User> list = new ArrayList<User>();
	private int type = -1;
	private LayoutInflater layoutInflater;
	private HashMap<String, Drawable> map = new HashMap<String, Drawable>();

	/**
	 * Keeps the caller's list object itself, so later changes to it appear once the adapter is
	 * notified; only this constructor sets type.
	 */
	public SearchResultAdapter(ArrayList<User> list, int type, Context context) {
		this.list = list;
		this.type = type;
		this.context = context;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public SearchResultAdapter(ArrayList<User> list, Context context) {
		this.list = list;
		this.context = context;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Rows are positioned by index, so position must be within the list that getCount reports.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder v = null;
		User user = list.get(position);
		
		// A new row is inflated and its child views are looked up once; a recycled row hands back
		// the same holder through its tag.
		if (convertView == null) {
			
			convertView = layoutInflater.inflate(R.layout.search_result_item, null);
			v = new ViewHolder();

			v.pic = (CircleImageView) convertView.findViewById(R.id.headPic);
			v.proBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
			v.state = (ImageView) convertView.findViewById(R.id.image_state);
			v.username = (TextView) convertView.findViewById(R.id.username);
			v.sex = (ImageView) convertView.findViewById(R.id.image_sex);
			v.userInfo = (TextView) convertView.findViewById(R.id.userInfo);
			v.summary = (TextView) convertView.findViewById(R.id.summary);
			v.image_vip_state = (ImageView) convertView.findViewById(R.id.image_vip_state);
			v.vauth = (ImageView) convertView.findViewById(R.id.image_auth_state);
			v.tv_goddesslevel = (TextView) convertView.findViewById(R.id.tv_goddesslevel);
			v.iv_goddesslevel = (ImageView) convertView.findViewById(R.id.iv_goddesslevel);
			v.startState = (ImageView) convertView.findViewById(R.id.image_hall_of_fame_state);
			
			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
			
		}

		// The placeholder is set before any load so a recycled row never keeps the previous user's
		// avatar when this user has no image id.
		v.pic.setImageResource(R.drawable.yuanliangwo);
		
		// A positive shen value shows the goddess level badge in place of the sex icon; otherwise
		// both level views are hidden and the sex icon is shown again, which a recycled row may
		// have hidden.
		if (NumericUtils.parseInt(user.shen, 0) > 0) {
			v.sex.setVisibility(View.GONE);
			DataUtils.setShenLevelorBG(context, v.iv_goddesslevel, v.tv_goddesslevel,user.getSex(), user.shen);
		} else {
			v.iv_goddesslevel.setVisibility(View.GONE);
			v.tv_goddesslevel.setVisibility(View.GONE);
			v.sex.setVisibility(View.VISIBLE);
			DataUtils.setSex(user.getSex(), v.sex);
		}
		
		DataUtils.setStarMiniImg(user.getFamouslevel(), v.startState);
		
		DataUtils.setHeadVerification(user.getVauthed(), v.vauth, false);

		v.username.setTextColor(Color.parseColor("#322d25"));

		String sid = user.getImageFileId();
		
		DataUtils.setVip(user.getViplevel(), v.image_vip_state, false);

		// The avatar is loaded only for a non-empty id; the bare file id is appended to the
		// download base URL.
		if (!StringUtil.isEmpty(sid)) {
			sid = App.getBareFileId(sid);
			ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false)+sid, v.pic, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
		}

		// A VIP level of 2 or more gives a red nickname, while levels 0 and 1 get the plain color.
		if (user.getViplevel() >= 2) {
			v.username.setTextColor(Color.RED);
		} else {
			v.username.setTextColor(Color.parseColor("#352c20"));
		}
		DataUtils.setNickMaxWidth(v.username,0);
		v.username.setText(user.getNick());

		// This runs after the VIP color, so a color set here for hall-of-fame members wins over
		// the VIP color.
		DataUtils.setMemberOfFameTextViewColor(user.getHalloffame(), v.username);
		String birth = user.getBirtyday();
		String constellation = "";
		// For a birthday with a dash, the constellation is worked out first, then the text before
		// the first dash is read as a year and subtracted from the current calendar year, so a
		// year 30 below the current one shows as "30".
		if (!StringUtil.isEmpty(birth) && birth.indexOf("-") != -1) {
			try {
				ConstellationUtil constellationUtil = new ConstellationUtil();
				constellation = ConstellationUtil.calculateConstellation(birth);
				birth = birth.substring(0, birth.indexOf("-"));
				Calendar ca = Calendar.getInstance();// 得到一个Calendar的实例
				int year = ca.get(Calendar.YEAR);
				birth = year - Integer.parseInt(birth) + "";
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		// The info line joins the parts that are present with " | ", for example age "30" and
		// distance "500" give "30 | 500m"; with none of them present the text is set to null.
		String userinfo = null;
		userinfo = StringUtil.isEmpty(birth) ? null : birth;
		if (!StringUtil.isEmpty(constellation)) {
			if (userinfo != null) {
				userinfo += " | "+constellation;
			} else {
				userinfo = constellation;
			}
		}
		
		// A distance of "-1" is treated like an empty one and left out.
		if(!StringUtil.isEmpty(user.getDistance()) && !user.getDistance().equals("-1")){
			if (userinfo != null) {
				userinfo += " | "+user.getDistance()+"m";
			} else {
				userinfo = user.getDistance()+"m";
			}
		}

		v.userInfo.setText(userinfo);
		v.summary.setText(user.getSignature());
		return convertView;
	}

	/**
	 * Caches the child views of one inflated row so they are looked up only once per row.
	 */
	private class ViewHolder {
		public CircleImageView pic;
		public ProgressBar proBar;
		public ImageView state;
		public ImageView sex;
		public TextView username;
		public TextView userInfo;
		public TextView summary;
		public ImageView image_vip_state;
		public ImageView vauth;//大V认证
		public TextView tv_goddesslevel;
		public ImageView iv_goddesslevel;
		public ImageView startState;
	}
}
