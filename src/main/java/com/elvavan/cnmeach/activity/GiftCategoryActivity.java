/*
 * Shows a gift catalogue for sending a gift to one user, or for picking a gift to hand back to the
 * caller in throw-ball mode. onCreate reads the launch extras. initViews then wires the title bar,
 * the list gestures and the scroll listener. initData posts a delayed load of categories from
 * App.dbUtil into onGiftCategoriesLoaded, which builds the list adapter and the category grid
 * shown in the notice area. Category and sort-tab choices start task objects with a sort key, and
 * queryCategoryGifts and loadGiftsFor map those same keys to database queries. Sending checks the
 * price against the balance, then broadcasts a give-gift request, opens the custom-gift editor
 * (request code 100), or shows a balance dialog.
 */
package com.elvavan.cnmeach.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.adapter.GiftCategoryAdapter;
import com.elvavan.cnmeach.constants.SligConfig;
import com.elvavan.cnmeach.listener.AnimationEndListener;
import com.elvavan.cnmeach.newpack.util.DataUtils;
import com.elvavan.cnmeach.newpack.util.MyBalanceUtils;
import com.elvavan.cnmeach.newpack.util.popwindow.ALPopWindowUtils;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.newpack.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.util.ALlog;
import com.elvavan.cnmeach.util.AlertDialogUtil;
import com.elvavan.cnmeach.util.MyToastUtil;
import com.elvavan.cnmeach.util.UmengUtils;

import java.util.ArrayList;

import net.dalrira.Events;
import net.dalrira.GiftCategory;
import net.dalrira.Gifts;
import net.dalrira.User;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

public class GiftCategoryActivity extends TitleBarActivity implements
		BaseActivity$NoticeAreaEventListener, ALPopWindowUtils.NewPopWindowCallback, GiftPopWindow.OnSendGiftButtonClickCallback {
	/**
	 * Static handle to the running screen, set in onCreate and cleared to null in finish(); the
	 * send paths check it for null before calling finish() on it.
	 */
	public static GiftCategoryActivity instance = null;

	User targetUser;
	/**
	 * From the "close" extra: when true, a successful send or a block/blacklist refusal finishes
	 * this screen instead of showing progress.
	 */
	private boolean closeAfterSend = false;
	/**
	 * From the "showMenu" extra, default true; the swipe and scroll handlers open or hide the
	 * notice area only when it is set.
	 */
	private boolean showMenu = true;
	/**
	 * From the "isThrowBall" extra: picking a gift returns it to the caller via setResult instead
	 * of sending it, and no target user is required.
	 */
	private boolean isThrowBall = false;
	private Gifts pendingGift;

	private TextView titleText;
	View topBarView;

	View bottomBarView;

	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;

	private ImageView messageHintView;
	ListView giftListView;
	private GridView categoryGridView;

	/**
	 * Backing list handed to GiftCategoryAdapter's constructor; refreshGiftList and
	 * updateGiftLists refill this same object with clear and addAll rather than assigning a new
	 * list.
	 */
	private ArrayList displayedGifts = new ArrayList<>();

	private boolean dataRequested = false;

	GiftCategoryAdapter giftAdapter;
	private GiftCategoryActivity$NewGiftCategoryAdapter categoryGridAdapter;
	/**
	 * Result holder for queryCategoryGifts, which reassigns the field to each query result, so
	 * clearing it only empties the previous list.
	 */
	ArrayList sortedGifts = new ArrayList<>();

	/**
	 * Set to null after onGiftCategoriesLoaded moves its contents into displayedGifts. A second onGiftCategoriesLoaded call
	 * would then throw on size().
	 */
	ArrayList pendingGifts = new ArrayList<>();
	/**
	 * Categories shown in the grid; after initCategoryGrid, index 0 is the name-only newest entry
	 * and grid positions match list indexes.
	 */
	ArrayList categoryList = new ArrayList<>();
	private View closeView;
	View backView;

	private final int maxCount = 100;
	private boolean menuOpen = false;
	/**
	 * Installed as the title bar's left click listener; it opens or closes the notice area
	 * depending on menuOpen.
	 */
	private View.OnClickListener titleClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			GiftCategoryActivity.this.toggleMenu();
		}
	};
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only position 0 is handled: it selects the first categoryList entry if the list has
			// one; other rows do nothing here.
			switch (position) {
			case 0:
				if ((GiftCategoryActivity.this.categoryList != null)
						&& (GiftCategoryActivity.this.categoryList.size() > position)) {
					GiftCategoryActivity.this
							.selectCategory((GiftCategory) GiftCategoryActivity.this.categoryList
									.get(position));
				}
				return;
			}
		}
	};
	private final int tabDefault = 0;
	private final int tabSell = 1;
	private final int tabPrice = 2;
	private final int tabRefresh = 3;

	/**
	 * Last sort tab applied by selectSortTab: 0 default, 1 by sales, 2 by price; selectCategory
	 * sets 3 so that any sort tab tapped afterwards passes the tab-change check.
	 */
	private int currentTab = 0;
	/**
	 * Direction for the next price-tab tap; selectSortTab flips it after each price query, and the
	 * default and sales tabs reset it to true.
	 */
	boolean priceAscending = true;

	private final String normalColor = "#ffffff";
	private final String selectedColor = "#7d80f1";

	/**
	 * Only the gift-balance code changes behaviour: showErrorDialog uses the gift-currency message
	 * for 602 and the plain exceed-balance message for any other code.
	 */
	private final int errorCodeGiftBalance = 602;
	private final int errorCodeCoinBalance = 601;
	private final int errorCodeLimit = 608;
	private final int errorCodeCustom = 611;
	private final int errorCodeOther = 612;

	String categoryId;

	/**
	 * Both times start at -1 and are shown raw by updateTimeLabels.
	 */
	long lastLoadTime = -1;

	long lastRefreshTime = -1;

	/**
	 * Digits of the price of the last gift tried, written by onSendGiftButtonClickCallback and
	 * parsed by getBalanceAmount and getRemainingBalance; starts as "0".
	 */
	private String balanceText = "0";

	/**
	 * Registered in registerEventReceiver for gift and recharge events; any intent with an action
	 * just redraws the list from the data it already holds.
	 */
	private BroadcastReceiver eventReceiver4 = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent == null)
				return;
			String action = intent.getAction();
			if (action == null)
				return;

			if (GiftCategoryActivity.this.giftAdapter != null) {
				GiftCategoryActivity.this.giftAdapter.notifyDataSetChanged();
			}
		}
	};
	private float touchStartX = 0.0F;
	private float touchStartY = 0.0F;
	private AnimationEndListener slideInListener = new AnimationEndListener() {
		public void onAnimationEnd(Animation animation) {
		}
	};
	private AnimationEndListener fadeOutListener = new AnimationEndListener() {
		public void onAnimationEnd(Animation animation) {
		}

	};

	/**
	 * Sort keys matched by queryCategoryGifts and loadGiftsFor; the empty string key means default
	 * order.
	 */
	private final String emptyText = "";
	private final String sortSellKey = "ORDER_BY_SELL";
	private final String sortPriceUpKey = "ORDER_BY_PRICE_UP";
	private final String sortPriceDownKey = "ORDER_BY_PRICE_DOWN";
	private final String sortPriceKey = "ORDER_BY_PRICE";
	String sortKey = emptyText;

	/**
	 * readLaunchExtras runs before any view setup, so a missing user aborts onCreate with an
	 * exception; initViews must precede initData because initData attaches a scroll listener to
	 * giftListView.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "GiftCategoryActivity");
		addCustomLeftView(R.layout.custom_left_view_layout);
		instance = this;
		readLaunchExtras();
		initAnimations();

		onPreload();
		initViews();
		initData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Asks for a gift-page refresh each time the screen comes to the foreground; the same
		// action is sent after each plain gift send.
		this.sendBroadcast(new Intent(Events.ACTION_GIFT_PAGE_REFRESH));
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Trims the shared bitmap cache for this tag with false on stop; onDestroy repeats it with
		// true after recycling the adapter.
		App.getApplication(this).getBitmapCache().trimMemory(false, "GiftCategoryActivity");
	}

	/**
	 * Also clears instance and unregisters the receiver; the try block absorbs the
	 * IllegalArgumentException Android throws when finish runs again after the receiver is already
	 * gone.
	 */
	public void finish() {
		super.finish();
		instance = null;
		try {
			unregisterReceiver(eventReceiver4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		onPostLoad();

		// giftAdapter stays null when no pending gifts were loaded, hence the check.
		if (this.giftAdapter != null) {
			this.giftAdapter.recycle();
			this.giftAdapter = null;
		}
		App.getApplication(this).getBitmapCache().trimMemory(true, "GiftCategoryActivity");
	}

	/**
	 * Throws IllegalArgumentException from onCreate when no "user" extra is given, unless
	 * isThrowBall is set.
	 */
	private void readLaunchExtras() {
		Intent localIntent = getIntent();
		this.targetUser = ((User) localIntent.getSerializableExtra("user"));
		this.closeAfterSend = localIntent.getBooleanExtra("close", false);
		this.showMenu = localIntent.getBooleanExtra("showMenu", true);
		this.isThrowBall = localIntent.getBooleanExtra("isThrowBall", false);
		if (!this.isThrowBall) {
			if (this.targetUser == null)
				throw new IllegalArgumentException(
						"user can't be empty");
		}
	}
	private void initViews() {
		setSlideMode(SligConfig.NON);
		setRightHidden(true);

		LayoutInflater inflater = App.layoutinflater;
		final View view = inflater.inflate(R.layout.view_gift_category_title_layout, null);
		titleText = (TextView) view.findViewById(R.id.text_gift_category_title);
		backView = view.findViewById(R.id.view_back);
		closeView = view.findViewById(R.id.btn_general_top_right);
		// Both the close button and the back view finish the screen.
		this.setClickListener(this.closeView, new GiftCategoryActivity$CloseListener(this));
		this.setClickListener(this.backView, new View.OnClickListener() {
			public void onClick(View v) {
				GiftCategoryActivity.this.finish();
			}
		});
		addTitleView(view);
		setTitleRes(R.string.activity_name_gift_category);
		setTitleDrawables(R.drawable.title_design, 2);
		setRightUsesImage(false);
		setLeftImage(R.drawable.left_design);
		setLeftClickListener(this.titleClickListener);
		
		this.messageHintView = (ImageView) findViewById(R.id.iv_message_hint);

		this.giftListView = ((ListView) findViewById(R.id.gift_listview));
		// A transparent cache hint, so the list shows no dark flash while scrolling.
		this.giftListView.setCacheColorHint(Color.TRANSPARENT);

		this.giftListView.setOnItemClickListener(this.itemClickListener);
		this.giftListView.setVisibility(ListView.VISIBLE);

		// a horizontal swipe at the top of the list opens the notice area
		this.giftListView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v,
					MotionEvent event) {
				// Records the down position and returns false so the list still handles the touch
				// and scrolls.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					GiftCategoryActivity.this.touchStartX = event
							.getX();
					GiftCategoryActivity.this.touchStartY = event
							.getY();
					return false;
				}
				// Positive dx means the finger moved left. The notice opens only when the move is
				// mostly horizontal, more than 5 px, and the list is at its top.
				float dx = GiftCategoryActivity.this.touchStartX
						- event.getX();
				float dy = GiftCategoryActivity.this.touchStartY
						- event.getY();
				// Example: down at (200,100), move at (150,110): dx=50, dy=-10, |dy|<|dx| and
				// dx>5, so the notice opens if showMenu is set and row 0 is visible.
				if ((Math.abs(dy) < Math.abs(dx)) && (dx > 5.0F)
						&& (GiftCategoryActivity.this.showMenu)
						&& ((GiftCategoryActivity.this.giftListView.getFirstVisiblePosition() == 0))) {
					GiftCategoryActivity.this.showNotice();
				}
				return false;
			}
		});
		this.initScrollListener();
		this.initRefreshButton();
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});

	}

	private void initData() {
		// dataRequested makes the delayed load post at most once per instance; the receiver and
		// scroll listener are attached on every call.
		if (!dataRequested) {
			dataRequested = true;
			// The Handler is created on the UI thread during onCreate, so the 500 ms delayed load
			// runs on the UI thread and may touch views directly.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					// Skips the load if the screen began finishing during the delay.
					if (GiftCategoryActivity.this.isFinishing())
						return;
					GiftCategoryActivity.this.onGiftCategoriesLoaded(App.dbUtil.getAllGiftCategory());
				}
			}, 500L);

		}
		registerEventReceiver();
		attachScrollListener(this.giftListView);
	}

	@Override
	public void onPreload() {
		super.onPreload();
	}

	@Override
	public void onPostLoad() {
		super.onPostLoad();
	}

	/**
	 * Fills categoryList from the database result, with null giving an empty list. It builds the
	 * gift adapter from pendingGifts when any are waiting, then builds the category grid and
	 * registers this screen as notice listener.
	 */
	private void onGiftCategoriesLoaded(ArrayList categories) {

		this.categoryList.clear();
		if (categories != null) {
			this.categoryList.addAll(categories);
		}

		this.giftListView.setVisibility(View.VISIBLE);
		// The adapter, its send callback and its selection mode are set up only here, and only
		// when pendingGifts is non-empty; setSelectable receives isThrowBall.
		if (this.pendingGifts.size() > 0) {
			this.displayedGifts.clear();
			this.displayedGifts.addAll(pendingGifts);
			this.pendingGifts.clear();
			this.pendingGifts = null;
			this.giftAdapter = new GiftCategoryAdapter(this.displayedGifts,
					this, this);
			this.giftAdapter.setSendGiftCallback(this);
			this.giftAdapter.setSelectable(this.isThrowBall);
			this.giftAdapter.setRecyleTag("GiftCategoryActivity");
			
			this.giftListView.setAdapter(this.giftAdapter);
			this.giftAdapter.notifyDataSetChanged();
			selectDefaultTab();
		}
		hideProgress();
		
		// initCategoryGrid creates categoryGridAdapter, so it must run before the
		// notifyDataSetChanged below.
		initCategoryGrid();
		
		this.setNoticeListener((BaseActivity$NoticeAreaEventListener) this);
		categoryGridAdapter.notifyDataSetChanged();
		// This method runs on the UI thread from the delayed load, so runOnUiThread executes the
		// block at once.
		runOnUiThread(new Runnable() {
			public void run() {
				if (GiftCategoryActivity.this.isFinishing())
					return;
				if (GiftCategoryActivity.this.giftAdapter != null)
					GiftCategoryActivity.this.giftAdapter.notifyDataSetChanged();
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100, the custom-gift editor launched from
		// onSendGiftButtonClickCallback, is handled; other codes fall through.
		switch (requestCode) {
		default:
			break;
		case 100:
			// A cancelled or failed result from the custom gift editor sends
			// nothing.
			if (resultCode != RESULT_OK) {
				return;
			}
			giveGiftFromResult(data);
			break;
		}

	}

	/**
	 * menuOpen is kept by onShow and onDismiss, so each title tap shows the notice area when
	 * closed and hides it when open.
	 */
	final void toggleMenu() {
		if (menuOpen) {
			hideNotice();
		} else {
			showNotice();
		}
	}

	/**
	 * Builds the category grid inside the notice area. The name-only newest entry is inserted at
	 * index 0 of categoryList, shifting each database category by one so grid positions match list
	 * indexes.
	 */
	private void initCategoryGrid() {

		View view = LayoutInflater.from(this).inflate(
				R.layout.view_normal_with_bottom, null);
		
		categoryGridView = (GridView) view.findViewById(R.id.gridview_common);
		
		// Only a name is set on this entry; selectCategory handles an entry with an empty id
		// through its else branch.
		GiftCategory tmpCategory = new GiftCategory();
		tmpCategory.setName(getString(R.string.txt_newest));
		categoryList.add(0, tmpCategory);

		this.categoryGridAdapter = new GiftCategoryActivity$NewGiftCategoryAdapter(this,
				this, categoryList);
		this.categoryGridView.setAdapter(this.categoryGridAdapter);
		this.setNoticeAutoHide(false);
		this.categoryGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The size check ignores a position beyond the end of categoryList.
						if ((GiftCategoryActivity.this.categoryList != null)
								&& (GiftCategoryActivity.this.categoryList.size() > position)) {
							GiftCategoryActivity.this
									.selectCategory((GiftCategory) GiftCategoryActivity.this.categoryList
											.get(position));
						}
					}

				});
		setNoticeView(view);
		initSortButtons();
	}

	/**
	 * Does nothing when the chosen id equals the current categoryId. A non-empty id resets the
	 * tabs to default, starts a data task with the empty key and sets currentTab to 3. An empty id
	 * clears sortedGifts and categoryId and selects the default tab.
	 */
	private void selectCategory(GiftCategory category) {
		if (TextUtils.isEmpty(this.categoryId)
				|| !this.categoryId.equals(category.getId())) {
			
			this.categoryId = category.getId();
			setTitle2(category.getName());
			setTextSafe(this.titleText, category.getName());
			if (!TextUtils.isEmpty(this.categoryId)) {
				resetSortTabs();
				setTextColorById(R.id.text_gift_sort_default, selectedColor);
				setTextColorById(R.id.text_gift_sort_counts, normalColor);
				setTextColorById(R.id.text_gift_sort_rmb, normalColor);
				sortKey = this.emptyText;
				new GiftCategoryActivity$NewGetDataTask(this).execute(new String[] { "" });
				// 3 is not a sort tab, so the next tap on any sort tab reloads. Example:
				// currentTab 0, user opens a category, then taps default: 3 != 0, so
				// selectSortTab(0) runs its query.
				this.currentTab = 3;
			} else {
				// Example: after a category, currentTab is 3, so selectSortTab(0) below passes its
				// check and loads the newest gifts.
				this.sortedGifts.clear();
				this.categoryId = null;
				selectSortTab(0);
				
				showViewById(R.id.area_bottom);
			}
		}
	}

	/**
	 * Runs the per-category query for key against categoryId and leaves the result in sortedGifts;
	 * the return value is always an empty string. An unknown key leaves sortedGifts as the cleared
	 * old list.
	 */
	String queryCategoryGifts(String key) {
		this.sortedGifts.clear();
		if (TextUtils.isEmpty(key)) {
			sortedGifts = App.dbUtil.loadCurGiftsByCategoryId(this.categoryId);
		} else if (key.equals(this.sortSellKey)) {
			sortedGifts = App.dbUtil.loadCurGiftsByCategoryIdOrderBySell(this.categoryId);
		} else if (key.equals(this.sortPriceUpKey)) {
			sortedGifts = App.dbUtil.loadCurGiftsByCategoryIdOrderByPrice(this.categoryId, true);
		} else if (key.equals(this.sortPriceDownKey)) {
			sortedGifts = App.dbUtil.loadCurGiftsByCategoryIdOrderByPrice(this.categoryId, false);
		}

		return "";
	}

	/**
	 * The three sort buttons map to tabs 0, 1 and 2 through selectSortTab.
	 */
	private void initSortButtons() {
		this.setClickListenerById(R.id.btn_gift_sort_default, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectSortTab(0);
			}
		});

		this.setClickListenerById(R.id.btn_gift_sort_counts, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectSortTab(1);
			}

		});

		this.setClickListenerById(R.id.btn_gift_sort_rmb, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectSortTab(2);
			}

		});

	}

	/**
	 * All three tab texts go to the normal color and the price arrow is hidden; callers then color
	 * the active tab.
	 */
	private void resetSortTabs() {
		setTextColorById(R.id.text_gift_sort_default, normalColor);
		setTextColorById(R.id.text_gift_sort_counts, normalColor);
		setTextColorById(R.id.text_gift_sort_rmb, normalColor);
		setBackgroundResById(R.id.layout_gift_sort_default,
				R.drawable.ic_gift_type_selected_left_high);
		setBackgroundResById(R.id.layout_gift_sort_counts,
				R.drawable.ic_gift_type_selected_middle);
		setBackgroundResById(R.id.layout_gift_sort_rmb,
				R.drawable.ic_gift_type_selected_right);
		invisibleViewById(R.id.image_gift_sort_rmb_up_down);
	}

	/**
	 * Highlights the default tab without running a query; called once the adapter is first built.
	 */
	private void selectDefaultTab() {
		setTextColorById(R.id.text_gift_sort_default, selectedColor);
		setTextColorById(R.id.text_gift_sort_counts, normalColor);
		setTextColorById(R.id.text_gift_sort_rmb, normalColor);
		setBackgroundResById(R.id.layout_gift_sort_default,
				R.drawable.ic_gift_type_selected_left_high);
		setBackgroundResById(R.id.layout_gift_sort_counts,
				R.drawable.ic_gift_type_selected_middle);
		setBackgroundResById(R.id.layout_gift_sort_rmb,
				R.drawable.ic_gift_type_selected_right);
		invisibleViewById(R.id.image_gift_sort_rmb_up_down);
	}

	/**
	 * Runs the query for tab and restyles the three tabs. A repeat tap on the same tab is ignored,
	 * except on the price tab. Example with priceAscending true: the first price tap queries the
	 * up key with the up arrow and sets the flag false; a second tap queries the down key with the
	 * down arrow and sets it back to true.
	 */
	private void selectSortTab(int tab) {
		// the price tab may be selected again to flip the sort direction
		if (this.currentTab != tab || tab == tabPrice) {
			switch (tab) {
			case tabDefault:
				priceAscending = true;
				// Default order passes the empty key.
				new GiftCategoryActivity$GetNewDataTask(this).execute(new String[] { "" });
				
				setTextColorById(R.id.text_gift_sort_default, selectedColor);
				setTextColorById(R.id.text_gift_sort_counts, normalColor);
				setTextColorById(R.id.text_gift_sort_rmb, normalColor);
				setBackgroundResById(R.id.layout_gift_sort_default,
						R.drawable.ic_gift_type_selected_left_high);
				setBackgroundResById(R.id.layout_gift_sort_counts,
						R.drawable.ic_gift_type_selected_middle);
				setBackgroundResById(R.id.layout_gift_sort_rmb,
						R.drawable.ic_gift_type_selected_right);
				
				invisibleViewById(R.id.image_gift_sort_rmb_up_down);
				
				break;
			case tabSell:
				priceAscending = true;
				new GiftCategoryActivity$GetNewDataTask(this).execute(new String[] { sortSellKey });
				// giftAdapter is only created in onGiftCategoriesLoaded when there are pending gifts, so it may
				// still be null here.
				if (giftAdapter != null)
					giftAdapter.appendGifts(null);
				
				setTextColorById(R.id.text_gift_sort_counts, selectedColor);
				setTextColorById(R.id.text_gift_sort_default, normalColor);
				setTextColorById(R.id.text_gift_sort_rmb, normalColor);
				setBackgroundResById(R.id.layout_gift_sort_default,
						R.drawable.ic_gift_type_normal_left_high);
				setBackgroundResById(R.id.layout_gift_sort_counts,
						R.drawable.ic_gift_type_selected_middle_high);
				setBackgroundResById(R.id.layout_gift_sort_rmb,
						R.drawable.ic_gift_type_selected_right);
				
				invisibleViewById(R.id.image_gift_sort_rmb_up_down);
				break;
			case tabPrice:
				int arrowRes = R.drawable.ic_gift_sort_up;
				if (priceAscending) {
					new GiftCategoryActivity$GetNewDataTask(this).execute(new String[] { sortPriceUpKey });
				} else {
					new GiftCategoryActivity$GetNewDataTask(this).execute(new String[] { sortPriceDownKey });
					arrowRes = R.drawable.ic_gift_sort_down;
				}

				if (giftAdapter != null)
					giftAdapter.appendGifts(null);
				
				setBackgroundResById(R.id.image_gift_sort_rmb_up_down, arrowRes);
				showViewById(R.id.image_gift_sort_rmb_up_down);
				setTextColorById(R.id.text_gift_sort_rmb, selectedColor);
				setTextColorById(R.id.text_gift_sort_default, normalColor);
				setTextColorById(R.id.text_gift_sort_counts, normalColor);
				setBackgroundResById(R.id.layout_gift_sort_default, R.drawable.ic_gift_type_normal_left_high);
				setBackgroundResById(R.id.layout_gift_sort_counts, R.drawable.ic_gift_type_selected_middle);
				setBackgroundResById(R.id.layout_gift_sort_rmb, R.drawable.ic_gift_type_selected_right_high);
				
				priceAscending = !priceAscending;
				break;
			}
			// The list returns to its first row after each tab change.
			this.currentTab = tab;
			this.giftListView.setSelection(0);
		}

	}

	/**
	 * Refills the same list object passed to the adapter constructor, then redraws if the adapter
	 * exists; a null gifts throws from addAll.
	 */
	void refreshGiftList(ArrayList gifts) {
		this.displayedGifts.clear();
		this.displayedGifts.addAll(gifts);
		if (this.giftAdapter != null)
			this.giftAdapter.notifyDataSetChanged();
	}

	/**
	 * Unlike refreshGiftList this needs giftAdapter to be non-null, and it gives the adapter a
	 * second list through setGifts.
	 */
	void updateGiftLists(ArrayList displayed,
			ArrayList adapterGifts) {
		this.displayedGifts.clear();
		this.displayedGifts.addAll(displayed);
		this.giftAdapter.setGifts(adapterGifts);
		this.giftAdapter.notifyDataSetChanged();
	}

	/**
	 * Same key scheme as queryCategoryGifts, but for the newest gifts. An unknown key returns null.
	 */
	ArrayList loadGiftsFor(String key) {
		ArrayList gifts = null;
		if (TextUtils.isEmpty(key)) {
			gifts = App.dbUtil.loadCurGiftsListByCategory();
		} else if (key.equals(sortSellKey)) {
			 gifts = App.dbUtil.loadCurGiftsListOrderBySell();
		} else if (key.equals(sortPriceUpKey)) {
			 gifts = App.dbUtil.loadCurGiftsListOrderByPrice(true);
		} else if (key.equals(sortPriceDownKey)) {
			gifts = App.dbUtil.loadCurGiftsListOrderByPrice(false);
		}
		return gifts;
	}

	/**
	 * Parses balanceText only when it is non-empty and all digits, otherwise returns 0. isGift
	 * picks the gift-currency difference over the coin difference, and Math.abs drops the sign so
	 * the dialog gets a magnitude.
	 */
	public long getBalanceAmount(boolean isGift) {

		long amount = 0;
		if (balanceText != null && balanceText.length() > 0
				&& balanceText.matches("\\d*")) {
			int acutal = Integer.parseInt(balanceText);
			if (isGift) {
				amount = MyBalanceUtils.myJindouDiference(acutal);
			} else {
				amount = MyBalanceUtils.myGoldDiference(acutal);
			}
		}
		return Math.abs(amount);
	}

	/**
	 * Returns 0 unless balanceText is a non-empty digit string; used for the message in
	 * showBalanceDialog.
	 */
	public int getRemainingBalance() {
		int acutal = 0;
		if (balanceText != null && balanceText.length() > 0
				&& balanceText.matches("\\d*")) {
			acutal = Integer.parseInt(balanceText);
			if (lastLoadTime != 0) {
				acutal -= lastLoadTime;
			}
		}

		return acutal;
	}

	@Override
	public void onSendGiftButtonClickCallback(Gifts gift, boolean noticeAll) {
		if (gift != null) {
			UmengUtils.markEvent(this, "SEND_GIFT",
					new String[] { "\u793c\u7269ID", "\u662f\u5426\u514d\u8d39", "\u662f\u5426\u5168\u7ad9\u901a\u544a" },
					new String[] { gift.getId(), "free".equals(gift.getType()) ? "\u662f" : "\u5426",
							noticeAll ? "\u662f" : "\u5426" });
			// Offline sends are dropped silently, after the analytics event above has been
			// recorded.
			if (!App.isConnected()) {
				return;
			}
                try {
                    // With no target jid, normal mode shows a cannot-give toast. Throw-ball mode
                    // rejects custom gifts, and otherwise returns the gift and a category holding
                    // only its category id to the caller via setResult.
                    if (this.targetUser == null || TextUtils.isEmpty(this.targetUser.getJid())) {
                        if (!this.isThrowBall) {
                            Toast.makeText(this, R.string.cannot_give_gift,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if (gift.isCustomGift()) {
                                MyToastUtil.getInstance().showToastOnCenter("不能抛出定制礼物");
                            } else {
                                Intent localIntent = new Intent();
                                localIntent.putExtra("gift", gift);
                                GiftCategory category = new GiftCategory();
                                category.setId(gift.getCategoryId());
                                localIntent.putExtra("category", category);
                                this.setResult(RESULT_OK, localIntent);

                                finish();
                            }
                        }
                    } else {
                        if (targetUser != null) {
							// isBlackMe and isInblacklist each show their own toast and stop; with
							// closeAfterSend the screen also closes.
							if (this.targetUser.isBlackMe) {
								MyToastUtil.getInstance().showToastOnCenter(getString(R.string.allowgift_true));
								if (this.closeAfterSend) {
									finish();
									if (instance != null) {
										instance.finish();
									}
									if (NewFriendInfo.instance != null) {
										NewFriendInfo.instance.finish();
									}
								}
								return;
							}

                            if (this.targetUser.isInblacklist()) {
                                MyToastUtil.getInstance().showToastOnCenter(getString(R.string.allowgift_false));
                                if (this.closeAfterSend) {
                                    finish();
                                    if (instance != null) {
                                        instance.finish();
                                    }
                                    if (NewFriendInfo.instance != null) {
                                        NewFriendInfo.instance.finish();
                                    }
                                }
                                return;
                            }
                        }
						int myWool = 0;
						// The price for the current user's vcard is tried first; if it is not a
						// number the plain price is used, and if that also fails the outer catch
						// ends the send.
						try {
							myWool = Integer.parseInt(gift.getPriceOf(App.myVcard));
						} catch (NumberFormatException e) {
							myWool = Integer.parseInt(gift.getPrice());
						}
						// Kept as text so that a failed balance check can report an amount through
						// getBalanceAmount.
						balanceText = myWool + "";
						// Coin check by default with code 601; yuanbao gifts use the gift-currency
						// check and code 602, so showErrorDialog picks the matching message.
						int errorCode = 601;
						boolean balance;
						if(gift.getMoneyType().equals(Gifts.MONEY_TYPE_YUANBAO)){
							errorCode = this.errorCodeGiftBalance;
							balance = MyBalanceUtils.myJindouEnough(myWool);
						}else{
							balance = MyBalanceUtils.myGoldEnough(myWool);
						}
						
						if (balance){
							// Custom gifts go to the editor first. Sending happens in
							// giveGiftFromResult when it returns request code 100.
							if(gift.isCustomGift()){
								Intent intentEdit = new Intent(this,
										EditGiftAcitivty.class);
								// notice and jid are stored on the gift because giveGiftFromResult
								// reads them back from the gift the editor returns.
								gift.setNotice(noticeAll);
								gift.setJid(this.targetUser.getJid());
								gift.setNotice(noticeAll);
								intentEdit.putExtra("gift", gift);
								startActivityForResultDefault(intentEdit, 100);
							}else{
								// The send is a broadcast carrying gift id, target jid and the
								// notice-all flag; this screen does not wait for a reply here.
								Intent intent = new Intent();
								intent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
								intent.putExtra("id", gift.getId());
								intent.putExtra("jid", this.targetUser.getJid());
								intent.putExtra("notice", noticeAll);
								this.sendBroadcast(intent);
								// Saved so that the result of the send can refer to the gift just sent.
								this.pendingGift = gift;
								this.sendBroadcast(new Intent(Events.ACTION_GIFT_PAGE_REFRESH));
								// With closeAfterSend the screen closes right after the broadcast;
								// otherwise a progress indicator is shown.
								if (this.closeAfterSend) {
									this.finish();
									if (instance != null) {
										instance.finish();
									}
									if (NewFriendInfo.instance != null) {
										NewFriendInfo.instance.finish();
									}
								}else{
									showProgress();
								}
							}
						}else{
							// Not enough balance: errorCode selects the dialog text.
							showErrorDialog(errorCode);
						}
					}

			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			} catch (Resources.NotFoundException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Formats the chosen message with getBalanceAmount(isGift). App.isUseNewDialog picks between
	 * the older two-button AlertDialogUtil and a one-button AlertDialogCreator, and every button
	 * only dismisses.
	 */
	private void showErrorDialog(int errorCode){
		String exceedStr = getResources().getString(R.string.exceed_balance);
		String desStr = "";
		boolean isGift = false;
		String balance = "";
		if (errorCode == this.errorCodeGiftBalance) {
			desStr = getResources().getString(R.string.give_gift_exceed_balance);
			isGift = true;
		} else {
			desStr = exceedStr;
		}
		balance = String.format(desStr, getBalanceAmount(isGift));
		if (!App.isUseNewDialog) {
			final AlertDialogUtil dialog = new AlertDialogUtil(GiftCategoryActivity.this,
					false, false, getResources().getString(
							R.string.txt_win_error), balance, null);
			dialog.setRightButtonName(getString(R.string.is_gc_continue));
			dialog.setLeftKeySelector(R.drawable.dialog_button_no_pay);
			dialog.setLeftKeyListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismissDialog();
				}
			});
			dialog.setRightKeySelector(R.drawable.dialog_button_pay);
			dialog.setRightKeyListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismissDialog();
				}
			});
			dialog.showDialog();
		} else {
			AlertDialogCreator dialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
			dialog.setMessage(balance);
			dialog.setTitle(getString(R.string.txt_win_error));
			dialog.setLeftKeySelector(R.drawable.dialog_button_pay);
			dialog
					.setPostiveButtonListener(new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int whichButton) {
							dialogInterface.dismiss();
						}
					});
			dialog.showDialog();
		}
	}

	/**
	 * The receiver handles all six actions the same way; it is paired with unregisterReceiver in
	 * finish().
	 */
	private void registerEventReceiver() {
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction(Events.ACTION_GIFT_SLOT_UPDATED);
		localIntentFilter.addAction(Events.ACTION_GIFT_SLOT_SYNCED);
		localIntentFilter.addAction(Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT);
		localIntentFilter.addAction(Events.ACTION_GIFT_PRICE_CHANGED);
		localIntentFilter.addAction(Events.NOTIFY_UI_GET_GIFTS_LIST);
		localIntentFilter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
		registerReceiver(eventReceiver4, localIntentFilter);
	}
	
	/**
	 * True when every char is '0' to '9', scanning from the end and stopping at the first
	 * non-digit. Example: "12a" stops at i=2 and returns false; an empty string gives i=-1 and
	 * returns true.
	 */
	private boolean isNumeric(String s) {
		int i = s.length();
		while (--i >= 0 && s.charAt(i) >= 48 && s.charAt(i) <= 57)
			;
		return i < 0;
	}

	
	/**
	 * Same two dialog styles as showErrorDialog, but the message is formatted with
	 * getRemainingBalance and both buttons only dismiss.
	 */
	final void showBalanceDialog() {
		int current = getRemainingBalance();
		String content = String.format(
				getResources().getString(
						R.string.exceed_balance), current);
		if (!App.isUseNewDialog) {
			final AlertDialogUtil localAlertDialogUtil = new AlertDialogUtil(this,
					false, false,
					getResources().getString(R.string.txt_win_error), content,
					null);

			localAlertDialogUtil.setRightButtonName(getString(R.string.is_gc_continue));
			localAlertDialogUtil.setLeftKeySelector(R.drawable.dialog_button_no_pay);
			localAlertDialogUtil
					.setLeftKeyListener(new View.OnClickListener() {
						public void onClick(View v) {
							localAlertDialogUtil.dismissDialog();
						}
					});
			localAlertDialogUtil.setRightKeyListener(new View.OnClickListener() {
				public void onClick(View v) {
					localAlertDialogUtil.dismissDialog();
				}
			});
			localAlertDialogUtil.showDialog();
		} else {
			final AlertDialogCreator dialog = AlertDialogCreator.createOneButtonNormalDialog(
					GiftCategoryActivity.this, false);

			dialog.setTitle(getString(R.string.txt_win_error));
			dialog.setMessage(content);
			dialog
					.setPostiveButtonListener(new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialogInterface,
								int which) {
							dialogInterface.dismiss();
						}
					});
			dialog.showDialog();
		}
	}

	/**
	 * onShow and onDismiss keep menuOpen in step with the notice area for toggleMenu; dismiss also
	 * resets the back view background.
	 */
	@Override
	public void onShow() {
		menuOpen = true;
	}

	@Override
	public void onDismiss() {
		menuOpen = false;
		setBackgroundResById(R.id.view_back, R.drawable.general_more);

	}

	private void initRefreshButton() {
		// The refresh button only redraws the two time labels.
		setClickListenerById(R.id.btn_refresh,
				new View.OnClickListener() {
					public void onClick(View v) {
						GiftCategoryActivity.this.updateTimeLabels();
					}
				});
	}

	final void updateTimeLabels() {
		setTextById(R.id.text_load_time, ""
				+ lastLoadTime);
		setTextById(R.id.text_refresh_time, ""
				+ lastRefreshTime);
	}

	/**
	 * Shows the notice while the first visible row index falls, which means scrolling toward the
	 * top, and hides it otherwise; both depend on showMenu.
	 */
	private void initScrollListener() {
		this.giftListView
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					private int lastVisiblePosition = 0;

					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// Example: lastVisiblePosition 5 and firstVisibleItem 3 shows the notice;
						// 3 again or higher hides it, since equal values take the else branch.
						if (firstVisibleItem < lastVisiblePosition) {
							if (showMenu)
								showNotice();
							lastVisiblePosition = firstVisibleItem;
						} else {
							if (showMenu)
								hideNotice();
							lastVisiblePosition = firstVisibleItem;
						}
					}

					public void onScrollStateChanged(
							AbsListView view,
							int scrollState) {
						// Resyncs the remembered row when scrolling stops; a finger drag always
						// hides the notice if showMenu is set.
						if (scrollState == SCROLL_STATE_IDLE) {
							lastVisiblePosition = view
									.getFirstVisiblePosition();
						}
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
								&& showMenu) {
							hideNotice();
						}
					}
				});
	}

	/**
	 * Looks up the top bar and bottom area views and loads four animations; only the slide-in and
	 * fade-out animations get listeners.
	 */
	private void initAnimations() {
		topBarView = findViewById(R.id.top_bar);
		bottomBarView = findViewById(R.id.area_bottom);

		this.slideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_top2);
		this.slideOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_out_top2);
		this.fadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_bottom2);
		this.fadeOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_out_bottom2);
		this.slideInAnimation.setAnimationListener(this.slideInListener);
		this.fadeOutAnimation.setAnimationListener(this.fadeOutListener);
	}

	/**
	 * Restores the tab styles for a given sort key; the price keys leave priceAscending unchanged,
	 * and an unknown key leaves every tab in the reset state.
	 */
	private void updateSortTabs(String sortKey) {
		resetSortTabs();
		if (emptyText.equals(sortKey)) {
			priceAscending = true;
			setTextColorById(R.id.text_gift_sort_default, selectedColor);
			setTextColorById(R.id.text_gift_sort_counts, normalColor);
			setTextColorById(R.id.text_gift_sort_rmb, normalColor);
			setBackgroundResById(R.id.layout_gift_sort_default,
					R.drawable.ic_gift_type_selected_left_high);
			setBackgroundResById(R.id.layout_gift_sort_counts,
					R.drawable.ic_gift_type_selected_middle);
			setBackgroundResById(R.id.layout_gift_sort_rmb,
					R.drawable.ic_gift_type_selected_right);
			invisibleViewById(R.id.image_gift_sort_rmb_up_down);
		} else if (sortSellKey.equals(sortKey)) {
			priceAscending = true;
			setTextColorById(R.id.text_gift_sort_counts, selectedColor);
			setTextColorById(R.id.text_gift_sort_default, normalColor);
			setTextColorById(R.id.text_gift_sort_rmb, normalColor);
			setBackgroundResById(R.id.layout_gift_sort_default,
					R.drawable.ic_gift_type_normal_left_high);
			setBackgroundResById(R.id.layout_gift_sort_counts,
					R.drawable.ic_gift_type_selected_middle_high);
			setBackgroundResById(R.id.layout_gift_sort_rmb,
					R.drawable.ic_gift_type_selected_right);
			invisibleViewById(R.id.image_gift_sort_rmb_up_down);
		} else if (sortPriceUpKey.equals(sortKey)) {
			setBackgroundResById(R.id.image_gift_sort_rmb_up_down,
					R.drawable.ic_gift_sort_up);
			showViewById(R.id.image_gift_sort_rmb_up_down);
			setTextColorById(R.id.text_gift_sort_rmb, selectedColor);
			setTextColorById(R.id.text_gift_sort_default, normalColor);
			setTextColorById(R.id.text_gift_sort_counts, normalColor);
			setBackgroundResById(R.id.layout_gift_sort_default,
					R.drawable.ic_gift_type_normal_left_high);
			setBackgroundResById(R.id.layout_gift_sort_counts,
					R.drawable.ic_gift_type_selected_middle);
			setBackgroundResById(R.id.layout_gift_sort_rmb,
					R.drawable.ic_gift_type_selected_right_high);
		} else if (sortPriceDownKey.equals(sortKey)) {
			setBackgroundResById(R.id.image_gift_sort_rmb_up_down,
					R.drawable.ic_gift_sort_down);
			showViewById(R.id.image_gift_sort_rmb_up_down);
			setTextColorById(R.id.text_gift_sort_rmb, selectedColor);
			setTextColorById(R.id.text_gift_sort_default, normalColor);
			setTextColorById(R.id.text_gift_sort_counts, normalColor);
			setBackgroundResById(R.id.layout_gift_sort_default,
					R.drawable.ic_gift_type_normal_left_high);
			setBackgroundResById(R.id.layout_gift_sort_counts,
					R.drawable.ic_gift_type_selected_middle);
			setBackgroundResById(R.id.layout_gift_sort_rmb,
					R.drawable.ic_gift_type_selected_right_high);
		}
	}

	@Override
	public void onTimeout() {
	}

	@Override
	public void onPopWindowClosed() {
	}

	/**
	 * Sends the custom gift returned by the editor. jid and notice come from the gift object set
	 * before the editor was opened, plus the editor's fileid, txt and voclen. Offline results are
	 * dropped.
	 */
	private void giveGiftFromResult(Intent data) {
		String fileid = data.getStringExtra("fileid");
		String txt = data.getStringExtra("txt");
		Gifts gift = (Gifts) data.getSerializableExtra("gift");
		ALlog.logError("fileid " + fileid);
		ALlog.logError("txt " + txt);
		if (!App.isConnected()) {
			return;
		}
		Intent localIntent = new Intent();
		localIntent.setAction(Events.ACTION_REQUEST_GIVE_GIFT_TO_USER);
		localIntent.putExtra("id", gift.getId());
		localIntent.putExtra("jid", gift.getJid());
		localIntent.putExtra("notice", gift.isNotice());
		localIntent.putExtra("fileid", fileid);
		localIntent.putExtra("txt", txt);
		localIntent.putExtra("voclen", gift.getVoclen());
		this.sendBroadcast(localIntent);

		if (this.closeAfterSend) {
			this.finish();
			if (instance != null) {
				instance.finish();
			}
			if (NewFriendInfo.instance != null) {
				NewFriendInfo.instance.finish();
			}
		}else{
			showProgress();
		}
	}

	/**
	 * One-button dialog with the tip message and its detail, dismissed by its button.
	 */
	final void showTipDialog() {
		AlertDialogCreator dialog = AlertDialogCreator.createOneButtonNormalDialog(this, false);
		dialog.setMessage(getString(R.string.gift_tip_message));
		dialog.setSecondMessage(getString(R.string.gift_tip_detail));
		dialog.setPostiveButtonListener(new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int whichButton) {
				dialogInterface.dismiss();
			}
		});
		dialog.showDialog();
	}

	/**
	 * Besides the base handling, shows the new-message hint icon when the event is
	 * SHOW_NEW_MESSAGE_HINT.
	 */
	@Override
	public void onNewMessageHint(ALXmppEvent event) {
		super.onNewMessageHint(event);
		if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {
			DataUtils.showNewMessageHint(this, this.messageHintView);
		}
	}
}
