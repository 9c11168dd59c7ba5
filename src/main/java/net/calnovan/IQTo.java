/*
 * String constants passed as the IQ destination name when requests are built.
 */
package net.calnovan;

public class IQTo {
	public final static String PROPSPROT = "props";

	public final static String TASKHONOR = "taskhonor";

	public final static String LOVEPORT = "loveprot";

	public final static String VCARD2 = "vcard2";

}
