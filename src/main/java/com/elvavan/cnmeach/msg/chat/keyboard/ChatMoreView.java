/*
 * Panel below the chat input with three buttons: sweet, scenes and location. Each button reveals
 * one of three sub-views kept in viewList and hides the other two. isLover is fixed at
 * construction and gates two buttons: for non-lovers, lock overlays cover sweet and location, and
 * tapping either shows a one-button dialog instead. Location also needs ACCESS_FINE_LOCATION; if
 * it is missing, AndPermission sends a request under REQUEST_LOCATION, and the @PermissionYes
 * method opens the page once the permission is granted. mCurrentFuncKey and close record which
 * page is open, resetView hides them all, and callers read the state through isClose.
 */
package com.elvavan.cnmeach.msg.chat.keyboard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.cnmeach.msg.chat.keyboard.location.ChatSendLocationView;
import com.elvavan.cnmeach.msg.chat.keyboard.scenes.ChatChangeScenesView;
import com.elvavan.cnmeach.msg.chat.keyboard.sweet.ChatSendLoveView;
import com.elvavan.cnmeach.newpack.view.dialog.AlertDialogCreator;
import com.elvavan.xiaolianai.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class ChatMoreView extends RelativeLayout {

    /**
     * Sentinel for showSelectView that means hide every page; it is not a key in viewList, so it
     * never matches a page.
     */
    private static final int VIEW_PAGE_RESET = -2;

    /**
     * Keys of viewList; showSelectView compares its argument with these and with mCurrentFuncKey.
     */
    private static final int VIEW_PAGE_LOVE = 0x1;
    private static final int VIEW_PAGE_SCENES = 0x2;
    private static final int VIEW_PAGE_LOCATION = 0x3;

    /**
     * Host activity, used for the permission check and request and for building the dialog.
     */
    Activity context;

    protected View view;
    /**
     * Maps a page key to its sub-view; the constructor fills it once from the bound fields.
     */
    SparseArray<View> viewList;

    private boolean isLover;

    @Bind(R.id.ll_chat_secrete)
    LinearLayout llChatSecrete;
    @Bind(R.id.ll_chat_location)
    LinearLayout llChatLocation;
    @Bind(R.id.ll_chat_scenes)
    LinearLayout llChatScenes;
    @Bind(R.id.view_change_scence)
    ChatChangeScenesView viewChangeScence;
    @Bind(R.id.view_location)
    ChatSendLocationView viewLocation;
    @Bind(R.id.view_love)
    ChatSendLoveView viewLove;
    @Bind(R.id.view_lock_secret)
    View viewLockSecret;
    @Bind(R.id.iv_lock_secret)
    ImageView ivLockSecrete;
    @Bind(R.id.view_lock_location)
    View viewLockLocation;
    @Bind(R.id.iv_lockse_location)
    ImageView ivLockseLocation;
    @Bind(R.id.ll_more_container)
    LinearLayout llMoreContainer;
    @Bind(R.id.iv_chat_scence)
    ImageView ivChatScence;

    /**
     * Key of the page now shown, or VIEW_PAGE_RESET after a reset. It starts at 0, which matches
     * no page key, so the first selection always goes through.
     */
    private int mCurrentFuncKey;
    private static final int REQUEST_LOCATION = 0xb;
    /**
     * True while no page has been selected since construction or the last reset; showSelectView
     * sets it false when it shows a page.
     */
    private boolean close;

    public ChatMoreView(Activity context, boolean isLover) {
        // Delegates to the full constructor with no attributes.
        this(context, isLover, null);
    }

    public boolean isClose() {
        return close;
    }

    /**
     * Order matters here: inflate, then bind, then build viewList, because the bound fields are
     * null until ButterKnife.bind runs.
     */
    public ChatMoreView(Activity context, boolean isLover, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.isLover = isLover;

        LayoutInflater flater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout as this view's child, so
        // ButterKnife.bind(this) can find its ids.
        view = flater.inflate(R.layout.layout_chat_more, this);
        ButterKnife.bind(this);
        this.context = context;
        viewList = new SparseArray<View>();
        viewList.put(VIEW_PAGE_LOVE, viewLove);
        viewList.put(VIEW_PAGE_SCENES, viewChangeScence);
        viewList.put(VIEW_PAGE_LOCATION, viewLocation);
        close = true;
        // Lovers see no lock overlays or lock icons; everyone else gets them over the sweet and
        // location buttons.
        viewLockSecret.setVisibility(isLover ? View.GONE : View.VISIBLE);
        viewLockLocation.setVisibility(isLover ? View.GONE : View.VISIBLE);

        ivLockSecrete.setVisibility(isLover ? View.GONE : View.VISIBLE);
        ivLockseLocation.setVisibility(isLover ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.ll_chat_location, R.id.ll_chat_secrete, R.id.ll_chat_scenes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_chat_location:
                if (isLover) {
                    // With the permission already granted, the page opens at once. Otherwise the
                    // request is sent, and the answer arrives in getPermissionYes or
                    // getPermissionNo.
                    if (AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showSelectView(VIEW_PAGE_LOCATION);
                    } else {
                        AndPermission.with(context)
                                .requestCode(REQUEST_LOCATION)
                                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                .rationale(new RationaleListener() {
                                    @Override
                                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                        rationale.resume();
                                        AndPermission.rationaleDialog(context, rationale).show();
                                    }
                                })
                                .send();
                    }

                } else {
                    showLoveDialog(R.string.tips_love_location_privilege);
                }
                break;
            case R.id.ll_chat_secrete:
                if (isLover) {
                    showSelectView(VIEW_PAGE_LOVE);
                } else {
                    showLoveDialog(R.string.tips_love_sweet_privilege);
                }
                break;
            case R.id.ll_chat_scenes:
                // Scenes is the one button not gated by isLover.
                showSelectView(VIEW_PAGE_SCENES);
                break;
        }
    }

    @PermissionYes(REQUEST_LOCATION)
    private void getPermissionYes(List<String> grantedPermissions) {
        showSelectView(VIEW_PAGE_LOCATION);
    }

    @PermissionNo(REQUEST_LOCATION)
    private void getPermissionNo(List<String> deniedPermissions) {
    }

    /**
     * Fills the %-format template tips_love_privilege with the feature-specific tip. For example,
     * location passes tips_love_location_privilege, and its text is inserted into the template
     * before the dialog shows.
     */
    private void showLoveDialog(int res) {
        AlertDialogCreator dialogCreator = AlertDialogCreator.createOneButtonNormalDialog(context, false);
        String string = context.getResources().getString(R.string.tips_love_privilege);
        String tipMsg = context.getResources().getString(res);
        String sstring = String.format(string, tipMsg);
        dialogCreator.setMessage(sstring);
        dialogCreator.showDialog();
    }

    /**
     * Public way to hide every page, for example when the panel is collapsed by its host.
     */
    public void resetView() {
        showSelectView(VIEW_PAGE_RESET);
    }

    /**
     * With the sentinel, hides all three pages, sets mCurrentFuncKey to VIEW_PAGE_RESET and sets
     * close to true. Otherwise, it shows the page whose key matches and hides the others. Trace:
     * with love (1) shown, a call with 3 hides 1 and 2, shows 3, sets mCurrentFuncKey to 3 and
     * close to false.
     */
    private void showSelectView(int viewType) {
        if (viewType == VIEW_PAGE_RESET) {
            int count = viewList.size();
            for (int i = 0; i < count; i++) {
                int keyTemp = viewList.keyAt(i);
                mCurrentFuncKey = VIEW_PAGE_RESET;
                viewList.get(keyTemp).setVisibility(View.GONE);
            }
            close = true;
        } else if (viewType != mCurrentFuncKey) {
            int count = viewList.size();
            for (int i = 0; i < count; i++) {
                int keyTemp = viewList.keyAt(i);
                if (keyTemp == viewType) {
                    viewList.get(keyTemp).setVisibility(View.VISIBLE);
                    mCurrentFuncKey = viewType;
                } else {
                    viewList.get(keyTemp).setVisibility(View.GONE);
                }
            }
            close = false;
        }
    }

    /**
     * Fills every bound field from the inflated layout and attaches debounced click listeners to
     * the three buttons, each calling onViewClicked.
     */
    public static class $ViewBinder<T extends ChatMoreView> implements ButterKnife.ViewBinder<T> {
        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.ll_chat_secrete, "field 'llChatSecrete' and method 'onViewClicked'");
            target.llChatSecrete = finder.castView(view, R.id.ll_chat_secrete, "field 'llChatSecrete'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_chat_location, "field 'llChatLocation' and method 'onViewClicked'");
            target.llChatLocation = finder.castView(view, R.id.ll_chat_location, "field 'llChatLocation'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_chat_scenes, "field 'llChatScenes' and method 'onViewClicked'");
            target.llChatScenes = finder.castView(view, R.id.ll_chat_scenes, "field 'llChatScenes'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.view_change_scence, "field 'viewChangeScence'");
            target.viewChangeScence = finder.castView(view, R.id.view_change_scence, "field 'viewChangeScence'");
            view = finder.findRequiredView(source, R.id.view_location, "field 'viewLocation'");
            target.viewLocation = finder.castView(view, R.id.view_location, "field 'viewLocation'");
            view = finder.findRequiredView(source, R.id.view_love, "field 'viewLove'");
            target.viewLove = finder.castView(view, R.id.view_love, "field 'viewLove'");
            view = finder.findRequiredView(source, R.id.view_lock_secret, "field 'viewLockSecret'");
            // Fields typed as plain View take the found view without a cast.
            target.viewLockSecret = view;
            view = finder.findRequiredView(source, R.id.iv_lock_secret, "field 'ivLockSecrete'");
            target.ivLockSecrete = finder.castView(view, R.id.iv_lock_secret, "field 'ivLockSecrete'");
            view = finder.findRequiredView(source, R.id.view_lock_location, "field 'viewLockLocation'");
            target.viewLockLocation = view;
            view = finder.findRequiredView(source, R.id.iv_lockse_location, "field 'ivLockseLocation'");
            target.ivLockseLocation = finder.castView(view, R.id.iv_lockse_location, "field 'ivLockseLocation'");
            view = finder.findRequiredView(source, R.id.iv_chat_scence, "field 'ivChatScence'");
            target.ivChatScence = finder.castView(view, R.id.iv_chat_scence, "field 'ivChatScence'");
            view = finder.findRequiredView(source, R.id.ll_more_container, "field 'llMoreContainer'");
            target.llMoreContainer = finder.castView(view, R.id.ll_more_container, "field 'llMoreContainer'");
        }

        @Override
        public void unbind(T target) {
            target.llChatSecrete = null;
            target.llChatLocation = null;
            target.llChatScenes = null;
            target.viewChangeScence = null;
            target.viewLocation = null;
            target.viewLove = null;
            target.viewLockSecret = null;
            target.ivLockSecrete = null;
            target.viewLockLocation = null;
            target.ivLockseLocation = null;
            target.ivChatScence = null;
            target.llMoreContainer = null;
        }
    }
}
