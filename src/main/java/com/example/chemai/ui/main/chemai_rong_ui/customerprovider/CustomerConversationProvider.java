/*
 * Renders private conversations in the conversation list with an extra car-logo image and a mute
 * icon, both taken from the locally stored friend record for the conversation's target. newView
 * inflates a custom row layout and stores a ViewHolder in the view's tag. bindView lets the
 * superclass fill the standard fields first, then reads that tag back and adjusts the logo, the
 * mute icon and the title colour. The summary, title and portrait methods pass straight through to
 * the superclass.
 */
package com.example.chemai.ui.main.chemai_rong_ui.customerprovider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.utils.dao.FriendDaoUItils;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

@ConversationProviderTag(
        conversationType = "private",
        portraitPosition = 1
)
public class CustomerConversationProvider extends PrivateConversationProvider {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_base_customer_conversation, null);
        // The holder extends the parent's ViewHolder so one tag object carries both the inherited
        // fields and the two added views, and bindView can cast it back to this class.
        ViewHolder holder =new ViewHolder();
         holder.contentLayout = view.findViewById(R.id.rc_content_layout);
        holder.title = view.findViewById(R.id.rc_conversation_title);
        holder.time = view.findViewById(R.id.rc_conversation_time);
        holder.content = view.findViewById(R.id.rc_conversation_content);
        holder.notificationBlockImage = view.findViewById(R.id.rc_conversation_msg_block);
        holder.readStatus = view.findViewById(R.id.rc_conversation_status);
        holder.carLog = view.findViewById(R.id.rc_conversation_car_logo);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, UIConversation data) {
         // The superclass binds first, so the changes below are applied on top of its result for
         // the views they touch.
         super.bindView(view, position, data);

        ViewHolder holder = (ViewHolder) view.getTag();
        FriendDaoUItils friendDaoUItils = BaseApplication.getInstance().getFriendDaoUtil();
        if (friendDaoUItils!=null){
            // The friend is looked up by the conversation's target id; if the DAO or the record is
            // missing, the logo and mute icon keep whatever state the reused row already had.
            FriendListItemDBBean itemDBBean = friendDaoUItils.queryUserInfo(data.getConversationTargetId());

            if (itemDBBean!=null) {

                String carLog = itemDBBean.getCar_logo_url();

                if (!TextUtil.isEmpty(carLog)){
                    String [] split = carLog.split(",");
                    // Only a value with no comma is loaded; for "a,b" the split gives 2 entries
                    // and the logo view is left as it was.
                    if (split.length == 1){
                        holder.carLog.setVisibility(View.VISIBLE);
                        GlideEngine.loadImage(holder.carLog,split[0]);
                    }
                }else {
                    holder.carLog.setVisibility(View.GONE);
                }

                if (itemDBBean.getNo_disturbing()) {
                    holder.notificationBlockImage.setVisibility(View.VISIBLE);
                } else {
                    holder.notificationBlockImage.setVisibility(View.GONE);
                }

            }
        }

        // Set on every bind, whatever the lookup found, so recycled rows always get this title
        // colour.
        holder.title.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.color_E2E2E2));

    }
    @Override
    public Spannable getSummary(UIConversation data) {
        return super.getSummary(data);
    }
    @Override
    public String getTitle(String userId) {
        return super.getTitle(userId);
    }
    @Override
    public Uri getPortraitUri(String userId) {
        return super.getPortraitUri(userId);
    }

    /**
     * Adds the content layout and the car-logo image to the fields the parent holder already has.
     */
    class ViewHolder extends PrivateConversationProvider.ViewHolder {
        RelativeLayout contentLayout;
        ImageView carLog;
    }
}
