package net.welvelix.parser.iq;

import com.elvavan.cnmeach.util.StringUtil;

import java.util.ArrayList;

import net.dalrira.FlowerballTrendsGetItem;
import net.calnovan.IQ;
import net.calnovan.XmppListener;

public class FlowerballTrendsGetParser extends BaseIQParser implements IQParseEventHandler.IQXmlParseEventCallback
{
	private boolean hasMore = false;
	private ArrayList items;
	private final String parserTag = "FlowerballTrendsGetParser";

    public FlowerballTrendsGetParser(){
    }
    
    @Override
    public void parseIQ(IQ iq, String jid, XmppListener xmppListener)
    {
    	super.parseIQ(iq, jid, xmppListener);
		this.packetId = iq.getPacketId();
        this.xmppListener = xmppListener;
        // Both fields are reset per parse so the listener gets only this reply's items and more
        // flag.
        this.hasMore = false;
        this.items = new ArrayList();
        
    	parseXml(iq, jid, this);
    }
    
	@Override
	public void onIQTag(String tag)
	{
	}

	@Override
	public void onStartTag(String tag)
	{
	}

	@Override
	public void onTagText(String tag)
	{
	}

	@Override
	public void onElement(String tag)
	{
		if (tag.equals("item"))
		{
			String timestr = getAttribute("time");
			String desc = getAttribute("desc");
			long time = 0;
			if (!StringUtil.isEmpty(timestr))
			{
				// Non-numeric time throws and aborts the whole list; empty time becomes 0.
				time = Long.parseLong(timestr);
			}
			
			FlowerballTrendsGetItem item = new FlowerballTrendsGetItem(time, desc);
			
			if (items != null)
			{
				items.add(item);
			}
			
		} else if (tag.equals("more"))
		{
			String more = getText();
			if (!StringUtil.isEmpty(more))
			{
				// Any text other than "true", ignoring case, leaves hasMore false.
				if (more.equalsIgnoreCase("true"))
				{
					hasMore = true;
				}
			}
		}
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
			xmppListener.onFlowerballTrendsList(items, hasMore);
		}

	}
}
