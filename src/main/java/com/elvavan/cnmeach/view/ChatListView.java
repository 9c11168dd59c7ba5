/*
 * Shows the chat-record list with a fixed header row and a "load more" footer, and routes taps on
 * rows and buttons to other activities. The records list is rebuilt by reloadRecords from pages 0
 * through page of App.dateRecordManager, then handed to the adapter, both on the first load
 * through loadCallback and on each refresh. The loading flag is set by startLoad and cleared in
 * onFinished, and refresh does nothing while it is set. After each load or refresh, the footer
 * shows only while fewer records are held than the reported total, and the empty view shows only
 * when the adapter has no rows.
 */
package com.elvavan.cnmeach.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltenor.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.activity.base.BaseActivity;
import com.elvavan.cnmeach.activity.ChatMain;
import com.elvavan.cnmeach.activity.FastDatingActivity;
import com.elvavan.cnmeach.activity.NoticeMsgActivity;
import com.elvavan.cnmeach.activity.SecretaryActivity;
import com.elvavan.cnmeach.activity.SystemMsgActivity;
import com.elvavan.cnmeach.adapter.ChatListAdapter;
import com.elvavan.cnmeach.newpack.image.util.ALAsycTask;
import com.elvavan.cnmeach.newpack.image.util.ALAsyncTaskCallback;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.util.ALlog;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.util.UmengUtils;

import java.util.ArrayList;

import net.dalrira.DateRecords;

public class ChatListView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private LayoutInflater inflater;

	private View headerView;
	private View footerView;

	private ListView listView;

	private ImageView headerAvatar;
	private ImageView headerImage;
	private TextView headerHint;
	private TextView headerTitle;
	private TextView headerSubtitle;
	private TextView headerCount;
	private View headerDivider;
	private View headerExtra;

	private View secretaryEntry; // 秘书入口

	/**
	 * Receives the rebuilt records list after each load or refresh; its count decides whether the
	 * empty view shows.
	 */
	ChatListAdapter adapter;

	private RelativeLayout footerContainer;
	private Button footerButton; // 加载更多
	private AutoBgButton fastDatingButton; // 快速约会

	/**
	 * Cleared and refilled in place by reloadRecords and never reassigned in this class, so the
	 * click handlers can lock on it.
	 */
	ArrayList<DateRecords> records = new ArrayList<DateRecords>();

	/**
	 * Zero-based index of the last page loaded; the footer button raises it by one, and
	 * reloadRecords reads pages 0 through this value.
	 */
	public int page = 0;
	/**
	 * Set by startLoad and cleared in onFinished; while true, refresh returns at once.
	 */
	boolean loading = false;
	/**
	 * Total record count from the manager, compared with records.size() to decide the footer.
	 */
	private int totalCount = 0;

	/**
	 * Must be assigned by the owner before any click, menu or header-text update, since those use
	 * it with no null check.
	 */
	public BaseActivity activity;

	LinearLayout emptyView;

	private ALAsyncTaskCallback loadCallback = new ALAsyncTaskCallback() {

		@Override
		public Object prepare() {
			return null;
		}

		@Override
		public Object loadInBackground(Object object) {
			reloadRecords();
			return null;
		}

		@Override
		public Object onFinished(Object object) {
			adapter.setRecords(records, false);
			adapter.notifyDataSetChanged();
			// The flag is cleared before the footer update, so a refresh made after this point is
			// no longer skipped.
			loading = false;
			updateFooterVisibility();
			// The adapter count decides the empty view, so it shows only when no loaded page held
			// rows.
			if (adapter.getCount() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
			return null;
		}
	};

	public ChatListView(Context context) {
		super(context);
		init(context);
	}

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化
	 */
	private void init(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates the layout into this view itself, so the findViewById calls below search the
		// inflated children.
		inflater.inflate(R.layout.chat_list_view_layout, this);

		listView = (ListView) findViewById(R.id.chatlistview_list);

		// Header and footer are added before setAdapter, which older Android versions require. The
		// header takes list position 0, so list positions are one ahead of record indexes.
		listView.addHeaderView(createHeaderView());
		listView.addFooterView(createFooterView());

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// A transparent cache hint keeps the list from filling its background with a solid color
		// while scrolling.
		listView.setCacheColorHint(0x00000000);
		adapter = new ChatListAdapter(context);
		listView.setAdapter(adapter);
		emptyView = (LinearLayout) findViewById(R.id.empty_view);

		fastDatingButton = (AutoBgButton) findViewById(R.id.bottom_fast_dating_btn);
		fastDatingButton.setOnClickListener(this);
	}

	/**
	 * 更新导航栏文字
	 */
	public void updateHeaderText() {
		String subtitle = "";
		// Only the exact gender "male" takes the first branch; any other value, null included,
		// uses the female tip. When the chosen tip argument is empty, the subtitle is set to an
		// empty string.
		if ("male".equals(App.currentUser.getGender())) {
			if (!TextUtils.isEmpty(App.tipArgForMale)) {
				subtitle = activity.getString(R.string.reg_find_white_tip, App.tipArgForMale);
			}
		} else {
			if (!TextUtils.isEmpty(App.tipArgForFemale)) {
				subtitle = activity.getString(R.string.register_find_male_tip, App.tipArgForFemale);
			}
		}

		headerSubtitle.setText(subtitle);
	}

	/**
	 * 如果列表为空就进行加载
	 */
	public void loadIfEmpty() {
		synchronized (ChatListView.class) {
			// Starts a background load only when no records are held, so calls made after rows
			// exist do nothing.
			if (records != null && records.size() == 0) {
				startLoad();
			}
		}
	}

	/**
	 * 刷新列表
	 */
	public synchronized void refresh(boolean scollToBottom) {
		synchronized (ChatListView.class) {

			// Returns while the first background load is running, so the two never rebuild records
			// at the same time.
			if (loading || records == null)
				return;

			if (adapter != null) {
                reloadRecords();
                // Unlike the background load, which always passes false, this passes the caller's
                // scroll choice to the adapter.
                adapter.setRecords(records, scollToBottom);
                adapter.notifyDataSetChanged();
			}

			if (footerContainer != null) {
				updateFooterVisibility();
			}
			if (adapter.getCount() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 已加载全部记录时隐藏加载更多
	 */
	final void updateFooterVisibility() {
		// Compares the number of loaded records with the total count; for example 20 loaded of 45
		// keeps the footer visible.
		if (records.size() >= this.totalCount) {
			// With no records and a total of zero, 0 >= 0 holds and the footer stays hidden.
			footerContainer.setVisibility(View.GONE);
		} else {
			footerContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_fast_dating_btn:
			// 快速约会
			Intent intent = new Intent(activity, FastDatingActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.contact_main_navigate_header_secretary:
			// 进入秘书
			intent = new Intent(activity, SecretaryActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.loose_meach:
			intent = new Intent();
			intent.setClass(activity, FastDatingActivity.class);
			// The hidden header link opens the same screen as the bottom button, but through the
			// activity's transition method.
			activity.startActivityWithTransition(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Header and footer rows report id -1 through the list's header-wrapping adapter, so
			// taps on them are ignored.
			if (id == -1) {
				return;
			}

			int recordPosition = position - 1;

			synchronized (records) {
				// getItem is called on the wrapping adapter with the raw position, which already
				// accounts for the header row.
				DateRecords records = (DateRecords) parent.getAdapter().getItem(position);
				if (records != null) {
					Intent intent = null;
					switch (records.getRecordsType()) {
					case 3:
						intent = new Intent(activity, SystemMsgActivity.class);
						break;
					case 7:
						// Type 7 leaves intent null, so tapping such a row opens nothing.
						break;
					case 8:
						intent = new Intent(activity, SecretaryActivity.class);
						break;

					case 9:
						intent = new Intent(activity, NoticeMsgActivity.class);
						break;
					default:
						// Every type other than 3, 7, 8 and 9 opens the chat screen with the
						// record passed as the "info" extra.
						intent = new Intent(activity, ChatMain.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("info", records);
						UmengUtils.onEvent(activity, "VIEW_DATE_RECORD",
								new String[] { "\u6b63\u5728\u7ea6\u4f1a" }, new String[] { "\u662f" });
						break;
					}
					ALlog.logDebug("recordsType" + records.getRecordsType());
					if (intent != null) {
						activity.startActivityWithTransition(intent);
					}
				}
			}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (id == -1) {
			return true;
		}

		synchronized (records) {
			// One is subtracted because the header occupies list position 0; for example, a long
			// press at position 3 reads records.get(2).
			DateRecords records = this.records.get(position - 1);
			// Type 8 records get no menu on long press.
			if (records != null && records.getRecordsType() != 8) {
				showRecordMenu(records);
			}
		}
		return true;
	}

	/**
	 * 显示约会记录菜单
	 */
	private void showRecordMenu(final DateRecords records) {
		String delete = activity.getString(R.string.chat_list_delete);
		String cancel = activity.getString(R.string.dialog_cancel);
		String actString = "";
		switch (records.getRecordsType()) {
		// Types 3 to 6 share a generic menu title; every other type uses the record's own title.
		case 3:
		case 4:
		case 5:
		case 6:
			actString = activity.getString(R.string.alert_dialog_menu_hint);
			break;
		default:
			actString = records.getTitle();
			break;
		}
		AlertDialogCreator.createListDialog(activity, false, actString, new String[] { delete, cancel },
				new AlertDialogCreator.InvateOrgCheckClickListener() {
			@Override
			public void onOptionSelected(int choice) {
				switch (choice) {
				// Choice 0 is the first option, delete; choice 1, cancel, falls to default and
				// does nothing.
				case 0:
					// 删除约会记录
					ChatHistoryManager.getInstance().deleteRecord(records);
					break;

				default:
					break;
				}
			}
		}).display();
	}

	/**
	 * 重载数据
	 */
	final synchronized void reloadRecords() {
		synchronized (records) {
			records.clear();
			// Rebuilds from every page up to the current one, so loaded pages accumulate and a
			// repeated reload adds no duplicates.
			for (int i = 0; i <= page; i++) {
				records.addAll(App.dateRecordManager.getRecordsByPage(i));
			}
			// The total is read inside the same lock, so the footer check compares values from one
			// rebuild.
			totalCount = App.dateRecordManager.getRecordsCount();
		}
	}

	/**
	 * 开始加载
	 */
	private synchronized void startLoad() {

		synchronized (ChatListView.class) {
			// The flag is set before the task starts, so a refresh arriving meanwhile is skipped.
			loading = true;
			ALAsycTask task = new ALAsycTask(loadCallback);
			task.start("");
		}
	}

	/**
	 * 创建Header View
	 */
	private View createHeaderView() {
		// Inflated with no parent because addHeaderView attaches it to the list afterwards.
		headerView = inflater.inflate(R.layout.chatlistview_row_layout, null);

		headerAvatar = (ImageView) headerView.findViewById(R.id.roster_ItemImage);
		headerImage = (ImageView) headerView.findViewById(R.id.contact_main_navigate_header_avatar);
		headerTitle = (TextView) headerView.findViewById(R.id.chatlistview_row_title);
		headerHint = (TextView) headerView.findViewById(R.id.contact_main_navigate_header_hint);
		headerSubtitle = (TextView) headerView.findViewById(R.id.chatlistview_subtitle);

		headerCount = (TextView) headerView.findViewById(R.id.chatlistview_count);
		headerCount.setVisibility(View.GONE);

		headerDivider = headerView.findViewById(R.id.chatlistview_header_subtitle_divider);
		headerExtra = headerView.findViewById(R.id.contact_main_navigate_header_extra);
		secretaryEntry = headerView.findViewById(R.id.contact_main_navigate_header_secretary);

		headerSubtitle.setTextColor(Color.parseColor("#787878"));

		headerView.findViewById(R.id.loose_meach).setOnClickListener(this);
		secretaryEntry.setOnClickListener(this);

		headerAvatar.setImageResource(R.drawable.ic_secretary_avatar);
		headerImage.setImageResource(R.drawable.view_cornered_bg);
		headerTitle.setText(R.string.contact_main_secretary_title);
		headerHint.setText(R.string.contact_main_secretary_hint);

		// The link and the secretary entry keep their click listeners while hidden, so making them
		// visible is enough to enable them.
		headerView.findViewById(R.id.loose_meach).setVisibility(View.GONE);
		secretaryEntry.setVisibility(View.GONE);

		return headerView;
	}

	public void release() {
    }

    /**
	 * 创建Footer View
	 */
	private View createFooterView() {
		footerView = inflater.inflate(R.layout.chatlistview_footer_layout, null);
		footerButton = (Button) footerView.findViewById(R.id.chat_list_footer_button);
		footerContainer = (RelativeLayout) footerView.findViewById(R.id.chat_list_footer_button_container);

		// Hidden until updateFooterVisibility finds fewer records than the total.
		footerContainer.setVisibility(View.GONE);

		footerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Raising page makes the refresh rebuild pages 0 through the new page, so the next
				// page appears below the ones already shown.
				page++;
				refresh(false);
			}
		});

		return footerView;
	}

}
