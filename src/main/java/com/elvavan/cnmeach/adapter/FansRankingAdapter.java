/*
 * Turns a list of fan entries into the rows of a ranking list with two styles: the first three
 * positions use a large podium row and every later position uses a compact row. getView takes the
 * style from getItemViewType, inflates the matching layout and binds its views through a
 * ButterKnife holder. It then fills in the rank label, avatar, nickname, sex, VIP, wealth icon and
 * spend text. Tapping a row opens the fan's homepage, while the PK icon on podium rows opens a
 * two-button dialog that reports the choice to the callback given to setCallBack. The inRanking
 * flag, set from outside, decides whether that dialog appears at all.
 */
package com.elvavan.cnmeach.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.FansRankingActvity;
import com.elvavan.cnmeach.activity.HomepageActivity;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.WealthUtils;
import com.elvavan.cnmeach.util.loadimg.ILType;
import com.elvavan.cnmeach.util.loadimg.ImageDirUtil;
import com.elvavan.cnmeach.util.loadimg.ImageLoaderUtil;
import com.elvavan.cnmeach.util.text.SpannableUtil;
import com.elvavan.xiaolianai.R;
import com.talrera.lib.utils.ALLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import net.dalrira.FansItem;
import net.dalrira.User;

public class FansRankingAdapter extends NewViewAdapter {

    /**
     * Row-type ids handed to the list; they must stay between 0 and getViewTypeCount() minus one,
     * so adding a third style means raising that count too.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    /**
     * Entries in rank order, so index 0 is shown as "No.1". The caller's list is stored as is, so
     * changes the caller makes to it show up once the adapter redraws.
     */
    ArrayList<FansItem> list;
    private Activity context;
    /**
     * When true, the PK icon is hidden on every podium row.
     */
    private boolean isSelf;

    public FansRankingAdapter(Activity context, ArrayList<FansItem> list, boolean change, boolean isSelf) {
        super();
        this.isSelf = isSelf;
        this.context = context;
        this.list = list;
    }

    /**
     * Receives doPk(1) or doPk(2) from the PK dialog. It must be set before a dialog button is
     * tapped, because the button handlers call it without a null check.
     */
    FansRankingActvity.IFansPkCallBack callBack;

    public void setCallBack(FansRankingActvity.IFansPkCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 give TYPE_1 and any later position gives TYPE_2; for example,
        // position 3 is a compact row labelled "No.4".
        return position < 3 ? TYPE_1 : TYPE_2;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, here TYPE_1 and
        // TYPE_2.
        return 2;
    }

    @Override
    public int getRealCount() { return list.size(); }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids follow positions rather than entries.
        return position;
    }

    @Override
    public void clear() {
        // Releases the base adapter's state first, then empties and drops the list. After this the
        // list is null, so the adapter must not be asked for rows again.
        super.clear();
        if(list != null) {
            list.clear();
            list = null;
        }
    }

    /**
     * Set by the owner; while true, tapping the PK icon only shows the already_in_ranking toast
     * and no dialog.
     */
    boolean inRanking;
    public void setInRanking(boolean rank){
        this.inRanking = rank;
    }

    /**
     * Builds a new row for the position, binds it through a holder and fills it from the entry;
     * the view returned is the one inflated in the first switch.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View viewRanking = null;
        View viewOrdinary = null;

        ViewHolder viewHolder = null;
        ViewHolderOrdinary viewHolderOrdinary = null;

        int type = getItemViewType(position);

        final FansItem item = list.get(position);

        // Parsed once for both row styles with 0 as the fallback. The ordinary branch parses the
        // VIP level a second time with -1 as the fallback, for its nickname colour.
        int vipLevel = NumericUtils.parseInt(item.getViplevel(), 0);
        int goldlevel = NumericUtils.parseInt(item.getGoldlevel(), 0);

        // A fresh row view is always inflated; convertView is not reused
        switch (type) {
            case TYPE_1:
                if(viewRanking == null) {
                    viewRanking = App.layoutinflater.inflate(R.layout.item_fans_ranking, null);
                    viewHolder = new ViewHolder(viewRanking);
                    viewRanking.setTag(viewHolder);

                    convertView = viewRanking;
                } else {
                    viewHolder = (ViewHolder) viewRanking.getTag();
                }
                break;
            case TYPE_2:
                if(viewOrdinary == null){
                    viewOrdinary = App.layoutinflater.inflate(R.layout.item_fans_ranking_ordinary, null);
                    viewHolderOrdinary = new ViewHolderOrdinary(viewOrdinary);
                    viewOrdinary.setTag(viewHolderOrdinary);

                    convertView = viewOrdinary;
                } else {
                    viewHolderOrdinary = (ViewHolderOrdinary) viewOrdinary.getTag();
                }
                break;
        }

        // The spend text is the prefix, the raw gold value, then the suffix; with gold "500" the
        // view receives prefix + "500" + suffix. Both parts are also passed to SpannableUtil on
        // their own, together with the joined string and a colour.
        String txtBegin = context.getString(R.string.string_had_consume);
        String txtEnd = context.getString(R.string.silver_ingots);

        String avatar = item.getAvatar();
        // The stored avatar value is appended to the download base from ImageDirUtil before it is
        // loaded.
        avatar = ImageDirUtil.getPicDownloadUrl(false) + avatar;

        switch (type) {
            case TYPE_1:
                // Positions 0, 1 and 2 each get their own medal background behind the avatar.
                switch (position) {
                    case 0:
                        viewHolder.ivHeadBg.setBackgroundResource(R.drawable.fans_ranking_first);
                        break;
                    case 1:
                        viewHolder.ivHeadBg.setBackgroundResource(R.drawable.fans_ranking_second);
                        break;
                    case 2:
                        viewHolder.ivHeadBg.setBackgroundResource(R.drawable.fans_ranking_thirdly);
                        break;
                    default:
                        viewHolder.tvRankNoInRanking.setBackgroundResource(R.drawable.fans_ranking_base);
                        break;
                }
                // Podium nicknames take the highlight colour whatever the VIP level, whereas
                // ordinary rows only get it with a VIP level above zero. Every row view is freshly
                // inflated, so no colour reset is needed for other rows.
                if(position < 3) {
                    viewHolder.tvNick.setTextColor(context.getResources().getColor(R.color.common_f35f5f));
                }

                viewHolder.tvRankNoInRanking.setText("No." + (position +1));
                ImageLoaderUtil.getInstance().loadImage(avatar, viewHolder.ivHead, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
                // The row and the PK icon each get their own ClickListener for the same item;
                // onClick tells them apart by view id.
                viewHolder.rlTopThree.setOnClickListener(new ClickListener(item));

                // PK is offered only when the list is not the viewer's own; otherwise the icon is
                // set to GONE, so it takes no space in the row.
                if(!isSelf){
                    viewHolder.ivPk.setVisibility(View.VISIBLE);
                    viewHolder.ivPk.setOnClickListener(new ClickListener(item));
                } else {
                    viewHolder.ivPk.setVisibility(View.GONE);
                }
                ALLog.e("tvnick--"+item.getNick());
                viewHolder.tvNick.setText(item.getNick());

                // Podium entries need a non-null sex, because equals is called on the value
                // itself. Any value other than "male" selects the female icon and wealth style.
                boolean isMale = item.getSex().equals("male");

                viewHolder.ivSex.setImageResource(isMale ? R.drawable.icon_sex_male2 : R.drawable.icon_sex_female2);
                DataUtils.setSex(item.getSex(), viewHolder.ivSex);
                DataUtils.setVip(vipLevel, viewHolder.ivVip, false);
                WealthUtils.showWitchView(context, false, isMale, goldlevel, 3, viewHolder.ivWealthLevel);
                viewHolder.tvOthersPay.setText(SpannableUtil.getSpanString(txtBegin, txtEnd, txtBegin + item.getGold() + txtEnd, context, R.color.common_f35f5f));

                break;
            case TYPE_2:
                ImageLoaderUtil.getInstance().loadImage(avatar, viewHolderOrdinary.ivHead, ILType.IMAGE_TYPE_HUMAN_CIRCLE);
                viewHolderOrdinary.tvRankNo.setText("No." + (position +1));

                // With -1 as the fallback, a missing VIP level keeps the layout's default nickname
                // colour; for example, "2" highlights the nickname and "0" does not.
                int level = NumericUtils.parseInt(item.getViplevel(), -1);
                if(level > 0) {
                    viewHolderOrdinary.tvNick.setTextColor(context.getResources().getColor(R.color.common_f35f5f));
                }
                viewHolderOrdinary.tvNick.setText(item.getNick());
                DataUtils.setSex(item.getSex(), viewHolderOrdinary.ivSex);
                // The wealth icon uses gender and gold level, as in the top rows.
                WealthUtils.showWitchView(context, false, "male".equals(item.getSex()), goldlevel, 3, viewHolderOrdinary.ivWealthLevel);
                DataUtils.setVip(vipLevel, viewHolderOrdinary.ivVip, false);
                // Ordinary rows pass a different colour resource to the span helper than podium
                // rows do.
                viewHolderOrdinary.tvOthersPay.setText(SpannableUtil.getSpanString(txtBegin, txtEnd, txtBegin + item.getGold() + txtEnd, context, R.color.common_fc4226));
                // Ordinary rows have no PK icon, so the whole row only opens the profile.
                viewHolderOrdinary.rlTopOrdinary.setOnClickListener(new ClickListener(item));

                break;
        }

        return convertView;
    }

    private void jumpToUser(String user) {

        // A username becomes a chat id by appending "@mk", so "1001" opens the homepage for
        // "1001@mk"; HomepageActivity.startActivity performs the navigation.
        String jid = user + "@mk";
        HomepageActivity.startActivity(context, jid);

        Intent intent = new Intent();
        User userObj = new User();
        userObj.setJid(jid);

        intent.setClass(context, HomepageActivity.class);
        intent.putExtra("user", userObj);
    }

    /**
     * Keeps the entry of the row it was attached to, so a tap always acts on that row's item even
     * after other rows have been bound.
     */
    class ClickListener implements View.OnClickListener {
        private FansItem fansItem;

        public ClickListener(FansItem fansItem) {
            this.fansItem = fansItem;
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the id of the tapped view: both row containers open the profile, while
            // the PK icon goes through the ranking check and then the dialog.
            switch (v.getId()){
                case R.id.rl_top_three:
                    jumpToUser(fansItem.getUsername());
                    break;
                case R.id.iv_pk:
                    // The break inside this block skips building the dialog.
                    if(inRanking){
                        MyToastUtil.getInstance().showCustomToastOnCenter(context.getResources().getString(R.string.already_in_ranking));
                        break;
                    }
                    // Built with the reminder title and the PK tips message. setCancelable(true)
                    // below lets the user dismiss it without either button listener running.
                    final AlertDialogUtil dialog = new AlertDialogUtil(context, false, false,
                            context.getString(R.string.string_reminder), context.getString(R.string.string_pk_tips), null);
                    dialog.setLeftButtonName(context.getString(R.string.string_protect));
                    dialog.setRightButtonName(context.getString(R.string.string_title_send_gift));
                    dialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
                    dialog.setRightKeyListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each button dismisses the dialog before calling back, so it is
                            // closed when doPk runs; the right button sends 1 and the left sends
                            // 2.
                            dialog.dismissDialog();
                            callBack.doPk(1);
                        }
                    });
                    dialog.setLeftKeyListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissDialog();
                            callBack.doPk(2);
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.showDialog();
                    break;
                case R.id.rl_top_ordinary:
                    jumpToUser(fansItem.getUsername());
                    break;
            }
        }
    }

    /**
     * Fields for the item_fans_ranking layout; every id listed must exist there, because the
     * generated binder below requires each view.
     */
    class ViewHolder {
        @Bind(R.id.rl_top_three)
        RelativeLayout rlTopThree;
        @Bind(R.id.tv_rank_no)
        TextView tvRankNoInRanking;
        @Bind(R.id.iv_pk)
        ImageView ivPk;
        @Bind(R.id.iv_head)
        CircleImageView ivHead;
        @Bind(R.id.tv_nick)
        TextView tvNick;
        @Bind(R.id.iv_sex)
        ImageView ivSex;
        @Bind(R.id.iv_wealth_level)
        ImageView ivWealthLevel;
        @Bind(R.id.iv_vip)
        ImageView ivVip;
        @Bind(R.id.ll_name_desc)
        LinearLayout llNameDesc;
        @Bind(R.id.tv_others_pay)
        TextView tvOthersPay;
        @Bind(R.id.iv_head_bg)
        ImageView ivHeadBg;

        public ViewHolder(View convertView) {
            // ButterKnife.bind finds the generated ViewHolder$$ViewBinder and fills the annotated
            // fields from this row view.
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Fields for the item_fans_ranking_ordinary layout. It shares ids such as iv_head and tv_nick
     * with the podium layout but reads the rank label from tv_rank_no_ordinary.
     */
    class ViewHolderOrdinary {
        @Bind(R.id.rl_top_ordinary)
        RelativeLayout rlTopOrdinary;

        @Bind(R.id.tv_rank_no_ordinary)
        TextView tvRankNo;
        @Bind(R.id.iv_head)
        CircleImageView ivHead;

        @Bind(R.id.tv_nick)
        TextView tvNick;
        @Bind(R.id.iv_sex)
        ImageView ivSex;
        @Bind(R.id.iv_wealth_level)
        ImageView ivWealthLevel;
        @Bind(R.id.iv_rank_arrow)
        ImageView ivRankArrow;
        @Bind(R.id.iv_vip)
        ImageView ivVip;
        @Bind(R.id.ll_name_desc)
        LinearLayout llNameDesc;
        @Bind(R.id.tv_others_pay)
        TextView tvOthersPay;
        @Bind(R.id.ll_name_desc_content)
        LinearLayout llNameDescContent;

        public ViewHolderOrdinary(View convertView) {
            // Binding goes through ViewHolderOrdinary$$ViewBinder, so a missing id in the compact
            // layout fails here on inflation.
            ButterKnife.bind(this, convertView);
        }
    }

    /** Generated code from Butter Knife. Do not modify! */
    public static class ViewHolder$$ViewBinder<T extends FansRankingAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
      /**
       * Each field is looked up with findRequiredView, which fails with a message naming the field
       * when the id is absent, and is then cast to its declared type.
       */
      @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_top_three, "field 'rlTopThree'");
        target.rlTopThree = (RelativeLayout) finder.castView(view, R.id.rl_top_three, "field 'rlTopThree'");
        view = finder.findRequiredView(source, R.id.tv_rank_no, "field 'tvRankNoInRanking'");
        target.tvRankNoInRanking = (TextView) finder.castView(view, R.id.tv_rank_no, "field 'tvRankNoInRanking'");
        view = finder.findRequiredView(source, R.id.iv_pk, "field 'ivPk'");
        target.ivPk = (ImageView) finder.castView(view, R.id.iv_pk, "field 'ivPk'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = (CircleImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
        target.tvNick = (TextView) finder.castView(view, R.id.tv_nick, "field 'tvNick'");
        view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
        target.ivSex = (ImageView) finder.castView(view, R.id.iv_sex, "field 'ivSex'");
        view = finder.findRequiredView(source, R.id.iv_wealth_level, "field 'ivWealthLevel'");
        target.ivWealthLevel = (ImageView) finder.castView(view, R.id.iv_wealth_level, "field 'ivWealthLevel'");
        view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
        target.ivVip = (ImageView) finder.castView(view, R.id.iv_vip, "field 'ivVip'");
        view = finder.findRequiredView(source, R.id.ll_name_desc, "field 'llNameDesc'");
        target.llNameDesc = (LinearLayout) finder.castView(view, R.id.ll_name_desc, "field 'llNameDesc'");
        view = finder.findRequiredView(source, R.id.tv_others_pay, "field 'tvOthersPay'");
        target.tvOthersPay = (TextView) finder.castView(view, R.id.tv_others_pay, "field 'tvOthersPay'");
        view = finder.findRequiredView(source, R.id.iv_head_bg, "field 'ivHeadBg'");
        target.ivHeadBg = (ImageView) finder.castView(view, R.id.iv_head_bg, "field 'ivHeadBg'");
      }

      /**
       * Sets all eleven view references to null, so the holder no longer keeps the row's views
       * reachable.
       */
      @Override public void unbind(T target) {
        target.rlTopThree = null;
        target.tvRankNoInRanking = null;
        target.ivPk = null;
        target.ivHead = null;
        target.tvNick = null;
        target.ivSex = null;
        target.ivWealthLevel = null;
        target.ivVip = null;
        target.llNameDesc = null;
        target.tvOthersPay = null;
        target.ivHeadBg = null;
      }
    }

    /** Generated code from Butter Knife. Do not modify! */
    public static class ViewHolderOrdinary$$ViewBinder<T extends FansRankingAdapter.ViewHolderOrdinary> implements ButterKnife.ViewBinder<T> {
      /**
       * Uses the same lookup-and-cast steps for the eleven views of the compact row, including the
       * rank arrow and the inner name block that podium rows lack.
       */
      @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_top_ordinary, "field 'rlTopOrdinary'");
        target.rlTopOrdinary = (RelativeLayout) finder.castView(view, R.id.rl_top_ordinary, "field 'rlTopOrdinary'");
        view = finder.findRequiredView(source, R.id.tv_rank_no_ordinary, "field 'tvRankNo'");
        target.tvRankNo = (TextView) finder.castView(view, R.id.tv_rank_no_ordinary, "field 'tvRankNo'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = (CircleImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
        target.tvNick = (TextView) finder.castView(view, R.id.tv_nick, "field 'tvNick'");
        view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
        target.ivSex = (ImageView) finder.castView(view, R.id.iv_sex, "field 'ivSex'");
        view = finder.findRequiredView(source, R.id.iv_wealth_level, "field 'ivWealthLevel'");
        target.ivWealthLevel = (ImageView) finder.castView(view, R.id.iv_wealth_level, "field 'ivWealthLevel'");
        view = finder.findRequiredView(source, R.id.iv_rank_arrow, "field 'ivRankArrow'");
        target.ivRankArrow = (ImageView) finder.castView(view, R.id.iv_rank_arrow, "field 'ivRankArrow'");
        view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
        target.ivVip = (ImageView) finder.castView(view, R.id.iv_vip, "field 'ivVip'");
        view = finder.findRequiredView(source, R.id.ll_name_desc, "field 'llNameDesc'");
        target.llNameDesc = (LinearLayout) finder.castView(view, R.id.ll_name_desc, "field 'llNameDesc'");
        view = finder.findRequiredView(source, R.id.tv_others_pay, "field 'tvOthersPay'");
        target.tvOthersPay = (TextView) finder.castView(view, R.id.tv_others_pay, "field 'tvOthersPay'");
        view = finder.findRequiredView(source, R.id.ll_name_desc_content, "field 'llNameDescContent'");
        target.llNameDescContent = (LinearLayout) finder.castView(view, R.id.ll_name_desc_content, "field 'llNameDescContent'");
      }

      /**
       * Clears all eleven fields set in bind above.
       */
      @Override public void unbind(T target) {
        target.rlTopOrdinary = null;
        target.tvRankNo = null;
        target.ivHead = null;
        target.tvNick = null;
        target.ivSex = null;
        target.ivWealthLevel = null;
        target.ivRankArrow = null;
        target.ivVip = null;
        target.llNameDesc = null;
        target.tvOthersPay = null;
        target.llNameDescContent = null;
      }
    }
}
