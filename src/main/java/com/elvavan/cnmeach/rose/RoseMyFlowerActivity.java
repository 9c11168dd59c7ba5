/*
 * Shows a horizontal list of roses a user has raised, requested by the username of a user passed
 * in the intent, and opens a detail screen for a tapped item. Results arrive asynchronously:
 * sendFlowerData fires a request, and onMessageEvent routes each ROSEGARDEN_TYPE_FLOWER event to
 * roseFlowerDetails, which appends into flowerDataList, the list the adapter also holds. A
 * GIVE_SUCCESS event sets isGive, clears the list and requests again, so the next result
 * recomputes flowerNum as a sum of pickCount. After a gift, leaving through the back key or the
 * title button returns result code 301 with that sum under FIRST_FLOWER_NUM.
 */
package com.elvavan.cnmeach.rose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.activity.base.BasicActivity;
import com.elvavan.event.EventData;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RoseMyFlowerActivity extends BasicActivity {
    /**
     * Intent extra keys: ISME_ROSE, ROSE_TYPE and ROSE_FLOWE_USER are read on start, ISME_ROSE is
     * also passed on to the detail screen, and FIRST_FLOWER_NUM carries the sum back to the
     * caller.
     */
    public static final String ISME_ROSE = "isme_rose";
    public static final String ROSE_TYPE = "rose_type";
    public static final String ROSE_FLOWE_USER = "rose_flowe_user";
    public static final String FIRST_FLOWER_NUM = "first_flower_num";
    @Bind(R.id.button_left)
    ImageView buttonLeft;
    @Bind(R.id.new_num_left)
    TextView newNumLeft;
    @Bind(R.id.button_view)
    FrameLayout buttonView;
    @Bind(R.id.button_right)
    Button buttonRight;
    @Bind(R.id.img_button_right)
    ImageButton imgButtonRight;
    @Bind(R.id.base_title_bar)
    RelativeLayout baseTitleBar;
    @Bind(R.id.tv_flower_nothing)
    TextView tvFlowerNothing;
    @Bind(R.id.rv_flower)
    RecyclerView rvFlower;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private RoseFlowerAdapter roseFlowerAdapter;
    /**
     * Last tapped item, kept only to put into the detail screen's intent.
     */
    private RoseMyFlowerResp.RosePickMsgResult roseFlowerData;
    /**
     * Shared by reference with roseFlowerAdapter and changed in place by clear and addAll, so it
     * must not be reassigned or the adapter would keep showing the old list.
     */
    private List<RoseMyFlowerResp.RosePickMsgResult> flowerDataList;
    /**
     * Null when the intent has no ROSE_FLOWE_USER extra, in which case initWork sends no request.
     */
    private RoseGardenHomeResp.RoseResult.RoseUserBase roseUser;
    private boolean isMe = false;
    private String roseType;
    /**
     * Sum of pickCount over the latest result; computed only once isGive is true.
     */
    private int flowerNum;
    /**
     * Set by GIVE_SUCCESS and never reset, so from then on every result recomputes flowerNum and
     * leaving the screen sets result 301.
     */
    private boolean isGive = false;

    @Override
    public void initWork(View rootView) {
        ButterKnife.bind(this);
        // Defaults to false when the extra is absent, which selects the other-user wording for the
        // empty state.
        isMe = getIntent().getBooleanExtra(ISME_ROSE, false);
        roseType = getIntent().getStringExtra(ROSE_TYPE);
        tvTitle.setText("已养成玫瑰");
        flowerDataList = new ArrayList<>();
        // The adapter keeps flowerDataList itself, so the view refreshes by changing this list and
        // then calling notifyDataSetChanged.
        roseFlowerAdapter = new RoseFlowerAdapter(this, flowerDataList,roseType);
        rvFlower.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvFlower.setAdapter(roseFlowerAdapter);
        // 列表上的item 单击事件处理
        rvFlower.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is null-checked before the intent is built, so a null item opens
                // nothing.
                roseFlowerData = roseFlowerAdapter.getItem(position);
                if (roseFlowerData != null) {
                    Intent intent = new Intent();
                    intent.setClass(RoseMyFlowerActivity.this, RoseMyFlowerToActivity.class);
                    // RosePickMsgResult is Serializable, so the whole entry travels as an extra
                    // and the detail screen reads it back under the same key.
                    intent.putExtra(RoseMyFlowerToActivity.ROSE_FLOWE_DATA, roseFlowerData);
                    intent.putExtra(ISME_ROSE, isMe);
                    startActivity(intent);

                }
            }
        });
        // 获取用户信息
        roseUser = (RoseGardenHomeResp.RoseResult.RoseUserBase) getIntent().getSerializableExtra(ROSE_FLOWE_USER);

        if (roseUser != null) {
            // The list stays empty until the result comes back as a ROSEGARDEN_TYPE_FLOWER event.
            sendFlowerData(roseUser);
        }

    }

    private void sendFlowerData(RoseGardenHomeResp.RoseResult.RoseUserBase roseUser) {
        // Only the username is sent; the result comes back through onMessageEvent, not as a return
        // value.
        RoseGardenRequest.sendFlowerPage(roseUser.username);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.rose_my_flower;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    /**
     * Only a non-null response with code 200 changes the screen. A null or empty list shows the
     * empty-state text, with other-user wording when isMe is false. Items are appended, not
     * replaced, so a fresh load needs flowerDataList cleared first, as GIVE_SUCCESS does.
     */
    private void roseFlowerDetails(EventData event) {
        RoseMyFlowerResp flowerResp = (RoseMyFlowerResp) event.getData();

        if (flowerResp != null && event.getCode() == 200) {
            if (flowerResp.rosePickMsgResult == null || flowerResp.rosePickMsgResult.size() == 0) {
                tvFlowerNothing.setVisibility(View.VISIBLE);
                rvFlower.setVisibility(View.VISIBLE);

                if (!isMe) {
                    tvFlowerNothing.setText("对方还没有养成玫瑰");
                }

            }
            // flowerNum is recomputed from the full list on each refresh after a gift.
            if (isGive && flowerResp.rosePickMsgResult != null) {
                // Reset to 0 so earlier sums don't add in; for example, items with pickCount 3 and
                // 5 give 8.
                flowerNum = 0;
                for (int i = 0; i < flowerResp.rosePickMsgResult.size(); i++) {
                    flowerNum = flowerNum + flowerResp.rosePickMsgResult.get(i).pickCount;
                }
            }
            if (flowerResp.rosePickMsgResult != null) {
                flowerDataList.addAll(flowerResp.rosePickMsgResult);
            }
            // Needed because the adapter reads the shared list; without it the rows on screen
            // would not change.
            roseFlowerAdapter.notifyDataSetChanged();
        } else if (event.getCode() == 201) {

        }
    }

    @Override
    public boolean registEvent() {
        return true;
    }

    @Override
    public void onMessageEvent(EventData eventData) {
        super.onMessageEvent(eventData);
        switch (eventData.getType()) {
            case ROSEGARDEN_TYPE_FLOWER:
                roseFlowerDetails(eventData);
                break;
            case GIVE_SUCCESS:
                // Order matters: isGive must be true before the new result arrives so the sum is
                // recomputed, and the list is cleared because roseFlowerDetails only appends.
                isGive = true;
                flowerDataList.clear();
                sendFlowerData(roseUser);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs $ViewBinder.unbind, which nulls the bound view fields.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent = new Intent();
        // A repeat count of 0 reacts only to the first down event of a held back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isGive) {
                // The sum goes out as a String, for example "8", so the caller must read it with
                // getStringExtra.
                intent.putExtra(FIRST_FLOWER_NUM, String.valueOf(flowerNum));
                setResult(301, intent);
                this.finish();
            } else {
                this.finish();
            }

        }
        return false;
    }

    @OnClick(R.id.button_view)
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.button_view:
                // Same rule as the back key: result 301 with the sum only after a gift; otherwise
                // the screen finishes without setting a result.
                if (isGive) {
                    intent.putExtra(FIRST_FLOWER_NUM, String.valueOf(flowerNum));
                    setResult(301, intent);
                }
                this.finish();
                break;
        }
    }

    public static class $ViewBinder<T extends RoseMyFlowerActivity> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            // tv_title is looked up through ucrop's R, while the other ids use the app's R class; the
            // ids must agree for the lookup to find the view.
            view = finder.findRequiredView(source, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
            target.tvTitle = finder.castView(view, com.yalantis.ucrop.R.id.tv_title, "field 'tvTitle'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.button_left, "field 'buttonLeft'");
            target.buttonLeft = finder.castView(view, com.elvavan.xiaolianai.R.id.button_left, "field 'buttonLeft'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.new_num_left, "field 'newNumLeft'");
            target.newNumLeft = finder.castView(view, com.elvavan.xiaolianai.R.id.new_num_left, "field 'newNumLeft'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.button_view, "field 'buttonView' and method 'onViewClicked'");
            target.buttonView = finder.castView(view, com.elvavan.xiaolianai.R.id.button_view, "field 'buttonView'");
            // The debouncing listener drops a second tap that comes in quick succession, so
            // onViewClicked does not finish twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(
                    View v
                ) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.button_right, "field 'buttonRight'");
            target.buttonRight = finder.castView(view, com.elvavan.xiaolianai.R.id.button_right, "field 'buttonRight'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.img_button_right, "field 'imgButtonRight'");
            target.imgButtonRight = finder.castView(view, com.elvavan.xiaolianai.R.id.img_button_right, "field 'imgButtonRight'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.base_title_bar, "field 'baseTitleBar'");
            target.baseTitleBar = finder.castView(view, com.elvavan.xiaolianai.R.id.base_title_bar, "field 'baseTitleBar'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.tv_flower_nothing, "field 'tvFlowerNothing'");
            target.tvFlowerNothing = finder.castView(view, com.elvavan.xiaolianai.R.id.tv_flower_nothing, "field 'tvFlowerNothing'");
            view = finder.findRequiredView(source, com.elvavan.xiaolianai.R.id.rv_flower, "field 'rvFlower'");
            target.rvFlower = finder.castView(view, com.elvavan.xiaolianai.R.id.rv_flower, "field 'rvFlower'");
        }

        @Override public void unbind(T target) {
            target.tvTitle = null;
            target.buttonLeft = null;
            target.newNumLeft = null;
            target.buttonView = null;
            target.buttonRight = null;
            target.imgButtonRight = null;
            target.baseTitleBar = null;
            target.tvFlowerNothing = null;
            target.rvFlower = null;
        }
    }
}
