/*
 * The four iq type values, whose names become the type attribute text.
 */
package net.calnovan;

public enum ALIQType {

	set, get, result, error;
}
