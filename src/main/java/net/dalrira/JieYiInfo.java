/*
 * Serializable holder of public jieyi fields plus a fellow list; fellowList has no initialiser, so
 * it is null until assigned.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class JieYiInfo implements Serializable {
	private static final long serialVersionUID = -5633160228048640912L;
	
	public String nickS;
	public String desc;
	public String jieyiName;
	public String jieyiId;
	
	public String dateLine;	//过期时间
	public String jieyiLevName;
	public int jieyiLev;
	public String jieyiTache;
	public String jieyiUpTache;
	
	public ArrayList<Fellow> fellowList;
}
