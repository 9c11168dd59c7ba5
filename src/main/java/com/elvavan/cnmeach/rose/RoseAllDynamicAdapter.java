/*
 * Feeds an expandable list of rose activity records grouped under time headings. Group headers
 * come from the ordered mHeadTimes list. Each header string is the key into mMapDynamic for that
 * group's records, so every heading needs a matching map entry. Fetching a group also expands it
 * in the pull-to-refresh list, which keeps every group open while it is drawn. Child rows are
 * recycled through a ViewHolder and styled by their place in the group to draw a connecting
 * timeline.
 */
package com.elvavan.cnmeach.rose;

import android.content.Context;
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

import java.util.List;
import java.util.Map;

public class RoseAllDynamicAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Heading strings in display order; their size is the group count and each one is a key into
     * mMapDynamic.
     */
    private List<String> mHeadTimes;
    private Map<String, List<RoseAllDynamicResp.StolenResult.DynamicStolenlist>> mMapDynamic;
    private PullToRefreshExpandableListView lv;

    public RoseAllDynamicAdapter(Context context, PullToRefreshExpandableListView lv, List<String> headTimes, Map<String, List<RoseAllDynamicResp.StolenResult.DynamicStolenlist>> data) {
        mContext = context;
        mHeadTimes = headTimes;
        mMapDynamic = data;
        this.lv = lv;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Resolves the group's heading first and then indexes that heading's record list, so
        // getGroup's expand side effect also runs here.
        return mMapDynamic.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public int getGroupCount() {
        return mHeadTimes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the records stored under the group's heading: if group 2 has heading H and three
        // records are stored under H, this gives 3.
        return mMapDynamic.get(getGroup(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Groups are always shown expanded
        lv.getRefreshableView().expandGroup(groupPosition);
        return mHeadTimes.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions only, and hasStableIds returns false, so ids carry no identity across
        // data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh header is inflated on every call, and convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.rose_dynamic_item_head, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_dynmic_head);
        // The first header gets no top padding, while later headers get 80 px on top to separate
        // each group from the records above it; setPadding takes pixels.
        if (groupPosition == 0) {
            textView.setPadding(50, 0, 0, 10);
        } else {
            textView.setPadding(50, 80, 0, 10);
        }
        textView.setText((String) getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rose_all_dynamic_item, null);
            viewHolder = new ViewHolder();
            viewHolder.viewUp = convertView.findViewById(R.id.view_up);
            viewHolder.viewDown = convertView.findViewById(R.id.view_down);
            viewHolder.ivDynamicIcon = (ImageView) convertView.findViewById(R.id.iv_dynamic_icon);
            viewHolder.llUp = (LinearLayout) convertView.findViewById(R.id.ll_up);
            viewHolder.tvDynmicName = (TextView) convertView.findViewById(R.id.tv_dynmic_name);
            viewHolder.tvDynmicNum = (TextView) convertView.findViewById(R.id.tv_dynmic_num);
            viewHolder.tvDynmicTime = (TextView) convertView.findViewById(R.id.tv_dynmic_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RoseAllDynamicResp.StolenResult.DynamicStolenlist entry = (RoseAllDynamicResp.StolenResult.DynamicStolenlist) getChild(groupPosition, childPosition);
        if (entry != null) {
            // With three records, child 0 shows llUp and the down line. Child 1 hides llUp and
            // keeps the down line. Child 2 hides llUp and makes the down line invisible, which
            // ends the line. A lone record shows llUp with no down line. INVISIBLE keeps the
            // space, while GONE removes llUp from the layout.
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
            // Only dy_type "stolen" gets the grab icon; any other type, or an empty one, gets the
            // watering icon.
            if (!TextUtils.isEmpty(entry.dy_type) && entry.dy_type.equals("stolen")) {
                viewHolder.ivDynamicIcon.setImageResource(R.drawable.rose_grab_small_icon);
            } else {
                viewHolder.ivDynamicIcon.setImageResource(R.drawable.rose_watering_small_record_icon);
            }
            // createtime is turned into a string and formatted by DateUtils.timesTamp with format
            // code 5.
            String timeDynamic = DateUtils.timesTamp(String.valueOf(entry.createtime), 5);
            viewHolder.tvDynmicTime.setText(timeDynamic);
            if (entry.roseUser != null) {
                // A missing nick or context shows the "——" placeholder; when roseUser itself is
                // null the name text is not set.
                viewHolder.tvDynmicName.setText(entry.roseUser.nick == null ? "——" : entry.roseUser.nick);
            }
            viewHolder.tvDynmicNum.setText(entry.context == null ? "——" : entry.context);
        }
        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Holds the row's child views on convertView's tag so recycled rows skip the findViewById
     * lookups.
     */
    private static class ViewHolder {
        View viewUp;
        View viewDown;
        ImageView ivDynamicIcon;
        LinearLayout llUp;
        TextView tvDynmicName;
        TextView tvDynmicNum;
        TextView tvDynmicTime;
    }
}
