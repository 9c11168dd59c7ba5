/*
 * RecyclerView adapter that lists guard users, capped by maxItems. Each bind stores the user in
 * the holder and fills the nick, sex, VIP and auth icons through DataUtils. It also loads the
 * avatar, writes the expiry date, and attaches a new click listener that reports the user to the
 * fragment's listener. getItemCount shows maxItems - 1 rows when that is fewer than the users,
 * otherwise every user.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.fragment.GuardUserFragment$OnListFragmentInteractionListener;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.NumericUtils;
import com.elvavan.cnmeach.util.ALlog;
import com.elvavan.cnmeach.util.DateUtils;

import java.util.List;

import net.dalrira.User;

public class GuardItemRecyclerViewAdapter extends RecyclerView.Adapter<GuardItemRecyclerViewAdapter$ViewHolder> {

    /**
     * Held by reference; changes to it need a notify call before the list shows them.
     */
    private final List users;
    private Context context;
    final GuardUserFragment$OnListFragmentInteractionListener listener;
    private int maxItems;

    public GuardItemRecyclerViewAdapter(Context context, int maxItems, List users, GuardUserFragment$OnListFragmentInteractionListener listener) {
        this.users = users;
        this.context = context;
        // Logs maxItems at error level on every construction.
        ALlog.logError("GuardItemRecyclerViewAdapter  " + maxItems);
        // A maxItems of 1 leaves the field at 0. users keeps its full size; getItemCount shows
        // at most maxItems - 1 of them.
        if (maxItems != 1) {
            this.maxItems = maxItems;
        }

        this.listener = listener;
    }

    @Override
    public GuardItemRecyclerViewAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but without attaching, since RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_guarduser, parent, false);
        return new GuardItemRecyclerViewAdapter$ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final GuardItemRecyclerViewAdapter$ViewHolder holder, int position) {
        holder.user = (User) users.get(position);
        // Users above VIP level 2 get a distinct nick color.
        if (holder.user.getVipLevel() > 2) {
            holder.tvNick.setTextColor(context.getResources().getColor(R.color.text_vip_level_4above));
        }

        holder.tvNick.setText(((User) users.get(position)).getNick());
        DataUtils.setSexIcon(holder.user.getSex(), holder.ivSex);
        DataUtils.setVipLevelIcon(holder.user.getVipLevel(), holder.ivVipLevel, true);
        holder.ivAvatar.loadImage(holder.user.getAvatar(), false, 200.0f, "guard-me");
        DataUtils.setAuthIcon(holder.user.getAuthType(), holder.ivAuth);

        // expireTime is parsed as a long with 0 as the fallback, so an unparsable value is
        // formatted as the date for 0.
        String dateStr = DateUtils.formatDate(NumericUtils.toLong(holder.user.getExpireTime(), 0));

        // The label text is a fixed prefix followed by the formatted date.
        holder.tvAge.setText("到期时间: " + dateStr);

        // A new listener is attached on each bind.
        holder.itemView.setOnClickListener(new GuardItemRecyclerViewAdapter$1(this, holder));
    }

    @Override
    public int getItemCount() {
        // Example: maxItems 6 with 10 users shows 5 rows, and with 3 users shows 3. A maxItems of
        // 0 shows every user.
        if (maxItems > 0 && maxItems - 1 < users.size()) {
            return maxItems - 1;
        }
        return users.size();
    }
}
