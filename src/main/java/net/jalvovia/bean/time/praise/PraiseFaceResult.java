/*
 * Holds the praise entries returned for a moment: a count, a flag for whether more entries remain
 * to fetch, and the PraiseBean items themselves.
 */
package net.jalvovia.bean.time.praise;

import java.util.List;

/**
 * 点赞实体
 * 
 */
public class PraiseFaceResult {

	/**
	 * Set on its own rather than from the list, so it need not match the list size.
	 */
	private int faceCount;
	private boolean hasMore;
	
	private List<PraiseBean> faceList;

	public int getFaceCount() {
		return faceCount;
	}

	public void setFaceCount(int faceCount) {
		this.faceCount = faceCount;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public List<PraiseBean> getFaceList() {
		return faceList;
	}

	public void setFaceList(List<PraiseBean> faceList) {
		this.faceList = faceList;
	}
}
