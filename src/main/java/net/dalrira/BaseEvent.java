/*
 * Plain, non-serializable event carrier: an int id defaulting to 0 plus an Object payload and a
 * string, both null until set; callers choose which of these to fill.
 */
package net.dalrira;

public class BaseEvent {

	private int eventId;
	private Object eventObj;


	private String eventString;

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public String getEventString() {
		return eventString;
	}

	public void setEventString(String eventString) {
		this.eventString = eventString;
	}

	public Object getEventObj() {
		return eventObj;
	}

	public void setEventObj(Object eventObj) {
		this.eventObj = eventObj;
	}

}
