/*
 * Shows a remote image in an ImageView by turning a file id into a download URL and passing it,
 * with a set of display options, to App.displayImage. The loadImage overloads all end in the
 * seven-argument form, which picks options from the corner radius, the rounded flag and the gift
 * flag. A separate overload takes options from the caller and skips that choice. The showImg,
 * isUseNormalUrl and rounded fields are read on each load, so setRounded must be called before
 * loadImage to take effect.
 */
package com.elvavan.cnmeach.newpack.view.cacheimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 可异步加载网络图片和可缓存位图的视图
 */
public class NetworkedCacheableImageView extends ImageView {

    /**
     * When false, the seven-argument loadImage draws nothing and leaves the current image in
     * place; the options-taking overload does not check it.
     */
    private boolean showImg = true;
    /**
     * When true, fileID is used as the full URL with no download prefix, and the seven-argument
     * loadImage keeps the normal options.
     */
    private boolean isUseNormalUrl = false;
    private boolean rounded = true;

    /**
     * Extends the loader listener with a download-percentage callback; Util.copy computes each
     * value as an integer percentage of the expected length.
     */
    public interface ALImageLoadingListener extends ImageLoadingListener{
        /**
         * 下载图片过程状态变更的回调
         *
         * @param precent 代表百分比
         */
        void onDownloadProccessChanged(long precent);
    }

    public NetworkedCacheableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NetworkedCacheableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkedCacheableImageView(Context context) {
        super(context);
    }

    /**
     * 使用传入的显示选项加载图片
     *
     * @param fileID                   fileID
     * @param cornerRadius             圆角大小（此处未使用）
     * @param isGift                   是否为礼物图片
     * @param normalImageDisplayOption 显示选项
     */
    public void loadImage(String fileID, float cornerRadius, boolean isGift, DisplayImageOptions normalImageDisplayOption){
        if (!isUseNormalUrl){
            // The prefix is chosen by isGift and joined directly to the id, so fileID must be the
            // bare id without any base URL.
            String picDownloadUrl = ImageDirUtil.getPicDownloadUrl(isGift);
            fileID = picDownloadUrl + fileID;
        }
        // The given options are used as they are; rounded and cornerRadius play no part in this
        // overload.
        App.displayImage(fileID, this, normalImageDisplayOption);
    }

    /**
     * Rounded corners (or a circle) follow cornerRadius only while rounded is true.
     */
    public void setRounded(boolean rounded) {
        this.rounded = rounded;
    }

    /**
     * Shortcut for a plain image, with neverRound and isGift both false.
     */
    public boolean loadImage(String fileID, boolean isFullSize, float cornerRadius, String recycleTag) {
        return loadImage(fileID, isFullSize, cornerRadius, recycleTag, false, false);
    }

    /**
     * isHeader is passed in the isGift position, so header loads get the gift download prefix and
     * the gift display options.
     */
    public boolean loadImage(boolean isHeader, String fileID, boolean isFullSize, float cornerRadius, String recycleTag) {
        return loadImage(fileID, isFullSize, cornerRadius, recycleTag, false, isHeader);
    }


    public boolean loadImage(String fileID, boolean isFullSize,
                             float cornerRadius, String recycleTag, boolean neverRound, boolean isGift) {
        // Passes true for isNeedDefaultImg.
        return loadImage(fileID, isFullSize, cornerRadius, recycleTag, neverRound, true, isGift);
    }

    /**
     * fileID是必须的，其余参数可选。
     *
     * @param fileID           fileID
     * @param isFullSize       isFullSize
     * @param cornerRadius     圆角大小，不小于80时显示为圆形
     * @param recycleTag       回收时的tag（比如页面名称）
     * @param neverRound       neverRound
     * @param isNeedDefaultImg isNeedDefaultImg
     * @param isGift           是否为礼物图片
     * @return 始终返回false
     */
    public boolean loadImage(String fileID, boolean isFullSize,
                             float cornerRadius, String recycleTag, boolean neverRound, boolean isNeedDefaultImg, boolean isGift) {
        if (showImg){
            // Starts from the normal options; the branches below may replace them.
            DisplayImageOptions normalImageDisplayOption = App.normalImageDisplayOptions;
            if (isUseNormalUrl){
            }else {
                String picDownloadUrl = ImageDirUtil.getPicDownloadUrl(isGift);
                fileID = picDownloadUrl + fileID;
                //根据圆角来改变options
                if (!rounded){
                }else if (cornerRadius >= 80){
                    normalImageDisplayOption = App.cycleImageDisplayOptions;
                }else if (cornerRadius > 0){
                    normalImageDisplayOption = App.roundImageDisplayOptions;
                }
                // Checked last, so gift options override any choice made from the radius.
                if (isGift){
                    normalImageDisplayOption = App.giftImageIconDisplayOption;
                }
            }
            App.displayImage(fileID, this, normalImageDisplayOption);
        }
        // Returns false on every path, whether or not a load was started.
        return false;
    }
}
