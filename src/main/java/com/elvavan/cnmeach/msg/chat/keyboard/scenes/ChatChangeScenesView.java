/*
 * Shows the chat background choices as a horizontally paged grid, marks the current one and
 * reports a new choice through EventUtil. The constructor inflates the layout, binds the two views
 * and then runs init. init builds the list from ChatScenesUtil, marks the entry at ChatActivity's
 * scenceId, and wires up the adapter, paging layout, scroll helper and click listener.
 * PagingScrollHelper calls onPageChange to move the page indicator. selectIndex and the ChatScenes
 * select flags are shared state that setSelectState keeps in step, so one entry stays marked after
 * each change.
 */
package com.elvavan.cnmeach.msg.chat.keyboard.scenes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.listener.AlOnClickListener;
import com.elvavan.cnmeach.msg.chat.ChatActivity;
import com.elvavan.cnmeach.msg.chat.keyboard.PagingItemDecoration;
import com.elvavan.cnmeach.msg.chat.keyboard.gift.HorizontalPageLayoutManager;
import com.elvavan.cnmeach.msg.chat.keyboard.gift.PageIndicatorView;
import com.elvavan.cnmeach.msg.chat.keyboard.gift.PagingScrollHelper;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.event.EventType;
import com.elvavan.event.EventUtil;
import com.elvavan.xiaolianai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

public class ChatChangeScenesView extends RelativeLayout implements PagingScrollHelper.onPageChangeListener {

    /**
     * rv_change_scence
     */
    @Bind(R.id.rv_change_scence)
    RecyclerView rvChangeScence;
    @Bind(R.id.indicator)
    PageIndicatorView indicator;
    ScenesAdapter adapter;
    ArrayList<ChatScenes> scenesArrayList;

    /**
     * List position of the marked scene. ChatScenesUtil gives each scene an id equal to its
     * position, so this is also the scene id.
     */
    private int selectIndex = 0;
    protected Context context;
    protected View view;

    /**
     * Read once in init from ChatActivity, so a later change there is not seen by this view or its
     * adapter.
     */
    boolean isLove;

    public ChatChangeScenesView(Context context) {
        this(context, null);
    }

    public ChatChangeScenesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_change_scence, this);
        // Must come after the inflate and before init, because init uses rvChangeScence and
        // indicator.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Field initializers run after super() but before the rest of the constructor body. This
     * helper and the null decoration below are therefore set before init runs, and they do not
     * overwrite what init assigns.
     */
    PagingScrollHelper scrollHelper = new PagingScrollHelper();

    /**
     * 分页的ItemDecoration
     */
    private PagingItemDecoration pagingItemDecoration = null;

    protected void init() {
        // Used directly as a list index. get throws if scenceId is outside 0..17, the 18 entries
        // ChatScenesUtil returns.
        selectIndex = ChatActivity.getInstance().scenceId;
        scenesArrayList = new ArrayList<>();
        scenesArrayList.addAll(ChatScenesUtil.getChatList(true, context));
        scenesArrayList.get(selectIndex).setSelect(true);
        // Assumes six entries per page: 18 / 6.0 = 3.0, and ceil gives 3 indicator pages; 19
        // entries would give 3.17 and so 4.
        double pageCountDouble = scenesArrayList.size() / 6.0;
        int pageCount = (int) Math.ceil(pageCountDouble);
        indicator.initIndicator(pageCount);
        isLove = ChatActivity.getInstance().isLover;
        adapter = new ScenesAdapter(scenesArrayList, isLove);

        HorizontalPageLayoutManager layoutManager = new HorizontalPageLayoutManager(2, 3);

        pagingItemDecoration = new PagingItemDecoration(context, layoutManager);
        rvChangeScence.addItemDecoration(pagingItemDecoration);
        rvChangeScence.setLayoutManager(layoutManager);
        rvChangeScence.setAdapter(adapter);

        scrollHelper.setUpRecycleView(rvChangeScence);
        scrollHelper.setOnPageChangeListener(this);

        rvChangeScence.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the entry that is already marked does nothing.
                if (selectIndex != position) {
                    ChatScenes scences = scenesArrayList.get(position);
                    boolean isSpecial = scences.isLoveSpecial();
                    // A love-only scene can be selected only when isLove is true. Otherwise a
                    // one-button dialog is shown and the selection stays as it was.
                    if (isSpecial) {
                        if (isLove) {
                            setSelectState(adapter, position, scences);
                        } else {
                            AlertDialogCreator dd = AlertDialogCreator.createOneButtonNormalDialog(ChatActivity.getInstance(), false);
                            dd.setMessage(getContext().getString(R.string.love_bj_unavailable));
                            dd.setCentralButtonName(getContext().getString(R.string.BtnKnow));
                            dd.setCenterKeyListener(new AlOnClickListener() {
                                @Override
                                public void onClick() {
                                    dd.dismissDialog();
                                }
                            });
                            dd.showDialog();
                        }
                    } else {
                        setSelectState(adapter, position, scences);
                    }
                }
            }
        });
    }

    /**
     * Clears the old mark before selectIndex moves to the new position; in the reverse order the
     * old entry would keep its mark. notifyDataSetChanged rebinds every row, so both the old and
     * new rows redraw. The chosen scene is then posted with EventType.CHAT_KEYBOARD_SCENES.
     */
    private void setSelectState(BaseQuickAdapter adapter, int position, ChatScenes scences) {
        scenesArrayList.get(selectIndex).setSelect(false);
        scences.setSelect(true);
        adapter.notifyDataSetChanged();
        EventUtil eventUtil = new EventUtil();
        eventUtil.with(scences, 200, EventType.CHAT_KEYBOARD_SCENES);
        selectIndex = position;
    }


    /**
     * Called by PagingScrollHelper when the page changes; the page index goes straight to the
     * indicator.
     */
    @Override
    public void onPageChange(int index) {
        indicator.setSelectedPage(index);
    }

    public static class $ViewBinder<T extends ChatChangeScenesView> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.rv_change_scence, "field 'rvChangeScence'");
            target.rvChangeScence = finder.castView(view, R.id.rv_change_scence, "field 'rvChangeScence'");
            view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
            target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
        }

        @Override
        public void unbind(T target) {
            target.rvChangeScence = null;
            target.indicator = null;
        }
    }
}
