/*
 * A row with a title, a description and a divider, built from item_personal_data. initData
 * inflates the layout into this view and then calls ButterKnife.bind, which fills the three
 * annotated fields through the nested binder. That order matters, because binding before inflation
 * would find none of the ids. The setters write text directly, and hideDivide only hides the
 * divider.
 */
package com.caltenor.view.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

public class HomeDataItem extends RelativeLayout {

    @Bind(R.id.tv_item_title)
    TextView tvItemTitle;
    @Bind(R.id.tv_item_desc)
    TextView tvItemDesc;
    @Bind(R.id.v_divide)
    View vDivide;

    public HomeDataItem(Context context) {
        super(context);
        initData(context);
    }

    public HomeDataItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    private void initData(Context context){
        inflate(context, R.layout.item_personal_data,this);
        ButterKnife.bind(this);
    }

    public void setTitle(String title){
        tvItemTitle.setText(title);
    }
    public void setDesc(String desc){
        tvItemDesc.setText(desc);
    }
    public void hideDivide(){
        vDivide.setVisibility(View.GONE);
    }

    /**
     * ButterKnife.bind finds this nested class by its binary name HomeDataItem$$ViewBinder, so
     * renaming it stops the fields being filled. findRequiredView throws when an id is missing and
     * uses the quoted field name in its message.
     */
    public static class $ViewBinder<T extends com.caltenor.view.tableview.HomeDataItem> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.tv_item_title, "field 'tvItemTitle'");
            target.tvItemTitle = finder.castView(view, R.id.tv_item_title, "field 'tvItemTitle'");
            view = finder.findRequiredView(source, R.id.tv_item_desc, "field 'tvItemDesc'");
            target.tvItemDesc = finder.castView(view, R.id.tv_item_desc, "field 'tvItemDesc'");
            view = finder.findRequiredView(source, R.id.v_divide, "field 'vDivide'");
            // The divider is declared as a plain View, so it needs no castView step.
            target.vDivide = view;
        }

        @Override public void unbind(T target) {
            target.tvItemTitle = null;
            target.tvItemDesc = null;
            target.vDivide = null;
        }
    }
}
