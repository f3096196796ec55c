/*
 * Search-result adapter that shows each chat record's avatar, sender name, formatted time and
 * content. It colors every match of the current search text in the content. setSearchText only
 * stores the text, and convert reads it as each row is bound.
 */
package com.example.chemai.widget.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.data.entity.SearchRecordsBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.CustomSimpleDraweeView;

/**
 * 聊天记录搜索结果：发送者、时间和消息文字，文字里的搜索词标红
 */
public class SearchChatAdapter extends BaseQuickAdapter<SearchRecordsBean, BaseViewHolder> {
    private final Context mContext;
    private String mSearchText;

    public SearchChatAdapter(Context context) {
        super(R.layout.adapter_search_chat_item_layout, null);
        mContext = context;
    }

    /**
     * Rows already bound keep their old highlighting until they are bound again.
     */
    public void setSearchText(String searchText) {
        mSearchText = searchText;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRecordsBean item) {
        ((CustomSimpleDraweeView) helper.getView(R.id.search_chat_item_header)).setImageURI(item.getHead_url());
        helper.setText(R.id.search_chat_item_name, item.getNickname());
        // The timestamp string must hold numeric epoch milliseconds; any other value makes
        // Long.parseLong throw NumberFormatException.
        helper.setText(R.id.search_chat_item_time, DateFormat.format("yyyy-MM-dd HH:mm", Long.parseLong(item.getMsgTimestamp())));
        // Null content becomes an empty string, so the span search always has text to scan.
        String content = item.getContent() == null ? "" : item.getContent();
        SpannableString text = new SpannableString(content);
        if (!TextUtil.isEmpty(mSearchText)) {
            int color = mContext.getResources().getColor(R.color.color_D12233);
            // Each search resumes after the previous match, so matches never overlap: "aaaa" with
            // "aa" colors 0-2 and 2-4. Matching is case-sensitive.
            for (int i = content.indexOf(mSearchText); i >= 0; i = content.indexOf(mSearchText, i + mSearchText.length())) {
                text.setSpan(new ForegroundColorSpan(color), i, i + mSearchText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        helper.setText(R.id.search_chat_item_content, text);
    }
}
