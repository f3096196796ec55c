/*
 * Lets the user edit a friend's remark and phone numbers, starting from values passed in the
 * launching Intent's extras. Tapping the title-bar save text sends the remark through the
 * presenter. Only when that save succeeds does settingRemarkSucces join the edited numbers and
 * send them, and the server's reply rebuilds the list through initPhoneView. mPhoneList is shared
 * with the adapter, which reports typed numbers through onPhoneInputText, and it ends with the
 * add-number row that initPhoneView appends.
 */
package com.example.chemai.ui.im.frienddetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.CircelItemBean;
import com.example.chemai.data.entity.SearchFriendDetialBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.adapter.FriendDetailPhoneListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the presenter's view and as the phone adapter's edit listener; most view callbacks are
 * left empty because only the remark and phone results matter on this screen.
 */
public class DataSettingRemarkActivity extends BaseMvpActivity<FriendDetailContract.presenter> implements FriendDetailContract.View,
        FriendDetailPhoneListAdapter.ItemEditText {

    @BindView(R.id.friend_data_setting_title_tv)
    TextView friendDataSettingTitleTv;
    @BindView(R.id.friend_data_setting_edit)
    EditText friendDataSettingEdit;
    @BindView(R.id.friend_data_setting_phone_rc)
    RecyclerView friendDataSettingPhoneRc;

    /**
     * Friend id read from the extras and sent as friend_uuid in both the remark request and the
     * phone request.
     */
    private String friendUUID;
    /**
     * Value of the type extra, handed back unchanged as the result code in onBackPressed.
     */
    private int mType;
    /**
     * Rows shown by the adapter; replaced by the adapter's own list the first time a number is
     * edited.
     */
    private List<String> mPhoneList = new ArrayList<>();
    private FriendDetailPhoneListAdapter mFriendDetailPhoneListAdapter;

    @Override
    public void initPresenter() {
        mPresenter = new FriendDetailPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friend_data_edit_layout);
        // The adapter gets this activity as its ItemEditText, so every typed number comes back
        // through onPhoneInputText.
        friendDataSettingPhoneRc.setAdapter(mFriendDetailPhoneListAdapter = new FriendDetailPhoneListAdapter(this));
        //添加右上角文本
        View actionbarView = LayoutInflater.from(mContext).inflate(R.layout.main_title_textview_layout, null);
        TextView titleTv = actionbarView.findViewById(R.id.right_title);
        titleTv.setText("保存");
        titleTv.setTextColor(getResources().getColor(R.color.color_D12233));
        setTitle("设置备注", true, actionbarView);
        // 点击保存
        titleTv.setOnClickListener(new View.OnClickListener() {

            private String remark;

            @Override
            public void onClick(View v) {
                remark = friendDataSettingEdit.getText().toString().trim();
                // A blank field still triggers a save, with an empty remark.
                settingRemark(TextUtil.isEmpty(remark)?"":remark);
            }
        });
    }

    @Override
    public void loadData() {
        // Reads type, title, text (the remark), phone (comma-joined numbers) and friendUUID from
        // the extras; initPhoneView splits phone, so it must be present.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle data = intent.getExtras();
            mType = data.getInt("type");
            String title = data.getString("title");
            initPhoneView(data.getString("text"), data.getString("phone"));

            friendUUID = data.getString("friendUUID");
            friendDataSettingTitleTv.setText(title);
        }

    }

    private void initPhoneView(String remark, String phones) {
        friendDataSettingEdit.setText(remark);
        mPhoneList.clear();
        // For "138,,139" split gives "138", "", "139"; the empty piece is dropped below, leaving
        // two numbers ahead of the add row.
        String[] split = phones.split(",");
        for (String phone : split) {
            if(!TextUtil.isEmpty(phone)){
                mPhoneList.add(phone);
            }
        }

        // The last entry is always the add-number row, not a phone. settingRemarkSucces relies on
        // this and leaves the last element out.
        mPhoneList.add("添加电话号码");
        mFriendDetailPhoneListAdapter.setList(mPhoneList);

    }

    /**
     * Only the remark is sent here; the numbers go out afterwards from settingRemarkSucces.
     */
    public void settingRemark(String remark) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_uuid", mAccountInfo.getUuid());
        map.put("friend_uuid", friendUUID);
        map.put("remark", remark);
        mPresenter.settingRemark(map);
    }

    /**
     * Called by the presenter only after the remark save returns code 0, so the phone request
     * always follows a successful remark save.
     */
    @Override
    public void settingRemarkSucces() {
        //过滤
        List<String> phones = mPhoneList;
        if (!mPhoneList.isEmpty()) {
            // Leaves out the trailing add-number row appended by initPhoneView; the shown list
            // keeps it, so a second save drops no number.
            phones = mPhoneList.subList(0, mPhoneList.size()-1);
        }
        StringBuffer sb = new StringBuffer();
        for (String phone: phones) {
            // Skips blank and placeholder entries, as initPhoneView drops empty pieces.
            if(TextUtil.isEmpty(phone)||phone.equals("请输入")){
                continue;
            }
            // Joins without a leading comma: "138" then "139" gives "138,139".
            sb.append(sb.length()==0?phone:","+phone);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_uuid", mAccountInfo.getUuid());
        map.put("friend_uuid", friendUUID);
        map.put("phone", sb.toString());
        mPresenter.setFriendPhone(map);
    }

    /**
     * Rebuilds the rows from the remark and phones the server stored, so the add row is appended
     * again after each save.
     */
    @Override
    public void setFriendPhoneSucces(SearchFriendDetialBean homePageData) {
        initPhoneView(homePageData.getRemark(), homePageData.getPhone());
    }

    @Override
    public void getFriendHomePageSucces(SearchFriendDetialBean homePageData) {

    }

    @Override
    public void getFriendHomePageFaild(String message) {

    }

    @Override
    public void setApplyFriendRequestSucces() {

    }

    @Override
    public void getUserCricelSuccess(CircelItemBean circelItemBean) {

    }

    @Override
    public void onDeleteFriend(String message) {

    }

    @Override
    public void onBlackFriendSucces(SearchFriendDetialBean data) {

    }

    @Override
    public void showErrorMsg(String message) {

    }

    @Override
    public void showErrorView(String message) {

    }

    @Override
    public void clearChatMsgSucces() {

    }

    @Override
    public void onBackPressed() {
        // The caller receives mType as the result code with an empty Intent, whether or not
        // anything was saved.
        Intent intent = new Intent();
        setResult(mType, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onPhoneInputText(String phone, int position) {
        // Edits land in whatever list the adapter holds, and settingRemarkSucces then reads them
        // through mPhoneList.
        mPhoneList = mFriendDetailPhoneListAdapter.getData();
        mPhoneList.set(position, phone);
    }
}
