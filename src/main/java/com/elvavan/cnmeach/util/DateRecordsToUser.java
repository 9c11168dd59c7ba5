/*
 * Copies the profile fields of a DateRecords into a new User, converting the VIP level and heart
 * state, which the record holds as text, to ints.
 */
package com.elvavan.cnmeach.util;

import com.elvavan.cnmeach.newpack.util.NumericUtils;

import net.dalrira.DateRecords;
import net.dalrira.User;

/**
 * Builds the User of a chat record for the screens that take a "user" extra (profile, gifts): the
 * reverse of FastDatingActivity.createDateRecord.
 */
public class DateRecordsToUser {

    public static User toUser(DateRecords record) {
        User user = new User();
        user.setJid(record.getJid());
        user.setNick(record.getNick());
        user.setImageFileId(record.getImageFileId());
        user.setSex(record.getSex());
        // Passes 0 as NumericUtils.toInt's fallback for the VIP level.
        user.setViplevel(NumericUtils.toInt(record.getViplevel(), 0));
        // The record keeps the heart state as "true" or as a number.
        user.setVauthed("true".equals(record.getVauthed()) ? 1 : NumericUtils.toInt(record.getVauthed(), 0));
        user.setPopularity(record.getUserPopularity());
        user.setGlobalGlmour(record.getGlobalGlmour());
        user.setHalloffame(record.getHalloffame());
        user.setDistance(record.getDistance());
        // The record's star state becomes the user's famous level.
        user.setFamouslevel(record.getStarState());
        return user;
    }
}
