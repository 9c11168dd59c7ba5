/*
 * Gathers string key constants in one class so callers share the same key text; some are final,
 * while others are plain static fields that any code can reassign.
 */
package com.elvavan.cnmeach.util;

public class SpConfig {
    public static final String MOMENT_FACE_VERSION = "moment_face_version";
    public static String GET_TIMES_NIGHT = "get_times_night";
    public static final String IS_MOMENT_IN = "is_moment_in";
    public static final String IS_INTRODUCE_SHOW = "is_introduce_show";
    public static String ROSEIDLIST = "roseidlist";
    public static String ROSE_SEND_GIFT = "rose_send_gift";
    public static final String ROSE_SEND_MESSAGE = "rose_send_message";
    public static final String LOVER_JID = "lover_jid";
    public static final String CURRENT_SCENE = "current_scene";
}
