/*
 * Collects the flowerball trend items of a result IQ into a list and reports it, with a has-more
 * flag, through XmppListener.onFlowerballTrendsList. parseIQPackage resets the flag and the list.
 * Each item tag adds one FlowerballTrendsGetItem built from its time and desc attributes, a more
 * tag can set the flag, and the end of the document fires the callback.
 */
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
    public void parseIQPackage(IQ iq, String jid, XmppListener mListener)
    {
    	super.parseIQPackage(iq, jid, mListener);
		this.packetId = iq.getPacketId();
        this.mListener = mListener;
        this.hasMore = false;
        this.items = new ArrayList();
        
    	startParse(iq, jid, this);
    }
    
	@Override
	public void processErrorStartTag(String tag)
	{
	}

	@Override
	public void processSetStartTag(String tag)
	{
	}

	@Override
	public void processGetStartTag(String tag)
	{
	}

	@Override
	public void processResultStartTag(String tag)
	{
		if (tag.equals("item"))
		{
			String timestr = getAttValue("time");
			String desc = getAttValue("desc");
			// An empty or absent time gives 0; non-numeric text makes Long.parseLong throw.
			long time = 0;
			if (!StringUtil.isEmpty(timestr))
			{
				time = Long.parseLong(timestr);
			}
			
			FlowerballTrendsGetItem item = new FlowerballTrendsGetItem(time, desc);
			
			if (items != null)
			{
				items.add(item);
			}
			
		} else if (tag.equals("more"))
		{
			String more = readText();
			if (!StringUtil.isEmpty(more))
			{
				// "true" in any letter case sets the flag. Other text leaves it false, and nothing
				// clears it again within one parse.
				if (more.equalsIgnoreCase("true"))
				{
					hasMore = true;
				}
			}
		}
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
			mListener.onFlowerballTrendsList(items, hasMore);
		}

	}
}
