/*
 * Connects HomePageFragment's view fields and click handling to an inflated layout. bind looks up
 * each layout id through the Finder in source and casts the view into the matching field of
 * target. For the ids that also need clicks, it attaches a listener that forwards to
 * target.onClick, so one switch in the fragment handles every tap. unbind sets every field that
 * bind assigned back to null. The fragment's onCreateView reaches bind through ButterKnife.bind
 * right after inflation, so no code may read these fields before that.
 */
package com.elvavan.cnmeach.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.xiaolianai.R;

/**
 * The bound T lets the same binding serve HomePageFragment or a subclass of it, since only its
 * fields and onClick are touched.
 */
public class HomePageFragment$$ViewBinder<T extends com.elvavan.cnmeach.fragment.HomePageFragment> implements ViewBinder<T> {
  /**
   * Lookups follow the field declarations, and each one fails fast when its id is absent, so every
   * listed id must exist in the layout passed as source.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached to the view just found,
    // before the next lookup reassigns view.
    View view;
    // findRequiredView throws if source holds no view with this id. The description string only
    // feeds that error message, naming the field and method that needed the view.
    view = finder.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack' and method 'onClick'");
    // castView casts to the declared field type and fails with a message naming the field if the
    // layout's view has another type.
    target.ivTitleBack = finder.castView(view, R.id.iv_title_back, "field 'ivTitleBack'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured as final, so the listener calls onClick on the fragment instance
        // passed to bind, with the clicked view whose id selects the branch.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_more, "field 'ivTitleMore' and method 'onClick'");
    target.ivTitleMore = finder.castView(view, R.id.iv_title_more, "field 'ivTitleMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llHomeData gets a field but no click listener, since its id is not among those the
    // fragment's onClick handles.
    view = finder.findRequiredView(source, R.id.ll_home_data, "field 'llHomeData'");
    target.llHomeData = finder.castView(view, R.id.ll_home_data, "field 'llHomeData'");
    view = finder.findRequiredView(source, R.id.ll_slide_data, "field 'llSlideData' and method 'onClick'");
    target.llSlideData = finder.castView(view, R.id.ll_slide_data, "field 'llSlideData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drawer_bottom_right, "field 'drawerBottomRight'");
    target.drawerBottomRight = finder.castView(view, R.id.drawer_bottom_right, "field 'drawerBottomRight'");
    // The header pager itself gets a click listener, so a tap on it reaches onClick with id
    // alv_head.
    view = finder.findRequiredView(source, R.id.alv_head, "field 'alvHeader' and method 'onClick'");
    target.alvHeader = finder.castView(view, R.id.alv_head, "field 'alvHeader'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_protect_ta, "field 'ivProtectTa'");
    target.ivProtectTa = finder.castView(view, R.id.iv_protect_ta, "field 'ivProtectTa'");
    view = finder.findRequiredView(source, R.id.tv_protect_ta, "field 'tvProtectTa'");
    target.tvProtectTa = finder.castView(view, R.id.tv_protect_ta, "field 'tvProtectTa'");
    view = finder.findRequiredView(source, R.id.ll_protect_ta, "field 'llProtectTa' and method 'onClick'");
    target.llProtectTa = finder.castView(view, R.id.ll_protect_ta, "field 'llProtectTa'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'");
    target.tvConstellation = finder.castView(view, R.id.tv_constellation, "field 'tvConstellation'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.iv_play_voice, "field 'ivPlayVoice' and method 'onClick'");
    target.ivPlayVoice = finder.castView(view, R.id.iv_play_voice, "field 'ivPlayVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fr_head_container, "field 'frHeadContainer'");
    target.frHeadContainer = finder.castView(view, R.id.fr_head_container, "field 'frHeadContainer'");
    view = finder.findRequiredView(source, R.id.rv_album_photos, "field 'rvAlbumPhotos'");
    target.rvAlbumPhotos = finder.castView(view, R.id.rv_album_photos, "field 'rvAlbumPhotos'");
    view = finder.findRequiredView(source, R.id.tv_gift_count, "field 'tvGiftCount' and method 'onClick'");
    target.tvGiftCount = finder.castView(view, R.id.tv_gift_count, "field 'tvGiftCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_medal_count, "field 'tvMedalCount' and method 'onClick'");
    target.tvMedalCount = finder.castView(view, R.id.tv_medal_count, "field 'tvMedalCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_received_gifts, "field 'rvReceivedGifts'");
    target.rvReceivedGifts = finder.castView(view, R.id.rv_received_gifts, "field 'rvReceivedGifts'");
    view = finder.findRequiredView(source, R.id.ll_received_gifts, "field 'llReceivedGifts'");
    target.llReceivedGifts = finder.castView(view, R.id.ll_received_gifts, "field 'llReceivedGifts'");
    view = finder.findRequiredView(source, R.id.rv_medals, "field 'rvMedals'");
    target.rvMedals = finder.castView(view, R.id.rv_medals, "field 'rvMedals'");
    view = finder.findRequiredView(source, R.id.ll_medals, "field 'llMedals'");
    target.llMedals = finder.castView(view, R.id.ll_medals, "field 'llMedals'");
    view = finder.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onClick'");
    target.ivChat = finder.castView(view, R.id.iv_chat, "field 'ivChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_send_gift, "field 'ivSendGift' and method 'onClick'");
    target.ivSendGift = finder.castView(view, R.id.iv_send_gift, "field 'ivSendGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'onClick'");
    target.ivFollow = finder.castView(view, R.id.iv_follow, "field 'ivFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_data, "field 'ivData' and method 'onClick'");
    target.ivData = finder.castView(view, R.id.iv_data, "field 'ivData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_homepage_like, "field 'ivHomepageLike' and method 'onClick'");
    target.ivHomepageLike = finder.castView(view, R.id.iv_homepage_like, "field 'ivHomepageLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id must match the layout's spelling exactly, and the fragment's @OnClick list and switch
    // use the same spelling, so a rename must change all three.
    view = finder.findRequiredView(source, R.id.iv_hompage_unlike, "field 'ivHompageUnlike' and method 'onClick'");
    target.ivHompageUnlike = finder.castView(view, R.id.iv_hompage_unlike, "field 'ivHompageUnlike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_like, "field 'llLike'");
    target.llLike = finder.castView(view, R.id.ll_like, "field 'llLike'");
    view = finder.findRequiredView(source, R.id.tv_moment_count, "field 'tvMomentCount'");
    target.tvMomentCount = finder.castView(view, R.id.tv_moment_count, "field 'tvMomentCount'");
    view = finder.findRequiredView(source, R.id.tv_moment_content, "field 'tvMomentContent'");
    target.tvMomentContent = finder.castView(view, R.id.tv_moment_content, "field 'tvMomentContent'");
    view = finder.findRequiredView(source, R.id.rv_moment, "field 'rvMoment'");
    target.rvMoment = finder.castView(view, R.id.rv_moment, "field 'rvMoment'");
    view = finder.findRequiredView(source, R.id.ll_new_moment, "field 'llNewMoment' and method 'onClick'");
    target.llNewMoment = finder.castView(view, R.id.ll_new_moment, "field 'llNewMoment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.app_bar_home, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_home, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.iv_love_in, "field 'ivLoveIn' and method 'onClick'");
    target.ivLoveIn = finder.castView(view, R.id.iv_love_in, "field 'ivLoveIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field name and id differ here: the fragment reads flLoveMe, while the layout defines
    // fl_love_tome.
    view = finder.findRequiredView(source, R.id.fl_love_tome, "field 'flLoveMe' and method 'onClick'");
    target.flLoveMe = finder.castView(view, R.id.fl_love_tome, "field 'flLoveMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_love_toboy, "field 'civToMe'");
    target.civToMe = finder.castView(view, R.id.civ_love_toboy, "field 'civToMe'");
    view = finder.findRequiredView(source, R.id.civ_love_togirl, "field 'civToFrom'");
    target.civToFrom = finder.castView(view, R.id.civ_love_togirl, "field 'civToFrom'");
  }

  /**
   * Clears every field bind set, so a fragment kept after its view is gone stops referring to the
   * old views. Listeners already set on those views are not removed.
   */
  @Override
  public void unbind(T target) {
    target.ivTitleBack = null;
    target.ivTitleMore = null;
    target.llHomeData = null;
    target.llSlideData = null;
    target.drawerBottomRight = null;
    target.alvHeader = null;
    target.ivProtectTa = null;
    target.tvProtectTa = null;
    target.llProtectTa = null;
    target.tvNick = null;
    target.tvAge = null;
    target.tvConstellation = null;
    target.tvSign = null;
    target.tvDistance = null;
    target.ivPlayVoice = null;
    target.frHeadContainer = null;
    target.rvAlbumPhotos = null;
    target.tvGiftCount = null;
    target.tvMedalCount = null;
    target.rvReceivedGifts = null;
    target.llReceivedGifts = null;
    target.rvMedals = null;
    target.llMedals = null;
    target.ivChat = null;
    target.ivSendGift = null;
    target.ivFollow = null;
    target.ivData = null;
    target.ivHomepageLike = null;
    target.ivHompageUnlike = null;
    target.llLike = null;
    target.tvMomentCount = null;
    target.tvMomentContent = null;
    target.rvMoment = null;
    target.llNewMoment = null;
    target.layoutRoot = null;
    target.appBarLayout = null;
    target.ivLoveIn = null;
    target.flLoveMe = null;
    target.civToMe = null;
    target.civToFrom = null;
  }
}
