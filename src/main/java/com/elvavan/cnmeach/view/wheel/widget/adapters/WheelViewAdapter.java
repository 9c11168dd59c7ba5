package com.elvavan.cnmeach.view.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 选择器 Adapter
 */
public interface WheelViewAdapter {
    /**
     * 得到项目的数量
     * @return 项目的数量
     */
    public int getItemsCount();

    /**
     * 返回指定位置的条目视图
     * @param index 项目的位置
     * @param convertView 的回收视图
     * @param parent 该视图将新添加到的父视图
     * @return 条目视图
     */
    public View getItem(int index, View convertView, ViewGroup parent);


    /**
     * 返回空的条目视图
     * @param convertView 的回收视图
     * @param parent 该视图将新添加到的父视图
     * @return 空的项目视图
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册适配器的内容更改时要通知的DataSetObserver。
     * @param observer 对象将被注册
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销适配器的内容更改时要通知的先前注册的DataSetObserver。
     * @param observer 对象注销
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
