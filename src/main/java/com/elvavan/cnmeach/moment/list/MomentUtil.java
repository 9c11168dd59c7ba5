package com.elvavan.cnmeach.moment.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.fragment.first.mface.MomentFaceHelp;
import com.elvavan.cnmeach.view.ExpandTextView;
import com.elvavan.xiaolianai.R;

/**
 * Moment helpers shared by the feed, a user's moments and the home page: the face picker shown
 * above the praise icon, and the moment text with its smileys.
 */
public class MomentUtil {
    /** dp offsets of the face picker from the praise icon it is shown over. */
    public static int horizontalMargin = 12;
    public static int verticalMargin = 50;

    /**
     * The face picker: one row of MomentFaceHelp.allMomentFaces; a click reports the face's index.
     */
    public static View getFaceDialog(Context context, final ISelectFace selectFace) {
        // Inflated with no parent, so whoever shows the picker decides where the view is attached.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_moment_click_face, null);
        RecyclerView rvFace = (RecyclerView) view.findViewById(R.id.rv_moment_face);
        rvFace.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ClickFaceAdapter adapter = new ClickFaceAdapter(R.layout.item_moment_click_face, MomentFaceHelp.allMomentFaces);
        rvFace.setAdapter(adapter);
        rvFace.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null listener is allowed; taps on a face then do nothing.
                if (selectFace != null) {
                    selectFace.onFaceSelected(position);
                }
            }
        });
        return view;
    }

    /**
     * Builds the same picker as the two-argument form; x and y do not change the view returned.
     */
    public static View getFaceDialog(float x, float y, Context context, ISelectFace selectFace) {
        return getFaceDialog(context, selectFace);
    }

    /**
     * Shows the text with its smileys in whichever of the two views is given.
     */
    public static void setMomentContent(String text, TextView textView, ExpandTextView expandTextView) {
        // Null text shows as an empty string, so both views are cleared rather than keeping old
        // text. Smileys are converted once and the result is shared by both views.
        CharSequence content = text == null ? "" : App.smileyUtil.convertSmiley(text);
        if (textView != null) {
            textView.setText(content);
        }
        if (expandTextView != null) {
            expandTextView.setText(content);
        }
    }
}
