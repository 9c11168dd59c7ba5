/*
 * Binds a list of NewUserTask items to item_of_new_task rows. Each row shows the task image and
 * name, a count for each reward that is above zero, and one of two buttons chosen by the task's
 * completion flag. Rows are recycled through a Holder kept as the row's tag. Button clicks go to
 * an optional IGetUserNewTask listener, set through setGetUserNewTask, and carry the task stored
 * on the clicked button's tag. With no listener set, clicks do nothing.
 */
package com.elvavan.cnmeach.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltenor.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.newpack.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.xiaolianai.R;

import java.util.ArrayList;

import net.dalrira.NewUserTask;

public class TaskNewAdapter extends BaseAdapter {
    private Context mContext = null;
    /**
     * The caller's list is stored by reference, so later changes to it show after
     * notifyDataSetChanged. getCount and getView read it on every call, so it must not be null.
     */
    private ArrayList<NewUserTask> mData;
    /**
     * Stays null until setGetUserNewTask is called. Both click handlers read it when the click
     * happens, so a listener set later also works for rows that are already bound.
     */
    private IGetUserNewTask mGetUserNewTask;

    public TaskNewAdapter(Context context, ArrayList<NewUserTask> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setGetUserNewTask(IGetUserNewTask mGetUserNewTask) {
        this.mGetUserNewTask = mGetUserNewTask;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not stable if items
        // move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // The row is inflated with no parent, so the ListView does not apply the root
            // element's layout parameters.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_of_new_task, null);
            holder = new Holder();
            holder.iv_task = (NetworkedCacheableImageView) convertView.findViewById(R.id.iv_task);
            holder.tv_task_name = (TextView) convertView.findViewById(R.id.tv_task_name);
            holder.tv_task_des = (TextView) convertView.findViewById(R.id.tv_task_des);
            holder.tv_task_gold = (TextView) convertView.findViewById(R.id.tv_task_gold);
            holder.tv_task_yuanbao = (TextView) convertView.findViewById(R.id.tv_task_yuanbao);
            holder.tv_task_pop = (TextView) convertView.findViewById(R.id.tv_task_pop);
            holder.tv_task_exp = (TextView) convertView.findViewById(R.id.tv_task_exp);
            holder.btn_get_task = (AutoBgButton) convertView.findViewById(R.id.btn_get_task);
            holder.btn_go_to = (AutoBgButton) convertView.findViewById(R.id.btn_go_to);
            // Caching the Holder on the row lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        NewUserTask data = mData.get(position);
        holder.iv_task.loadImage(data.getImgUrl(), 0.0f, true, App.commonDisplayOpt);
        holder.tv_task_name.setText(data.getTaskName());
        // The description is blanked and hidden on every bind, whatever the task holds.
        holder.tv_task_des.setText("");
        holder.tv_task_des.setVisibility(View.GONE);
        // Each reward view is hidden when its value is zero or negative and shown otherwise. Its
        // text is set in both cases. For example, a corn reward of 0 hides the gold view, while 20
        // shows it with the text "20".
        if (data.getRewardCorn() <= 0) {
            holder.tv_task_gold.setVisibility(View.GONE);
            holder.tv_task_gold.setText(data.getRewardCorn() + "");
        } else {
            holder.tv_task_gold.setVisibility(View.VISIBLE);
            holder.tv_task_gold.setText(data.getRewardCorn() + "");
        }

        if (data.getRewardYuanbao() <= 0) {
            holder.tv_task_yuanbao.setVisibility(View.GONE);
            holder.tv_task_yuanbao.setText(data.getRewardYuanbao() + "");
        } else {
            holder.tv_task_yuanbao.setVisibility(View.VISIBLE);
            holder.tv_task_yuanbao.setText(data.getRewardYuanbao() + "");
        }

        if (data.getRewardPopular() <= 0) {
            holder.tv_task_pop.setVisibility(View.GONE);
            holder.tv_task_pop.setText(data.getRewardPopular() + "");
        } else {
            holder.tv_task_pop.setVisibility(View.VISIBLE);
            holder.tv_task_pop.setText(data.getRewardPopular() + "");
        }

        if (data.getRewardExp() <= 0) {
            holder.tv_task_exp.setVisibility(View.GONE);
            holder.tv_task_exp.setText(data.getRewardExp() + "");
        } else {
            holder.tv_task_exp.setVisibility(View.VISIBLE);
            holder.tv_task_exp.setText(data.getRewardExp() + "");
        }

        // A completion flag of exactly 1 shows only the claim button. Any other value, such as 0,
        // shows only the go-to button.
        if (data.getIscompleted() == 1) {
            holder.btn_get_task.setVisibility(View.VISIBLE);
            holder.btn_go_to.setVisibility(View.GONE);
        } else {
            holder.btn_get_task.setVisibility(View.GONE);
            holder.btn_go_to.setVisibility(View.VISIBLE);
        }

        // The task rides on the button's tag, so the handler reads the row's current task from the
        // clicked view. The listener is replaced on every bind.
        holder.btn_get_task.setTag(data);
        holder.btn_get_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewUserTask data = (NewUserTask) v.getTag();
                if (mGetUserNewTask != null) {
                    mGetUserNewTask.getTaskReward(data);
                }
            }
        });

        holder.btn_go_to.setTag(data);
        holder.btn_go_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewUserTask data = (NewUserTask) v.getTag();
                if (mGetUserNewTask != null) {
                    mGetUserNewTask.gotoTask(data);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the child views, which are looked up once when the row is inflated.
     */
    private class Holder {
        NetworkedCacheableImageView iv_task;
        TextView tv_task_name;
        TextView tv_task_des;
        TextView tv_task_gold;
        TextView tv_task_yuanbao;
        TextView tv_task_pop;
        TextView tv_task_exp;
        AutoBgButton btn_get_task;
        AutoBgButton btn_go_to;
    }

    /**
     * The claim button on completed tasks calls getTaskReward, and the go-to button on other tasks
     * calls gotoTask. Each receives the task bound to that row.
     */
    public interface IGetUserNewTask {
        void getTaskReward(NewUserTask data);

        void gotoTask(NewUserTask data);
    }
}
