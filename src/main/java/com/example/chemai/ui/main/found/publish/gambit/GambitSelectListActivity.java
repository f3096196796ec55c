/*
 * Shows a list of topics fetched by GambitSelectPresenter and hands the tapped one back to the
 * caller. loadData asks the presenter for the list, and the presenter answers with
 * getGambitListSucces or showErrorMsg. A tap on a row returns that row's ListBean under
 * "mSelectGambit" with result code 10003.
 */
package com.example.chemai.ui.main.found.publish.gambit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.GambitListBean;
import com.example.chemai.utils.IToast;
import com.example.chemai.widget.adapter.GambitSelectListAdapter;

public class GambitSelectListActivity extends BaseMvpActivity<GambitSelectPresenter> implements GambitSelectContract.View {
    private RecyclerView mGambitRc;
    private GambitSelectListAdapter mAdapter;

    @Override
    public void initPresenter() {
        mPresenter = new GambitSelectPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gambit_select_list_layout);
        setTitle("选择话题", true);
        findViews();
    }

    private void findViews() {
        mGambitRc = findViewById(R.id.gambit_select_rc);
        mGambitRc.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GambitSelectListAdapter(mContext);
        mGambitRc.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter's data is the list set in getGambitListSucces, so position indexes
                // it directly; the cast relies on that list holding ListBean items.
                GambitListBean.ListBean listBean = (GambitListBean.ListBean) adapter.getData().get(position);
                Intent intent = new Intent();
                // Putting the bean into an Intent requires it to be Serializable or Parcelable.
                intent.putExtra("mSelectGambit", listBean);
                setResult(10003, intent);
                GambitSelectListActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void loadData() {
        // No filter is sent: the presenter passes this null map straight to handPostJson.
        mPresenter.getGambitList(null);
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        IToast.show(errorMsg);
    }

    @Override
    public void showErrorView(String errorMsg) {

    }

    @Override
    public void getGambitListSucces(GambitListBean listBean) {
        // setList replaces any rows already shown rather than appending to them.
        mAdapter.setList(listBean.getList());
    }
}
