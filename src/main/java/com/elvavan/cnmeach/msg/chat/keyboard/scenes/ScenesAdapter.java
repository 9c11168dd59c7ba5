/*
 * Binds each ChatScenes to an item_chat_scence row. Each row shows the imageRes thumbnail, a love
 * badge on love-only scenes, a lock and cover over those scenes when the user is not a lover, and
 * a check mark on the selected entry.
 */
package com.elvavan.cnmeach.msg.chat.keyboard.scenes;

import android.support.annotation.Nullable;

import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScenesAdapter extends BaseQuickAdapter<ChatScenes, BaseViewHolder> {

    private boolean mLove;

    public ScenesAdapter(@Nullable List<ChatScenes> data, boolean isLove) {
        super(R.layout.item_chat_scence, data);
        this.mLove = isLove;
    }

    /**
     * Only stores the flag. Rows change on their next bind, because nothing here asks the list to
     * redraw.
     */
    public void setLoveState(boolean love) {
        mLove = love;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatScenes item) {
        helper.setImageResource(R.id.iv_chat_scence, item.getImageRes());
        helper.setVisible(R.id.iv_love_bg, item.isLoveSpecial());
        // Ordinary scenes always hide the lock and cover, so mLove matters only for love-only
        // entries.
        if (item.isLoveSpecial()) {
            helper.setVisible(R.id.iv_scence_lock, !mLove);
            helper.setVisible(R.id.view_chat_cover, !mLove);
        } else {
            helper.setVisible(R.id.iv_scence_lock, false);
            helper.setVisible(R.id.view_chat_cover, false);
        }
        if (item.isSelect()) {
            helper.setVisible(R.id.iv_scence_selected, true);
        } else {
            helper.setVisible(R.id.iv_scence_selected, false);
        }
    }
}
