/*
 * Hosts three child fragments, MyFocousFragment, MyFansFragment and VisitorsFragment, in one
 * container and switches between them through FriendTitleBar selection callbacks. Selecting a tab
 * hides the other two children and either adds the chosen one the first time or shows it again,
 * finding existing children by class-name tags. It keeps the title bar's visitor badge in step
 * with the unread tips count. It also passes the children's new-message and total callbacks on to
 * the title bar. Views are bound by the nested ButterKnife binder and unbound in onDestroyView.
 */
package com.elvavan.cnmeach.fragment.friend;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.fragment.base.BasicFragment;
import com.elvavan.cnmeach.util.ChatHistoryManager;
import com.elvavan.cnmeach.view.FriendTitleBar;
import com.elvavan.xiaolianai.R;

public class FriendFragment extends BasicFragment implements FriendTitleBar.ITitleSelected, FriendTitleBar.IFragmentCallback {
    @Bind(R.id.fb_bar_title)
    FriendTitleBar fbBarTitle;
    @Bind(R.id.container_friend_all)
    FrameLayout containerFriendAll;
    /**
     * Child manager assigned in setListener; onSelected uses it, so a tab can only be selected
     * after setListener has run.
     */
    FragmentManager fragmentManager;
    FragmentTransaction ft;
    /**
     * Re-read from the manager on every selection, so these refer to the children actually
     * attached rather than to earlier instances.
     */
    MyFocousFragment focousFragment;
    MyFansFragment myFansFragment;
    VisitorsFragment visitorsFragment;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the visitor badge is refreshed, because tips may have
        // arrived while it was hidden.
        if (!hidden) {
            setNewCount();
        }
    }

    private void setNewCount() {
        int unReadTipCount = ChatHistoryManager.getChatHistoryManager().getUnReadTipsMsg();
        // Only a positive count updates the badge; a zero count leaves whatever the badge already
        // shows.
        if (unReadTipCount > 0) {
            fbBarTitle.setUnreadState(FriendTitleBar.VISITORS_NEW, unReadTipCount);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    public void initView(View view) {
        // Binds against rootView from BasicFragment, not the view argument.
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void setListener() {
        fbBarTitle.setTitleSelect(this);
        fragmentManager = getChildFragmentManager();
        setNewCount();
    }

    @Override
    public void initData() {
        fbBarTitle.setCurTab(0);
    }

    @Override
    public void destroyResources() {

    }

    @Override
    public void onSelected(int pos) {
        // A fresh transaction for each selection; every hide, add and show below is committed
        // together at the end.
        ft = fragmentManager.beginTransaction();
        // Class simple names serve as tags, so each child is found again and reused instead of
        // being added a second time.
        String focousTag = MyFocousFragment.class.getSimpleName();
        String fasTag = MyFansFragment.class.getSimpleName();
        String visitTag = VisitorsFragment.class.getSimpleName();
        focousFragment = ((MyFocousFragment) fragmentManager.findFragmentByTag(focousTag));
        myFansFragment = ((MyFansFragment) fragmentManager.findFragmentByTag(fasTag));
        visitorsFragment = ((VisitorsFragment) fragmentManager.findFragmentByTag(visitTag));
        switch (pos) {
            case 0:
                if (myFansFragment != null) {
                    ft.hide(myFansFragment);
                }

                if (visitorsFragment != null) {
                    ft.hide(visitorsFragment);
                }
                if (focousFragment == null) {
                    focousFragment = MyFocousFragment.newInstance(0);
                    focousFragment.setFragmentCallback(FriendFragment.this);
                    ft.add(R.id.container_friend_all, focousFragment, focousTag);
                } else {
                    ft.show(focousFragment);
                }
                break;
            case 1:
                if (focousFragment != null) {
                    ft.hide(focousFragment);
                }

                if (visitorsFragment != null) {
                    ft.hide(visitorsFragment);
                }
                if (myFansFragment == null) {
                    myFansFragment = MyFansFragment.newInstance(0);
                    myFansFragment.setFragmentCallback(FriendFragment.this);
                    ft.add(R.id.container_friend_all, myFansFragment, fasTag);
                } else {
                    ft.show(myFansFragment);
                }
                // Calls delFavotiteHistory on the app's database helper each time the second tab
                // is selected.
                App.dbUtil.delFavotiteHistory();
                break;
            case 2:
                if (myFansFragment != null) {
                    ft.hide(myFansFragment);
                }

                if (focousFragment != null) {
                    ft.hide(focousFragment);
                }
                if (visitorsFragment == null) {
                    visitorsFragment = VisitorsFragment.newInstance(0);
                    visitorsFragment.setFragmentCallback(FriendFragment.this);
                    ft.add(R.id.container_friend_all, visitorsFragment, visitTag);
                } else {
                    ft.show(visitorsFragment);
                }

                // Only when tips are unread does this mark the tips messages, reset the visitor
                // badge to zero and post a chat history event.
                if (ChatHistoryManager.getChatHistoryManager().getUnReadTipsMsg() > 0) {
                    App.dbUtil.updateMessageByType("tips");
                    fbBarTitle.setUnreadState(FriendTitleBar.VISITORS_NEW, 0);
                    ChatHistoryManager.getChatHistoryManager().postChatHistoryEvent();
                }
                break;
        }
        // commitAllowingStateLoss does not throw after the state has been saved, but such a change
        // can be lost on restore. A pos outside 0 to 2 commits an empty transaction.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why onNewMsg checks fbBarTitle for null.
        ButterKnife.unbind(this);
    }


    @Override
    public void onCall(String from) {

    }

    @Override
    public void onNewMsg(int type, int count) {
        if (fbBarTitle == null) {
            return;
        }
        fbBarTitle.setUnreadState(type, count);
    }

    @Override
    public void allCount(int index, int count) {
        // Forwards a child's total for the given tab index to the title bar.
        fbBarTitle.setTypeCount(index, count);
    }

    /**
     * ButterKnife binder for the two bound fields. findRequiredView fails if either id is missing
     * from the inflated layout, and unbind sets both fields back to null.
     */
    public static class $ViewBinder<T extends FriendFragment> implements ButterKnife.ViewBinder<T> {
      @Override
      public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fb_bar_title, "field 'fbBarTitle'");
        target.fbBarTitle = finder.castView(view, R.id.fb_bar_title, "field 'fbBarTitle'");
        view = finder.findRequiredView(source, R.id.container_friend_all, "field 'containerFriendAll'");
        target.containerFriendAll = finder.castView(view, R.id.container_friend_all, "field 'containerFriendAll'");
      }

      @Override
      public void unbind(T target) {
        target.fbBarTitle = null;
        target.containerFriendAll = null;
      }
    }
}
