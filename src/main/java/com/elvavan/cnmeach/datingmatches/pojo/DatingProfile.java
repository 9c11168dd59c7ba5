package com.elvavan.cnmeach.datingmatches.pojo;

import java.io.Serializable;

public class DatingProfile implements Serializable {

	private static final long serialVersionUID = 5094406354287194955L;
	
	/**
	 * 自己的资料   高  胖   性格   魅力  饿了吃什么
	 */
	private String myHeight = "";
	private String myBodySize = "";
	private String myNature = "";
	private String myCharmPart = "";
	private String myFoodTaste = "";
	
	/**
	 * 自己的穿衣风格
	 */
	private String myWareStyle = "";
	
	/**
	 * 期望的    高  胖   性格   魅力  饿了吃什么
	 */
	private String expectHeight = "";
	private String expectBodySize = "";
	private String expectNature = "";
	private String expectCharmPart = "";
	private String expectFoodTaste = "";
	
	/**
	 * 期望的穿衣风格
	 */
	private String expectWareStyle = "";

	public String getMyHeight() {
		return myHeight;
	}

	public void setMyHeight(String myHeight) {
		this.myHeight = myHeight;
	}

	public String getMyBodySize() {
		return myBodySize;
	}

	public void setMyBodySize(String myBodySize) {
		this.myBodySize = myBodySize;
	}

	public String getMyNature() {
		return myNature;
	}

	public void setMyNature(String myNature) {
		this.myNature = myNature;
	}

	public String getMyCharmPart() {
		return myCharmPart;
	}

	public void setMyCharmPart(String myCharmPart) {
		this.myCharmPart = myCharmPart;
	}

	public String getMyFoodTaste() {
		return myFoodTaste;
	}

	public void setMyFoodTaste(String myFoodTaste) {
		this.myFoodTaste = myFoodTaste;
	}

	public String getExpectHeight() {
		return expectHeight;
	}

	public void setExpectHeight(String expectHeight) {
		this.expectHeight = expectHeight;
	}

	public String getExpectBodySize() {
		return expectBodySize;
	}

	public void setExpectBodySize(String expectBodySize) {
		this.expectBodySize = expectBodySize;
	}

	public String getExpectNature() {
		return expectNature;
	}

	public void setExpectNature(String expectNature) {
		this.expectNature = expectNature;
	}

	public String getExpectCharmPart() {
		return expectCharmPart;
	}

	public void setExpectCharmPart(String expectCharmPart) {
		this.expectCharmPart = expectCharmPart;
	}

	public String getExpectFoodTaste() {
		return expectFoodTaste;
	}

	public void setExpectFoodTaste(String expectFoodTaste) {
		this.expectFoodTaste = expectFoodTaste;
	}

	public String getMyWareStyle() {
		return myWareStyle;
	}

	public void setMyWareStyle(String myWareStyle) {
		this.myWareStyle = myWareStyle;
	}

	public String getExpectWareStyle() {
		return expectWareStyle;
	}

	public void setExpectWareStyle(String expectWareStyle) {
		this.expectWareStyle = expectWareStyle;
	}
}
