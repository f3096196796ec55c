/*
 * Vertical list that joins a fixed-row adapter and a CreatGroupContactAdapter in a ConcatAdapter,
 * so the three fixed rows always come first. Clicks from both adapters report through one
 * listener, with positions counted in the combined list. The friend list and the unread count are
 * set only from classes in this package.
 */
package com.example.chemai.widget.im.contactlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.data.entity.FriendListBean;
import com.example.chemai.widget.adapter.CreatGroupContactAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表：位置 0-2 为固定行（点击时 data 为 null），之后为好友
 */
public class ContactListView extends RecyclerView {
    private static final String[] FIXED_ROWS = {"搜索", "新的朋友", "群聊"};
    /**
     * Filled in place by setFriends; this same list object was given to the friend adapter at
     * construction.
     */
    private final List<FriendListBean> mFriends = new ArrayList<>();
    private final CreatGroupContactAdapter mFriendAdapter = new CreatGroupContactAdapter(mFriends);
    private OnItemClickListener mListener;
    private int mUnreadCount;

    /**
     * Field initializers run before the constructor body, so this adapter already exists when the
     * ConcatAdapter is built.
     */
    private final Adapter<ViewHolder> mFixedAdapter = new Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_fixed_layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.contact_fixed_title)).setText(FIXED_ROWS[position]);
            TextView unread = holder.itemView.findViewById(R.id.contact_fixed_unread);
            unread.setText(String.valueOf(mUnreadCount));
            // The badge appears only on row 1 and only when the count is positive, which is why
            // setUnreadCount refreshes just that row.
            unread.setVisibility(position == 1 && mUnreadCount > 0 ? VISIBLE : GONE);
            // Fixed rows report null data, so listeners tell them apart by positions 0 to 2.
            holder.itemView.setOnClickListener(v -> click(position, null));
        }

        @Override
        public int getItemCount() {
            return FIXED_ROWS.length;
        }
    };

    public ContactListView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        mFriendAdapter.setSingleSelectMode(true);
        // Friend positions are offset by the three fixed rows, so the first friend is reported as
        // 3.
        mFriendAdapter.setOnItemClickListener((position, friend) -> click(FIXED_ROWS.length + position, friend));
        setAdapter(new ConcatAdapter(mFixedAdapter, mFriendAdapter));
    }

    private void click(int position, FriendListBean data) {
        if (mListener != null) mListener.onItemClick(position, data);
    }

    void setFriends(List<FriendListBean> friends) {
        mFriends.clear();
        mFriends.addAll(friends);
        mFriendAdapter.notifyDataSetChanged();
    }

    void setUnreadCount(int count) {
        mUnreadCount = count;
        mFixedAdapter.notifyItemChanged(1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, FriendListBean data);
    }
}
