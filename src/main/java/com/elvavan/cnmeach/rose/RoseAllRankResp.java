/*
 * Response bean for the rose ranking list. Its result carries a hasMore paging flag, a single
 * separate entry (myRoseRank) and a list of entries. Each entry pairs rank data with user data
 * through empty subclasses of the shared rank and user beans.
 */
package com.elvavan.cnmeach.rose;

import java.io.Serializable;
import java.util.List;

import net.jalvovia.bean.BaseResponse;

/**
 * 获取玫瑰排行榜；
 */
public class RoseAllRankResp extends BaseResponse implements Serializable {
	private static final long serialVersionUID = 92454988L;
	public RoseRankRseult roseRankRseult;

	public class RoseRankRseult implements Serializable{
		private static final long serialVersionUID = 92454988L;
		public boolean hasMore;
		public MyRoseRank myRoseRank;
		public List<RoseAllRanking> roseAllRanking;

		/**
		 * Has the same two fields as RoseAllRanking. Both are non-static inner classes, so each
		 * instance holds a reference to its enclosing result.
		 */
		class MyRoseRank implements Serializable{
			private static final long serialVersionUID = 92454988L;
			public RoseRankBase roseRank;
			public RoseUserBase roseUser;
		}

		class RoseAllRanking implements Serializable{
			private static final long serialVersionUID = 92454988L;
			public RoseRankBase roseRank;
			public RoseUserBase roseUser;
		}

		public class RoseRankBase extends RoseRankBaseResp{

		}

		public class RoseUserBase extends RoseUserBaseResp{

		}
	}
}
