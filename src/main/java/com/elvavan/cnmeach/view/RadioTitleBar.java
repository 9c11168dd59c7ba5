/*
 * Shows a two-tab title bar: the constructors inflate the radio_title layout into this
 * RelativeLayout and cache its children, and taps on either tab area go to onClick. A tap on the
 * tab that isn't current updates curTab, then restyles both titles through setTab, and then tells
 * mTabChangeListener. After setTab the selected title is pink at size 16, the other is grey at 15,
 * and only the selected title's underline shows. setTitleBg, setCustomTab and setTab change only
 * the look: they neither touch curTab nor call the listener.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.newpack.util.alutils.color.ALColorUtils;
import com.elvavan.xiaolianai.R;

public class RadioTitleBar extends RelativeLayout implements View.OnClickListener{

    // tab index
    public static final int TAB_FIRST = 0;
    /**
     * These values are what curTab holds, what setTab and setCustomTab accept, and what
     * onTabChanged reports; any other value makes those switches do nothing.
     */
    public static final int TAB_SECOND = 1;

    // 左边返回键
    public ImageButton view_back;
    RelativeLayout rlTitle;

    // 底下横条
    private View vUnder1;
    /**
     * setTab shows the underline under the selected title and hides the other one; setTitleBg
     * hides both.
     */
    private View vUnder2;

    public TextView menu_num;

    // 左侧btn和右侧btn
    public TextView title1,title2;
    public TextView title_fans_num,title_left_num;

    // 左 右 选项栏
    private View title1_layout,title2_layout;
    private View layout_title;

    // 当前并不会用到的
    private int centerBgRes,selectBgres;

    private LayoutInflater mInflater;
    private Context context;

    /**
     * 记录当前tab页
     */
    private int curTab = 0;

    /**
     * May stay null; onClick checks for null before calling it, so switching tabs works without a
     * listener.
     */
    public RadioTitleTabChangeListener mTabChangeListener;
    public RadioTitleBar(Context context) {
        super(context);
        init(context);
    }

    public RadioTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating with this as the root attaches the layout's children to the bar, so findViewById
     * on the bar finds them. The final colours mark title1 as selected, which matches the initial
     * curTab of TAB_FIRST.
     */
    private void init(Context context){

        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.radio_title,this);
        view_back = (ImageButton) findViewById(R.id.iv_back);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        vUnder1 = findViewById(R.id.v_under1);
        vUnder2 = findViewById(R.id.v_under2);
        menu_num = (TextView) findViewById(R.id.menu_num);
        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);
        title_fans_num = (TextView) findViewById(R.id.title_fans_num);
        title_left_num = (TextView) findViewById(R.id.title_left_num);
        title1_layout = findViewById(R.id.title1_layout);
        title2_layout = findViewById(R.id.title2_layout);
        title1_layout.setOnClickListener(this);
        title2_layout.setOnClickListener(this);

        layout_title = findViewById(R.id.layout_title);
        title1.setTextColor(ALColorUtils.getColor(context,R.color.common_fe6c90));
        title2.setTextColor(ALColorUtils.getColor(context,R.color.common_515a64));
    }


    private int titleColor = R.color.common_515a64;//正常状态的文字颜色
    private int titleSelectColor = R.color.common_fe6c90;//标题被选之后的文字颜色

    /**
     * A colour id of 0 keeps that title's current colour. The first colour goes to title1 and the
     * second to title2, whichever tab is current. Both underlines are hidden and both sizes reset
     * to 15 (setTextSize(float) uses scaled pixels), until a later setTab call restores them.
     */
    public void setTitleBg(int resId, int titleColor,int titleSelectColor){
        rlTitle.setBackgroundResource(resId);
        if(titleColor!=0)
            title1.setTextColor(getResources().getColor(titleColor));
        if(titleSelectColor!=0)
            title2.setTextColor(getResources().getColor(titleSelectColor));
        vUnder2.setVisibility(GONE);
        vUnder1.setVisibility(GONE);
        title1.setTextSize( 15);
        title2.setTextSize( 15);
    }

    public void setCenterBg(int res,int select){
        centerBgRes = res;
        selectBgres = select;
    }

    /**
     * Resetting to VISIBLE first lets hide=false undo an earlier hide; INVISIBLE still keeps the
     * button's space, so the titles don't shift.
     */
    public void hideLeftButton(boolean hide){
        if(view_back != null){
            view_back.setVisibility(VISIBLE);
            if(hide)
                view_back.setVisibility(INVISIBLE);
        }
    }

    public void setTabNames(String tab1Name, String tab2Name) {
        title1.setText(tab1Name);
        title2.setText(tab2Name);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.title1_layout:
                // Tapping the tab that is already current returns early, so the listener fires
                // only when the tab really changes.
                if(curTab == TAB_FIRST)
                    return;
                curTab = TAB_FIRST;
                // 修改ui
                setTab(curTab);
                // 设置监听
                if(mTabChangeListener != null)
                    mTabChangeListener.onTabChanged(curTab);
                break;
            case R.id.title2_layout:
                if(curTab == TAB_SECOND)
                    return;
                curTab = TAB_SECOND;
                setTab(curTab);
                if(mTabChangeListener != null)
                    mTabChangeListener.onTabChanged(curTab);
                break;
        }
    }
    /**
     * Restyles only. It doesn't update curTab or notify the listener, so after a direct call
     * onClick still compares taps against the old curTab.
     */
    public void setTab(int tab) {
        switch (tab) {
            case TAB_FIRST:
                title1.setTextColor(ALColorUtils.getColor(context, R.color.common_fe6c90));
                title2.setTextSize( 15);
                title1.setTextSize( 16);
                title2.setTextColor(ALColorUtils.getColor(context, R.color.common_515a64));
                vUnder2.setVisibility(GONE);
                vUnder1.setVisibility(VISIBLE);
                break;
            case TAB_SECOND:
                title2.setTextColor(ALColorUtils.getColor(context, R.color.common_fe6c90));
                title1.setTextColor(ALColorUtils.getColor(context, R.color.common_515a64));
                title1.setTextSize( 15);
                title2.setTextSize( 16);
                vUnder1.setVisibility(GONE);
                vUnder2.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * titleColor and titleSelectColor are not reassigned in this class, so both keep their default
     * colour resource ids.
     */
    public void setCustomTab(int tab){
        // Changes only the text colours and leaves sizes and underlines as they are; with the
        // default ids the colours match what setTab gives.
        switch (tab) {
            case TAB_FIRST:
                title1.setTextColor(ALColorUtils.getColor(context, titleSelectColor));
                title2.setTextColor(ALColorUtils.getColor(context, titleColor));
                break;
            case TAB_SECOND:
                title2.setTextColor(ALColorUtils.getColor(context, titleSelectColor));
                title1.setTextColor(ALColorUtils.getColor(context, titleColor));
                break;
        }
    }

    /**
     * 通用标题tab点击接口
     */
    public interface RadioTitleTabChangeListener {
        void onTabChanged(int tabIndex);
    }

}
