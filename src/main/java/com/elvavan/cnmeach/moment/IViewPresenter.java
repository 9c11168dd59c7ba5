/*
 * Declares a single boolean query, canRegister, for implementers to answer.
 */
package com.elvavan.cnmeach.moment;

public interface IViewPresenter {
	public boolean canRegister();
}
