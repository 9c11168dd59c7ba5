/*
 * Lists the forms a popup dialog can take: one- or two-button text dialogs, custom-view, list,
 * view-only and bottom dialogs. It also lists screen-specific dialogs for guild profile, cache
 * clearing, recharge help, invitation tasks, a two-option vertical choice and show-room editing.
 */
package com.elvavan.cnmeach.newpack.view.dialog;

public enum DialogStyle {

	/**
	 * 单个按钮的默认样式，仅仅包含文字<br>
	 */
	STYLE_ONE_BUTTON_DIALOG_NORMAL, 
	/**
	 * 两个按钮的默认样式，仅仅包含文字<br>
	 */
	STYLE_TWO_BUTTON_DIALOG_NORMAL,
	/**
	 * 两个按钮的默认样式，包含文字和图片<br>
	 */
	STYLE_TWO_BUTTON_DIALOG_WITH_CUSTOM_VIEW,
	/**
	 * 包含列表的无按钮默认样式，仅仅包含文字<br>
	 */
	STYLE_NO_BUTTON_DIALOG_WITH_LIST_ITEM,
	/**
	 * 仅仅显示一个view<br>
	 */
	STYLE_ONLY_VIEW_DIALOG,

	//自定义的个人资料
	STYLE_GUILD_DIALOG,

	/**
	 * 仅仅显示清除缓存的view<br>
	 */
	STYLE_DELETE_CACHE,

	/**
	 * 充值帮助的view<br>
	 */
	STYLE_RECHARGE_HELP,

	/**
	 * 邀请任务的view<br>
	 */
	STYLE_INVATE_TASK,

	/**
	 * 竖向两个选项<br>
	 */
	STYLE_VERTICAL_TWO_CHECK,

	/**
	 * 编辑展示室<br>
	 */
	STYLE_EDIT_SHOW_ROOM,

	/**
	 * 底部控件<br>
	 */
	STYLE_BOTTOM_DIALOG,
}
