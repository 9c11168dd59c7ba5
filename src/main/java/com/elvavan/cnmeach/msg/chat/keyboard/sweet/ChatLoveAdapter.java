/*
 * Shows each LoveMessage as a ShareItemView in an item_chat_love cell, passing its text and large
 * image; the small msgRes is not used here.
 */
package com.elvavan.cnmeach.msg.chat.keyboard.sweet;

import android.support.annotation.Nullable;

import com.elvavan.cnmeach.view.ShareItemView;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChatLoveAdapter extends BaseQuickAdapter<LoveMessage, BaseViewHolder> {

    public ChatLoveAdapter(@Nullable List<LoveMessage> data) {
        super(R.layout.item_chat_love, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoveMessage item) {
        ShareItemView itemView = helper.getView(R.id.iv_love_talk);
        itemView.setTxtRes(item.getMsgTxt(), item.getMsgBigRes());
    }
}
