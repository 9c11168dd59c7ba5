/*
 * Themed dialog whose grow-up text only dismisses it, while its pick and show texts run the
 * listeners the caller supplies. The icon is chosen from the grade and rose type. Grade 8 gives a
 * colour-specific icon for red, pink or purple, grade 9 a colourful icon, and grade 10 a super
 * icon with the grow-up text hidden. Other cases keep the layout's icon.
 */
package com.elvavan.cnmeach.rose;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.xiaolianai.R;

public class RoseFlowerDialog extends Dialog {
    private Context mContext;
    private TextView tvPick;
    private TextView tvShow;
    private TextView tvGowpUp;
    private View.OnClickListener mPick;
    private View.OnClickListener mShow;
    private String mRoseType;
    private ImageView ivClose;
    private int mGrade;

    public RoseFlowerDialog(@NonNull Context context,String roseType,int grade,@StyleRes int themeResId,
                            View.OnClickListener pickMethods,View.OnClickListener showMethods) {
        super(context, themeResId);
        this.mPick = pickMethods;
        this.mShow = showMethods;
        this.mContext = context;
        this.mRoseType = roseType;
        this.mGrade = grade;
        // Must come after the listener, type and grade fields are set, because initMethod reads
        // all of them while building the view.
        initMethod();
    }

    private ImageView ivIcon;
    private void initMethod(){
        setContentView(R.layout.rose_pick_dialog);
        tvPick = (TextView) this.findViewById(R.id.tv_dialog_pick);
        tvShow = (TextView) this.findViewById(R.id.tv_dialog_show);
        tvGowpUp = (TextView) this.findViewById(R.id.tv_dialog_goup_up);
        ivIcon = (ImageView) this.findViewById(R.id.iv_dialog);
        tvGowpUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A null type skips the icon choice entirely, even for grades 9 and 10, so the grow-up
        // text also stays visible.
        if (mRoseType != null){
            // Zero marks that no icon was chosen, since valid resource ids are never zero. For
            // example, grade 8 with "gold" stays 0, so the layout's icon is kept.
            int imgRes = 0;

            switch (mGrade){
                case 8:
                    if (mRoseType.equals("red")){
                        imgRes = R.drawable.rose_popul_520_icon;
                    }
                    else if (mRoseType.equals("pink")){
                        imgRes = R.drawable.rose_popul_520_pink_icon;
                    }else if (mRoseType.equals("purple")){
                        imgRes = R.drawable.rose_popul_520_violet_icon;
                    }
                    break;
                case 9:
                    imgRes = R.drawable.rose_colorful_520_icon;
                    break;
                case 10:
                    tvGowpUp.setVisibility(View.GONE);
                    imgRes = R.drawable.rose_super;
                    break;
            }

            if (imgRes != 0){
                ivIcon.setImageResource(imgRes);
            }
        }
        tvPick.setOnClickListener(mPick);
        tvShow.setOnClickListener(mShow);
    }

}
