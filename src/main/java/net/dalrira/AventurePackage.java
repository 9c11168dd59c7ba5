package net.dalrira;

import java.io.Serializable;

/**
 * What an adventure room match has in common with the user (read by Jxa from the date record).
 */
public class AventurePackage implements Serializable {

	/**
	 * Public fields with no accessors. point is text, and the flags default to false.
	 */
	public String point;
	public boolean sameJob;
	public boolean sameCity;
	public boolean sameZodiac;
	public boolean sameInterests;
	public boolean isSearching;
}
