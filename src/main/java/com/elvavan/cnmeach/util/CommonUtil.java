/*
 * Copies profile data into the own card App.myVcard and stores it with AccountManager, and builds
 * chat records for users. After a job change it asks for an upload by broadcast and posts
 * JOB_CHANGE on EventBus. When the server sends a base card, simple fields are overwritten and
 * grouped extras are only replaced when present. setExtraInfo does the same merge between any two
 * cards.
 */
package com.elvavan.cnmeach.util;

import android.content.Context;
import android.content.Intent;

import com.elvavan.cnmeach.App;

import net.dalrira.AccountManager;
import net.dalrira.BaseEvent;
import net.dalrira.DateRecords;
import net.dalrira.EventBusConstant;
import net.dalrira.Events;
import net.dalrira.Job;
import net.dalrira.User;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the own card (App.myVcard) in step with what the server sends, and makes chat records.
 */
public class CommonUtil {

    /**
     * Sets the own job (the profession, and the position that the profile screens show), sends the
     * card to the server and tells the profile editor (JOB_CHANGE).
     */
    public static void modifyMyJob(Job job, Context context) {
        // App.myVcard must already be loaded, because it is changed without a null check.
        App.myVcard.setJob(job);
        App.myVcard.setPosition(job.getname());
        // The card is saved before the upload broadcast, so whoever handles that request finds the
        // new job stored.
        AccountManager.saveMyVcard(App.myVcard);
        context.sendBroadcast(new Intent(Events.ACTION_REQUEST_UPLOAD_MY_INFOMATION));
        BaseEvent changed = new BaseEvent();
        changed.setEventId(EventBusConstant.JOB_CHANGE);
        // The event carries the job name, the same text that was set as the position.
        changed.setEventString(job.getname());
        EventBus.getDefault().post(changed);
    }

    /** Copies the base card the server sent for the own user into App.myVcard and saves it. */
    public static void updateMyVcardBase(User user) {
        if (user == null) {
            return;
        }
        // The incoming user may not be null, and App.myVcard must not be null either.
        User me = App.myVcard;
        // The fields from here down to setHomeEffects are copied even when the server left them
        // null, so a missing value clears the stored one.
        me.setNick(user.getNick());
        me.setSex(user.getSex());
        me.setBirthday(user.getBirtyday());
        me.setSmall_avatar(user.getSmall_avatar());
        me.setLarge_avatar(user.getLarge_avatar());
        me.setSignature(user.getSignature());
        me.setProvince(user.getProvince());
        me.setCity(user.getCity());
        me.setHeight(user.getHeight());
        me.setWeight(user.getWeight());
        me.setMarriystatus(user.getMarriystatus());
        me.setConstellations(user.getConstellations());
        me.setPosition(user.getPosition());
        me.setViplevel(user.getViplevel());
        me.setVipExpired(user.getVipExpired());
        me.setVauthed(user.getVauthed());
        me.setvAuthPos(user.getvAuthPos());
        me.setFamouslevel(user.getFamouslevel());
        me.setGlamour(user.getGlamour());
        me.setIconBackground(user.getIconBackground());
        me.setHomeEffects(user.getHomeEffects());
        // From here on each group is copied only when the server sent it, so a base card without
        // photos, gifts or honors keeps the old ones.
        if (user.getExperience() != null) {
            me.setExperience(user.getExperience());
        }
        if (user.getWealthExprience() != null) {
            me.setWealthExprience(user.getWealthExprience());
        }
        if (user.getPhotos() != null) {
            me.setPhotos(user.getPhotos());
            // The picture count and index go with the photo list, so all three stay consistent.
            me.setNumofPic(user.getNumofPic());
            me.setPicindex(user.getPicindex());
        }
        if (user.getVoiceintro() != null) {
            me.setVoiceintro(user.getVoiceintro());
        }
        if (user.getInterests() != null) {
            me.setInterests(user.getInterests());
        }
        if (user.getGifts() != null) {
            me.setGifts(user.getGifts());
            // The gift count is stored as text.
            me.setGiftCount(String.valueOf(user.getGiftCount()));
        }
        if (user.getHonors() != null) {
            me.setHonors(user.getHonors());
            me.setHonorsCount(user.getHonorsCount());
        }
        AccountManager.saveMyVcard(me);
    }

    /** Copies the extended card (voice intro, interests, job, photos, gifts ...) of from into to. */
    public static void setExtraInfo(User to, User from) {
        // Only fields that from actually holds are copied. Everything else in to stays as it was.
        if (to == null || from == null) {
            return;
        }
        if (from.getVoiceintro() != null) {
            to.setVoiceintro(from.getVoiceintro());
        }
        if (from.getInterests() != null) {
            to.setInterests(from.getInterests());
        }
        if (from.getJob() != null) {
            to.setJob(from.getJob());
        }
        if (from.getPhotos() != null) {
            to.setPhotos(from.getPhotos());
        }
        if (from.getGifts() != null) {
            to.setGifts(from.getGifts());
        }
        if (from.getHonors() != null) {
            to.setHonors(from.getHonors());
        }
        if (from.getGoldLevels() != null) {
            to.setGoldLevels(from.getGoldLevels());
        }
        if (from.getIconBackground() != null) {
            to.setIconBackground(from.getIconBackground());
        }
    }

    /** A new chat record for the user. */
    public static DateRecords createDate(User user) {
        // The user must not be null.
        DateRecords d = new DateRecords(user.getJid(), user.getNick());
        d.setSex(user.getSex());
        d.setImageFileId(user.getAvatar());
        d.setBirthDay(user.getBirtyday());
        // The VIP level is kept as text on the record.
        d.setViplevel(String.valueOf(user.getViplevel()));
        // The last message time starts at the moment of creation.
        d.setLastMsgTime(System.currentTimeMillis());
        return d;
    }
}
