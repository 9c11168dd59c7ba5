/*
 * Holds the popup window and the views of the record popup, so that ALAudioRecordTask can wire
 * listeners and update them. It only stores references, and the views come in through the setters.
 * Several views have two accessors: price is reached through getPrice and getSecondInfo, and the
 * positive button through getPostiveButtonName and getPostive_button.
 */
package com.elvavan.cnmeach.newpack.util.audio.record;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.newpack.view.CommonViewManager;

import java.io.Serializable;

public class ALAudioRecordTaskInfo implements Serializable {
    private static final long   serialVersionUID      = 1293381622151616769L;
    /**
     * The task sets its dismiss listener on this window, and its isShowing and dismiss both go
     * through it.
     */
    private PopupWindow         mWindow;
    private View                press_to_recall;
    private View                play;
    private View                press_to_save;
    private View                press_to_talk;
    private View                icon_close;

    /**
     * Shows recording loudness, which the task scales to 0..100.
     */
    private ProgressBar         recording_beat;
    private TextView            record_time;
    private TextView            price;
    /**
     * Layout with the save and re-record buttons; it is shown after a long enough recording and
     * hidden on reset.
     */
    private View                rec_layout;

    private TextView            postive_button;
    private TextView            negative_button;

    public PopupWindow getWindow() {
        return mWindow;
    }

    public void setWindow(PopupWindow mWindow) {
        this.mWindow = mWindow;
    }

    public View getPressToRecallView() {
        return press_to_recall;
    }

    public void setPressToRecallView(View press_to_recall) {
        this.press_to_recall = press_to_recall;
    }

    public View getPlayView() {
        return play;
    }

    public void setPlayView(View play) {
        this.play = play;
    }

    public View getPressToSaveView() {
        return press_to_save;
    }

    public void setPressToSaveView(View press_to_save) {
        this.press_to_save = press_to_save;
    }

    public View getPressToTalkView() {
        return press_to_talk;
    }

    public void setPressToTalkView(View press_to_talk) {
        this.press_to_talk = press_to_talk;
    }

    public View getCloseIconView() {
        return icon_close;
    }

    public void setCloseIconView(View icon_close) {
        this.icon_close = icon_close;
    }

    public ProgressBar getRecordingBeatView() {
        return recording_beat;
    }

    public void setRecordingBeatView(ProgressBar recording_beat) {
        this.recording_beat = recording_beat;
    }

    public TextView getRecordTimeView() {
        return record_time;
    }

    public void setRecordTimeView(TextView record_time) {
        this.record_time = record_time;
    }

    public void setSaveButtonLayout(View layout) {
        rec_layout = layout;
    }

    public View getSaveButtonLayout() {
        return rec_layout;
    }

    /**
     * Needs setPrice first because it writes straight to the price view; it then makes that view
     * visible through CommonViewManager, so the info line appears only once text is set.
     */
    public void setSecondInfo(String info) {
        price.setText(info);
        CommonViewManager.showView(price);
    }

    public TextView getSecondInfo() {
        return price;
    }

    /**
     * Needs setPostive_button first; the getter with the matching name returns the TextView
     * itself, not its text.
     */
    public void setPostiveButtonName(String name) {
        postive_button.setText(name);
    }

    public TextView getPostiveButtonName() {
        return postive_button;
    }

    /**
     * Needs setNegative_button first, and it changes only the button's text.
     */
    public void setNegativeButtonName(String name) {
        negative_button.setText(name);
    }

    public TextView getPrice() {
        return price;
    }

    public void setPrice(TextView price) {
        this.price = price;
    }

    public TextView getNegative_button() {
        return negative_button;
    }

    public void setNegative_button(TextView negative_button) {
        this.negative_button = negative_button;
    }

    public TextView getPostive_button() {
        return postive_button;
    }

    public void setPostive_button(TextView postive_button) {
        this.postive_button = postive_button;
    }
}
