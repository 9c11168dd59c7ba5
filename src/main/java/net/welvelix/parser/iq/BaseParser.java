/*
 * Holds a reader, an XmppListener and a raw stream string for subclasses.
 */
package net.welvelix.parser.iq;

import net.calnovan.XmlReader;
import net.calnovan.XmppListener;

public class BaseParser {
    protected XmlReader mReader;
    protected XmppListener mListener;
    protected String stream;

}
