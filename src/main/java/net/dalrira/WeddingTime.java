/*
 * Serializable type with no fields or methods, so its instances carry no state.
 */
package net.dalrira;

import java.io.Serializable;

public class WeddingTime implements Serializable {
}
