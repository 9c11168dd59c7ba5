/*
 * Serializable holder that pairs a sender file id and a receiver file id with a flower count,
 * filled by setters after the no-argument constructor; both ids start null and the count starts at
 * 0.
 */
package com.elvavan.cnmeach.newpack.plazanet;

import java.io.Serializable;

public class VoiceFlowers implements Serializable {

	private static final long serialVersionUID = -3437965693138622666L;

	private String senderFileId;

	private String receiverFileId;

	private long flowers;

	public VoiceFlowers(){

	}

	public void setSenderFileId(String senderFileId) {
		this.senderFileId=senderFileId;
	}

	public String getSenderFileId() {
		return senderFileId;
	}

	public void setReceiverFileId(String receiverFileId) {
		this.receiverFileId = receiverFileId;
	}

	public String getReceiverFileId() {
		return receiverFileId;
	}

	public void setFlowers(long flowers) {
		this.flowers = flowers;
	}

	public long getFlowers() {
		return flowers;
	}
}
