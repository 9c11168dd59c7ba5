/*
 * Builds one icon-plus-label item whose icon, text, text colour and spacer height come from the
 * ShareItemView XML attributes. The two-argument constructor inflates view_share_item into this
 * LinearLayout, has ButterKnife fill the @Bind fields through the nested $ViewBinder, and then
 * applies the attributes. setData and setTxtRes replace the icon and the text afterwards.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

public class ShareItemView extends LinearLayout {


    @Bind(R.id.iv_item)
    ImageView ivItem;
    @Bind(R.id.tv_item)
    TextView tvItem;
    @Bind(R.id.view_margin)
    View viewMargin;
    /**
     * These are the fallbacks when the XML omits item_color or item_margin; setMargin compares
     * defMargin against a value in pixels.
     */
    public static final int defColor=Color.WHITE;
    public static final int defMargin=5;

    public void setData(int res,String txt){
        tvItem.setText(txt);
        ivItem.setImageResource(res);
    }

    public ShareItemView(Context context) {
        super(context);
    }
    public ShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }
    /**
     * ButterKnife.bind has to run before the bound fields are used below. A missing item_icon
     * falls back to homepage_more_qq_icon, and a missing item_text gives null text.
     */
    private void initView(Context context, AttributeSet attrs){
        LayoutInflater.from(context).inflate(R.layout.view_share_item,this);
        ButterKnife.bind(this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShareItemView);
        int res=ta.getResourceId(R.styleable.ShareItemView_item_icon, com.elvavan.xiaolianai.R.drawable.homepage_more_qq_icon);
        String text=ta.getString(R.styleable.ShareItemView_item_text);
        int margin=ta.getDimensionPixelOffset(R.styleable.ShareItemView_item_margin, defMargin);
        int color=ta.getColor(R.styleable.ShareItemView_item_color, defColor);
        setMargin(margin);
        ivItem.setImageResource(res);
        tvItem.setTextColor(color);
        tvItem.setText(text);
    }

    /**
     * The height is rewritten only when the resolved pixel value differs from 5. With no
     * attribute, or one that resolves to exactly 5 px, viewMargin keeps the height from the layout
     * file.
     */
    private void setMargin(int margin) {
        if(margin!=defMargin){
            ViewGroup.LayoutParams lp=viewMargin.getLayoutParams();
            lp.height=margin;
            viewMargin.setLayoutParams(lp);
        }
    }

    public void setTxtRes(String txt,int res){
        tvItem.setText(txt);
        ivItem.setImageResource(res);

    }

    /**
     * bind looks up each required view by id from source and stores it in the target's field;
     * ButterKnife puts the quoted field name into the error it raises when a view is missing.
     * unbind clears all three fields.
     */
    public static class $ViewBinder<T extends ShareItemView> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.iv_item, "field 'ivItem'");
            target.ivItem = finder.castView(view, R.id.iv_item, "field 'ivItem'");
            view = finder.findRequiredView(source, R.id.tv_item, "field 'tvItem'");
            target.tvItem = finder.castView(view, R.id.tv_item, "field 'tvItem'");
            view = finder.findRequiredView(source, R.id.view_margin, "field 'viewMargin'");
            target.viewMargin = view;
        }

        @Override public void unbind(T target) {
            target.ivItem = null;
            target.tvItem = null;
            target.viewMargin = null;
        }
    }
}
