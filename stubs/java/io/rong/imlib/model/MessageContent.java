/*
 * Stand-in for RongCloud's message content (see RongIMClient): its fields as JSON, which encode()
 * sends and the (byte[]) constructor of each registered type reads back.
 */
package io.rong.imlib.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

public abstract class MessageContent {
    protected JSONObject data = new JSONObject();

    protected MessageContent() {
    }

    public MessageContent(byte[] bytes) {
        data = JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
    }

    public byte[] encode() {
        return data.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /** Stand-in: the line that message and conversation lists show for this content. */
    public abstract String getSummary();
}
