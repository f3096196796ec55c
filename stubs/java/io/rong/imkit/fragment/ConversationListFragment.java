/*
 * Stand-in for RongCloud IMKit's conversation list (the SDK cannot be had here): the user's
 * conversations, pinned first, each row drawn by the template registered for its type; a tap
 * opens the conversation. Reloads when shown and after a send or a change.
 */
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationListFragment extends Fragment {
    private final Runnable reload = this::reload;
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getContext());
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addChangeListener(reload);
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.getInstance().removeChangeListener(reload);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) reload();
    }

    private void reload() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (list != null && isAdded()) show(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void show(List<Conversation> conversations) {
        list.removeAllViews();
        if (conversations.isEmpty()) {
            TextView empty = new TextView(getContext());
            empty.setText("暂无会话");
            list.addView(empty);
        }
        for (int i = 0; i < conversations.size(); i++) {
            Conversation c = conversations.get(i);
            boolean group = c.getConversationType() == Conversation.ConversationType.GROUP;
            IContainerItemProvider.ConversationProvider<UIConversation> provider = RongIM.getInstance().getConversationTemplate(c.getConversationType());
            String title = group ? RongIM.getInstance().getGroupName(c.getTargetId()) : provider.getTitle(c.getTargetId());
            Message last = c.getLatestMessage();
            String summary = last == null ? "" : last.getContent().getSummary();
            if (group && last != null) summary = RongIM.getInstance().getGroupUserName(c.getTargetId(), last.getSenderUserId()) + "：" + summary;
            View row = provider.newView(getContext(), list);
            provider.bindView(row, i, new UIConversation(c, title, summary));
            row.setOnClickListener(v -> RongIM.getInstance().startConversation(requireContext(), c.getConversationType(), c.getTargetId(), title));
            list.addView(row);
        }
    }
}
