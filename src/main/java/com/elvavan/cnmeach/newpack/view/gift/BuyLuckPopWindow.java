/*
 * Acts as the content of a popup that lists buying or sending options. The constructor inflates
 * the layout and looks up the child views once; then one of the two show methods sets the title,
 * the list adapter and the money banner. The caller creates the PopupWindow and stores it in the
 * public window field, which the show methods copy into the banner, so the field must be set
 * before a show call. When this view is registered as the popup's dismiss listener, closing the
 * popup trims the bitmap cache for this view's recycle tag.
 */
package com.elvavan.cnmeach.newpack.view.gift;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.view.MoneyBannerView;
import com.elvavan.xiaolianai.R;

import net.dalrira.Gifts;

public class BuyLuckPopWindow extends LinearLayout implements OnDismissListener {
    public MoneyBannerView moneyBannerView;
    /**
     * Static, so it holds the progress bar of the most recently built instance and every instance
     * shares it.
     */
    public static ProgressBar loading;
    public PopupWindow window;
    private TextView tv_title;
    private TextView tv_prompt;
    private final String TAG = "BuyLuckPopWindow";
    private ListView lv_buy_luck_heart_count;
    private String recycleTag = "";
    private Context mContext;
    private RelativeLayout rl_title_layout;

    public BuyLuckPopWindow(Context context) {
        super(context);
        mContext = context;
        // The layout must be inflated into this view before init looks up its children.
        App.layoutinflater.inflate(R.layout.show_buy_luck_heart_layout, this);
        init();
    }

    private void init() {
        moneyBannerView = (MoneyBannerView) findViewById(R.id.money_banner);
        lv_buy_luck_heart_count = (ListView) findViewById(R.id.lv_buy_luck_heart_count);
        rl_title_layout = (RelativeLayout) findViewById(R.id.rl_title_layout);
        // These ids come from the R classes of other packages. findViewById finds a view only if
        // the inflated layout uses the same id values.
        tv_title = (TextView) findViewById(com.yalantis.ucrop.R.id.tv_title);
        tv_prompt = (TextView) findViewById(com.chad.library.R.id.tv_prompt);
        loading = (ProgressBar) findViewById(com.lzy.widget.R.id.loading);
    }

    /**
     * Callback that receives the chosen Gifts item together with a boolean send flag.
     */
    public interface OnSendGiftButtonClickCallback {
        void onSendGiftButtonClickCallback(Gifts g, boolean send);
    }

    // 购买幸运心
    public void showBuyLuckHeart(final String title, BaseAdapter adapter) {
        findViewById(R.id.popup_window_title_line).setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 3 on the left and right, none at the top and bottom.
        params.setMargins(3, 0, 3, 0);
        rl_title_layout.setLayoutParams(params);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        tv_title.setTextColor(Color.BLACK);
        lv_buy_luck_heart_count.setAdapter(adapter);
        moneyBannerView.setBannerBg(R.drawable.balance_down2_bg);
        // Copies the current window reference, so a window assigned after this call does not reach
        // the banner.
        moneyBannerView.window = window;
    }

    public void showPlazaSendFlower(final String title, BaseAdapter adapter, String prompt_content) {
        findViewById(R.id.popup_window_title_line).setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(3, 0, 3, 0);
        rl_title_layout.setLayoutParams(params);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        tv_title.setTextColor(Color.BLACK);
        lv_buy_luck_heart_count.setAdapter(adapter);
        // The prompt row is shown only for a non-empty prompt; otherwise its visibility stays as
        // the layout defines it.
        if (!TextUtils.isEmpty(prompt_content)) {
            findViewById(R.id.prompt_layout).setVisibility(VISIBLE);
            tv_prompt.setVisibility(VISIBLE);
            tv_prompt.setText(prompt_content);
            moneyBannerView.window = window;
        }
        // Runs whether or not a prompt was given, so the banner gets the window in both cases.
        moneyBannerView.window = window;
        moneyBannerView.setBannerBg(R.drawable.balance_down2_bg);
    }

    @Override
    public void onDismiss() {
        // Releases cached bitmaps as the popup closes.
        doRecycle();
    }

    public void doRecycle() {
        App.getApplication(mContext).getBitmapCache()
                .trimMemory(true, recycleTag);
    }
}
