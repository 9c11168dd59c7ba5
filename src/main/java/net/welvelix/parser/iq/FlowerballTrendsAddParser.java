package net.welvelix.parser.iq;

import com.elvavan.cnmeach.util.StringUtil;

import net.dalrira.FlowerballTrendsGetItem;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class FlowerballTrendsAddParser extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback
{
	/**
	 * Holds only the last item element; with no item it stays null, or keeps the value from the
	 * previous parse, since it is never reset.
	 */
	private FlowerballTrendsGetItem item;
	private final String parserTag = "FlowerballTrendsAddParser";
	
	public FlowerballTrendsAddParser(){
	}
	
	@Override
	public void parseIQ(IQ iq, String jid, XmppListener xmppListener)
	{
		super.parseIQ(iq, jid, xmppListener);
		this.packetId = iq.getPacketId();
		this.xmppListener = xmppListener;
		
		this.parseXml(iq, jid, this);
	}
	
	@Override
	public void onIQTag(String tag)
	{
		
	}

	@Override
	public void onStartTag(String tag)
	{
		if (tag.equals("item"))
		{
			String timestr = getAttribute("time");
			String desc = getAttribute("desc");
			long time = 0;
			if (!StringUtil.isEmpty(timestr))
			{
				// Long.parseLong throws on a non-numeric time; an empty or missing time leaves it
				// at 0.
				time = Long.parseLong(timestr);
			}
			
			item = new FlowerballTrendsGetItem(time, desc);
		}
	}

	@Override
	public void onTagText(String tag)
	{
	}

	@Override
	public void onElement(String tag)
	{
	}

	@Override
	public void onEndTag(String tag)
	{
	}

	@Override
	public void onStartDocument()
	{
	}

	@Override
	public void onEndDocument()
	{
		finishParse();
	}

	@Override
	protected void finishParse()
	{
		super.finishParse();

		if (xmppListener != null)
		{
			xmppListener.onFlowerballTrendsAdded(item);
		}

	}
}
