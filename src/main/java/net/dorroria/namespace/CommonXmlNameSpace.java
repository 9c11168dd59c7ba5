/*
 * Declares an empty class with no fields, constants or methods.
 */
package net.dorroria.namespace;

public class CommonXmlNameSpace {
	
}
