/*
 * Base for XML builders; release frees the generator when one is set.
 */
package net.calnovan;

public abstract class AlBaseXmlCreator {

	protected XMLGenerator xmlCreator;

	protected String xml;

	public abstract String getXml() throws Exception;
	
	
	public void release()
	{
		if(xmlCreator!=null){
			xmlCreator.release();
		}
	}
	
	

}
