/*
 * Section entry for a sectioned list adapter: each instance is either a header row or a row
 * wrapping one Prop. It can also carry a type, a name, an index and its own list of Prop items.
 */
package net.dalrira;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class Props extends SectionEntity<Prop> implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String mPorp_HOME_PAGE = "HOMEPAGE";
	public static final String mProp_CHAT_TOOLS = "CHAT_TOOLS";
	public static final String mProp_VIP_TYPE = "VIP";
	public static final String mProp_Sub_type = "SUBSCRIBE";
	
	private String propsType;
	private String propsName;
	private int propsIndex = 0;
	public String fileid;
	/**
	 * Starts as an empty list; setPropitems replaces the reference, so after a null argument
	 * getPropitems returns null.
	 */
	private ArrayList<Prop> propitems = new ArrayList<Prop>();

	/**
	 * Calls the header constructor with false and an empty header, so the instance is a non-header
	 * row with no wrapped Prop.
	 */
	public Props() {
		super(false, "");
	}

	public Props(Prop prop) {
		super(prop);
	}

	public Props(boolean isHeader, String header) {
		super(isHeader, header);
	}

	public String getPropsType() {
		return propsType;
	}

	public void setPropsType(String propsType) {
		this.propsType = propsType;
	}

	public String getPropsName() {
		return propsName;
	}

	public void setPropsName(String propsName) {
		this.propsName = propsName;
	}

	public ArrayList<Prop> getPropitems() {
		return propitems;
	}

	public void setPropitems(ArrayList<Prop> propitems) {
		this.propitems = propitems;
	}

	public int getPropsIndex() {
		return propsIndex;
	}

	public void setPropsIndex(int propsIndex) {
		this.propsIndex = propsIndex;
	}

}
