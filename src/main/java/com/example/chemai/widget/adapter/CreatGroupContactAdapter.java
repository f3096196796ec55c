/*
 * Binds a list of FriendListBean rows for picking contacts: an avatar, a display name, up to three
 * car logos and a checkbox. A row click flips the checkbox, copies the new state into the bean
 * through setSelected, then reports the bound position and the bean to the optional
 * OnItemClickListener. Because the beans carry the selection, a later rebind restores it from
 * isSelected. setSingleSelectMode only hides the checkbox; the toggle and the callback still run.
 * setDataSource and setShowRemark each replace the list and redraw every row.
 */
package com.example.chemai.widget.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.widget.CustomSimpleDraweeView;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

import java.util.List;

public class CreatGroupContactAdapter extends RecyclerView.Adapter<CreatGroupContactAdapter.ViewHolder> {
    protected LayoutInflater mInflater;
    protected List<FriendListBean> mData;
    private boolean isSingleSelectMode;
    private int mPreSelectedPosition;

    public CreatGroupContactAdapter(List<FriendListBean> dataSource) {
        // The list is kept by reference, so later changes to it appear after a notify call.
        mData = dataSource;
        mInflater = LayoutInflater.from(BaseApplication.getContext());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.contact_selecable_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FriendListBean contactBean = mData.get(position);
        // A new listener is set on each bind, replacing the one left by the row's previous item;
        // position is the value given to this bind.
        holder.mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox is toggled first so that the bean and the listener both see the new
                // state, even when single-select mode has hidden the box.
                holder.mCheckBox.setChecked(!holder.mCheckBox.isChecked());
                contactBean.setSelected(holder.mCheckBox.isChecked());
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position,contactBean);
                }
                mPreSelectedPosition = position;
            }
        });
        // The mode is read at bind time, so a change made through setSingleSelectMode shows only
        // on rows bound afterwards.
        if (isSingleSelectMode) {
            holder.mCheckBox.setVisibility(View.GONE);
        } else {
            holder.mCheckBox.setVisibility(View.VISIBLE);
        }
        holder.mCheckBox.setChecked(contactBean.isSelected());
        holder.mContentLayout.setVisibility(View.VISIBLE);
        holder.mHeader.setImageURI(contactBean.getHead_url());
        // All three logo views are hidden before filling, because a recycled holder may still show
        // the logos of its previous item.
        holder.mCarlogoOne.setVisibility(View.GONE);
        holder.mCarlogoTow.setVisibility(View.GONE);
        holder.mCarlogoThree.setVisibility(View.GONE);
        // getItemId must not be null here. The fixed-label row shows only that label and keeps
        // every logo hidden.
        if (contactBean.getItemId().equals("我的名片")){
            holder.mName.setText("我的名片");
        }else{
            // The remark wins over the nickname when it is non-empty.
            holder.mName.setText(TextUtils.isEmpty(contactBean.getRemark()) ? contactBean.getNickname() : contactBean.getRemark());

            String car_logo_url = contactBean.getCar_logo_url();
            if(!TextUtils.isEmpty(car_logo_url)){
                // Only the first three comma-separated entries are shown. For "a,b" views one and
                // two are loaded and three stays gone; for "a,b,c,d" the fourth entry is skipped.
                String[] car_logo_urls = car_logo_url.split(",");
                for(int i = 0 ; i < car_logo_urls.length ; i++){
                    if(i == 0){
                        holder.mCarlogoOne.setVisibility(View.VISIBLE);
                        GlideEngine.loadProfileImage(holder.mCarlogoOne,car_logo_urls[i],null);
                    }else if (i == 1){
                        holder.mCarlogoTow.setVisibility(View.VISIBLE);
                        GlideEngine.loadProfileImage(holder.mCarlogoTow,car_logo_urls[i],null);
                    }else if (i == 2){
                        holder.mCarlogoThree.setVisibility(View.VISIBLE);
                        GlideEngine.loadProfileImage(holder.mCarlogoThree,car_logo_urls[i],null);
                    }
                }
            }
        }


    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Returns null for positions at or past the end; negative positions go to the list unchecked.
     */
    private FriendListBean getItem(int position) {
        if (position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return null != mData ? mData.size() : 0;
    }

    public void setDataSource(List<FriendListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setShowRemark(List<FriendListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once, when the row is inflated, so binds don't search the tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mContentLayout;
        private final TextView mName;
        private final CustomSimpleDraweeView mHeader;
        private final CheckBox mCheckBox;
        private final ImageView mCarlogoOne;
        private final ImageView mCarlogoTow;
        private final ImageView mCarlogoThree;

        public ViewHolder(View itemView) {
            super(itemView);
            mContentLayout = itemView.findViewById(R.id.selectable_contact_item);
            mHeader = itemView.findViewById(R.id.ivAvatar);
            mName = itemView.findViewById(R.id.tvCity);
            mCheckBox = itemView.findViewById(R.id.contact_check_box);
            mCarlogoOne=itemView.findViewById(R.id.image_car_logo_one);
            mCarlogoTow=itemView.findViewById(R.id.image_car_logo_tow);
            mCarlogoThree=itemView.findViewById(R.id.image_car_logo_three);

        }
    }

    public void setSingleSelectMode(boolean selectMode) {
        isSingleSelectMode = selectMode;
    }


    public interface OnItemClickListener {
        void onItemClick(int position,FriendListBean friendListBean);
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
