package com.elvavan.cnmeach.adapter;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.dalrira.Gifts;

/**
 * Gift cells of the chat gift keyboard: name, picture and price as in the mall, and the chosen
 * gift's cell shown selected.
 */
public class ChatGiftAdapter extends GiftAdapter {

    public ChatGiftAdapter(int layoutResId, List<Gifts> data) {
        super(layoutResId, data, FROM_MALL);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Gifts gifts) {
        super.convert(baseViewHolder, gifts);
        // Set on every bind, to true or false, so a recycled cell does not keep the previous
        // gift's selection.
        baseViewHolder.itemView.setSelected(gifts.isChecked());
    }
}
