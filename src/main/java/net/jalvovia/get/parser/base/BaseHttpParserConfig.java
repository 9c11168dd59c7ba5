/*
 * Maps namespace strings to the parser object for that reply, using two tables filled at
 * construction. getXmlParser reads the first table and getXmlParser2 the second. The two differ
 * only for the gift-list namespace, which maps to the new-goods parser in the first and the
 * hot-goods parser in the second. Each parser is one shared instance, and both lookups are
 * synchronized on this config, so two replies never run its parsers at the same time.
 */
package net.jalvovia.get.parser.base;

import java.util.HashMap;

import net.jalvovia.get.parser.DailyTaskDetailParser;
import net.jalvovia.get.parser.DailyTaskListParser;
import net.jalvovia.get.parser.LevelTaskListParser;
import net.jalvovia.get.parser.PushMsgListParser;
import net.jalvovia.get.parser.TaskLevelInfoParser;
import net.jalvovia.get.parser.TaskMainParser;
import net.jalvovia.get.parser.TaskMenuParser;
import net.dorroria.parser.ALCheckHotGoodsListResultParser;
import net.dorroria.parser.ALCheckNewGoodsListResultParser;

public class BaseHttpParserConfig {

	private HashMap<String, BaseHttpPackageCallback> map;
	private HashMap<String, BaseHttpPackageCallback> newMap;

	public BaseHttpParserConfig() {
		map = new HashMap<String, BaseHttpPackageCallback>();
		newMap = new HashMap<String, BaseHttpPackageCallback>();
		registerHttpParseMethod();
		registerHttpParseMethod2();
	}
	
	public void registerHttpParseMethod() {
		map.put(BaseHttpNameSpace.NS_TASK_MENU, new TaskMenuParser());
		map.put(BaseHttpNameSpace.NS_LEVEL_LIST, new LevelTaskListParser());
		map.put(BaseHttpNameSpace.NS_LEVEL_INFO, new TaskLevelInfoParser());
		map.put(BaseHttpNameSpace.NS_DAILY_LIST, new DailyTaskListParser());
		map.put(BaseHttpNameSpace.NS_DAILY_LIST_INFO, new DailyTaskDetailParser());
		map.put(BaseHttpNameSpace.NS_TASK_MAIN, new TaskMainParser());
		map.put(BaseHttpNameSpace.NS_GIFT_LISTS, new ALCheckNewGoodsListResultParser());
		map.put(BaseHttpNameSpace.NS_PUSH_LISTS, new PushMsgListParser());
		
	}
	
	public void registerHttpParseMethod2() {
		newMap.put(BaseHttpNameSpace.NS_GIFT_LISTS, new ALCheckHotGoodsListResultParser());
	}
	public synchronized void getXmlParser(String stream, String xmlns,BaseHttpInfoCallback listener) {
		// An unknown or null namespace finds no parser and is dropped without any callback.
		if (map.get(xmlns) != null) {
			BaseHttpPackageCallback callback = map.get(xmlns);
			try {
				// Parse exceptions stop here and are only printed; the listener hears nothing from
				// this level.
				callback.parseXmlPackage(stream, listener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized void getXmlParser2(String stream, String xmlns,BaseHttpInfoCallback listener) {
		if (newMap.get(xmlns) != null) {
			BaseHttpPackageCallback callback = newMap.get(xmlns);
			try {
				callback.parseXmlPackage(stream, listener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
