/*
 * Feeds the record screen's expandable list. Each group is a day header string from the shared
 * header list, and its children are the rows mapped under that header. The list and map are the
 * activity's own instances, so the adapter holds no copy and sees changes once
 * notifyDataSetChanged is called. getGroup expands each group it is asked about, and
 * getChildrenCount and getChild both go through it, so every group opens as soon as the list
 * queries it. Header views label today and yesterday; child views draw timeline connectors, a
 * type-specific icon and text, the time and the signed experience change.
 */
package com.elvavan.cnmeach.rose;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.util.DateUtils;
import com.elvavan.xiaolianai.R;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RosePersonalAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> mHeadTimes;
    private Map<String, List<RosePersonalResp.GrowUpList.GrowUpResult>> mMapPersonal;
    private PullToRefreshExpandableListView lv;

    public RosePersonalAdapter(Context context, PullToRefreshExpandableListView expandableListView, List<String> headTimes, Map<String, List<RosePersonalResp.GrowUpList.GrowUpResult>> mapPersonal) {
        mContext = context;
        mHeadTimes = headTimes;
        mMapPersonal = mapPersonal;
        lv = expandableListView;
    }

    @Override
    public int getGroupCount() {
        return mHeadTimes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws NullPointerException if a header has no map entry. The activity builds both from
        // the same rows, so each header has at least one child.
        return mMapPersonal.get(getGroup(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Groups are always shown expanded
        lv.getRefreshableView().expandGroup(groupPosition);
        return mHeadTimes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mMapPersonal.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so ids shift whenever the collections
        // are rebuilt.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates a fresh header view on every call instead of reusing convertView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rose_dynamic_item_head, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_dynmic_head);
        View viewUp = view.findViewById(R.id.view_group_up);
        // Only the first header shows the top connector view. It also gets a smaller top padding,
        // 30 instead of 80.
        if (groupPosition == 0) {
            viewUp.setVisibility(View.VISIBLE);
            textView.setPadding(50, 30, 0, 10);
        } else {
            viewUp.setVisibility(View.GONE);
            textView.setPadding(50, 80, 0, 10);
        }
        // Today and yesterday are formatted as month-day strings in the default locale and time
        // zone. A header equal to one of them gets a word label; any other header text is shown
        // unchanged. Calendar.add rolls back across month and year boundaries, so on the first of
        // a month yesterday is the last day of the previous month.
        DateFormat df = new SimpleDateFormat("MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        Date date = calendar.getTime();
        String yesDay = df.format(date);
        String toDay = df.format(new Date());
        String nowDay = (String) getGroup(groupPosition);
        if (yesDay.equals(nowDay)) {
            textView.setText("昨天");
        } else if (toDay.equals(nowDay)) {
            textView.setText("今天");
        } else {
            textView.setText(nowDay);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Reuses convertView when one is given and reads its ViewHolder tag. New views store their
        // holder, so later calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rose_personal_item, null);
            viewHolder = new ViewHolder();
            viewHolder.viewUp = convertView.findViewById(R.id.view_up);
            viewHolder.viewDown = convertView.findViewById(R.id.view_down);
            viewHolder.ivPersonalIcon = (ImageView) convertView.findViewById(R.id.iv_personal_item_icon);
            viewHolder.llUp = (LinearLayout) convertView.findViewById(R.id.ll_up);
            viewHolder.tvTypePower = (TextView) convertView.findViewById(R.id.tv_personal_item_type);
            viewHolder.tvPersonalNum = (TextView) convertView.findViewById(R.id.tv_personal_item_power);
            viewHolder.tvPersonalTime = (TextView) convertView.findViewById(R.id.tv_personal_item_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RosePersonalResp.GrowUpList.GrowUpResult growUp = (RosePersonalResp.GrowUpList.GrowUpResult) getChild(groupPosition, childPosition);
        if (growUp != null) {
            // Chooses the connectors from the row's place in its group, and the order of checks
            // matters. With three children: child 0 shows llUp and viewDown, child 1 hides llUp
            // and shows viewDown, and child 2 hides llUp and makes viewDown invisible. A lone
            // child fails the first check and reaches the third branch, which shows llUp with
            // viewDown invisible.
            if (childPosition == 0 && getChildrenCount(groupPosition) > 1) {
                viewHolder.llUp.setVisibility(View.VISIBLE);
                viewHolder.viewDown.setVisibility(View.VISIBLE);
            } else if (getChildrenCount(groupPosition) > 1 && childPosition == getChildrenCount(groupPosition) - 1) {
                viewHolder.llUp.setVisibility(View.GONE);
                viewHolder.viewDown.setVisibility(View.INVISIBLE);
            } else if (getChildrenCount(groupPosition) == 1 && childPosition == 0) {
                viewHolder.llUp.setVisibility(View.VISIBLE);
                viewHolder.viewDown.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.llUp.setVisibility(View.GONE);
                viewHolder.viewDown.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(growUp.dy_type)) {
                switch (growUp.dy_type) {
                    case "water":
                        //好友浇水
                        viewHolder.ivPersonalIcon.setImageResource(R.drawable.rose_record_water_big_icon);
                        // The nickname is HTML-escaped before it is wrapped in markup, so tags or
                        // entities in it show as text. String.valueOf turns a null nick into the
                        // text "null".
                        viewHolder.tvTypePower.setText(Html.fromHtml("<font ><strong>" + TextUtils.htmlEncode(String.valueOf(growUp.roseUser.nick)) + "</strong> 给你浇水</font>"));
                        break;
                    case "waterTo":
                        //给好友浇水
                        viewHolder.ivPersonalIcon.setImageResource(R.drawable.rose_record_water_big_icon);
                        viewHolder.tvTypePower.setText(Html.fromHtml("<font>给 <strong>" + TextUtils.htmlEncode(String.valueOf(growUp.roseUser.nick)) + "</strong> 浇水</font>"));
                        break;
                    case "moment":
                        //发表时刻
                        viewHolder.ivPersonalIcon.setImageResource(R.drawable.rose_record_time_big_icon);
                        viewHolder.tvTypePower.setText(Html.fromHtml("<font><strong>" + "发表时刻" + "</strong></font>"));
                        break;
                    case "steal":
                        viewHolder.ivPersonalIcon.setImageResource(R.drawable.rose_record_grab_big_icon);
                        viewHolder.tvTypePower.setText(Html.fromHtml("<font>收取 <strong>" + TextUtils.htmlEncode(String.valueOf(growUp.roseUser.nick)) + "</strong></font>"));
                        break;
                    case "getGift":
                        //收到礼物
                        viewHolder.ivPersonalIcon.setImageResource(R.drawable.rose_record_gift_big_icon);
                        viewHolder.tvTypePower.setText(Html.fromHtml("<font><strong>" + "收到礼物" + "</strong></font>"));
                        break;
                    case "powerDrug":
                        //购买能量药水
                        viewHolder.ivPersonalIcon.setImageResource(R.drawable.rose_record_energy_big_icon);
                        viewHolder.tvTypePower.setText(Html.fromHtml("<font>购买 <strong>" + "能量药水" + "</strong></font>"));
                        break;
                    case "chat":
                        //私聊活跃
                        viewHolder.ivPersonalIcon.setImageResource(R.drawable.rose_record_chat_big_icon);
                        viewHolder.tvTypePower.setText(Html.fromHtml("<font><strong>" + "私聊活跃" + "</strong></font>"));
                        break;
                    case "giveGift":
                        //赠送礼物
                        viewHolder.ivPersonalIcon.setImageResource(R.drawable.rose_record_gift_big_icon);
                        viewHolder.tvTypePower.setText(Html.fromHtml("<font><strong>" + "赠送礼物" + "</strong></font>"));
                        break;
                }
            }
            String timeDynamic = DateUtils.timesTamp(String.valueOf(growUp.createtime), 5);
            viewHolder.tvPersonalTime.setText(timeDynamic);
            // Positive experience gets a plus sign: 5 shows as +5, while 0 and -3 show as 0 and
            // -3.
            viewHolder.tvPersonalNum.setText(growUp.rose_exp > 0 ? "+" + growUp.rose_exp : String.valueOf(growUp.rose_exp));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so child rows do not act as clickable items.
        return false;
    }

    /**
     * Caches a child row's subviews so that recycled rows skip the lookups.
     */
    private static class ViewHolder {
        private View viewUp;
        private View viewDown;
        private ImageView ivPersonalIcon;
        private TextView tvTypePower;//发表时刻 购买药水 收获字段
        private TextView tvPersonalNum;
        private TextView tvPersonalTime;
        private LinearLayout llUp;
    }
}
