/*
 * Wires the rose garden layout's views into the activity's fields and routes clicks on selected
 * views to the activity's one onViewClicked handler. bind looks up each view by resource id, casts
 * it to the field's declared type and stores it on the target. For each clickable id it also
 * attaches a debouncing listener that passes the clicked view on. unbind nulls every field that
 * bind assigned, so the target holds no view references once the layout is gone.
 */
package com.elvavan.cnmeach.rose;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvavan.xiaolianai.R;

/**
 * Generic over any RoseGardenActivity subtype, so one binder serves the activity and any subclass
 * that keeps these package-visible fields.
 */
public class RoseGardenActivity$$ViewBinder<T extends com.elvavan.cnmeach.rose.RoseGardenActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs one lookup per id in a fixed order and stops at the first failure. A layout missing any
   * of these ids therefore leaves the fields after it unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only long enough to store
    // it and, for clickable ids, to attach its listener.
    View view;
    // findRequiredView fails with an exception when the id is absent from the inflated layout. The
    // quoted description names the field, and the method if any, so the error points at what
    // depends on the view.
    view = finder.findRequiredView(source, R.id.iv_rose_back, "field 'ivRoseBack' and method 'onViewClicked'");
    // castView converts the found View to the field's declared type and reports a type mismatch
    // using the same description. The field name in the description has to match the field being
    // assigned.
    target.ivRoseBack = finder.castView(view, R.id.iv_rose_back, "field 'ivRoseBack'");
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap reaches onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, and onViewClicked tells the buttons
        // apart by switching on view.getId().
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler get only a field assignment, and the activity reads or changes
    // them from its event handlers.
    view = finder.findRequiredView(source, R.id.civ_rose_heard, "field 'civRoseHeard'");
    target.civRoseHeard = finder.castView(view, R.id.civ_rose_heard, "field 'civRoseHeard'");
    view = finder.findRequiredView(source, R.id.tv_rose_name, "field 'tvRoseName'");
    target.tvRoseName = finder.castView(view, R.id.tv_rose_name, "field 'tvRoseName'");
    view = finder.findRequiredView(source, R.id.pb_rose, "field 'pbRose'");
    target.pbRose = finder.castView(view, R.id.pb_rose, "field 'pbRose'");
    view = finder.findRequiredView(source, R.id.tv_progress_num, "field 'tvProgressNum'");
    target.tvProgressNum = finder.castView(view, R.id.tv_progress_num, "field 'tvProgressNum'");
    // This button gets both a field and a listener because the activity changes its image between
    // planting and energy states and also reacts to taps on it.
    view = finder.findRequiredView(source, R.id.iv_rose_energy, "field 'ivRoseEnergy' and method 'onViewClicked'");
    target.ivRoseEnergy = finder.castView(view, R.id.iv_rose_energy, "field 'ivRoseEnergy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_rose_gold, "field 'ivRoseGold'");
    target.ivRoseGold = finder.castView(view, R.id.iv_rose_gold, "field 'ivRoseGold'");
    view = finder.findRequiredView(source, R.id.tv_rose_gold, "field 'tvRoseGold'");
    target.tvRoseGold = finder.castView(view, R.id.tv_rose_gold, "field 'tvRoseGold'");
    view = finder.findRequiredView(source, R.id.iv_rose_number, "field 'ivRoseNumber'");
    target.ivRoseNumber = finder.castView(view, R.id.iv_rose_number, "field 'ivRoseNumber'");
    view = finder.findRequiredView(source, R.id.tv_rose_num, "field 'tvRoseNum'");
    target.tvRoseNum = finder.castView(view, R.id.tv_rose_num, "field 'tvRoseNum'");
    // The watering button acts differently in the user's own garden and in someone else's, but the
    // binder only forwards the tap.
    view = finder.findRequiredView(source, R.id.iv_rose_watering, "field 'ivRoseWatering' and method 'onViewClicked'");
    target.ivRoseWatering = finder.castView(view, R.id.iv_rose_watering, "field 'ivRoseWatering'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rose_nothing, "field 'tvRoseNothing'");
    target.tvRoseNothing = finder.castView(view, R.id.tv_rose_nothing, "field 'tvRoseNothing'");
    // Bound by its concrete list type, so the field must keep the same class that the layout
    // declares for this id.
    view = finder.findRequiredView(source, R.id.lv_rose_dynamic, "field 'lvRoseDynamic'");
    target.lvRoseDynamic = finder.castView(view, R.id.lv_rose_dynamic, "field 'lvRoseDynamic'");
    view = finder.findRequiredView(source, R.id.tv_rose_more, "field 'tvRoseMore' and method 'onViewClicked'");
    target.tvRoseMore = finder.castView(view, R.id.tv_rose_more, "field 'tvRoseMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rose_dynamic, "field 'llRoseDynamic'");
    target.llRoseDynamic = finder.castView(view, R.id.ll_rose_dynamic, "field 'llRoseDynamic'");
    // The drawer is bound as a field here, but no listener is attached to it.
    view = finder.findRequiredView(source, R.id.drawer_bottom_right, "field 'drawerBottomRight'");
    target.drawerBottomRight = finder.castView(view, R.id.drawer_bottom_right, "field 'drawerBottomRight'");
    // No castView call is needed because the field's declared type is plain View, so the found
    // view is assigned directly.
    view = finder.findRequiredView(source, R.id.View_dynamic_up, "field 'viewUp'");
    target.viewUp = view;
    // Same direct assignment as the view above, for the second plain View field.
    view = finder.findRequiredView(source, R.id.View_dynamic_down, "field 'viewDown'");
    target.viewDown = view;
    view = finder.findRequiredView(source, R.id.rv_rose_rank, "field 'rvRoseRank'");
    target.rvRoseRank = finder.castView(view, R.id.rv_rose_rank, "field 'rvRoseRank'");
    // The description string repeats the field's spelling exactly, so an error message names the
    // field as it is declared.
    view = finder.findRequiredView(source, R.id.tv_rank_nothing, "field 'tvRnakNothing'");
    target.tvRnakNothing = finder.castView(view, R.id.tv_rank_nothing, "field 'tvRnakNothing'");
    // The flower image is clickable, and a tap plays a scale animation in the activity.
    view = finder.findRequiredView(source, R.id.rose_flower, "field 'rivFlower' and method 'onViewClicked'");
    target.rivFlower = finder.castView(view, R.id.rose_flower, "field 'rivFlower'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The level-10 golden animation is drawn into this view, so the activity needs a typed handle
    // to it.
    view = finder.findRequiredView(source, R.id.gif_rose_ten, "field 'gifRoseTenGb'");
    target.gifRoseTenGb = finder.castView(view, R.id.gif_rose_ten, "field 'gifRoseTenGb'");
    view = finder.findRequiredView(source, R.id.ll_me_exp, "field 'llMeExp' and method 'onViewClicked'");
    target.llMeExp = finder.castView(view, R.id.ll_me_exp, "field 'llMeExp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_data_rank, "field 'llDataRank'");
    target.llDataRank = finder.castView(view, R.id.ll_data_rank, "field 'llDataRank'");
    view = finder.findRequiredView(source, R.id.gif_rose_exp_time, "field 'gifRoseExpTime'");
    target.gifRoseExpTime = finder.castView(view, R.id.gif_rose_exp_time, "field 'gifRoseExpTime'");
    view = finder.findRequiredView(source, R.id.tv_rose_exp_time, "field 'tvRoseExpTime'");
    target.tvRoseExpTime = finder.castView(view, R.id.tv_rose_exp_time, "field 'tvRoseExpTime'");
    view = finder.findRequiredView(source, R.id.tv_rose_exp_time_txt, "field 'tvRoseExpTimeTxt'");
    target.tvRoseExpTimeTxt = finder.castView(view, R.id.tv_rose_exp_time_txt, "field 'tvRoseExpTimeTxt'");
    // Each energy bubble has a container frame, a gif, an amount text and a label text. Only the
    // frame gets a click listener, and the gif and texts are plain fields.
    view = finder.findRequiredView(source, R.id.fl_rose_exp_time, "field 'flRoseExpTime' and method 'onViewClicked'");
    target.flRoseExpTime = finder.castView(view, R.id.fl_rose_exp_time, "field 'flRoseExpTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gif_rose_exp_talk, "field 'gifRoseExpTalk'");
    target.gifRoseExpTalk = finder.castView(view, R.id.gif_rose_exp_talk, "field 'gifRoseExpTalk'");
    view = finder.findRequiredView(source, R.id.tv_rose_exp_talk, "field 'tvRoseExpTalk'");
    target.tvRoseExpTalk = finder.castView(view, R.id.tv_rose_exp_talk, "field 'tvRoseExpTalk'");
    view = finder.findRequiredView(source, R.id.tv_rose_exp_talk_txt, "field 'tvRoseExpTalkTxt'");
    target.tvRoseExpTalkTxt = finder.castView(view, R.id.tv_rose_exp_talk_txt, "field 'tvRoseExpTalkTxt'");
    // The chat bubble frame follows the same pattern as the moment bubble: a field plus a
    // forwarding listener.
    view = finder.findRequiredView(source, R.id.fl_rose_exp_talk, "field 'flRoseExpTalk' and method 'onViewClicked'");
    target.flRoseExpTalk = finder.castView(view, R.id.fl_rose_exp_talk, "field 'flRoseExpTalk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gif_rose_exp_gift, "field 'gifRoseExpGift'");
    target.gifRoseExpGift = finder.castView(view, R.id.gif_rose_exp_gift, "field 'gifRoseExpGift'");
    view = finder.findRequiredView(source, R.id.tv_rose_exp_togift, "field 'tvRoseExpTogift'");
    target.tvRoseExpTogift = finder.castView(view, R.id.tv_rose_exp_togift, "field 'tvRoseExpTogift'");
    view = finder.findRequiredView(source, R.id.tv_rose_exp_togift_txt, "field 'tvRoseExpTogiftTxt'");
    target.tvRoseExpTogiftTxt = finder.castView(view, R.id.tv_rose_exp_togift_txt, "field 'tvRoseExpTogiftTxt'");
    // Bubble frames for giving and for receiving gifts are bound separately, and the activity
    // routes each id to its own energy type.
    view = finder.findRequiredView(source, R.id.fl_rose_exp_togift, "field 'flRoseExpTogift' and method 'onViewClicked'");
    target.flRoseExpTogift = finder.castView(view, R.id.fl_rose_exp_togift, "field 'flRoseExpTogift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gif_rose_exp_givegift, "field 'gifRoseExpGivegift'");
    target.gifRoseExpGivegift = finder.castView(view, R.id.gif_rose_exp_givegift, "field 'gifRoseExpGivegift'");
    view = finder.findRequiredView(source, R.id.tv_rose_exp_givegift, "field 'tvRoseExpGivegift'");
    target.tvRoseExpGivegift = finder.castView(view, R.id.tv_rose_exp_givegift, "field 'tvRoseExpGivegift'");
    view = finder.findRequiredView(source, R.id.tv_rose_exp_givegift_txt, "field 'tvRoseExpGivegiftTxt'");
    target.tvRoseExpGivegiftTxt = finder.castView(view, R.id.tv_rose_exp_givegift_txt, "field 'tvRoseExpGivegiftTxt'");
    view = finder.findRequiredView(source, R.id.fl_rose_exp_givegift, "field 'flRoseExpGivegift' and method 'onViewClicked'");
    target.flRoseExpGivegift = finder.castView(view, R.id.fl_rose_exp_givegift, "field 'flRoseExpGivegift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Tapping this frame opens the user's flower collection for a result, so it needs both a field
    // and a listener.
    view = finder.findRequiredView(source, R.id.fl_my_rose, "field 'flMyRose' and method 'onViewClicked'");
    target.flMyRose = finder.castView(view, R.id.fl_my_rose, "field 'flMyRose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rank, "field 'llRank'");
    target.llRank = finder.castView(view, R.id.ll_rank, "field 'llRank'");
    // Both action animations are plain fields: the activity shows and hides them itself after a
    // potion or watering reply.
    view = finder.findRequiredView(source, R.id.gif_rose_power_in, "field 'gifGivePower'");
    target.gifGivePower = finder.castView(view, R.id.gif_rose_power_in, "field 'gifGivePower'");
    view = finder.findRequiredView(source, R.id.gif_rose_give_wather, "field 'gifGiveWather'");
    target.gifGiveWather = finder.castView(view, R.id.gif_rose_give_wather, "field 'gifGiveWather'");
    // The floating "+n" text for potion and watering also accepts taps and forwards them to
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_exp_growup, "field 'tvGrowUp' and method 'onViewClicked'");
    target.tvGrowUp = finder.castView(view, R.id.tv_exp_growup, "field 'tvGrowUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_rose_pick, "field 'ivRosePick' and method 'onViewClicked'");
    target.ivRosePick = finder.castView(view, R.id.iv_rose_pick, "field 'ivRosePick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four steal labels show the floating amount taken from another user's bubbles, one label
    // per energy type.
    view = finder.findRequiredView(source, R.id.tv_time_steal, "field 'tvTimeSteal'");
    target.tvTimeSteal = finder.castView(view, R.id.tv_time_steal, "field 'tvTimeSteal'");
    view = finder.findRequiredView(source, R.id.tv_talk_steal, "field 'tvTalkSteal'");
    target.tvTalkSteal = finder.castView(view, R.id.tv_talk_steal, "field 'tvTalkSteal'");
    view = finder.findRequiredView(source, R.id.tv_togift_steal, "field 'tvToGiftSteal'");
    target.tvToGiftSteal = finder.castView(view, R.id.tv_togift_steal, "field 'tvToGiftSteal'");
    view = finder.findRequiredView(source, R.id.tv_givegift_steal, "field 'tvGiveGiftSteal'");
    target.tvGiveGiftSteal = finder.castView(view, R.id.tv_givegift_steal, "field 'tvGiveGiftSteal'");
    // This id gets only a listener and no field, so the activity cannot reach this view afterwards
    // and relies on the click alone.
    view = finder.findRequiredView(source, R.id.fl_rank_go_all, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the view above, bound only to forward clicks, and the activity treats both ids the same
    // way.
    view = finder.findRequiredView(source, R.id.ib_next_rank, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the fields in the order bind set them. The listeners attached in bind stay on the
   * views, because unbind only drops the target's references.
   */
  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released with the layout even while the activity object
    // is still reachable.
    target.ivRoseBack = null;
    target.civRoseHeard = null;
    target.tvRoseName = null;
    target.pbRose = null;
    target.tvProgressNum = null;
    target.ivRoseEnergy = null;
    target.ivRoseGold = null;
    target.tvRoseGold = null;
    target.ivRoseNumber = null;
    target.tvRoseNum = null;
    target.ivRoseWatering = null;
    target.tvRoseNothing = null;
    target.lvRoseDynamic = null;
    target.tvRoseMore = null;
    target.llRoseDynamic = null;
    target.drawerBottomRight = null;
    // The two plain View fields are cleared like the typed ones, since bind assigned them as well.
    target.viewUp = null;
    target.viewDown = null;
    target.rvRoseRank = null;
    target.tvRnakNothing = null;
    target.rivFlower = null;
    target.gifRoseTenGb = null;
    target.llMeExp = null;
    target.llDataRank = null;
    target.gifRoseExpTime = null;
    target.tvRoseExpTime = null;
    target.tvRoseExpTimeTxt = null;
    target.flRoseExpTime = null;
    target.gifRoseExpTalk = null;
    target.tvRoseExpTalk = null;
    target.tvRoseExpTalkTxt = null;
    target.flRoseExpTalk = null;
    target.gifRoseExpGift = null;
    target.tvRoseExpTogift = null;
    target.tvRoseExpTogiftTxt = null;
    target.flRoseExpTogift = null;
    target.gifRoseExpGivegift = null;
    target.tvRoseExpGivegift = null;
    target.tvRoseExpGivegiftTxt = null;
    target.flRoseExpGivegift = null;
    target.flMyRose = null;
    target.llRank = null;
    target.gifGivePower = null;
    target.gifGiveWather = null;
    target.tvGrowUp = null;
    target.ivRosePick = null;
    target.tvTimeSteal = null;
    target.tvTalkSteal = null;
    target.tvToGiftSteal = null;
    // The two click-only ids have no fields, so this is the last field bind assigned.
    target.tvGiveGiftSteal = null;
  }
}
