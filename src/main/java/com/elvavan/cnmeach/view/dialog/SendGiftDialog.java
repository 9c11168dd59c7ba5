package com.elvavan.cnmeach.view.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import net.dalrira.Gifts;

/**
 * Confirmation dialog for one gift: it shows name, price, currency and the receiver's share, and
 * sending is handed to an ISendGift listener.
 */
public class SendGiftDialog extends BasicDialogFragment {
    @Bind(R.id.tv_gift_name)
    TextView tvGiftName;
    @Bind(R.id.iv_send_gift)
    NetworkedCacheableImageView ivSendGift;
    @Bind(R.id.iv_gift_type)
    ImageView ivGiftType;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.iv_gift_close)
    ImageView ivGiftClose;
    private static String key = "gift";
    Gifts curGift;
    /**
     * This can be null; a send click is then ignored and the dialog stays open.
     */
    ISendGift sendGift;

    @Override
    public boolean canRegister() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_send_gift;
    }
    public static SendGiftDialog newInstance(Gifts gifts) {
        Bundle args = new Bundle();
        SendGiftDialog fragment = new SendGiftDialog();
        args.putSerializable(key,gifts);
        fragment.setArguments(args);
        return fragment;
    }
    public void setGiftListener(ISendGift sendGift){
        this.sendGift =sendGift;
    }


    @Override
    public void initView(View view) {
        // Binds a second time; onCreateView has already bound the same views.
        ButterKnife.bind(this, rootView);
        curGift = (Gifts) getArguments().get(key);
        // A transparent window background lets the layout's own shape show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        tvGiftName.setText(curGift.getName());
        tvPrice.setText(curGift.getPrice());
        String type = curGift.getMoneyType();
        // Money types other than "jindou" and "gold" leave both labels null, and the text then
        // shows "null".
        String moneyType = null;
        String endType = null;
        if (type.equals("jindou")) {
            ivGiftType.setImageResource(R.drawable.xla_shop_aidou_big);
            moneyType = "爱豆";
            endType = "人气";
        } else if (type.equals("gold")) {
            ivGiftType.setImageResource(R.drawable.xla_shop_aibi_big);
            moneyType = "爱币";
            endType = "积分";
        }

        // The price must be an integer string or parseInt throws. The receiver gets a tenth,
        // rounded down: price 25 gives 2.
        tvText.setText("价值" + curGift.getPrice() + moneyType + ",收礼方得" + (Integer.parseInt(curGift.getPrice()) / 10) + endType);
        showGiftViewImage(ivSendGift,curGift.getFileId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,rootView);
        return rootView;
    }
    @OnClick({R.id.tv_send, R.id.iv_gift_close})
    public void onClick(View view) {
        switch (view.getId()) {
            // Sending does not dismiss; the listener has to close the dialog if it should close.
            case R.id.tv_send:
                if (null != sendGift) {
                    sendGift.onSendGift();

                }
                break;

            case R.id.iv_gift_close:
                dismiss();
                break;
        }

    }
    private void showGiftViewImage(NetworkedCacheableImageView v, String fileId) {
        ImageLoaderUtil.getInstance().loadImage(fileId, v, true);

    }
    public interface ISendGift{
        void onSendGift();
    }

}
