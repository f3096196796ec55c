/*
 * Wraps a full-size ContactListView and feeds it. initDefault clears the friends so only the fixed
 * rows remain, the unread count goes to the new-friends row, and friend data is sorted before
 * display.
 */
package com.example.chemai.widget.im.contactlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.example.chemai.data.entity.FriendListBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 通讯录：三个固定行（搜索、新的朋友及其未读数、群聊），其下为按 sort 排列的好友（"#" 排在字母之后）
 */
public class ContactLayout extends FrameLayout {
    private final ContactListView mContactListView;

    public ContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContactListView = new ContactListView(context);
        addView(mContactListView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public ContactListView getContactListView() {
        return mContactListView;
    }

    /** 只留三个固定行 */
    public void initDefault() {
        mContactListView.setFriends(new ArrayList<>());
    }

    public void setNewFriendUnreaderCount(int count) {
        mContactListView.setUnreadCount(count);
    }

    public void setFriendListData(List<FriendListBean> friends) {
        // Sorts a copy, so the caller's list keeps its order.
        List<FriendListBean> sorted = new ArrayList<>(friends);
        // Null or "#" keys map to "~", which sorts after every ASCII letter, so keys A, #, B come
        // out as A, B, #.
        sorted.sort(Comparator.comparing(friend -> friend.getSort() == null || friend.getSort().equals("#") ? "~" : friend.getSort()));
        mContactListView.setFriends(sorted);
    }
}
