/*
 * Declares conversion between an input stream and a list of Emoji, in both directions.
 */
package sj.keyboard.interfaces;

import java.io.InputStream;
import java.util.List;

public interface ISxaParse {
	public List<Emoji> parse(InputStream in) throws Exception; 
	public String serialize(List<Emoji> emojis) throws Exception;
}
