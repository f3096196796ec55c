/* Stand-in for RongCloud's short-video message (see io.rong.imlib.RongIMClient): the video's address and length. */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:SightMsg")
public class SightMessage extends MessageContent {
    private SightMessage() {
    }

    public SightMessage(byte[] bytes) {
        super(bytes);
    }

    public static SightMessage obtain(Uri localUrl, int duration) {
        SightMessage message = new SightMessage();
        message.data.put("localPath", String.valueOf(localUrl));
        message.data.put("duration", duration);
        return message;
    }

    @Override
    public String getSummary() {
        return "[小视频]";
    }
}
