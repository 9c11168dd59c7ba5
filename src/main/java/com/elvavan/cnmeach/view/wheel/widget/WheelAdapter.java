package com.elvavan.cnmeach.view.wheel.widget;

/**
 * 轮形图适配器接口
 */
public interface WheelAdapter {
	
	/** 返回条目的数量
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * 返回指定条目的文本
	 * @param index 条目编号
	 * @return 轮子的条目的文本描述，或者空
	 */
	public String getItem(int index);
	
	/**
	 * 显示项目的最大项目的长度
	 * @return 项目的最大长度
	 */
	public int getMaximumLength();
}
