/*
 * Shows the user's own props in a four-column grid and opens a detail screen for a tapped prop.
 * Loading is split in two: initData runs GetMyPropTask, which only calls IQSender.getMyPropsIq,
 * and the list itself arrives later as a NOTIFY_UI_GET_MY_PROPS_LIST broadcast handled by
 * receiver. The receiver replaces myPropsList, which the adapter shares, and keeps the
 * propSubscribecount sent with it for the detail screen. The receiver is registered in setListener
 * and unregistered in onDestroyView, before the views are unbound.
 */
package com.elvavan.cnmeach.fragment.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.activity.PropsMyPropInfoDetailActivity;
import com.elvavan.cnmeach.adapter.MyPropAdapter;
import com.elvavan.cnmeach.fragment.base.BasicFragment;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.IOException;
import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.Prop;
import net.calnovan.IQSender;

public class MyPropsFragment extends BasicFragment {
    @Bind(R.id.rv_my_props)
    RecyclerView rvMyProps;
    @Bind(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @Bind(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.ll_empty_my_prop)
    RelativeLayout llEmptyMyProp;

    /**
     * Argument key under which newInstance stores from.
     */
    public static final String PROPS_FROM = "props_from";
    /**
     * Created at declaration and passed to the adapter in setListener, so the receiver refills
     * this same list in place.
     */
    private ArrayList<Prop> myPropsList = new ArrayList<>();
    MyPropAdapter adapter;
    /**
     * Value from the last non-empty broadcast, 0 when the extra is absent. It is copied into every
     * prop opened from the grid.
     */
    int propSubscribecount;

    public static MyPropsFragment newInstance(int from) {
        Bundle args = new Bundle();
        MyPropsFragment fragment = new MyPropsFragment();
        args.putInt(PROPS_FROM, from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_prop;
    }

    @Override
    public void initView(View view) {
        // Binds the @Bind fields; setListener needs rvMyProps to be bound.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void setListener() {
        rvMyProps.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new MyPropAdapter(R.layout.item_prop, myPropsList);
        rvMyProps.setAdapter(adapter);
        IntentFilter in = new IntentFilter();
        in.addAction(Events.NOTIFY_UI_GET_MY_PROPS_LIST);
        // The receiver touches adapter and the empty-state views, so it is registered only after
        // the adapter exists.
        getContext().registerReceiver(receiver, in);
        rvMyProps.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Stamps the shared subscribe count onto the tapped Prop before passing it under
                // the "prop" extra.
                Prop p = adapter.getItem(i);
                p.setPropsSubscribeCount(propSubscribecount);
                Intent it = new Intent(getContext(), PropsMyPropInfoDetailActivity.class);
                it.putExtra("prop", p);
                startActivity(it);
            }
        });
    }

    @Override
    public void initData() {
        // Only sends the request; the grid fills when the broadcast comes back.
        new GetMyPropTask().execute();
    }

    @Override
    public void destroyResources() {

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Events.NOTIFY_UI_GET_MY_PROPS_LIST)) {
                // Cleared first; the adapter is notified in both branches below.
                myPropsList.clear();
                // A missing "list" extra is handled like an empty one and shows the empty state.
                ArrayList<Prop> plist = (ArrayList<Prop>) intent.getSerializableExtra("list");
                if (plist != null && plist.size() > 0) {
                    myPropsList.addAll(plist);
                    adapter.notifyDataSetChanged();
                    // The count is updated only when the list is non-empty; an empty broadcast
                    // keeps the previous value.
                    propSubscribecount = intent.getIntExtra("propSubscribecount", 0);
                } else {
                    adapter.notifyDataSetChanged();
                    ivEmpty.setImageResource(R.drawable.blank_page_prop);
                    tvEmptyTitle.setText(getString(R.string.empty_my_prop_title));
                    tvEmptyContent.setText(getString(R.string.empty_my_prop_content));
                    llEmptyMyProp.setVisibility(View.VISIBLE);
                }

            }
        }
    };

    /**
     * No onPostExecute: the data comes back through receiver, not through this task.
     */
    class GetMyPropTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // An IOException is swallowed, and the task still returns null.
                IQSender.getMyPropsIq();
            } catch (IOException e) {
            }
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first keeps the receiver from writing to the empty-state views after
        // unbind has nulled them.
        getContext().unregisterReceiver(receiver);
        ButterKnife.unbind(this);
    }

    public static class $ViewBinder<T extends MyPropsFragment> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.rv_my_props, "field 'rvMyProps'");
            target.rvMyProps = finder.castView(view, R.id.rv_my_props, "field 'rvMyProps'");
            view = finder.findRequiredView(source, R.id.tv_empty_title, "field 'tvEmptyTitle'");
            target.tvEmptyTitle = finder.castView(view, R.id.tv_empty_title, "field 'tvEmptyTitle'");
            view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'");
            target.tvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'tvEmptyContent'");
            view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
            target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
            view = finder.findRequiredView(source, R.id.ll_empty_my_prop, "field 'llEmptyMyProp'");
            target.llEmptyMyProp = finder.castView(view, R.id.ll_empty_my_prop, "field 'llEmptyMyProp'");
        }

        @Override
        public void unbind(T target) {
            target.rvMyProps = null;
            target.tvEmptyTitle = null;
            target.tvEmptyContent = null;
            target.ivEmpty = null;
            target.llEmptyMyProp = null;
        }
    }
}
