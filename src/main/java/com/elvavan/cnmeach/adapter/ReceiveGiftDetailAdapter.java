/*
 * Fills a list of people who sent the user gifts, one row per Sender, showing an avatar, a
 * nickname, the time of the last gift and a gift count. getView takes each Sender from getItem and
 * binds it into child views cached in a ViewHolder on the row's tag.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.image.util.ImageParam;
import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.cnmeach.util.ImageWorkerManager;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import net.dalrira.Sender;

public class ReceiveGiftDetailAdapter extends ViewAdapter {
	private ArrayList<Sender> mSenderlist = new ArrayList<Sender>();

	private Context mContext = null;

	private LayoutInflater mInflater = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param senderlist 送礼人列表
	 */
	public ReceiveGiftDetailAdapter(Context context,
			ArrayList<Sender> senderlist) {

		mContext = context;
		mSenderlist = senderlist;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public void setImageWorker(ImageWorkerManager imageWorker) {
		super.setImageWorker(imageWorker);
	}

	@Override
	public void setImageWorkerParams(ImageParam param) {
		super.setImageWorkerParams(param);
	}

	/**
	 * 计算List的item列表
	 */
	@Override
	public int getCount() {

		// A null list and an empty list both give 0 rows, so the list shows nothing instead of
		// failing.
		return mSenderlist != null && mSenderlist.size() > 0 ? mSenderlist.size() : 0;
	}

	/**
	 * 获取每个item
	 */
	@Override
	public Object getItem(int position) {

		// A position at or past the end gives null, and getView then skips binding the sender
		// fields.
		return mSenderlist != null && mSenderlist.size() > position ? mSenderlist.get(position) : null;
	}

	/**
	 * 获取item的ID
	 */
	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	/**
	 * 填充送礼人列表的item
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vHolder;
		// A new row inflates the item layout and looks up its five child views once, keeping them
		// on the tag for reuse.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.receive_gift_detail_list_item, null);

			vHolder.sender_icon = (CircleImageView) convertView.findViewById(R.id.sender_icon);
			vHolder.sender_name = (TextView) convertView.findViewById(R.id.sender_name);
			vHolder.sender_time = (TextView) convertView.findViewById(R.id.sender_time);
			vHolder.receive_count = (TextView) convertView.findViewById(R.id.receive_count);
			vHolder.viewDivide = convertView.findViewById(R.id.view_divide);

			convertView.setTag(vHolder);

		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		Sender mSender = (Sender) getItem(position);

		if (mSender != null) {
			
			// 头像
			vHolder.sender_icon.setImageResource(R.drawable.yuanliangwo);
			// The placeholder is set before any load, so a recycled row never keeps the previous
			// sender's picture while the new one loads or when this sender has no avatar. The
			// avatar value goes through App.getBareFileId before it is appended to the download
			// prefix.
			if (!StringUtil.isEmpty(mSender.getAvatar())) {
				ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false)+App.getBareFileId(mSender.getAvatar()),
						vHolder.sender_icon, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
			}

			// 昵称
			vHolder.sender_name.setText(mSender.getNick());

			// 日期
			String time = "";
			// A time of 0 or less leaves the string empty, so the row shows the last-send label
			// with nothing after it. Otherwise DateUtils.getFormatTime2 formats the time.
			if (mSender.getTime() > 0)
				time = DateUtils.getFormatTime2(mSender.getTime());
			
			vHolder.sender_time.setText(mContext.getResources().getString(
					R.string.last_send_time)
					+ time);

			// 收到的礼物数量
			String data = mContext.getString(R.string.string_receive_gift_unit);
			// The resource string is a String.format pattern with the count as its only argument.
			// The pattern must therefore hold one placeholder that suits that value, and no second
			// one.
			data = String.format(data, mSender.getCount());
			vHolder.receive_count.setText(data);
		}

		// 画一条分割线
		if (position < mSenderlist.size()) {
			vHolder.viewDivide.setVisibility(View.VISIBLE);
		} else 
			vHolder.viewDivide.setVisibility(View.GONE);

		return convertView;
	}

	class ViewHolder {
		public CircleImageView sender_icon;
		public TextView sender_name;
		public TextView sender_time;
		public TextView receive_count;
		public View viewDivide;
	}
}
