package net.calnovan;

/**
 * An iq packet as read by Jxa: its addressing, type and the xmlns of its query. The configured
 * parsers (XmppParseConfigue) are chosen by the namespace.
 */
public class IQ {

	private String from;
	private String to;
	private String packetId;
	private IQType type;
	private String nameSpace;

	/**
	 * Only the addressing is fixed here. The type and namespace stay null until setType and
	 * setNameSpace are called.
	 */
	public IQ(String from, String to, String packetId) {
		this.from = from;
		this.to = to;
		this.packetId = packetId;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getPacketId() {
		return packetId;
	}

	public IQType getType() {
		return type;
	}

	public void setType(IQType type) {
		this.type = type;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}
}
