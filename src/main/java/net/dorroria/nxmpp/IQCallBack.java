package net.dorroria.nxmpp;

/**
 * IQ任务发送回调接口
 * 
 * 
 */
public abstract class IQCallBack {

	// 执行后台耗时操作
	public abstract void doingBackground();

	// 任务执行前的操作
	public void onPreExecute() {
	};

	// 刷新回调
	public void refreshProgress(Integer update) {
	};

	// 完成任务回调
	public void onComplete(String result) {
	};

	// 任务取消回调
	public void onCancel() {
	};
}
