package com.elvavan.cnmeach.msg.chat.keyboard.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvavan.xiaolianai.R;

/**
 * Binds the four recorder views by id; touch handling is attached in the view's constructor, not
 * here.
 */
public class RecordVoiceView$$ViewBinder<T extends com.elvavan.cnmeach.msg.chat.keyboard.record.RecordVoiceView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_record_countdown, "field 'tvRecordCountdown'");
    target.tvRecordCountdown = finder.castView(view, R.id.tv_record_countdown, "field 'tvRecordCountdown'");
    view = finder.findRequiredView(source, R.id.iv_record_voice, "field 'ivRecordVoice'");
    target.ivRecordVoice = finder.castView(view, R.id.iv_record_voice, "field 'ivRecordVoice'");
    view = finder.findRequiredView(source, R.id.tv_cancel_tip, "field 'tvCancelTip'");
    target.tvCancelTip = finder.castView(view, R.id.tv_cancel_tip, "field 'tvCancelTip'");
    view = finder.findRequiredView(source, R.id.view_wave_animate, "field 'viewWaveAnimate'");
    target.viewWaveAnimate = finder.castView(view, R.id.view_wave_animate, "field 'viewWaveAnimate'");
  }

  @Override
  public void unbind(T target) {
    target.tvRecordCountdown = null;
    target.ivRecordVoice = null;
    target.tvCancelTip = null;
    target.viewWaveAnimate = null;
  }
}
