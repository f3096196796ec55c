/*
 * Binds group member tiles, where two marker rows stand for the delete and add buttons and all
 * other rows are real members. A marker needs both the type code and the matching nickname: 1001
 * with "delete_icon", or 1002 with "add_icon". Marker rows show a fixed icon and hide the name.
 * Members get a rounded avatar, loaded with the item view's context, and their display name.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

public class GroupMemberAdapter extends BaseQuickAdapter<CreateGroupBean.MemberBean, BaseViewHolder> {

    private Context mContext;
    public GroupMemberAdapter(Context context) {
        super(R.layout.adapter_group_member_item_layout, null);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateGroupBean.MemberBean item) {
        // getNickname is called only after the type matches, so on rows of other types the
        // nickname is never read here.
        if (item.getType()==1001&&item.getNickname().equals("delete_icon")){
            helper.setImageDrawable(R.id.item_group_member_header_img,mContext.getResources().getDrawable(R.mipmap.icon_member_delete));
            helper.setGone(R.id.item_group_member_header_text,true);
        }else if(item.getType()==1002&&item.getNickname().equals("add_icon")){
            helper.setImageDrawable(R.id.item_group_member_header_img,mContext.getResources().getDrawable(R.mipmap.icon_member_add));
            helper.setGone(R.id.item_group_member_header_text,true);
        }else {
            ImageView imageView=helper.getView(R.id.item_group_member_header_img);
            GlideEngine.loadCornersImage(helper.itemView.getContext(),imageView, item.getHead_url());
            // The name is shown again because a recycled tile may come from a marker row that hid
            // it.
            helper.setGone(R.id.item_group_member_header_text,false);
            // The in-group nickname wins when non-empty, else the account nickname.
            helper.setText(R.id.item_group_member_header_text, TextUtil.isEmpty(item.getGroup_in_nickname())?item.getNickname():item.getGroup_in_nickname());
        }
    }
}
