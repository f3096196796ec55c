/*
 * Searches the message history of a single group or private conversation and opens that
 * conversation at the message the user taps. loadData reads the conversation identity from the
 * intent extras, and the click handlers depend on those fields. The text-input callback switches
 * the cancel button's label between "搜索" and "取消", and onClick branches on that label text to
 * either send a search or close the screen. The presenter returns results through
 * searchChatRecordsSucces, which fills the adapter.
 */
package com.example.chemai.ui.im.chat.searchchat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.SearchRecordsBean;
import com.example.chemai.ui.im.chat_rong_ui.ConversationActivity;
import com.example.chemai.utils.ActivityCollector;
import com.example.chemai.utils.AppUtil;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.EditTextWithGreyDelete;
import com.example.chemai.widget.adapter.SearchChatAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchChatActivity extends BaseMvpActivity<SearchPresenter> implements SearchContract.View {

    @BindView(R.id.search_cha_edit)
    EditTextWithGreyDelete searchChaEdit;
    @BindView(R.id.search_cha_cancel_btn)
    TextView searchChaCancelBtn;
    @BindView(R.id.search_chat_rc)
    RecyclerView searchChatRc;
    @BindView(R.id.search_chat_line_view)
    View searchChatLineView;
    private SearchChatAdapter mSearchChatAdapter;
    /**
     * Holds the latest text from the input callback; it is sent as search_key and also given to
     * the adapter.
     */
    private String mSearKey;
    /**
     * mGroup_id is the uuid sent to the server, as group_uuid or friend_uuid; mGroup_R_id is the
     * target id passed to RongIM; mType ("group" or "private") selects both the request and the
     * conversation type.
     */
    private String mGroup_id,mGroup_R_id,mGroup_name,mType;

    @Override
    public void initPresenter() {
        mPresenter = new SearchPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_chat_layout);
        searchChaEdit.setHind("搜索聊天内容");
        searchChaEdit.setEditText(new EditTextWithGreyDelete.EditInputText() {
            @Override
            public void InputText(String text) {
                // Stores every edit; the label set here is what onClick later compares, so a
                // non-empty field turns the button into a search trigger and an empty one turns it
                // back into a close button.
                mSearKey = text;
                if (!TextUtil.isEmpty(text)){
                    searchChaCancelBtn.setText("搜索");
                }else {
                    searchChaCancelBtn.setText("取消");
                }
            }
        });
        // Makes the edit field focusable and focused so that the keyboard opened below types into
        // it.
        searchChaEdit.getEditTextView().setFocusable(true);
        searchChaEdit.getEditTextView().setFocusableInTouchMode(true);
        searchChaEdit.getEditTextView().requestFocus();
       //弹出软键盘的代码
        Timer timer = new Timer();
        // Opens the keyboard 200 ms after setup; the task cancels its own Timer after one run so
        // the timer thread does not linger.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 200);

        // The divider line is hidden on this screen.
        searchChatLineView.setVisibility(View.GONE);
        searchChaEdit.setTextColor(getResources().getColor(R.color.color_E2E2E2));
        searchChatRc.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchChatAdapter = new SearchChatAdapter(this);
        searchChatRc.setAdapter(mSearchChatAdapter);
        mSearchChatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores taps that AppUtil.isFastClick reports as coming too soon after the
                // previous one.
                if (AppUtil.isFastClick()) return;
                SearchRecordsBean record = (SearchRecordsBean)adapter.getData().get(position);
                // Any ConversationActivity that ActivityCollector still returns is finished first,
                // so the conversation opened next replaces it rather than stacking on top of it.
                Activity activity = ActivityCollector.getActivity(ConversationActivity.class);
                if (activity!=null) {
                    activity.finish();
                }
                // A "group" mType opens a GROUP conversation and any other value opens a PRIVATE
                // one; the record's msgTimestamp string is parsed to a long so RongIM opens the
                // conversation positioned at that message.
                RongIM.getInstance().startConversation(mContext, mType.equals("group")?Conversation.ConversationType.GROUP:Conversation.ConversationType.PRIVATE, mGroup_R_id, mGroup_name, Long.parseLong(record.getMsgTimestamp()));
            }
        });
    }

    @Override
    public void loadData() {
        // The extra keys must match the names the launching screen used; all four values come from
        // the same Bundle.
        Bundle extras = getIntent().getExtras();
        mGroup_R_id = extras.getString("mGroup_R_id");
        mGroup_id = extras.getString("mGroup_id");
        mGroup_name = extras.getString("mGroup_name");
        mType = extras.getString("mType");
    }

    @OnClick({R.id.search_cha_cancel_btn})
    public void onClick(View view) {
        // Only the one bound button reaches this handler; its current label decides between
        // searching and closing.
        if (view.getId() == R.id.search_cha_cancel_btn) {
            String stateBtn = searchChaCancelBtn.getText().toString();
            if (stateBtn.equals("搜索")){
                // The adapter receives the key before the empty check, so an empty key is passed
                // to it even though no request follows.
                mSearchChatAdapter.setSearchText(mSearKey);
                // An empty or missing key shows a prompt and sends nothing.
                if (TextUtil.isEmpty(mSearKey)){
                    IToast.show("请输入搜索文字");
                    return;
                }
                // Both branches send the same three keys apart from the uuid's name; an mType that
                // is neither "group" nor "private" sends no request.
                if (mType.equals("group")){
                    HashMap<String, Object> params = mPresenter.getParams();
                    params.put("user_uuid",mAccountInfo.getUuid());
                    params.put("group_uuid",mGroup_id);
                    params.put("search_key",mSearKey);
                    mPresenter.searchGroupChatRecords(params);
                }else if (mType.equals("private")){
                    HashMap<String, Object> params = mPresenter.getParams();
                    params.put("user_uuid",mAccountInfo.getUuid());
                    params.put("friend_uuid",mGroup_id);
                    params.put("search_key",mSearKey);
                    mPresenter.searchPrivateChatRecords(params);
                }
            }else if (stateBtn.equals("取消")){
                finish();
            }
        }

    }

    @Override
    public void searchChatRecordsSucces(List<SearchRecordsBean> ret) {
        // Replaces whatever the list showed with the latest results instead of appending.
        mSearchChatAdapter.setList(ret);
    }

    /**
     * Errors from the presenter produce no visible message on this screen, and showErrorView below
     * is likewise empty.
     */
    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }
}
