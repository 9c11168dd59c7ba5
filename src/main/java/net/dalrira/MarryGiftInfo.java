package net.dalrira;

import java.io.Serializable;

/**
 * Declares an empty Serializable type with no fields or behaviour of its own.
 */
public class MarryGiftInfo implements Serializable {
}
