/*
 * Draws one gift row. It inflates a layout that holds a NetworkedCacheableImageView, and each
 * showGiftImg call clears the old picture and starts loading the new one through ImageLoaderUtil.
 */
package com.elvavan.cnmeach.newpack.view.gift;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.xiaolianai.R;

/**
 * <NewPopGiftItem　是弹出框，ListItem的　内部View，可以根据自己的需要来　修改内部View>
 */
public class NewPopGiftItem extends RelativeLayout {

    private NetworkedCacheableImageView gift_img;
    private String recycleTag;

    public NewPopGiftItem(Context context, String recycleTag) {
        super(context);
        App.layoutinflater.inflate(R.layout.new_pop_send_gift_item, this);
        initView();
    }

    public void setRecycleTag(String recycleTag) {
        this.recycleTag = recycleTag;
    }

    private void initView() {
        gift_img = (NetworkedCacheableImageView)findViewById(R.id.gift_img);
    }

    public void showGiftImg(String giftPicFileId){
        // Clearing first means a reused row never shows the previous gift while the new image
        // loads. An empty or null id leaves the row blank.
        gift_img.setImageBitmap(null);
        if (!TextUtils.isEmpty(giftPicFileId)){
            // Reduces the id to its bare form with App.getBareFileId before passing it to the
            // loader.
            giftPicFileId = App.getBareFileId(giftPicFileId);
            ImageLoaderUtil.getInstance().loadImage(giftPicFileId, gift_img, true);
        }
    }




}
