/*
 * Stand-in for RongCloud IMKit's private conversation row (see io.rong.imkit.RongIM): title, last
 * message, time and muted icon. Also the plain row of other conversations.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class PrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setPadding(24, 16, 24, 16);
        ViewHolder holder = new ViewHolder();
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        texts.addView(holder.title = new TextView(context));
        texts.addView(holder.content = new TextView(context));
        row.addView(holder.time = new TextView(context));
        row.addView(holder.notificationBlockImage = new ImageView(context));
        row.addView(holder.readStatus = new ImageView(context));
        GradientDrawable muted = new GradientDrawable();
        muted.setColor(Color.GRAY);
        muted.setSize(32, 32);
        holder.notificationBlockImage.setImageDrawable(muted);
        row.setTag(holder);
        return row;
    }

    @Override
    public void bindView(View view, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.title.setText(data.getUIConversationTitle());
        holder.content.setText(getSummary(data));
        holder.time.setText(DateFormat.format("MM-dd HH:mm", data.getUIConversationTime()));
        holder.notificationBlockImage.setVisibility(data.getNotificationBlockStatus() ? View.VISIBLE : View.GONE);
        // The read-status icon is always hidden here. The SDK's row shows it for a sent message
        // that has been read.
        holder.readStatus.setVisibility(View.GONE);
    }

    @Override
    public Spannable getSummary(UIConversation data) {
        return new SpannableString(data.getConversationContent());
    }

    @Override
    public String getTitle(String userId) {
        return RongIM.getInstance().getUserName(userId);
    }

    @Override
    public Uri getPortraitUri(String userId) {
        // Always null here. The SDK's provider returns the portrait of the cached user info for
        // the id.
        return null;
    }

    public class ViewHolder {
        public TextView title;
        public TextView time;
        public TextView content;
        public ImageView notificationBlockImage;
        public ImageView readStatus;
    }
}
