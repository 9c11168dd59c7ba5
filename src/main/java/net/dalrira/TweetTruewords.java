/*
 * Packs five strings, q, attacker, attackernick, defenser and defensernick, into one string joined
 * by PARAM_SPLIT_TAG and reads them back. getLongParam writes them in that order and
 * parseLongParam assigns the split parts by position, so both must keep the same order.
 */
package net.dalrira;

import com.elvavan.cnmeach.util.StringUtil;

import java.io.Serializable;

public class TweetTruewords implements Serializable{
	private static final long serialVersionUID = 2517675092022198875L;
	
	/**
	 * Used both to join and to split; String.split takes it as a regular expression, so a
	 * replacement with regex meaning would need escaping.
	 */
	private static String PARAM_SPLIT_TAG = "\u3049";
	private String q = "";
	private String attacker = "";
	private String attackernick = "";
	private String defenser = "";
	private String defensernick = "";
	
	public TweetTruewords(){}
	
	public TweetTruewords(String q,String attacker,String attackernick,String defenser,String defensernick){
		this.q = q;
		this.attacker = attacker;
		this.attackernick = attackernick;
		this.defenser = defenser;
		this.defensernick = defensernick;
	}
	
	public boolean isParamAvalidate(){
		return true;
	}
	
	
	public String getLongParam(){
		if(!isParamAvalidate()){
			return null;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(q).append(PARAM_SPLIT_TAG)
		.append(attacker).append(PARAM_SPLIT_TAG)
		.append(attackernick).append(PARAM_SPLIT_TAG)
		.append(defenser).append(PARAM_SPLIT_TAG)
		.append(defensernick);
		
		return sb.toString();
	}
	
	public boolean parseLongParam(String param){
		
		if(!StringUtil.isNull(param)){
			// split drops trailing empty parts, so an empty defensernick yields 4 parts and leaves
			// that field at its prior value; a string of only separators yields 0 parts and
			// changes nothing.
			String[] argument = param.split(PARAM_SPLIT_TAG);
			
			int len = argument.length;

			// fields are filled from the last present part down to q
			switch(len){
			// A sixth part is ignored, and 7 or more parts match no case, so no field changes.
			case 6:
			case 5:
				defensernick = argument[4];
			case 4:
				defenser = argument[3];
			case 3:
				attackernick = argument[2];
			case 2:
				attacker = argument[1];
				q = argument[0];
				break;
				
			case 1:
				q = argument[0];
				break;
			}
			
		}
		
		return isParamAvalidate();
	}

	public String getQ() {
		return q;
	}

	public void setQ(String q) {
		this.q = q;
	}

	public String getAttacker() {
		return attacker;
	}

	public void setAttacker(String attacker) {
		this.attacker = attacker;
	}

	public String getAttackernick() {
		return attackernick;
	}

	public void setAttackernick(String attackernick) {
		this.attackernick = attackernick;
	}

	public String getDefenser() {
		return defenser;
	}

	public void setDefenser(String defenser) {
		this.defenser = defenser;
	}

	public String getDefensernick() {
		return defensernick;
	}

	public void setDefensernick(String defensernick) {
		this.defensernick = defensernick;
	}

	@Override
	public String toString() {
		return "TweetTruewords [q=" + q + ", attacker=" + attacker + ", attackernick="
				+ attackernick + ", defenser=" + defenser + ", defensernick="
				+ defensernick + "]";
	}
	
	
}
