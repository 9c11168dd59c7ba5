/*
 * Lists the four IQ stanza types; the enum holds no other members.
 */
package net.calnovan;

public enum IQType {
	SET, GET,

	RESULT,

	ERROR;

}
