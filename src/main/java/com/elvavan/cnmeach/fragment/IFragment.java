package com.elvavan.cnmeach.fragment;

/**
 * T：泛型参数，用来对接收的信息进行转换
 */
public interface IFragment<T>{
	/**
	 * 响应信息
	 */
	void onCall(T response);
}
