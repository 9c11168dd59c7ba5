/*
 * Builds a smiley panel for chat input: a one-pixel divider line and a seven-column grid of face
 * pictures taken from the resource tables above. Both views are made on the application context,
 * so a screen only adds them to its own layout and sets a SmileCallBack. Tapping a face reports
 * its grid position to the callback, and that position indexes simlepids, so the tables and the
 * grid order must stay aligned.
 */
package com.elvavan.cnmeach.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.callback.SmileCallBack;
import com.keyboard.view.R;

/**
 * The smiley tables of chat texts. A smiley is written "{NN}" (two digits, 00-99) and shown with
 * the NN-th face picture of the face keyboard; named smileys ("{name}") come first in the
 * tables, and there are none at present.
 */
public class SmileLayoutInitUtil {

    /** Names of the named smileys, with their braces. */
    public static final String[] smilenames = {};

    /** Pictures of the named smileys, in the order of smilenames. */
    public static final int[] simleptexts = {};

    /** Pictures of the numbered smileys: "{00}" is the first. */
    public static final int[] simlepticons = {
            R.mipmap.image_face_001,
            R.mipmap.image_face_002,
            R.mipmap.image_face_003,
            R.mipmap.image_face_004,
            R.mipmap.image_face_005,
            R.mipmap.image_face_006,
            R.mipmap.image_face_007,
            R.mipmap.image_face_008,
            R.mipmap.image_face_009,
            R.mipmap.image_face_010,
            R.mipmap.image_face_011,
            R.mipmap.image_face_012,
            R.mipmap.image_face_013,
            R.mipmap.image_face_014,
            R.mipmap.image_face_015,
            R.mipmap.image_face_016,
            R.mipmap.image_face_017,
            R.mipmap.image_face_018,
            R.mipmap.image_face_019,
            R.mipmap.image_face_020,
            R.mipmap.image_face_021,
            R.mipmap.image_face_022,
            R.mipmap.image_face_023,
            R.mipmap.image_face_024,
            R.mipmap.image_face_025,
            R.mipmap.image_face_026,
            R.mipmap.image_face_027,
            R.mipmap.image_face_028,
            R.mipmap.image_face_029,
            R.mipmap.image_face_030,
            R.mipmap.image_face_031,
            R.mipmap.image_face_032,
            R.mipmap.image_face_033,
            R.mipmap.image_face_034,
            R.mipmap.image_face_035,
            R.mipmap.image_face_036,
            R.mipmap.image_face_037,
            R.mipmap.image_face_038,
            R.mipmap.image_face_039,
            R.mipmap.image_face_040,
            R.mipmap.image_face_041,
            R.mipmap.image_face_042,
            R.mipmap.image_face_043,
            R.mipmap.image_face_044,
            R.mipmap.image_face_045,
            R.mipmap.image_face_046,
            R.mipmap.image_face_047,
            R.mipmap.image_face_048,
            R.mipmap.image_face_049,
            R.mipmap.image_face_050,
            R.mipmap.image_face_051,
            R.mipmap.image_face_052,
            R.mipmap.image_face_053,
            R.mipmap.image_face_054,
            R.mipmap.image_face_055,
            R.mipmap.image_face_056,
            R.mipmap.image_face_057,
            R.mipmap.image_face_058,
            R.mipmap.image_face_059,
            R.mipmap.image_face_060,
            R.mipmap.image_face_061,
            R.mipmap.image_face_062,
            R.mipmap.image_face_063,
            R.mipmap.image_face_064,
            R.mipmap.image_face_065,
            R.mipmap.image_face_066,
            R.mipmap.image_face_067,
            R.mipmap.image_face_068,
            R.mipmap.image_face_069,
            R.mipmap.image_face_070,
            R.mipmap.image_face_071,
            R.mipmap.image_face_072,
            R.mipmap.image_face_073,
            R.mipmap.image_face_074,
            R.mipmap.image_face_075,
            R.mipmap.image_face_076,
            R.mipmap.image_face_077,
            R.mipmap.image_face_078,
            R.mipmap.image_face_079,
            R.mipmap.image_face_080,
            R.mipmap.image_face_081,
            R.mipmap.image_face_082,
            R.mipmap.image_face_083,
            R.mipmap.image_face_084,
            R.mipmap.image_face_085,
            R.mipmap.image_face_086,
            R.mipmap.image_face_087,
            R.mipmap.image_face_088,
            R.mipmap.image_face_089,
            R.mipmap.image_face_090,
            R.mipmap.image_face_091,
            R.mipmap.image_face_092,
            R.mipmap.image_face_093,
            R.mipmap.image_face_094,
            R.mipmap.image_face_095,
            R.mipmap.image_face_096,
            R.mipmap.image_face_097,
            R.mipmap.image_face_098,
            R.mipmap.image_face_099,
            R.mipmap.image_face_100
    };

    /** Every smiley picture: the named ones, then the numbered ones. */
    public static final int[] simlepids = simlepticons;

    /** Top edge of the smiley panel: a thin line. */
    public View headerView;
    /** Grid of every smiley; a tap hands its index in simlepids to the callback. */
    public GridView contentView;
    /**
     * Receives the grid position of each tapped face; it may be set or replaced at any time after
     * construction, and taps are ignored while it is null.
     */
    private SmileCallBack callBack;

    /** Builds the smiley panel that a screen puts under its text input. */
    public SmileLayoutInitUtil() {
        // The views are built on App.ctx, the value it holds when this constructor runs, rather
        // than on any activity.
        Context ctx = App.ctx;
        headerView = new View(ctx);
        // The height of 1 is in pixels, not dp, so the line stays one pixel thick on every screen
        // density.
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        headerView.setBackgroundColor(0xffdddddd);
        contentView = new GridView(ctx);
        // With 100 faces and 7 columns the grid has 15 rows, the last holding only 2 faces.
        contentView.setNumColumns(7);
        contentView.setAdapter(new BaseAdapter() {
            public int getCount() {
                // simlepids is the same array object as simlepticons, so the count is 100 and
                // stays so while simleptexts is empty.
                return simlepids.length;
            }

            public Object getItem(int position) {
                // Returns the drawable resource id, boxed as an Integer.
                return simlepids[position];
            }

            public long getItemId(int position) {
                // The id is the position, matching what the click listener receives.
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled ImageView when the grid offers one and creates one only
                // otherwise; the image is set every time because a recycled view still shows its
                // old face.
                ImageView face = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                face.setImageResource(simlepids[position]);
                return face;
            }
        });
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callBack != null) {
                    // While there are no named smileys, position p stands for the smiley "{pp}":
                    // position 12 is "{12}", drawn with image_face_013. pagetype is set first, so
                    // it already reads SMILETYPE when getSmileID runs.
                    callBack.pagetype = SmileCallBack.SMILETYPE;
                    callBack.getSmileID(position);
                }
            }
        });
    }

    public void setCallBack(SmileCallBack callBack) {
        this.callBack = callBack;
    }
}
