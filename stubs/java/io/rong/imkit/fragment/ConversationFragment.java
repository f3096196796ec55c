/*
 * Stand-in for RongCloud IMKit's conversation screen (the SDK cannot be had here): the messages of
 * the conversation that the host activity's rong:// URI names, each as "name：summary" (sent ones
 * to the right), and the input bar. Reloads on opening, after a send, and every few seconds.
 */
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment {
    /**
     * Reloads every 3000 ms while resumed. The SDK's conversation screen instead adds received
     * messages as they arrive.
     */
    private static final long POLL_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reload = this::reload;
    private final Runnable poll = () -> {
        reload();
        schedulePoll();
    };
    private ScrollView scroll;
    private LinearLayout list;
    private RongExtension extension;

    public String getTargetId() {
        return uri().getQueryParameter("targetId");
    }

    public Conversation.ConversationType getConversationType() {
        return Conversation.ConversationType.valueOf(uri().getLastPathSegment().toUpperCase(Locale.US));
    }

    private Uri uri() {
        return requireActivity().getIntent().getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        scroll = new ScrollView(getContext());
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(extension = new RongExtension(this));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addChangeListener(reload);
        reload();
        schedulePoll();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.getInstance().removeChangeListener(reload);
        handler.removeCallbacks(poll);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    private void schedulePoll() {
        handler.removeCallbacks(poll);
        handler.postDelayed(poll, POLL_MS);
    }

    private void reload() {
        RongIMClient.getInstance().getHistoryMessages(getConversationType(), getTargetId(), new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (list != null && isAdded()) show(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void show(List<Message> messages) {
        list.removeAllViews();
        for (Message message : messages) {
            String name = message.getConversationType() == Conversation.ConversationType.GROUP
                    ? RongIM.getInstance().getGroupUserName(message.getTargetId(), message.getSenderUserId())
                    : RongIM.getInstance().getUserName(message.getSenderUserId());
            TextView row = new TextView(getContext());
            row.setText(name + "：" + message.getContent().getSummary());
            row.setPadding(24, 12, 24, 12);
            row.setGravity(message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
            list.addView(row);
        }
        scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
    }
}
