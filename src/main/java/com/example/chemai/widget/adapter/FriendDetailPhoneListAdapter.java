/*
 * List adapter for phone inputs that treats the last data entry as the add row. Views are wired
 * once per holder. The add button inserts an empty number before that last entry, and each input's
 * watcher reports edits together with the row's current position.
 */
package com.example.chemai.widget.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;

/**
 * 可编辑的电话号码列表：每行一个号码的输入框，最后一项为“添加电话号码”行，点击时在它之前加一个空行。
 * 输入的改动经 ItemEditText 交回。
 */
public class FriendDetailPhoneListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final ItemEditText mItemEditText;

    public FriendDetailPhoneListAdapter(ItemEditText itemEditText) {
        super(R.layout.item_friend_phone_layout, null);
        mItemEditText = itemEditText;
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        // Inserting at size - 1 keeps the add row last: ["111", "add"] becomes ["111", "", "add"].
        holder.getView(R.id.item_friend_phone_add).setOnClickListener(v -> {
            getData().add(getData().size() - 1, "");
            notifyDataSetChanged();
        });
        ((EditText) holder.getView(R.id.item_friend_phone_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is looked up when the text changes rather than captured, because
                // the holder is recycled across rows.
                int position = holder.getAdapterPosition();
                // Skips NO_POSITION (-1) and the add row. Setting text in convert also fires this
                // watcher, so each bound value is reported back as well.
                if (position >= 0 && position < getData().size() - 1) {
                    mItemEditText.onPhoneInputText(s.toString(), position);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // The layout position marks the last row as the add row. That row shows only the add view,
        // labelled with its own data item, and every other row shows only the input.
        boolean addRow = holder.getLayoutPosition() == getData().size() - 1;
        holder.setGone(R.id.item_friend_phone_edit, addRow).setGone(R.id.item_friend_phone_add, !addRow);
        holder.setText(addRow ? R.id.item_friend_phone_add : R.id.item_friend_phone_edit, item);
    }

    public interface ItemEditText {
        void onPhoneInputText(String phone, int position);
    }
}
