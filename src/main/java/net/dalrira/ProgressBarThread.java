/*
 * Abstract Thread that each concrete subclass must give a finish() method.
 */
package net.dalrira;

public abstract class ProgressBarThread extends Thread {

	public abstract void finish();
}
