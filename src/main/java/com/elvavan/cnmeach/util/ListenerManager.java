/*
 * Holds one shared list of IListener objects and calls notifyAllActivity with a key on each one,
 * in the order they registered.
 */
package com.elvavan.cnmeach.util;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes a string key to every registered IListener (open pages and the Netty service).
 */
public class ListenerManager {

    private static ListenerManager instance;
    /**
     * A copy-on-write list lets a listener unregister during sendBroadCast without breaking the
     * loop in progress.
     */
    private final CopyOnWriteArrayList<IListener> listeners = new CopyOnWriteArrayList<IListener>();

    public static synchronized ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    public void registerListtener(IListener listener) {
        // Null and already registered listeners are ignored, so each listener is called once per
        // key.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(IListener listener) {
        listeners.remove(listener);
    }

    public void sendBroadCast(String key) {
        for (IListener l : listeners) {
            l.notifyAllActivity(key);
        }
    }
}
