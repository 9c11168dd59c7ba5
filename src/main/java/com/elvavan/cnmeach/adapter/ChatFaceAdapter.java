/*
 * Keeps ChatAddAdapter's paging and getItem and only rebinds cells, each showing a ChatFace
 * picture loaded from the download URL plus the face's file id.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;

import java.util.List;

import net.dalrira.ChatFace;

/**
 * One page of the chat face panel: the faces of page `page` (pageSize per page), each its picture
 * over its name; paged as ChatAddAdapter.
 */
public class ChatFaceAdapter extends ChatAddAdapter {

    public ChatFaceAdapter(Context context, List list, int page, int pageSize) {
        super(context, list, page, pageSize);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        if (convertView instanceof LinearLayout) {
            // A LinearLayout handed back is reused as it is, so child 0 must be the icon and child
            // 1 the label.
            cell = (LinearLayout) convertView;
        } else {
            cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // 56 dp converted to pixels, e.g. 112 px at density 2.0; only new cells get this size,
            // and recycled ones keep theirs.
            int size = (int) (56 * mContext.getResources().getDisplayMetrics().density);
            cell.addView(new ImageView(mContext), new LinearLayout.LayoutParams(size, size));
            TextView label = new TextView(mContext);
            label.setGravity(Gravity.CENTER);
            cell.addView(label);
        }
        ChatFace face = (ChatFace) getItem(position);
        ImageView icon = (ImageView) cell.getChildAt(0);
        // The picture is requested on every bind, because a recycled cell may still show another
        // face.
        ImageLoaderUtil.getInstance().loadImage(ImageDirUtil.getPicDownloadUrl(false) + face.getFileid(), icon);
        ((TextView) cell.getChildAt(1)).setText(face.getName());
        return cell;
    }
}
