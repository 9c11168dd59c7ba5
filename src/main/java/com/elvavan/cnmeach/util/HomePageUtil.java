/*
 * Posts an ALXmppEvent with response code 0 on the default EventBus, typed as a home-page like or
 * unlike according to the flag.
 */
package com.elvavan.cnmeach.util;

import android.app.Activity;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

import org.greenrobot.eventbus.EventBus;

public class HomePageUtil {

    public static void doLikePeople(final Activity context, boolean like) {
        final ALXmppEvent event = new ALXmppEvent();
        event.setResponseCode(0);
        event.setType(like ? ALXmppEventType.HOMEPAGE_LIKE_PEOPLE : ALXmppEventType.HOMEPAGE_UNLIKE_PEOPLE);
        EventBus.getDefault().post(event);
    }
}
