/*
 * Contract for being notified of a change named by a string key.
 */
package com.elvavan.cnmeach.util;

public interface IListener {
    void notifyAllActivity(String key);
}
