/*
 * A bottom-bar tab item that inflates its own layout and drives a label, an icon, a numeric badge
 * and a dot notice. The badge count lives in badgeValue, and each numeric badge setter ends in
 * checkBadgeShowState, so the badge is visible only while the count is above zero. Selection
 * changes the text colour and, when setSelectImgRes has supplied them, the icon backgrounds.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.newpack.view.CommonViewManager;
import com.elvavan.xiaolianai.R;

public class MainBottomItem extends RelativeLayout{
    LayoutInflater inflater;
    private TextView item_txt,badge;
    private View item_img;
    private ImageView iv_notice;

    /**
     * -1 marks that no icon resource was supplied; setItemSelected then leaves the current icon
     * background untouched.
     */
    private int comImgRes = -1;
    private int selectedImgRes = -1;
    private int badgeValue = 0;

    public MainBottomItem(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.home_bottom_item, this);
        initView();
    }

    private void initView() {
        item_txt= (TextView) findViewById(R.id.item_txt);
        item_img=findViewById(R.id.item_img);
        badge= (TextView) findViewById(R.id.badge);
        iv_notice= (ImageView) findViewById(R.id.iv_notice);
        // Starts with the count at zero and the badge hidden.
        resetBadgeValue();
    }

    public void setBadgeBg(int resId) {
        badge.setBackgroundResource(resId);
    }

    /**
     * Hides the badge without clearing its text; the next numeric setter rewrites the text.
     */
    public void resetBadgeValue(){
        badgeValue=0;
        checkBadgeShowState();
    }

    public void setBadgeValue(int value) {
        badgeValue = value;
        String badgeTmp=""+badgeValue;
        // Counts above 99 show "N" instead of digits, e.g. 150 shows "N" while 42 shows "42"; zero
        // or negative values still set the text but leave the badge hidden.
        if(badgeValue>99){
            badgeTmp="N";
        }
        badge.setText(badgeTmp);
        checkBadgeShowState();
    }

    /**
     * Shows the badge with any text regardless of badgeValue, so a later increment, decrement or
     * reset recomputes visibility from the stored count.
     */
    public void setBadgeValue(String badgeText) {
        badge.setText(badgeText);
        CommonViewManager.showView(badge);
    }

    public void increment(){
        badge.setText(""+(++badgeValue));
        checkBadgeShowState();
    }

    public void decrement(){
        // The count never drops below zero; at zero the text is left as it is and the badge stays
        // hidden.
        if(badgeValue>0){
            badge.setText(""+(--badgeValue));
        }
        checkBadgeShowState();
    }
    public void setSelectImgRes(int comImgRes,int selectedImgRes){
        this.comImgRes=comImgRes;
        this.selectedImgRes=selectedImgRes;
    }
    public void setItemSelected(boolean isSelected){
        item_txt.setSelected(isSelected);
        item_img.setSelected(isSelected);
        if(isSelected){
            item_txt.setTextColor(getResources().getColor(R.color.common_3eadff));
            if(selectedImgRes!=-1){
                item_img.setBackgroundResource(selectedImgRes);
            }
        }else{
            item_txt.setTextColor(getResources().getColor(R.color.common_99a3af));
            if(comImgRes!=-1){
                item_img.setBackgroundResource(comImgRes);
            }
        }
    }
    public void setItemText(String text){
        item_txt.setText(text);
    }
    public void setItemText(int textResid){
        item_txt.setText(textResid);
    }
    public void setItemTextColor(int color){
        item_txt.setTextColor(color);
    }
    public void setItemImgRes(int imgRes){
        item_img.setBackgroundResource(imgRes);
    }
    public View getItem_img() {
        return item_img;
    }
    public TextView getItem_txt() {
        return item_txt;
    }
    private void checkBadgeShowState(){
        if(badgeValue>0){
            CommonViewManager.showView(badge);
        }else{
            CommonViewManager.goneView(badge);
        }
    }
    /**
     * The dot replaces the badge: showing the dot hides the badge, but hiding the dot does not
     * bring the badge back.
     */
    public void showDotNotice(){
        CommonViewManager.goneView(badge);
        CommonViewManager.showView(iv_notice);
    }
    public void goneDotNotice(){
        CommonViewManager.goneView(iv_notice);
    }
}
