/*
 * Lists group admins plus an add-admin placeholder row. The placeholder is a MemberBean with type
 * 10001 and the fixed label as its nickname, and it shows only the add layout. Every other member
 * shows an avatar, a name and the delete layout. setIsEdit toggles an edit mode that shows the add
 * image on member rows, then redraws all rows.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.CreateGroupBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.CustomSimpleDraweeView;

public class GroupAdminListAdapter extends BaseQuickAdapter<CreateGroupBean.MemberBean, BaseViewHolder> {
    private Context mContext;
    private boolean isEdit;
    private ItemEditText itemEditText;
    public GroupAdminListAdapter(Context context) {
        super(R.layout.adapter_group_admin_item_layout, null);
        mContext=context;
    }

    public void setIsEdit(boolean edit){
        this.isEdit=edit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateGroupBean.MemberBean item) {
        // Holders are kept out of recycling, so a bound view is not reused for another item.
        helper.setIsRecyclable(false);
        // getNickname is read only when the type is 10001, and it must then be non-null.
        if (item.getType()==10001&&item.getNickname().equals("添加管理员")){
            helper.setGone(R.id.item_group_admin_add_layout,false).
                    setGone(R.id.item_group_admin_delete_layout,true);

        }else {
            helper.setGone(R.id.item_group_admin_add_layout,true).
                    setGone(R.id.item_group_admin_delete_layout,false).setGone(R.id.item_group_admin_add_img,!isEdit);

            CustomSimpleDraweeView customSimpleDraweeView =helper.getView(R.id.item_group_admin_add_user_header);
            customSimpleDraweeView.setImageURI(item.getHead_url());
            // The in-group nickname wins when non-empty; otherwise the account nickname is shown.
            helper.setText(R.id.item_group_admin_delete_name_text, TextUtil.isEmpty(item.getGroup_in_nickname())?item.getNickname():item.getGroup_in_nickname());
        }
    }

    public interface ItemEditText{
        void onPhoneInputText(String phone,int position);
    }
}
