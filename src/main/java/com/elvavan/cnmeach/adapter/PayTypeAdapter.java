/*
 * Lists payment methods, each row with an icon, a name and a check box, and a recommended flag on
 * the first row only. notifyDataSetChanged(int) writes the choice into the PayTypeInfo items'
 * select flags and then refreshes, and getView reads those flags back into the check boxes. The
 * model holds the selection, not the views.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import java.util.ArrayList;

import net.dalrira.PayTypeInfo;

public class PayTypeAdapter extends NewViewAdapter {

    private ArrayList<PayTypeInfo> list;
    private Context mContext;
    private LayoutInflater layoutinflater;

    public PayTypeAdapter(ArrayList<PayTypeInfo> payTypeList, Context context) {
        list = payTypeList;
        mContext = context;
        layoutinflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        ALLog.d("payTypeList length " + list.size());
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Selects item i: every flag is cleared first, so the toggle below finds item i unselected and
     * sets it, leaving one checked row. Tapping the row that is already chosen keeps it chosen. An
     * index outside the list throws IndexOutOfBoundsException.
     */
    public void notifyDataSetChanged(int i) {
        ALLog.d("second change" + i);
        for (int j = 0; j < list.size(); j++) {
            list.get(j).setSelect(false);
        }
        if (list.get(i).isSelect()) {
            list.get(i).setSelect(false);
        } else {
            list.get(i).setSelect(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutinflater.inflate(R.layout.item_protect_pay_type, null);
            holder = new ViewHolder();
            holder.iv_pay_icon = (ImageView) convertView.findViewById(R.id.iv_pay_icon);
            holder.tv_flag_rec = (TextView) convertView.findViewById(R.id.tv_flag_rec);
            holder.tv_pay_type_name = (TextView) convertView.findViewById(R.id.tv_pay_type_name);
            holder.cb_pay_type_select = (CheckBox) convertView.findViewById(R.id.cb_pay_type_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The name is written only when present, so a recycled row keeps its earlier label if
        // getPayName returns null.
        if (holder.tv_pay_type_name != null && list.get(i).getPayName() != null) {
            holder.tv_pay_type_name.setText(list.get(i).getPayName());
        }
        // Only the first entry shows the recommended flag; visibility is set both ways because
        // rows are recycled.
        holder.tv_flag_rec.setVisibility((i == 0 ? View.VISIBLE : View.GONE));

        holder.cb_pay_type_select.setChecked(list.get(i).isSelect());

        holder.iv_pay_icon.setImageResource(list.get(i).getResIcon());

        return convertView;
    }

    class ViewHolder {
        ImageView iv_pay_icon;
        TextView tv_flag_rec;
        TextView tv_pay_type_name;
        CheckBox cb_pay_type_select;
    }

    /**
     * Same size as getCount, without the debug log.
     */
    @Override
    public int getRealCount() {
        return list.size();
    }
}
