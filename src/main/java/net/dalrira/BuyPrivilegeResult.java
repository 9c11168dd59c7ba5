/*
 * Adds a ConsumePackage to HttpResultWrap; setPackage and getPackage store and return the same
 * reference.
 */
package net.dalrira;

public class BuyPrivilegeResult extends HttpResultWrap {

	private static final long serialVersionUID = 4915586877511380977L;

	private ConsumePackage cPackage;
	public void setPackage(ConsumePackage p){
		cPackage = p;
	}
	public ConsumePackage getPackage(){
		return cPackage;
	}
	
}
