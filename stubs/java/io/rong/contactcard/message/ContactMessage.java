/* Stand-in for RongCloud's contact-card message (see io.rong.imlib.RongIMClient): a user's card. */
package io.rong.contactcard.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:CardMsg")
public class ContactMessage extends MessageContent {
    private ContactMessage() {
    }

    public ContactMessage(byte[] bytes) {
        super(bytes);
    }

    public static ContactMessage obtain(String id, String name, String imgUrl, String sendUserId, String sendUserName, String extra) {
        ContactMessage message = new ContactMessage();
        message.data.put("userId", id);
        message.data.put("name", name);
        message.data.put("portraitUri", imgUrl);
        message.data.put("sendUserId", sendUserId);
        message.data.put("sendUserName", sendUserName);
        message.data.put("extra", extra);
        return message;
    }

    public String getName() {
        return data.getString("name");
    }

    @Override
    public String getSummary() {
        return "[个人名片] " + getName();
    }
}
