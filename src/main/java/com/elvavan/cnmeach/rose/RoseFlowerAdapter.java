/*
 * Binds a list of picked-rose records into flower cells, each showing a crystal image, a base
 * image and an "X" count. The cell whose rose type equals the constructor's type first shows the
 * count minus one. stopMethods then schedules the real count 500 ms later, together with a pulse
 * on the count text and a floating, fading add label. All other cells show the count directly.
 */
package com.elvavan.cnmeach.rose;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RoseFlowerAdapter extends BaseQuickAdapter<RoseMyFlowerResp.RosePickMsgResult,BaseViewHolder> {

    private Context mContext;
    /**
     * Rose type whose cell gets the delayed count and animations; null means no cell is animated.
     */
    private String mRoseType;


    public RoseFlowerAdapter (Context context , List<RoseMyFlowerResp.RosePickMsgResult> data , String mRoseType){
        super(R.layout.rose_flower_item,data);
        this.mContext = context;
        this.mRoseType = mRoseType;
    }
    @Override
    protected void convert(BaseViewHolder helper, RoseMyFlowerResp.RosePickMsgResult item) {
        ViewHolder mHolder = null;
        int pos = helper.getAdapterPosition();
        if (helper != null){
            mHolder = new ViewHolder();
            mHolder.ivFlowerType = helper.getView(R.id.iv_flower_type);
            mHolder.ivBottom = helper.getView(R.id.iv_flower_bottom);
            mHolder.tvNum = helper.getView(R.id.tv_flower_num);
            mHolder.flFlower = helper.getView(R.id.fl_flower);
            mHolder.tvAddNum = helper.getView(R.id.tv_add_num);
            // Top padding in pixels staggers the add label: positions 0, 2 and 4 get 150,
            // positions 1 and 3 get 100, and any later position keeps whatever padding its view
            // already has.
            switch (pos){
                case 0:
                    mHolder.tvAddNum.setPadding(0,150,0,0);
                    break;
                case 1:
                    mHolder.tvAddNum.setPadding(0,100,0,0);
                    break;
                case 2:
                    mHolder.tvAddNum.setPadding(0,150,0,0);
                    break;
                case 3:
                    mHolder.tvAddNum.setPadding(0,100,0,0);
                    break;
                case 4:
                    mHolder.tvAddNum.setPadding(0,150,0,0);
                    break;
            }

        }

        if (item != null){
            String roseType = item.roseType;
            int pickNum = item.pickCount;
            if (!TextUtils.isEmpty(roseType)){
                // An unlisted type string leaves the crystal image as it already is. The base
                // image below distinguishes only gold from every other type.
                switch (roseType){
                    case "red":
                        mHolder.ivFlowerType.setImageResource(R.drawable.rose_crystal_red);
                        break;
                    case "pink":
                        mHolder.ivFlowerType.setImageResource(R.drawable.rose_crystal_pink);
                        break;
                    case "purple":
                        mHolder.ivFlowerType.setImageResource(R.drawable.rose_crystal_violet);
                        break;
                    case "gold":
                        mHolder.ivFlowerType.setImageResource(R.drawable.rose_crystal_golden);
                        break;
                    case "seven":
                        mHolder.ivFlowerType.setImageResource(R.drawable.rose_crystal_colour);
                        break;
                }
                if (roseType.equals("gold")){
                    mHolder.ivBottom.setImageResource(R.drawable.rose_level_golden);
                }else {
                    mHolder.ivBottom.setImageResource(R.drawable.rose_level_red);
                }
                // Example: with mRoseType "red" and a red item whose pickCount is 3, the text
                // reads X2 now and X3 after the delay.
                if (mRoseType != null && roseType.equals(mRoseType)){
                    mHolder.tvNum.setText("X"+String.valueOf(pickNum - 1));
                    stopMethods(mHolder.tvNum,mHolder.tvAddNum,pickNum);
                }
                // This is also true when mRoseType is null, since equals(null) is false, so that
                // case shows the plain count.
                if (!roseType.equals(mRoseType)){
                    mHolder.tvNum.setText("X"+String.valueOf(pickNum));
                }
            }
        }
    }

    /**
     * Created fresh on every bind and not cached on the view, so all five lookups run each time
     * convert is called.
     */
    private static class ViewHolder{
        ImageView ivFlowerType,ivBottom;
        FrameLayout flFlower;
        TextView tvNum,tvAddNum;
    }

    private void stopMethods(final TextView theTvNum, final TextView theTvAddNum, final int pickNum){
        // The no-argument Handler binds to the calling thread's Looper, so the runnable runs on
        // the same thread that binds the list.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The pulse, the float-up label and the final count all start together once the
                // 500 ms delay has passed.
                animationMethods(theTvNum);
                amExp(theTvAddNum);
                theTvNum.setText("X"+pickNum);
            }
        },500);
    }

    private void animationMethods(TextView theTvNum){
        AnimatorSet mAni = new AnimatorSet();
        // Scale goes from 1.0 to 1.6 and back to 1.0 on both axes in parallel over 1000 ms, so the
        // text ends at normal size.
        ObjectAnimator aniX =ObjectAnimator.ofFloat(theTvNum,"scaleX",1.0f,1.6f,1.0f);
        ObjectAnimator aniY =ObjectAnimator.ofFloat(theTvNum,"scaleY",1.0f,1.6f,1.0f);
        mAni.play(aniX).with(aniY);
        mAni.setDuration(1000).start();
    }

    private void amExp(TextView theTvAddNum){
        // The label becomes visible only here. After 2000 ms the animation leaves it 80 px up at
        // alpha 0, still marked VISIBLE.
        theTvAddNum.setVisibility(View.VISIBLE);
        ObjectAnimator aniTrans = ObjectAnimator.ofFloat(theTvAddNum,"translationY",0f,-80f);
        ObjectAnimator aniAlpha = ObjectAnimator.ofFloat(theTvAddNum,"alpha",1.0f,0.0f);
        AnimatorSet aniSet = new AnimatorSet();
        aniSet.play(aniTrans).with(aniAlpha);
        aniSet.setDuration(2000).start();
    }
}
