/*
 * Binds ConversationInfo rows for picking chats, reusing the contact row layout. Type 2 rows are
 * groups and type 1 rows are friends. Each reads its cached database bean from the item and, when
 * that is null, queries it by rid through the application's DAO helpers. Friend rows also show up
 * to three car logos. Every row, of any type, ends by showing or hiding the checkbox according to
 * the multiple-select flag and checking it from item.isSelect().
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.data.entity.db.FriendListItemDBBean;
import com.example.chemai.data.entity.db.GraoupListItemDBBean;
import com.example.chemai.widget.CustomSimpleDraweeView;
import com.example.chemai.widget.im.base.ConversationInfo;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

import java.util.List;

/**
 * 联系人列表的adapter
 */
public class SelectTransmitChatAdapter extends BaseQuickAdapter<ConversationInfo, BaseViewHolder> {
    protected List<FriendListBean> mData;
    protected LayoutInflater mInflater;
    private int mPreSelectedPosition;
    private boolean isMultipleSelectMode;


    /**
     * The context is not stored; the layout goes to BaseQuickAdapter with no initial data.
     */
    public SelectTransmitChatAdapter(Context context) {
        super(R.layout.contact_selecable_adapter_item, null);
    }

    /**
     * The flag is stored in isMultipleSelectMode. true makes convert show the checkbox. It applies
     * from the next bind.
     */
    public void setMultipelSelectMode(boolean selectMode) {
        isMultipleSelectMode = selectMode;
    }
    @Override
    protected void convert(BaseViewHolder helper, ConversationInfo item) {
        // All three logo views are hidden first, because a recycled row may still hold a friend's
        // logos and group rows never set them.
        ImageView mCarlogoOne= helper.getView(R.id.image_car_logo_one);
        mCarlogoOne.setVisibility(View.GONE);
        ImageView mCarlogoTow= helper.getView(R.id.image_car_logo_tow);
        mCarlogoTow.setVisibility(View.GONE);
        ImageView mCarlogoThree= helper.getView(R.id.image_car_logo_three);
        mCarlogoThree.setVisibility(View.GONE);

        if (item.getType() == 2) {
            //群聊
            //从缓存数据库中取群聊列表数据
            GraoupListItemDBBean bean = item.getGraoupListItemDBBean();
            // When both the item and the lookup give null, the name and avatar are not set in this
            // bind.
            if (null == bean) {
                bean = BaseApplication.getInstance().getDaoUtil().queryGroupRid(item.getRid());
            }
            if (null != bean) {
                String name = bean.getGroup_name();
                helper.setText(R.id.tvCity, name);
                String header_url = bean.getGroup_logo();
                CustomSimpleDraweeView draweeView = helper.getView(R.id.ivAvatar);
                // An empty logo falls back to the default user header icon.
                if (TextUtils.isEmpty(header_url)) {
                    draweeView.setMipmapIcon(R.mipmap.icon_user_header);

                } else {
                    draweeView.setImageURI(header_url);
                }
            }
        } else if (item.getType() == 1) {
            FriendListItemDBBean bean = item.getFriendListBean();
            if (null == bean) {
                bean = BaseApplication.getInstance().getFriendDaoUtil().queryUserInfo(item.getRid());
            }
            if (null != bean) {
                String name = bean.getNickName();
                String remark = bean.getRemark();
                // The remark wins over the nickname when non-empty.
                helper.setText(R.id.tvCity, TextUtils.isEmpty(remark) ? name : remark);
                String header_url = bean.getHeader_url();
                CustomSimpleDraweeView draweeView = helper.getView(R.id.ivAvatar);
                if (TextUtils.isEmpty(header_url)) {
                    draweeView.setMipmapIcon(R.mipmap.icon_user_header);

                } else {
                    draweeView.setImageURI(header_url);
                }
                String car_logo_url = bean.getCar_logo_url();
                if(!TextUtils.isEmpty(car_logo_url)){
                    // Entries past the third are skipped: "a,b,c,d" fills the three views and
                    // ignores d.
                    String[] car_logo_urls = car_logo_url.split(",");
                    for(int i = 0 ; i < car_logo_urls.length ; i++){
                        if(i == 0){
                            mCarlogoOne.setVisibility(View.VISIBLE);
                            GlideEngine.loadProfileImage(mCarlogoOne,car_logo_urls[i],null);
                        }else if (i == 1){
                            mCarlogoTow.setVisibility(View.VISIBLE);
                            GlideEngine.loadProfileImage(mCarlogoTow,car_logo_urls[i],null);
                        }else if (i == 2){
                            mCarlogoThree.setVisibility(View.VISIBLE);
                            GlideEngine.loadProfileImage(mCarlogoThree,car_logo_urls[i],null);
                        }
                    }
                }
            }
        }

        // Rows of types other than 1 and 2 reach here with only the logos hidden, and then get the
        // checkbox.
        CheckBox mCheckBox = helper.getView(R.id.contact_check_box);
        if (isMultipleSelectMode) {
            mCheckBox.setVisibility(View.VISIBLE);
        } else {
            mCheckBox.setVisibility(View.GONE);
        }
        mCheckBox.setChecked(item.isSelect());
    }
}
