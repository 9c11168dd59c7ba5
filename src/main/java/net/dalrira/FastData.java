/*
 * Declares an empty Serializable type with no fields or behaviour of its own.
 */
package net.dalrira;

import java.io.Serializable;

public class FastData implements Serializable {
}
