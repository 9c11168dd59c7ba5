/*
 * Backs the leaderboard ListView with one extra row on top. Row 0 shows the current user's own
 * rank from mMyRoseRank, and row n for n ≥ 1 shows entry n-1 of mRankList. The caller owns and
 * fills both lists and must call notifyDataSetChanged after changing them. Rows 1 to 3 show medal
 * images in place of a number, and each row's flower and level badges follow its rose type. The
 * clickable rank frame carries the user's username as its tag and shares one listener supplied by
 * the caller.
 */
package com.elvavan.cnmeach.rose;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.util.loadimg.FileType;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageUtil;
import com.elvavan.xiaolianai.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RoseAllRankAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Ranking entries in order; must not be null, since getCount reads its size without a check.
     */
    private List<RoseAllRankResp.RoseRankRseult.RoseAllRanking> mRankList;
    /**
     * Expected to hold zero or one entry, and only index 0 is read.
     */
    private List<RoseAllRankResp.RoseRankRseult.MyRoseRank> mMyRoseRank;
    private View.OnClickListener myListener;

    public RoseAllRankAdapter(Context mContext, List<RoseAllRankResp.RoseRankRseult.MyRoseRank> myRoseRank,List<RoseAllRankResp.RoseRankRseult.RoseAllRanking> rankList, View.OnClickListener listener) {
        this.mContext = mContext;
        mRankList = rankList;
        mMyRoseRank = myRoseRank;
        myListener = listener;
    }

    @Override
    public int getCount() {
        // Row 0 holds the current user's own rank, the ranking list follows
        return mRankList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing. getView relies on this when row
        // 0 has no own rank and asks for index -1.
        return mRankList != null && position >= 0 && position < mRankList.size() ? mRankList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendedViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rose_all_rank_item, null);
            viewHolder = new RecommendedViewHolder();
            viewHolder.civHead = (CircleImageView) convertView.findViewById(R.id.civ_all_rank_head);
            viewHolder.flRank = (FrameLayout) convertView.findViewById(R.id.fl_rose_rank);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_all_rank_num);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_all_rank_name);
            viewHolder.tvPower = (TextView) convertView.findViewById(R.id.tv_all_rank_power);
            viewHolder.tvLv = (TextView) convertView.findViewById(R.id.tv_all_rank_lv);
            viewHolder.ivFlower = (ImageView) convertView.findViewById(R.id.iv_all_rank_flower);
            viewHolder.ivLv = (ImageView) convertView.findViewById(R.id.iv_all_rank_lv);
            viewHolder.ivMedal = (ImageView) convertView.findViewById(R.id.iv_rank_medal);
            viewHolder.viewFirst = convertView.findViewById(R.id.view_first);
            viewHolder.viewBottom = convertView.findViewById(R.id.view_bottom);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecommendedViewHolder) convertView.getTag();
        }
        // Every branch sets all of viewFirst, viewBottom, ivMedal and tvNum because recycled rows
        // carry state from earlier positions. Row 0 and rows 4 and up show the numeric rank, each
        // with its own text color. Rows 1–3 swap the number for a medal, and INVISIBLE keeps the
        // number's space.
        if (position == 0) {
            viewHolder.viewFirst.setVisibility(View.VISIBLE);
            viewHolder.viewBottom.setVisibility(View.GONE);
            viewHolder.ivMedal.setVisibility(View.GONE);
            viewHolder.tvNum.setVisibility(View.VISIBLE);
            viewHolder.tvNum.setTextColor(0xffff6d8c);
        } else if (position == 1) {
            viewHolder.viewFirst.setVisibility(View.GONE);
            viewHolder.viewBottom.setVisibility(View.VISIBLE);
            viewHolder.tvNum.setVisibility(View.INVISIBLE);
            viewHolder.ivMedal.setVisibility(View.VISIBLE);
            viewHolder.ivMedal.setImageResource(R.drawable.rose_rank_first);
        } else if (position == 2) {
            viewHolder.viewFirst.setVisibility(View.GONE);
            viewHolder.viewBottom.setVisibility(View.VISIBLE);
            viewHolder.tvNum.setVisibility(View.INVISIBLE);
            viewHolder.ivMedal.setVisibility(View.VISIBLE);
            viewHolder.ivMedal.setImageResource(R.drawable.rose_rank_second);
        } else if (position == 3) {
            viewHolder.viewFirst.setVisibility(View.GONE);
            viewHolder.viewBottom.setVisibility(View.VISIBLE);
            viewHolder.tvNum.setVisibility(View.INVISIBLE);
            viewHolder.ivMedal.setVisibility(View.VISIBLE);
            viewHolder.ivMedal.setImageResource(R.drawable.rose_rank_third);
        } else {
            viewHolder.viewFirst.setVisibility(View.GONE);
            viewHolder.viewBottom.setVisibility(View.VISIBLE);
            viewHolder.ivMedal.setVisibility(View.GONE);
            viewHolder.tvNum.setVisibility(View.VISIBLE);
            viewHolder.tvNum.setTextColor(0xff000000);

        }
        // Defaults that stay when no data is found show as "——" placeholders and LV0.
        String name = null;
        String roseType = null;
        String rankNum = null;
        String avatar = null;
        int roseLv = 0;
        int roseNum = 0;
        int powenAll = 0;
        String roseJid = null;
        if (position == 0 && mMyRoseRank.size() > 0) {
            // Own ranks above 100 are capped in the label, so 150 shows "100+" while 100 shows
            // "100".
            if (mMyRoseRank.get(0).roseRank.rankNumber > 100) {
                rankNum = "100+";
            } else {
                rankNum = String.valueOf(mMyRoseRank.get(0).roseRank.rankNumber);
            }
            roseNum = mMyRoseRank.get(0).roseRank.roseCount;
            powenAll = mMyRoseRank.get(0).roseRank.allExp;
            roseLv = mMyRoseRank.get(0).roseRank.level;
            roseType = mMyRoseRank.get(0).roseRank.roseType;
            avatar = mMyRoseRank.get(0).roseUser.small_avatar;
            name = mMyRoseRank.get(0).roseUser.nick;
            roseJid = mMyRoseRank.get(0).roseUser.username;
        } else {
            // Shifts by one for the own-rank row, so row 1 reads mRankList index 0. Row 0 also
            // lands here when mMyRoseRank is empty; it gets null and shows placeholders.
            RoseAllRankResp.RoseRankRseult.RoseAllRanking ranking = (RoseAllRankResp.RoseRankRseult.RoseAllRanking) getItem(position - 1);
            if (ranking != null) {
                rankNum = String.valueOf(ranking.roseRank.rankNumber);
                roseNum = ranking.roseRank.roseCount;
                powenAll = ranking.roseRank.allExp;
                roseLv = ranking.roseRank.level;
                roseType = ranking.roseRank.roseType;
                avatar = ranking.roseUser.small_avatar;
                name = ranking.roseUser.nick;
                roseJid = ranking.roseUser.username;
            }
        }
        // Only the five known types set a flower image; other values and empty types leave
        // whatever images a recycled row already had.
        if (!TextUtils.isEmpty(roseType)) {
            switch (roseType) {
                case "red":
                    viewHolder.ivFlower.setImageResource(R.drawable.rose_crystal_red);
                    break;
                case "pink":
                    viewHolder.ivFlower.setImageResource(R.drawable.rose_crystal_pink);
                    break;
                case "purple":
                    viewHolder.ivFlower.setImageResource(R.drawable.rose_crystal_violet);
                    break;
                case "gold":
                    viewHolder.ivFlower.setImageResource(R.drawable.rose_crystal_golden);
                    break;
                case "seven":
                    viewHolder.ivFlower.setImageResource(R.drawable.rose_crystal_colour);
                    break;

            }
            // Among non-empty types, only "gold" gets the golden level badge and all others get
            // red.
            if (roseType.equals("gold")) {
                viewHolder.ivLv.setImageResource(R.drawable.rose_level_golden);
            } else {
                viewHolder.ivLv.setImageResource(R.drawable.rose_level_red);
            }
        }
        viewHolder.tvLv.setText("LV" + roseLv);
        viewHolder.tvNum.setText(rankNum == null ? "——" : rankNum);
        viewHolder.tvName.setText(name == null ? "——" : name);
        // Combines roseNum and powenAll into one summary line.
        viewHolder.tvPower.setText("已养成玫瑰" + roseNum + "，" + "累计能量" + powenAll);
        // The avatar filename is appended to the icon base URL and loaded as a circle, and Glide's
        // RESULT strategy caches the transformed image on disk.
        String imgUrl = ImageDirUtil.getPicUrl(FileType.ICON) + avatar;
        ImageUtil.loadImage(mContext, imgUrl, viewHolder.civHead, ILType.IMAGE_TYPE_HUMAN_CIRCLE, DiskCacheStrategy.RESULT);
        // The tag is rewritten on every bind so a recycled frame carries this row's username,
        // which the shared listener reads on click; it is null when the row has no data.
        viewHolder.flRank.setTag(roseJid);
        viewHolder.flRank.setOnClickListener(myListener);
        return convertView;
    }

    /**
     * Holds the row's child views in convertView's tag so recycled rows skip the findViewById
     * lookups.
     */
    private static class RecommendedViewHolder {
        FrameLayout flRank;
        CircleImageView civHead;
        TextView tvNum;
        TextView tvName;
        TextView tvPower;
        TextView tvLv;
        ImageView ivFlower;
        ImageView ivLv;
        ImageView ivMedal;
        View viewFirst;
        View viewBottom;
    }


}
