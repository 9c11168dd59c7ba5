package com.elvavan.cnmeach.datingmatches.pojo;

import java.util.List;

import net.jalvovia.bean.BaseResponse;

public class MeetResponse extends BaseResponse {
	private boolean hasMore;
	private List<FirstLoveUser> resultFristLove;
	public boolean isHasMore() {
		return hasMore;
	}
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}
	public List<FirstLoveUser> getResultFristLove() {
		return resultFristLove;
	}
	public void setResultFristLove(List<FirstLoveUser> resultFristLove) {
		this.resultFristLove = resultFristLove;
	}
}
