package net.welvelix.parser.iq;

import java.io.Serializable;

/**
 * 人气值详情实体
 * 
 */
public class MyHotRankDetailsInfo implements Serializable{
	/**
	 * All values are kept as the server's text; only the ranked flag is a boolean.
	 */
	public String points;// 名次
	public String gap;// 差距
	public String rankValue;// 值
	public String consumgold;// 消费金币数
	public boolean isRank;// 是否已上榜
	public String trend;// 趋势
	public String glamourval;// 魅力值

	private static final long serialVersionUID = -441707611163313657L;
}
