/* Stand-in for RongCloud's text message (see io.rong.imlib.RongIMClient). */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:TxtMsg")
public class TextMessage extends MessageContent {
    private TextMessage() {
    }

    public TextMessage(byte[] bytes) {
        super(bytes);
    }

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.data.put("content", text);
        return message;
    }

    public String getContent() {
        return data.getString("content");
    }

    @Override
    public String getSummary() {
        return getContent();
    }
}
