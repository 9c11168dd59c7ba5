package com.elvavan.cnmeach.datingmatches.business;

public final class DatingMatchesErrorCode {
	
	public static final String DATING_MATCHES_SEAT_NOT_EMPTY = "600";

	public static final String DATING_MATCHES_NO_MONEY = "601";

	//无相关信息，无法报名或者修改报名信息  
	public static final String DATING_MATCHES_NO_INTRODUCTION = "602";
}
