/*
 * Wraps a payload, a numeric code and an EventType in a new EventData and posts it on the default
 * EventBus; withSticky also keeps the latest such event for subscribers that register later.
 */
package com.elvavan.event;

import org.greenrobot.eventbus.EventBus;

public class EventUtil<T> {
    public void with(T data, int code, EventType type) {
        EventData eventData = new EventData();
        eventData.setData(data);
        eventData.setCode(code);
        eventData.setType(type);
        EventBus.getDefault().post(eventData);
    }

    public void withSticky(T data, int code, EventType type) {
        EventData eventData = new EventData();
        eventData.setData(data);
        eventData.setCode(code);
        eventData.setType(type);
        EventBus.getDefault().postSticky(eventData);
    }
}
