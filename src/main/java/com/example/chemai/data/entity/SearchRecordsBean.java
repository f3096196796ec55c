/*
 * One hit from a chat history search, held as four strings with getters and setters. msgTimestamp
 * holds milliseconds as text, so display code has to parse it first, for example with
 * Long.parseLong, which throws on a value that is not numeric.
 */
package com.example.chemai.data.entity;

/**
 * 聊天记录搜索的一条结果：发送者、消息文字和发送时间（毫秒）
 */
public class SearchRecordsBean {
    private String nickname;
    private String head_url;
    private String content;
    private String msgTimestamp;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgTimestamp() {
        return msgTimestamp;
    }

    public void setMsgTimestamp(String msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }
}
