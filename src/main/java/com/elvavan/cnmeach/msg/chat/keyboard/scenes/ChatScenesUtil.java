/*
 * Builds the fixed list of 18 chat backgrounds and looks up each image by drawable name at run
 * time. Twelve ordinary scenes with ids 0 to 11 come first, then six love-only scenes with ids 12
 * to 17, so each id equals its list position.
 */
package com.elvavan.cnmeach.msg.chat.keyboard.scenes;

import android.content.Context;

import java.util.ArrayList;

public class ChatScenesUtil {

    /**
     * 默认背景id
     */
    public final static int DEFAULT_SCENES_ID = 0;
    /**
     * 默认背景名
     */
    public final static String DEFAULT_SCENES_NAME = "chat_bj_default";

    public static ArrayList<ChatScenes> getChatList(boolean love, Context context) {
        ArrayList<ChatScenes> scenceArrayList = new ArrayList<>();
        ArrayList<ChatScenes> scenceOrdinaryList = new ArrayList<>();
        ArrayList<ChatScenes> scenceLoveList = new ArrayList<>();

        // Ordinary scenes. Id 0 uses DEFAULT_SCENES_NAME for both images. Ids 1 to 9 get a zero
        // pad, e.g. 3 gives chat_bj_03 and chat_bj_small_03; 10 and 11 give chat_bj_10 and
        // chat_bj_small_10.
        for (int i = 0; i < 12; i++) {
            ChatScenes message = new ChatScenes();

            message.setScenceId(i);
            //默认背景不需要锁的图标
            message.setLoveSpecial(false);
            if (i == DEFAULT_SCENES_ID) {
                message.setImageName(DEFAULT_SCENES_NAME);
                // getIdentifier returns 0 when no drawable has that name, and that 0 is stored as
                // the resource id.
                message.setImageBigRes(context.getResources()
                        .getIdentifier(DEFAULT_SCENES_NAME, "drawable",
                                context.getPackageName()));
                message.setImageRes(context.getResources()
                        .getIdentifier(DEFAULT_SCENES_NAME, "drawable",
                                context.getPackageName()));
            } else if (i < 10) {
                message.setImageName("chat_bj_0" + i);
                message.setImageBigRes(context.getResources()
                        .getIdentifier("chat_bj_0" + i, "drawable",
                                context.getPackageName()));
                message.setImageRes(context.getResources()
                        .getIdentifier("chat_bj_small_0" + i, "drawable",
                                context.getPackageName()));
            } else {
                message.setImageName("chat_bj_" + i);
                message.setImageBigRes(context.getResources()
                        .getIdentifier("chat_bj_" + i, "drawable", context.getPackageName()));
                message.setImageRes(context.getResources()
                        .getIdentifier("chat_bj_small_" + i, "drawable",
                                context.getPackageName()));
            }
            scenceOrdinaryList.add(message);
            scenceArrayList.add(message);
        }
        // Love scenes: i runs from 1 to 6, so ids are i + 11 = 12..17. The names run from
        // chat_bj_love_01 to chat_bj_love_06, with matching chat_bj_small_love_ thumbnails. These
        // are the entries ChatChangeScenesView may block.
        for (int i = 1; i < 7; i++) {
            ChatScenes message = new ChatScenes();
            message.setScenceId(i + 11);
            message.setLoveSpecial(true);
            message.setImageName("chat_bj_love_0" + i);
            message.setImageBigRes(context.getResources()
                    .getIdentifier("chat_bj_love_0" + i, "drawable",
                            context.getPackageName()));
            message.setImageRes(context.getResources()
                    .getIdentifier("chat_bj_small_love_0" + i, "drawable",
                            context.getPackageName()));
            scenceLoveList.add(message);
            scenceArrayList.add(message);
        }

        return scenceArrayList;
    }
}
