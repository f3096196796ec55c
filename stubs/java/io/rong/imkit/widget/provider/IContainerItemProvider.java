/* Stand-in for RongCloud IMKit's list item templates (see io.rong.imkit.RongIM). */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {
    View newView(Context context, ViewGroup group);

    void bindView(View view, int position, T data);

    /** A conversation-list row. */
    interface ConversationProvider<T> extends IContainerItemProvider<T> {
        Spannable getSummary(T data);

        String getTitle(String id);

        Uri getPortraitUri(String id);
    }

    /** A message bubble; the stand-in's message list shows each content's summary line instead. */
    abstract class MessageProvider<T extends MessageContent> {
    }
}
