/*
 * Callback receiving bytes read, total length and a completion flag.
 */
package com.elvavan.cnmeach.util.loadimg.listener;

public interface	ProgressLoadListener {

	public void update(long bytesRead, long contentLength, boolean done);
}
