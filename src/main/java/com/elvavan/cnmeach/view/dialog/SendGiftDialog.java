/*
 * Shows a gift confirmation popup for the gift passed to newInstance, read back from the
 * arguments. It displays the gift's name, price, currency icon and a line stating its value, and
 * loads the gift image by file id. Pressing send calls the ISendGift listener set by the caller,
 * if there is one, without closing the popup, and the close button dismisses it. The listener
 * lives in a plain field rather than in the arguments, so it has to be set again if the fragment
 * is recreated.
 */
package com.elvavan.cnmeach.view.dialog;

import android.graphics.Color;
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
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

import net.dalrira.Gifts;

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
     * Optional; onClick checks it for null before calling it.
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
        ButterKnife.bind(this, rootView);
        // The arguments hold the gift under key; it must be non-null because its fields are read
        // immediately.
        curGift = (Gifts) getArguments().get(key);
        // A transparent window background lets the layout's own shape show in place of the dialog
        // window's default background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvGiftName.setText(curGift.getName());
        tvPrice.setText(curGift.getPrice());
        String type = curGift.getMoneyType();
        String moneyType = null;
        String endType = null;
        // Only "jindou" and "gold" pick an icon and the two labels; for any other type the icon
        // stays as the layout sets it and both labels remain null.
        if (type.equals("jindou")) {
            ivGiftType.setImageResource(R.drawable.xla_shop_aidou_big);
            moneyType = "爱豆";
            endType = "人气";
        } else if (type.equals("gold")) {
            ivGiftType.setImageResource(R.drawable.xla_shop_aibi_big);
            moneyType = "爱币";
            endType = "积分";
        }

        // The recipient's share is the price divided by 10 using integer division, so a price of
        // "95" gives 9 and "5" gives 0. The price must be a plain integer string, or parseInt
        // throws NumberFormatException.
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
            case R.id.tv_send:
                // Sending leaves the popup open, and the listener decides what happens next.
                if (null != sendGift) {
                    sendGift.onSendGift();

                }
                break;

            case R.id.iv_gift_close:
                dismiss();
                break;
        }

    }
    /**
     * Delegates to the shared ImageLoaderUtil instance, which loads the image for fileId into v.
     */
    private void showGiftViewImage(NetworkedCacheableImageView v, String fileId) {
        ImageLoaderUtil.getInstance().loadImage(fileId, v, true);

    }
    /**
     * Implemented by the host to carry out the actual send when the send button is pressed.
     */
    public interface ISendGift{
        void onSendGift();
    }

    /**
     * Looks up each required view by id and casts it into its field; only tv_send and
     * iv_gift_close get a debounced listener that forwards to onClick.
     */
    public static class $ViewBinder<T extends SendGiftDialog> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.tv_gift_name, "field 'tvGiftName'");
            target.tvGiftName = finder.castView(view, R.id.tv_gift_name, "field 'tvGiftName'");
            view = finder.findRequiredView(source, R.id.iv_send_gift, "field 'ivSendGift'");
            target.ivSendGift = finder.castView(view, R.id.iv_send_gift, "field 'ivSendGift'");
            view = finder.findRequiredView(source, R.id.iv_gift_type, "field 'ivGiftType'");
            target.ivGiftType = finder.castView(view, R.id.iv_gift_type, "field 'ivGiftType'");
            view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
            target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
            target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
            view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
            target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
            view = finder.findRequiredView(source, R.id.iv_gift_close, "field 'ivGiftClose' and method 'onClick'");
            target.ivGiftClose = finder.castView(view, R.id.iv_gift_close, "field 'ivGiftClose'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        /**
         * Drops all view references once onDestroyView unbinds, so the fragment keeps none of the
         * destroyed views.
         */
        @Override public void unbind(T target) {
            target.tvGiftName = null;
            target.ivSendGift = null;
            target.ivGiftType = null;
            target.tvSend = null;
            target.tvText = null;
            target.tvPrice = null;
            target.ivGiftClose = null;
        }
    }
}
