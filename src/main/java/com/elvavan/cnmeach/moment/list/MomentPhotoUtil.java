/*
 * Builds a moment's photo grid outside the list adapter. getMultiView picks the photo sources,
 * inflates a layout chosen by count, sizes it from the screen width, loads the images, puts the
 * grid in a container and hands it to an ItemViewListener. The static width margins are shared
 * state that getMultiView sets from fromDetail before any layout method reads them. showView and
 * setMomentPhoto fill slots from either a path array or a moment's local media. getPreviewList
 * turns a moment's photos into PreviewPhoto entries.
 */
package com.elvavan.cnmeach.moment.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.fragment.preview.PreviewPhoto;
import com.elvavan.cnmeach.newpack.view.RoundImageView;
import com.elvavan.cnmeach.util.app.APPUtils;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageUtilSmall;
import com.elvavan.xiaolianai.R;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import net.jalvovia.bean.time.Moment;
import net.jalvovia.bean.time.MomentContent;

public class MomentPhotoUtil {
    /**
     * Margins in dp subtracted from the screen width. getMultiView overwrites both on each call
     * before the layout builders read them, so the latest call's fromDetail decides the widths.
     */
    private static int HORIZONTAL_SINGLE_PHOTO_WIDTH = 56;
    private static int HORIZONTAL_TWO_PHOTO_WIDTH = 63;

    /**
     * The order matters: margins first, then inflation, which reads them, then clearing the
     * container, loading images and attaching. Returns null when loaded is null, although the grid
     * has still been added to llPhotoView.
     */
    public static View getMultiView(Context mContext, String[] imagePaths,
                                    List<LocalMedia> medias, boolean fromDetail, ItemViewListener loaded, LinearLayout llPhotoView) {
        String[] media;
        // A non-null medias list wins over imagePaths, using each item's compressed path.
        // Otherwise imagePaths must be non-null, since its length is read next.
        if (medias == null) {
            media = imagePaths;
        } else {
            media = getCompressUrl(medias);
        }
        int count = media.length;
        View view = null;
        // On a 360 dp screen, fromDetail true gives columns of (360 - 33) / 2 = 163 dp and false
        // gives (360 - 38) / 2 = 161 dp, with integer division dropping the half.
        if (fromDetail) {
            HORIZONTAL_SINGLE_PHOTO_WIDTH = 36;
            HORIZONTAL_TWO_PHOTO_WIDTH = 33;
        } else {
            HORIZONTAL_SINGLE_PHOTO_WIDTH = 34;
            HORIZONTAL_TWO_PHOTO_WIDTH = 38;
        }
        // Counts above five, and zero, fall to the five-photo layout. setMomentPhoto then fills at
        // most five slots and labels any extra.
        switch (count) {
            case 1:
                view = set1PhotoLayoutParams(mContext);
                break;
            case 2:
                view = set2PhotoLayoutParams(mContext);
                break;
            case 3:
                view = set3PhotoLayoutParams(mContext);
                break;

            case 4:
                view = set4PhotoLayoutParams(mContext);
                break;
            case 5:
                view = set5PhotoLayoutParams(mContext);
                break;
            default:
                view = set5PhotoLayoutParams(mContext);
                break;
        }
        // Clearing first keeps a single grid in the container when the same container is rebuilt.
        if (llPhotoView.getChildCount() > 0) {
            llPhotoView.removeAllViews();
        }
        // Images are loaded from media, the same source the layout count came from.
        showView(view, count, mContext, media, null, false);

        llPhotoView.addView(view);
        // The listener gets the grid as its parent argument, and its returned view is not used.
        if (loaded != null) {
            loaded.getView(view, count, media);
        } else {
            view = null;
        }


        return view;
    }

    @NonNull
    private static View set5PhotoLayoutParams(Context mContext) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_moment_five, null);
        LinearLayout llLeft = view.findViewById(R.id.ll_left_side);
        LinearLayout llRight = view.findViewById(R.id.ll_right_side);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llLeft.getLayoutParams();
        // The width is worked out in dp and converted back: screen pixels to dp, minus the margin,
        // halved, then back to pixels.
        int wDp = (APPUtils.px2dip(mContext, App.screen_width) - HORIZONTAL_TWO_PHOTO_WIDTH) / 2;
        int wPx = APPUtils.dip2px(mContext, wDp);
        params.width = wPx;
        llLeft.setLayoutParams(params);
        llRight.setLayoutParams(params);
        return view;
    }

    @NonNull
    private static View set4PhotoLayoutParams(Context mContext) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_moment_four, null);
        RoundImageView iv1 = view.findViewById(R.id.iv_moment_first);
        RoundImageView iv2 = view.findViewById(R.id.iv_moment_second);
        RoundImageView iv3 = view.findViewById(R.id.iv_moment_third);
        RoundImageView iv4 = view.findViewById(R.id.iv_moment_four);
        ViewGroup.LayoutParams params = iv1.getLayoutParams();
        int wDp = (APPUtils.px2dip(mContext, App.screen_width) - HORIZONTAL_TWO_PHOTO_WIDTH) / 2;
        int wPx = APPUtils.dip2px(mContext, wDp);
        params.width = wPx;
        iv1.setLayoutParams(params);
        iv2.setLayoutParams(params);
        iv3.setLayoutParams(params);
        iv4.setLayoutParams(params);
        return view;
    }

    @NonNull
    private static View set3PhotoLayoutParams(Context mContext) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_moment_three_not_long, null);
        RoundImageView iv1 = view.findViewById(R.id.iv_moment_first);
        RoundImageView iv2 = view.findViewById(R.id.iv_moment_second);
        RoundImageView iv3 = view.findViewById(R.id.iv_moment_third);
        ViewGroup.LayoutParams params = iv1.getLayoutParams();
        int wDp = (APPUtils.px2dip(mContext, App.screen_width) - HORIZONTAL_TWO_PHOTO_WIDTH) / 2;
        int wPx = APPUtils.dip2px(mContext, wDp);
        params.width = wPx;
        iv1.setLayoutParams(params);
        iv2.setLayoutParams(params);
        iv3.setLayoutParams(params);
        return view;
    }

    @NonNull
    private static View set2PhotoLayoutParams(Context mContext) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_moment_two, null);
        RoundImageView iv1 = view.findViewById(R.id.iv_moment_first);
        RoundImageView iv2 = view.findViewById(R.id.iv_moment_second);
        ViewGroup.LayoutParams params = iv1.getLayoutParams();
        int wDp = (APPUtils.px2dip(mContext, App.screen_width) - HORIZONTAL_TWO_PHOTO_WIDTH) / 2;
        int wPx = APPUtils.dip2px(mContext, wDp);
        params.width = wPx;
        iv1.setLayoutParams(params);
        iv2.setLayoutParams(params);
        return view;
    }

    @NonNull
    private static View set1PhotoLayoutParams(Context mContext) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_moment_one_square, null);
        return view;
    }


    @NonNull
    private static String[] getCompressUrl(List<LocalMedia> images) {
        String[] urls = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            urls[i] = images.get(i).getCompressPath();
        }
        return urls;
    }


    /**
     * When isLocal is true, moment must be non-null and its local media replace momentPhotoUrl as
     * the source. getMultiView passes false and null, so there the array is used.
     */
    public static void showView(View view, int size, Context mContext, String[] momentPhotoUrl, Moment moment, boolean isLocal) {
        List<LocalMedia> localMedias = null;
        if (isLocal) {
            localMedias = moment.getLocalMedias();
        }

        setMomentPhoto(view, mContext, momentPhotoUrl, localMedias, size, isLocal);

    }

    /**
     * Slots are filled cumulatively by threshold: size 3 fills slots one to three, and size 7
     * fills five and shows "+2". The chosen source must hold at least min(size, 5) entries, and
     * the view must contain every slot id those sizes reach.
     */
    private static void setMomentPhoto(View view, Context mContext, String[] momentPhotoUrl,
                                       List<LocalMedia> medias, int size, boolean local) {
        if (size == 1) {
            String avatar1;
            if (local) {
                avatar1 = medias.get(0).getCompressPath();
            } else {
                avatar1 = momentPhotoUrl[0];
            }

            RoundImageView iv1 = view.findViewById(R.id.iv_moment_first);
            ImageUtilSmall.loadImage(mContext, avatar1, iv1, ILType.IMAGE_TYPE_TIME, local);

        }
        if (size > 1) {
            String avatar1;
            if (local) {
                avatar1 = medias.get(0).getCompressPath();
            } else {
                avatar1 = momentPhotoUrl[0];
            }
            RoundImageView iv1 = view.findViewById(R.id.iv_moment_first);
            ImageUtilSmall.loadImage(mContext, avatar1, iv1, ILType.IMAGE_TYPE_TIME, local);

            String avatar2;
            if (local) {
                avatar2 = medias.get(1).getCompressPath();
            } else {
                avatar2 = momentPhotoUrl[1];
            }
            RoundImageView iv2 = view.findViewById(R.id.iv_moment_second);
            ImageUtilSmall.loadImage(mContext, avatar2, iv2, ILType.IMAGE_TYPE_TIME, local);
        }
        if (size > 2) {
            String avatar3;
            if (local) {
                avatar3 = medias.get(2).getCompressPath();
            } else {
                avatar3 = momentPhotoUrl[2];
            }
            RoundImageView iv3 = view.findViewById(R.id.iv_moment_third);
            ImageUtilSmall.loadImage(mContext, avatar3, iv3, ILType.IMAGE_TYPE_TIME, local);

        }
        if (size > 3) {
            String avatar4;
            if (local) {
                avatar4 = medias.get(3).getCompressPath();
            } else {
                avatar4 = momentPhotoUrl[3];
            }
            RoundImageView iv4 = view.findViewById(R.id.iv_moment_four);
            ImageUtilSmall.loadImage(mContext, avatar4, iv4, ILType.IMAGE_TYPE_TIME, local);
        }

        if (size > 4) {
            String avatar5;
            if (local) {
                avatar5 = medias.get(4).getCompressPath();
            } else {
                avatar5 = momentPhotoUrl[4];
            }
            RoundImageView iv5 = view.findViewById(R.id.iv_moment_five);
            ImageUtilSmall.loadImage(mContext, avatar5, iv5, ILType.IMAGE_TYPE_TIME, local);


        }
        if (size > 5) {
            TextView tvMomntLastCount = view.findViewById(R.id.tv_momont_last_count);
            showText(tvMomntLastCount, size);
        }

    }


    /**
     * Shows the count beyond five with a "+" prefix, so size 9 gives "+4".
     */
    private static void showText(TextView textView, int size) {
        textView.setVisibility(View.VISIBLE);
        textView.setText("+" + (size - 5));
    }

    /**
     * Local moments use each item's getPath, not the compressed path, with 1 as the first
     * argument. Remote moments split the "&&"-joined URL string and use 11. Returns null rather
     * than an empty list when there is no media, so callers must check for null.
     */
    public static ArrayList<PreviewPhoto> getPreviewList(Moment moment) {
        ArrayList<PreviewPhoto> list = new ArrayList<>();
        if (moment.isLoacal()) {
            List<LocalMedia> localMedias = moment.getLocalMedias();
            if (localMedias == null) {
                list = null;
            } else {
                if (localMedias.size() > 0) {
                    for (int i = 0; i < localMedias.size(); i++) {
                        PreviewPhoto previewPhoto = new PreviewPhoto(1, null, localMedias.get(i).getPath());
                        list.add(previewPhoto);
                    }
                } else {
                    list = null;
                }
            }

        } else {
            MomentContent momentContent = moment.getMoment();
            String mediaUrl = momentContent.getMediaUrl();
            if (mediaUrl == null) {
                list = null;
            } else {
                String[] momentPhotoUrl = mediaUrl.split("&&");
                if (momentPhotoUrl == null || momentPhotoUrl.length == 0) {
                    list = null;
                } else {
                    for (int i = 0; i < momentPhotoUrl.length; i++) {
                        PreviewPhoto previewPhoto = new PreviewPhoto(11, null, momentPhotoUrl[i]);
                        list.add(previewPhoto);
                    }
                }
            }
        }
        return list;
    }

}
