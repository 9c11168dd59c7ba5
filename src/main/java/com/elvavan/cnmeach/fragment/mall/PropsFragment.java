/*
 * Shows the prop mall as a four-column staggered grid grouped by category, and opens the buy
 * screen for a tapped prop. LoadPropsMall reads the categories from App.dbUtil and flattens them
 * into one list of header and item entries. Its onPostExecute copies that list into mallPropslist,
 * the list the adapter was built on. The adapter is given one layout for items and one for group
 * titles.
 */
package com.elvavan.cnmeach.fragment.mall;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.activity.PropsBuyPropActivity;
import com.elvavan.cnmeach.adapter.PropsAdapter;
import com.elvavan.cnmeach.fragment.base.BasicFragment;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import net.dalrira.Prop;
import net.dalrira.Props;

public class PropsFragment extends BasicFragment {
    @Bind(R.id.rv_props)
    RecyclerView rvProps;
    /**
     * Flat adapter list: each category header is followed by that category's items.
     */
    private ArrayList<Props> mallPropslist = new ArrayList<>();

    PropsAdapter adapter;

    public static PropsFragment newInstance() {
        Bundle args = new Bundle();
        PropsFragment fragment = new PropsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_props;
    }

    @Override
    public void initView(View view) {
        // Binds rvProps through $ViewBinder before setListener uses it.
        ButterKnife.bind(this, view);
    }

    @Override
    public void setListener() {
        // The adapter holds this same mallPropslist instance, which onPostExecute refills in
        // place.
        adapter = new PropsAdapter(R.layout.item_prop, R.layout.item_prop_group_title, mallPropslist);
        rvProps.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rvProps.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Entries whose t is null carry no Prop and are ignored, so only entries that hold
                // a Prop open PropsBuyPropActivity.
                Props ps = adapter.getItem(i);
                Intent it = new Intent(getContext(), PropsBuyPropActivity.class);
                Prop p = ps.t;
                if (p == null) {
                    return;
                }

                it.putExtra("prop", p);
                getContext().startActivity(it);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }
        });
        rvProps.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Starts the load; the grid stays empty until onPostExecute runs.
        new LoadPropsMall().execute();
    }


    @Override
    public void destroyResources() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rvProps; no receiver is registered in this fragment, so unbinding is the only
        // teardown.
        ButterKnife.unbind(this);
    }

    private class LoadPropsMall extends AsyncTask<Void, Void, ArrayList<Props>> {

        @Override
        protected ArrayList<Props> doInBackground(Void... params) {
            //商品分类数据
            ArrayList<Props> propslist = App.dbUtil.getAllPropsList();
            //商品种类数据
            ArrayList<Props> resultList = new ArrayList<>();

            // Every category adds a header even when it has no items. For categories A with items
            // A1 and A2 and B with none, the result is header A, A1, A2, header B.
            for (int i = 0; i < propslist.size(); i++) {
                Props p = new Props(true, propslist.get(i).getPropsName());
                resultList.add(p);
                Props temp = propslist.get(i);
                ArrayList<Prop> propitems = temp.getPropitems();
                if (propitems.size() > 0) {
                    for (int j = 0; j < propitems.size(); j++) {
                        Props pd = new Props(propitems.get(j));
                        resultList.add(pd);
                    }
                }
            }
            return resultList;
        }

        @Override
        protected void onPostExecute(ArrayList<Props> list) {
            super.onPostExecute(list);
            // Replaces the adapter's list contents in place rather than swapping the list object.
            mallPropslist.clear();
            mallPropslist.addAll(list);
            if (mallPropslist != null && mallPropslist.size() > 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds rvProps with findRequiredView and nulls it in unbind.
     */
    public static class $ViewBinder<T extends PropsFragment> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.rv_props, "field 'rvProps'");
            target.rvProps = finder.castView(view, R.id.rv_props, "field 'rvProps'");
        }

        @Override
        public void unbind(T target) {
            target.rvProps = null;
        }
    }
}
