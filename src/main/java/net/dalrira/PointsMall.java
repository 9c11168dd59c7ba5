/*
 * Serializable holder of four public String fields, read and written directly.
 */
package net.dalrira;

import java.io.Serializable;

/**商品
 */
public class PointsMall implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public String id;
	public String imgPath;
	public String url;
}
