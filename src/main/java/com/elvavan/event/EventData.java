package com.elvavan.event;

/**
 * What EventUtil posts on the EventBus: the reply (cast by the receiver), its code and the kind.
 */
public class EventData {

    /**
     * Untyped, so the receiver must cast it to the class its type implies; code is 0 and type null
     * until set.
     */
    private Object data;
    private int code;
    private EventType type;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public EventType getType() {
        return type;
    }

    public void setType(EventType type) {
        this.type = type;
    }
}
