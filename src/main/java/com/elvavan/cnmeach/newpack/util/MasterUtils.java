/*
 * Declares an empty class with no fields or methods.
 */
package com.elvavan.cnmeach.newpack.util;

public class MasterUtils {
}
