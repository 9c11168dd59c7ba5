/*
 * Serializable bag of public mutable fields: a match id plus money bounds defaulting to 100 and
 * 100000.
 */
package net.dalrira;

import java.io.Serializable;

public class HorseStatus implements Serializable {

	private static final long serialVersionUID = 6471305070583702478L;
	// the match id
	public int matchId = 0;
	public int minMoney = 100;
	public int maxMoney = 100000;

}
