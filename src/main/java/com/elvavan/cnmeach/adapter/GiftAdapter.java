/*
 * Binds Gifts items into a BaseQuickAdapter list, and the from mode chosen at construction decides
 * what the cost area shows. In FROM_MALL the cost area shows the price with a currency icon, or a
 * free flag when the price is empty. FROM_MY_GIFT and FROM_OTHERS_GIFTS both show an owned count
 * instead. All modes load the gift picture the same way.
 */
package com.elvavan.cnmeach.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.newpack.view.CommonViewManager;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageUtilSmall;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrera.lib.utils.ALLog;

import java.util.List;

import net.dalrira.Gifts;

public class GiftAdapter extends BaseQuickAdapter<Gifts, BaseViewHolder> {

    public static final int FROM_MALL = 0;
    public static final int FROM_MY_GIFT = 1;
    public static final int FROM_OTHERS_GIFTS = 2;
    /**
     * Holds one of the three FROM_ constants. Any other value leaves the cost views as the layout
     * or the recycled row had them.
     */
    private int from;

    public GiftAdapter(int layoutResId, List<Gifts> data, int from) {
        super(layoutResId, data);
        this.from = from;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Gifts gifts) {
        baseViewHolder.setText(R.id.tv_gift_name, gifts.getName());
        final ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_gift);
        final ImageView ivCost = (ImageView) baseViewHolder.getView(R.id.iv_cost);
        final TextView tvFree = (TextView) baseViewHolder.getView(R.id.tv_free_flag);
        final TextView tvCost = (TextView) baseViewHolder.getView(R.id.tv_cost);
        final LinearLayout ll_cost = (LinearLayout) baseViewHolder.getView(R.id.ll_cost);
        showGiftViewImage(imageView, gifts.getFileId());
        gifts.getType();
        // Starts as the gold value and is replaced by the price only in FROM_MALL; after the
        // switch it is used only in the log line.
        String price = gifts.getGold();
        switch (from) {
            case FROM_MALL:
                final String moneyType = gifts.getMoneyType();
                price = gifts.getPrice();
                showGiftPrice(ivCost, tvFree, tvCost, ll_cost, moneyType, price);
                break;
            case FROM_MY_GIFT:
                setGiftCount(gifts, ivCost, tvFree, tvCost, ll_cost);
                break;
            case FROM_OTHERS_GIFTS:
                setGiftCount(gifts, ivCost, tvFree, tvCost, ll_cost);
                break;
        }
        ALLog.e("price " + price);
    }

    /**
     * Shows the owned count at 15sp and hides the free flag and currency icon. For example, a sum
     * count of 3 is shown as x3.
     */
    private void setGiftCount(Gifts gifts, ImageView ivCost, TextView tvFree, TextView tvCost, LinearLayout ll_cost) {
        ll_cost.setVisibility(View.VISIBLE);
        tvFree.setVisibility(View.GONE);
        ivCost.setVisibility(View.GONE);
        tvCost.setTextSize(15);
        tvCost.setText("x" + gifts.getSumCount());
    }

    private void showGiftPrice(ImageView ivCost, TextView tvFree, TextView tvCost, LinearLayout ll_cost, String moneyType, String price) {
        // An empty price means free. The cost container is hidden then, and the free flag otherwise.
        if (TextUtils.isEmpty(price)) {
            tvFree.setVisibility(View.VISIBLE);
            ll_cost.setVisibility(View.GONE);
        } else {
            tvFree.setVisibility(View.GONE);
            ll_cost.setVisibility(View.VISIBLE);
            // moneyType must be non-null when a price is present. jindou and gold each set their
            // own icon, and any other value keeps the icon the view already had.
            if (moneyType.equals("jindou")) {
                ivCost.setImageResource(R.drawable.xla_shop_aidou_small);
            } else if (moneyType.equals("gold")) {
                ivCost.setImageResource(R.drawable.xla_shop_aibi_small);
            }
            tvCost.setText(price);
        }
    }

    /**
     * mContext is inherited from BaseQuickAdapter. The view is made visible after the image load
     * has been started.
     */
    private void showGiftViewImage(ImageView v, final String fileId) {
        ImageUtilSmall.loadImage(mContext, fileId, v, ILType.IMAGE_TYPE_GIFT);
        CommonViewManager.showView(v);
    }
}
