/*
 * Shows messages about the user's posts, marks them read, and lets the user clear them all or open
 * the post a message refers to. loadData fetches the list; its success callback sets the rows and,
 * if any row is unread, sends one mark-read request. Tapping a row first fetches the post's
 * details, and only a successful fetch opens the detail screen. If the post is missing, a toast
 * appears instead.
 */
package com.example.chemai.ui.main.mine.mydynamic.messagelist;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CircelDetailBean;
import com.example.chemai.data.entity.CircelMessageItemBean;
import com.example.chemai.data.entity.MyCircelBean;
import com.example.chemai.ui.main.found.detail.DynamicDetailActivity;
import com.example.chemai.ui.main.mine.mydynamic.MyDynamicContract;
import com.example.chemai.ui.main.mine.mydynamic.MyDynamicPresenter;
import com.example.chemai.ui.main.mine.mydynamic.adapter.MessageAdapter;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.ClearCircelMessageDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 动态消息：别人对我的动态的点赞、评论和回复，新的在前；打开后标为已读，可全部清空，点一条打开那条动态
 */
public class MessageListActivity extends BaseMvpActivity<MyDynamicPresenter> implements MyDynamicContract.View {
    private MessageAdapter mAdapter;

    @Override
    public void initPresenter() {
        mPresenter = new MyDynamicPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_list_layout);
        // A text view inflated into the title bar serves as the clear button.
        TextView clear = (TextView) LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout, null);
        clear.setText("清空");
        setTitle("消息", true, clear);
        // The dialog builder is set up once; each tap on the clear button builds and starts a
        // fresh dialog from it, and the dialog's delete action sends the clear request.
        ClearCircelMessageDialog.Builder clearDialog = new ClearCircelMessageDialog.Builder(mContext).setBtnText("清空所有消息")
                .setDeleteClickLicener(v -> mPresenter.clearMessageList(params()));
        clear.setOnClickListener(v -> clearDialog.build().start());

        RecyclerView list = findViewById(R.id.message_list_rc);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MessageAdapter(mContext);
        // The adapter shows this text when the list is empty, including after clearMessageSuccess.
        TextView empty = new TextView(mContext);
        empty.setText("暂无消息");
        empty.setGravity(Gravity.CENTER);
        mAdapter.setEmptyView(empty);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            HashMap<String, Object> params = params();
            // The tapped row supplies only the post id; the user id comes from params().
            params.put("dynamic_id", mAdapter.getData().get(position).getDynamic_id());
            mPresenter.getCircelDetail(params);
        });
        list.setAdapter(mAdapter);
    }

    private HashMap<String, Object> params() {
        // Starts from the presenter's parameter map and adds the current user's uuid, which every
        // request on this screen needs.
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        return params;
    }

    @Override
    public void loadData() {
        mPresenter.getMessageList(params());
    }

    @Override
    public void getMessageListSuccess(List<CircelMessageItemBean> list) {
        mAdapter.setList(list);
        // Stops at the first unread row, so one request covers the whole list. With rows read 1,
        // 0, 0 only a single mark-read call goes out, and an empty or fully read list sends none.
        for (CircelMessageItemBean item : list) {
            if (item.getIs_read() == 0) {
                mPresenter.clearMessageUnReader(params());
                break;
            }
        }
    }

    @Override
    public void clearMessageSuccess() {
        // Clears the rows locally once the server confirms, which brings back the empty view.
        mAdapter.setList(null);
    }

    @Override
    public void getCircelDetailSuccess(CircelDetailBean data) {
        Bundle bundle = new Bundle();
        // The post id is passed as text, so an id of 42 becomes "42".
        bundle.putString("circelId", "" + data.getId());
        bundle.putString("circelId_user_id", data.getUser_uuid());
        IntentUtils.startActivity(mContext, DynamicDetailActivity.class, bundle);
    }

    @Override
    public void getCircelDetailNullFaild() {
        // Runs when the post lookup returns nothing; the toast tells the user the post has been
        // deleted.
        IToast.show("该动态已被删除");
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void showErrorView(String msg) {
    }

    @Override
    public void getMyCricelSuccess(List<MyCircelBean> listdata) {
    }

    @Override
    public void setLikeSuccess() {
    }

    @Override
    public void clearMessageUnReaderSuccess() {
    }
}
