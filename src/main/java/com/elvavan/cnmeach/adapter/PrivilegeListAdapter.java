/*
 * Shows a list of privileges, each row with an icon, a title and a description; a row is inflated
 * once and its views are kept in a ViewHolder tag for reuse. Icons load through
 * NetworkedCacheableImageView with the adapter's recycle tag. The divider under each row is hidden
 * on the last one, so the list ends without a trailing line.
 */
package com.elvavan.cnmeach.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.ProtectPrivilegeInfo;

public class PrivilegeListAdapter extends NewViewAdapter {

    private BaseActivity ctx;
    private ArrayList<ProtectPrivilegeInfo> list;
    private LayoutInflater layoutinflater;

    public PrivilegeListAdapter(ArrayList<ProtectPrivilegeInfo> strings, BaseActivity ctx) {

        this.ctx = ctx;
        this.list = strings;
        this.layoutinflater = LayoutInflater.from(ctx);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = layoutinflater.inflate(R.layout.item_privilege_list, null);

            holder.iv_privilege = (NetworkedCacheableImageView) view.findViewById(R.id.iv_privilege);
            holder.tv_privilege_desc = (TextView) view.findViewById(R.id.tv_privilege_desc);
            holder.tv_privilege_name = (TextView) view.findViewById(R.id.tv_privilege_name);
            holder.viewDivider = view.findViewById(R.id.divider_divider);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ProtectPrivilegeInfo privilegeInfo = list.get(i);
        // The icon id passes through App.getBareFileId first, and getRecyleTag ties the load to
        // this adapter.
        holder.iv_privilege
                .loadImage(true, App.getBareFileId(privilegeInfo.getIconUrl()), false, 100,
                        getRecyleTag());

        holder.tv_privilege_name.setText(privilegeInfo.getTitle());
        holder.tv_privilege_desc.setText(privilegeInfo.getDesc());
        // In a list of 3, rows 0 and 1 show the divider and row 2 hides it; both states are set
        // because views are recycled.
        holder.viewDivider.setVisibility((i == list.size() - 1) ? View.GONE : View.VISIBLE);

        return view;
    }

    class ViewHolder {
        public NetworkedCacheableImageView iv_privilege;
        public TextView tv_privilege_name;
        public TextView tv_privilege_desc;
        public View viewDivider;
    }

    /**
     * Returns the same size as getCount.
     */
    @Override
    public int getRealCount() {
        return list.size();
    }
}
