/*
 * A screen that lists every topic, reusing the publish flow's GambitSelectPresenter and
 * GambitSelectListAdapter. loadData asks the presenter for the list with null parameters,
 * getGambitListSucces fills the adapter, and a tap opens GambitDetailActivity with the topic's id
 * under the key gambit_id.
 */
package com.example.chemai.ui.gambit.gambitlist;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.GambitListBean;
import com.example.chemai.ui.gambit.gambitdetail.GambitDetailActivity;
import com.example.chemai.ui.main.found.publish.gambit.GambitSelectContract;
import com.example.chemai.ui.main.found.publish.gambit.GambitSelectPresenter;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.IntentUtils;
import com.example.chemai.widget.adapter.GambitSelectListAdapter;

/** 话题广场：发现页的“广场”打开它，列出全部话题，点一个打开它的详情 */
public class GambitListActivity extends BaseMvpActivity<GambitSelectPresenter> implements GambitSelectContract.View {
    private GambitSelectListAdapter mAdapter;

    @Override
    public void initPresenter() {
        // loadData calls through mPresenter, so the presenter must exist before loadData runs.
        mPresenter = new GambitSelectPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gambit_list_layout);
        setTitle("话题广场", true);
        RecyclerView list = findViewById(R.id.gambit_list_rc);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GambitSelectListAdapter(mContext);
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The id is read from the adapter's current data at the tapped position.
            bundle.putString("gambit_id", mAdapter.getData().get(position).getId());
            IntentUtils.startActivity(mContext, GambitDetailActivity.class, bundle);
        });
    }

    @Override
    public void loadData() {
        // Null means no request parameters.
        mPresenter.getGambitList(null);
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    /**
     * No error view is set up here, so errors appear only as showErrorMsg's toast.
     */
    @Override
    public void showErrorView(String msg) {
    }

    @Override
    public void getGambitListSucces(GambitListBean listBean) {
        // setList replaces the adapter's current rows with the fetched list.
        mAdapter.setList(listBean.getList());
    }
}
