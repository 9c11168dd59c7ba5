/*
 * Backs a list of country entries, each row showing a name and the code that follows a "+" in the
 * same string. Rows are grouped under headers: a header with the entry's pinyin first letter is
 * shown on the first row and wherever that letter changes from the previous entry.
 * getPositionForSection lets an index bar jump to the first entry whose uppercase first letter
 * matches. The adapter reads the caller's list directly, so its count and rows follow that list.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.PinYinUtil;
import com.elvavan.cnmeach.util.StringUtil;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Entries in display order, each a name optionally followed by "+" and a code; headers assume
     * entries sharing a first letter sit next to each other.
     */
    private ArrayList<String> list;

    public CountryAdapter(ArrayList<String> strings, Context context) {
        this.list = strings;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView == null) {
            convertView = App.layoutinflater.inflate(R.layout.select_county_item, null);
            vHolder = new ViewHolder();
            vHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.section);
            vHolder.tv_TextTitle = (TextView) convertView.findViewById(R.id.tv_showTitle);
            vHolder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
            vHolder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            // Caching the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        String city = list.get(position);
        // 取得拼音的第一个字母
        String firstChar = PinYinUtil.getStrFirstSpell(city);
        // Row 0 always gets a header; later rows get one only when their first letter differs from
        // the previous entry's, so entries starting A, A, B show headers on rows 0 and 2.
        if (position == 0) {
            // 设为标题
            vHolder.linearLayout.setVisibility(View.VISIBLE);
            // 设置标题文字
            vHolder.tv_TextTitle.setText(firstChar);
        } else {
            String preLabel = list.get(position - 1);
            if (!StringUtil.isEmpty(preLabel)) {
                String preFirstChar = PinYinUtil.getStrFirstSpell(preLabel);
                if (!firstChar.equals(preFirstChar)) {
                    vHolder.linearLayout.setVisibility(View.VISIBLE);
                    vHolder.tv_TextTitle.setText(firstChar);
                } else {
                    vHolder.linearLayout.setVisibility(View.GONE);
                }
            }
        }

        String code = "";
        if (!TextUtils.isEmpty(city)) {
            // Splits at the first "+": an entry "China+86" gives city "China" and code "+86", the
            // code keeping its "+".
            if (city.trim().indexOf("+") != -1) {
                code = city.substring(city.trim().indexOf("+"));
                city = city.substring(0, city.trim().indexOf("+"));
            }
        }
        // 设置内容文字
        vHolder.tv_city.setText(city);
        vHolder.tv_code.setText(code);
        return convertView;
    }

    /**
     * 根据asii码从列表中选择第一个值为此asii码首字母的列表位置
     */
    @Override
    public int getPositionForSection(int section) {

        // Linear scan returning the first index whose uppercase first pinyin letter equals section
        // read as a char, e.g. 66 matches 'B'; -1 when nothing matches.
        for (int i = 0; i < list.size(); i++) {
            String l = list.get(i);
            char firstChar = PinYinUtil.getStrFirstSpell(l).toUpperCase().charAt(0);// 转为大写
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to section 0 and no section array is given, so only
        // getPositionForSection carries section information.
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * True only when the whole string is one uppercase ASCII letter, because String.matches must
     * match the full input.
     */
    public boolean isTrue(String temp) {
        boolean isCract;
        String reg = "[A-Z]";

        isCract = temp.matches(reg);
        return isCract;
    }

    private class ViewHolder {
        private LinearLayout linearLayout;
        private TextView tv_TextTitle;
        private TextView tv_city;
        private TextView tv_code;
    }
}
