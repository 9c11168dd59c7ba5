package net.dalrira;

import java.io.Serializable;

/**
 * A recommendation box entry: name, picture and link.
 */
public class TuiJianKuangInfo implements Serializable {

	/**
	 * Public fields with no accessors, so any code can write them directly.
	 */
	public String name;
	public String pic;
	public String link;
}
