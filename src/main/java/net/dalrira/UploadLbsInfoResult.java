/*
 * Adds no members to HttpResultWrap; it only pins the serialVersionUID.
 */
package net.dalrira;

public class UploadLbsInfoResult extends HttpResultWrap {

	private static final long serialVersionUID = -2457989894322001201L;

}
