/*
 * Lists Interest entries, each row showing the interest name and a tick box drawn from the entry's
 * checked flag. The adapter only reads isChecked, so the checked state lives in the Interest
 * objects and shows in a row when it is bound again. Views are recycled through a holder kept in
 * each view's tag.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.Interest;

public class EditHobbyAdapter extends BaseAdapter {
    private Context mContext = null;
    /**
     * The empty list set here is replaced by the constructor's argument, so the adapter works on
     * the caller's list.
     */
    private ArrayList<Interest> interstslist = new ArrayList<Interest>();

    public EditHobbyAdapter(ArrayList<Interest> drlist, Context mContext) {
        interstslist = drlist;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return interstslist.size();
    }

    @Override
    public Object getItem(int position) {
        return interstslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder mViewholder;
        if (convertView == null) {
            convertView = App.layoutinflater.inflate(R.layout.edit_hobby_list_item, null);
            mViewholder = new Viewholder();
            mViewholder.select_image = (ImageView) convertView.findViewById(R.id.select_image);
            mViewholder.hobby_text = (TextView) convertView.findViewById(R.id.hobby_text);
            convertView.setTag(mViewholder);
        } else {
            mViewholder = (Viewholder) convertView.getTag();
        }
        Interest intersts = null;
        // With a non-empty list the entry at position is read; otherwise intersts stays null and
        // neither text nor tick box is touched.
        if (interstslist.size() > 0) {
            intersts = interstslist.get(position);
        }
        if (intersts != null) {
            mViewholder.hobby_text.setText(intersts.getInterest_name());

            // The tick box background is set on both branches, so a recycled view does not keep
            // the previous row's tick state.
            if (intersts.isChecked()) {
                mViewholder.select_image.setBackgroundResource(R.drawable.tickbox_on);
            } else {
                mViewholder.select_image.setBackgroundResource(R.drawable.tickbox);
            }
        }

        return convertView;
    }

    private class Viewholder {
        private TextView hobby_text;
        private ImageView select_image;
    }
}
