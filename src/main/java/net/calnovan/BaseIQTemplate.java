/*
 * Base for IQ XML builders: subclasses fill tagList and the addressing fields, and toString yields
 * the final XML through getIQXml.
 */
package net.calnovan;

import java.util.ArrayList;

public abstract class BaseIQTemplate {
	
	public String IQ_TYPE_GET = "get";
	public String IQ_TYPE_SET = "set";
	public String IQ_TYPE_RESULT = "result";
	public String IQ_TYPE_ERROR = "error";
	protected ALIQCreator mALIQCreator;
	protected String jid;
	protected String start;
	protected String domain;
	protected String end;
	protected ArrayList<AlXmlTag> tagList;
	protected String to;
	
	public BaseIQTemplate()
	{
		mALIQCreator = new ALIQCreator();
		tagList = new ArrayList<AlXmlTag>();
	}
	
	public void release()
	{
		mALIQCreator.release();
	}
	
	public abstract String getIQXml();
	
	/**
	 * tagList is pushed into the creator first, so getIQXml sees every tag added so far. Call
	 * release only after the XML has been produced.
	 */
	@Override
	public String toString() {
		
		mALIQCreator.setTagList(tagList);
		String IQXml = getIQXml();
		return IQXml ;
		
		
	}
}
