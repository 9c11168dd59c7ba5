/*
 * Shows a user list for choosing who gets a gift and keeps exactly one row marked through each
 * User's isSendGiftCheck flag. setDataSet swaps in a new list and redraws. A click clears the flag
 * on the user at oldPosition, marks the clicked user and stores its position. It then redraws and
 * sends the chosen user to the handler as a message with what 0.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.User;

public class SendgiftSelectUserAdapter extends ViewAdapter {
	private static final String TAG = "SendgiftSelectUserAdapter";
	private Context mContext = null;
	private ArrayList<User> userlist = new ArrayList<User>();
	private Handler mHandler;
	private LayoutInflater layoutInflater;
	/**
	 * The position of the row marked last; it starts at 0, so the first click clears row 0's flag
	 * before marking the clicked row.
	 */
	public int oldPosition = 0;
	public boolean isClicked=false;
	public SendgiftSelectUserAdapter(Context context, Handler handler) {
		mContext = context;
		mHandler = handler;
		layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setDataSet(ArrayList<User> set) {
		userlist = set;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so a list view can attach before any data is set.
		return userlist != null ? userlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return userlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.send_gift_chooice_user_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.avater = (NetworkedCacheableImageView) convertView.findViewById(R.id.avater);
			mViewHolder.nick = (TextView) convertView.findViewById(R.id.nick);
			mViewHolder.id_text = (TextView) convertView.findViewById(R.id.id_txt);
			mViewHolder.check_img = (ImageView)convertView.findViewById(R.id.check_img);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		final User user = userlist.get(position);
		
		// The placeholder resets a recycled row's avatar before the optional network load below.
		mViewHolder.avater.setImageResource(R.drawable.person_center_female);
		
		String sid = user.getImageFileId();
		
		sid = App.getBareFileId(sid);
		
		if(!StringUtil.isEmpty(sid)){
			ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false)+sid, mViewHolder.avater, ILType.IMAGE_TYPE_HUMAN);
		}
		
		mViewHolder.nick.setText(user.getNick());
		// The string resource is a format pattern; the user's id taken from the jid is filled into
		// it.
		String idStr = mContext.getString(R.string.string_id_txt);
		idStr = String.format(idStr, user.getIdFromJid());
		mViewHolder.id_text.setText(idStr);
		
		// The check mark is hidden first, so a recycled row shows it only when this row's user is
		// flagged.
		mViewHolder.check_img.setVisibility(View.GONE);
		if(user.isSendGiftCheck==true){
			mViewHolder.check_img.setVisibility(View.VISIBLE);
		}

		// Clicking row 3 after row 1 clears row 1's flag, sets row 3's flag, stores 3 and redraws,
		// so only one check mark shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userlist.get(oldPosition).isSendGiftCheck = false;
				user.isSendGiftCheck = true;
				oldPosition = position;
				notifyDataSetChanged();
				Message msg = new Message();
				msg.what = 0;
				msg.obj = user;
				mHandler.sendMessage(msg);
				isClicked=true;
			}
		});

		return convertView;
	}

	private class ViewHolder {
		public NetworkedCacheableImageView avater;
		public TextView nick;
		public TextView id_text;
		public ImageView check_img;
	}

}
