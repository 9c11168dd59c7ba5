/*
 * Reads the single item that a set-type IQ carries about an added flowerball trend and passes it
 * to XmppListener.onFlowerballTrendsAdded. Only set start tags are handled. The item's time and
 * desc attributes become a FlowerballTrendsGetItem, and the end of the document fires the
 * callback.
 */
package net.welvelix.parser.iq;

import com.elvavan.cnmeach.util.StringUtil;

import net.dalrira.FlowerballTrendsGetItem;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class FlowerballTrendsAddParser extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback
{
	private FlowerballTrendsGetItem item;
	private final String parserTag = "FlowerballTrendsAddParser";
	
	public FlowerballTrendsAddParser(){
	}
	
	@Override
	public void parseIQPackage(IQ iq, String jid, XmppListener mListener)
	{
		super.parseIQPackage(iq, jid, mListener);
		this.packetId = iq.getPacketId();
		this.mListener = mListener;
		
		this.startParse(iq, jid, this);
	}
	
	@Override
	public void processErrorStartTag(String tag)
	{
		
	}

	@Override
	public void processSetStartTag(String tag)
	{
		if (tag.equals("item"))
		{
			String timestr = getAttValue("time");
			String desc = getAttValue("desc");
			// A missing or empty time attribute leaves the time at 0. A non-numeric one makes
			// Long.parseLong throw NumberFormatException.
			long time = 0;
			if (!StringUtil.isEmpty(timestr))
			{
				time = Long.parseLong(timestr);
			}
			
			item = new FlowerballTrendsGetItem(time, desc);
		}
	}

	@Override
	public void processGetStartTag(String tag)
	{
	}

	@Override
	public void processResultStartTag(String tag)
	{
	}

	@Override
	public void processEndTag(String tag)
	{
	}

	@Override
	public void processStartDocument()
	{
	}

	@Override
	public void processEndDocument()
	{
		onCallback();
	}

	@Override
	protected void onCallback()
	{
		super.onCallback();

		if (mListener != null)
		{
			// item is null when this instance has not yet parsed an item tag.
			mListener.onFlowerballTrendsAdded(item);
		}

	}
}
