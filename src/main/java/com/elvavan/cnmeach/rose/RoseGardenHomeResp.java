/*
 * Response bean for the rose garden home data. Its result gathers the energy bubbles (qipao), the
 * stolen-activity entries, a rank count with ranking entries, one rose with level and experience
 * values, a rose count and user data. The nested classes are non-static, so each instance keeps a
 * reference to the object that encloses it.
 */
package com.elvavan.cnmeach.rose;

import java.io.Serializable;
import java.util.List;

import net.jalvovia.bean.BaseResponse;

public class RoseGardenHomeResp extends BaseResponse implements Serializable {
	/**
	 * 获取玫瑰花园。
	 */
	private static final long serialVersionUID = 1639232738L;
	public RoseResult roseResult;

	public class RoseResult implements Serializable{
		private static final long serialVersionUID = 1639232738L;
		public List<DynamicStolenList> dynamicStolenList;
		public List<Qipao> qipao;
		public int rankCount;
		public List<RankResultList> rankResultList;
		public Rose rose;
		public int roseCount;
		public RoseUserBase roseUser;

		/**
		 * Bubble entry carrying its own creation day and time, an energy amount, type and text, an
		 * exp_remove value and a myIsPick flag.
		 */
		public class Qipao implements Serializable{
			private static final long serialVersionUID = 1639232738L;
			public long create_day;
			public long createtime;//0,
			public String energyContent;//"",
			public String energy_type;//"",
			public int exp_remove;//0,
			public String id;//"",
			public boolean myIsPick;
			public String roseId;//"",
			public int rose_exp;//0,
			public long state;//0,
			public long updatetime;//0,
			public String username;//""
		}

		public class RankResultList implements Serializable{
			private static final long serialVersionUID = 1985412514L;
			public RoseRankBase roseRank;//{},
			public RoseUserBase roseUser;//{}
		}

		/**
		 * Rose state that keeps level, levelExp and rose_exp as separate ints alongside its type
		 * string and timestamps.
		 */
		public class Rose implements Serializable{
			private static final long serialVersionUID = 124376743L;
			public long createtime;//0,
			public String id;//"",
			public int level;//0,
			public int levelExp;//0,
			public int rose_exp;//0,
			public String rose_type;//"",
			public long state;//0,
			public long updatetime;//0,
			public String username;//""
		}

		public class RoseUserBase extends RoseUserBaseResp{

		}

		/**
		 * Empty subclasses reuse the shared activity, user and rank field sets under the names
		 * this result uses.
		 */
		public class DynamicStolenList extends RoseDynamicBaseResp{

		}
		public class RoseRankBase extends RoseRankBaseResp{

		}
	}
}
