/*
 * Builds a six-column grid of the emoji from FaceManager, followed by a delete cell, and routes
 * taps to the registered OnEmojiClickListener. A tap on the last cell calls onEmojiDelete, and a
 * tap on any other cell calls onEmojiClick with the matching Emoji.
 */
package com.example.chemai.widget.im.component.face;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：一格一个表情，最后一格“删除”。点格子交给 OnEmojiClickListener。
 */
public class FaceFragment extends Fragment {
    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);

        void onCustomFaceClick(int position, Emoji emoji);
    }

    /** 选中自定义表情直接发送（本面板没有自定义表情） */
    public interface SendCustomerEmoji {
        void onSelectSendEmoji(String emojiStr);
    }

    private OnEmojiClickListener listener;
    private SendCustomerEmoji sendCustomerEmoji;

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    public void setSendCustomerEmoji(SendCustomerEmoji sendCustomerEmoji) {
        this.sendCustomerEmoji = sendCustomerEmoji;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<Emoji> emojis = FaceManager.getEmojiList();
        List<String> cells = new ArrayList<>();
        for (Emoji emoji : emojis) {
            // Character.toChars yields a surrogate pair for code points above 0xFFFF, so each cell
            // holds the full emoji.
            cells.add(new String(Character.toChars(emoji.getCode())));
        }
        cells.add("删除");
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(6);
        grid.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, cells));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The listener is read on each tap; with none set, taps are ignored.
            if (listener == null) return;
            // The delete cell sits at index emojis.size(): with 16 emojis, cells 0-15 are emoji
            // and cell 16 deletes.
            if (position == emojis.size()) {
                listener.onEmojiDelete();
            } else {
                listener.onEmojiClick(emojis.get(position));
            }
        });
        return grid;
    }
}
