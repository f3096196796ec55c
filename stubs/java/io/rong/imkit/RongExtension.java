/*
 * Stand-in for RongCloud IMKit's input bar (the SDK cannot be had here): a text box, a send button
 * and a row of the plugins that the registered extension modules give for the conversation's type.
 * A plugin's activity result comes back to it through startActivityForPluginResult.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final ConversationFragment fragment;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final EditText input;

    public RongExtension(ConversationFragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
        Context context = getContext();
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("输入消息");
        bar.addView(input, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        bar.addView(send);
        addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onAttachedToExtension(this);
            List<IPluginModule> list = module.getPluginModules(getConversationType());
            if (list != null) plugins.addAll(list);
        }
        for (IPluginModule plugin : plugins) {
            TextView item = new TextView(context);
            item.setText(plugin.obtainTitle(context));
            item.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(context), null, null);
            item.setPadding(16, 16, 16, 16);
            item.setOnClickListener(v -> plugin.onClick(fragment, this));
            row.addView(item);
        }
        addView(row);
    }

    public String getTargetId() {
        return fragment.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return fragment.getConversationType();
    }

    /** Starts the intent from the conversation fragment; the result goes back to the plugin. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        // The plugin's list index plus one goes in the high bits, and the request code goes in the
        // low byte. For example, the plugin at index 2 with code 5 starts 773, and
        // onActivityPluginResult splits 773 back into index 2 and code 5. Codes of 256 or more are
        // silently masked here, while IMKit rejects them.
        fragment.startActivityForResult(intent, ((plugins.indexOf(plugin) + 1) << 8) + (requestCode & 0xff));
    }

    /** Called by the fragment with every result it gets. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < plugins.size()) plugins.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) module.onDetachedFromExtension();
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) return;
        Message message = Message.obtain(getTargetId(), getConversationType(), TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                input.setText("");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Toast.makeText(getContext(), "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
