package net.jalvovia.bean;

/**
 * Common part of the JSON replies of the HTTP API: "code" holds a RespCode value, "msg" the text
 * shown to the user.
 */
public class BaseResponse {

    /**
     * Holds a RespCode value and is 0 until set, since an int has no null.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
