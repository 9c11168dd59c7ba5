/*
 * Reply holding a code and the list of ChatBgResult entries for the user's chat backgrounds. The
 * code is kept as a String, unlike the int code of BaseResponse. The list is null until it is set.
 */
package net.jalvovia.bean.chat.scene;

import java.util.List;

/**
 * The chat backgrounds of the user (get_ChatBackground).
 */
public class ChatScenesResponse {
    private String code;
    private List<ChatBgResult> chatBgResult;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ChatBgResult> getChatBgResult() {
        return chatBgResult;
    }

    public void setChatBgResult(List<ChatBgResult> chatBgResult) {
        this.chatBgResult = chatBgResult;
    }

}
