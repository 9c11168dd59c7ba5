/*
 * Holds three values returned together: glory as a string, and continuation and leftchance as ints
 * that read 0 until set.
 */
package net.dalrira;

import java.io.Serializable;

/**
 * 补约得到的东西
 *
 */
public class FillDating implements Serializable {

	private static final long serialVersionUID = -500334418110734419L;
	private String glory;
	private int continuation;
	private int leftchance;
	
	public String getGlory() {
		return glory;
	}
	public void setGlory(String glory) {
		this.glory = glory;
	}
	public int getContinuation() {
		return continuation;
	}
	public void setContinuation(int continuation) {
		this.continuation = continuation;
	}
	public int getLeftchance() {
		return leftchance;
	}
	public void setLeftchance(int leftchance) {
		this.leftchance = leftchance;
	}
	
}
