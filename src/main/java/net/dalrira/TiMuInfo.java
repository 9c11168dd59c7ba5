/*
 * Serializable holder with public fields: content text, an id, three option strings, and answer
 * and timuNum, which start at 1.
 */
package net.dalrira;

import java.io.Serializable;

public class TiMuInfo implements Serializable {

	private static final long serialVersionUID = 6458229804311702860L;
	public String timuContent;
	public int tiMuId;
	public int answer = 1;
	public int timuNum = 1;
	public String optionA;
	public String optionB;
	public String optionC;

}
