/*
 * Collects a feedback text and up to three pictures, then submits them. Each picture picked from
 * the gallery is copied to a cache file and uploaded right away. It is added to mPictures only
 * after uploadPictureSuccess returns its url, and showPictures then redraws the grid, adding an
 * add tile while fewer than three pictures are held. submit joins the uploaded urls and sends them
 * with the text, plus type and to_uuid from the launch extras.
 */
package com.example.chemai.ui.main.mine.setting.helpfeedback;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.HelpListBean;
import com.example.chemai.data.entity.PictureBean;
import com.example.chemai.utils.IToast;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.adapter.FeedbackImageAdapter;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * 意见反馈：文字加最多三张图片（从相册选取，选后即上传），提交到服务器。
 * 群投诉打开时带 type 和 to_uuid（被投诉的群），一并提交；从设置打开时 type 为 "1"。
 */
public class FeedBackActivity extends BaseMvpActivity<HelpFeedbackContract.presenter> implements HelpFeedbackContract.View, FeedbackImageAdapter.ItemClick {
    /**
     * Request code that matches gallery results to the pick started in addClick.
     */
    private static final int PICK_PICTURE = 1;
    private static final int MAX_PICTURES = 3;
    /**
     * Uploaded pictures, each holding its local path and server url, in the order the uploads
     * succeeded.
     */
    private final List<PictureBean> mPictures = new ArrayList<>();
    private FeedbackImageAdapter mAdapter;
    private EditText mContentEt;

    @Override
    public void initPresenter() {
        mPresenter = new HelpFeedbackPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback_layout);
        setTitle("意见反馈", true);
        mContentEt = findViewById(R.id.feedback_content_et);
        RecyclerView recyclerView = findViewById(R.id.feedback_image_rc);
        // Three columns, so all tiles fit on one row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, MAX_PICTURES));
        mAdapter = new FeedbackImageAdapter(this, this);
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.feedback_submit_btn).setOnClickListener(v -> submit());
    }

    @Override
    public void loadData() {
        showPictures();
    }

    /**
     * 已选的图片，未满三张时最后是“添加”格
     */
    private void showPictures() {
        List<PictureBean> tiles = new ArrayList<>(mPictures);
        if (tiles.size() < MAX_PICTURES) {
            // The placeholder tile carries no url and acts as the add button. Two pictures give
            // three tiles, the last being add; three pictures give no add tile.
            tiles.add(new PictureBean("", null));
        }
        mAdapter.setList(tiles);
    }

    private void submit() {
        String content = mContentEt.getText().toString().trim();
        if (TextUtil.isEmpty(content)) {
            IToast.show("请输入反馈内容");
            return;
        }
        // Only uploaded pictures appear here; two pictures send their two urls separated by a
        // comma.
        List<String> urls = new ArrayList<>();
        for (PictureBean picture : mPictures) {
            urls.add(picture.getUrl());
        }
        // Without extras the defaults apply: type 1 and a blank to_uuid.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("content", content);
        params.put("images", TextUtils.join(",", urls));
        params.put("type", extras.getString("type", "1"));
        params.put("to_uuid", extras.getString("to_uuid", ""));
        mPresenter.addFeedback(params);
    }

    @Override
    public void addClick() {
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_PICTURE);
    }

    @Override
    public void pictureClick(int position, String picturePath) {
        new AlertDialog.Builder(this).setMessage("删除这张图片？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> {
                    // The position indexes mPictures directly, since the picture tiles come before
                    // the add tile.
                    mPictures.remove(position);
                    showPictures();
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picked image is copied into cache/feedback under a millisecond-timestamp name. The
        // directory is created first so the sink can open the file.
        File dir = new File(getCacheDir(), "feedback");
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        dir.mkdirs();
        // Both streams close when the block ends, so the file is fully written before the upload
        // reads it. A failed copy shows a toast and uploads nothing.
        try (InputStream in = getContentResolver().openInputStream(data.getData()); BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(Okio.source(in));
        } catch (Exception e) {
            IToast.show("读取图片失败");
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        // The local path travels with the upload and comes back in uploadPictureSuccess together
        // with the server url.
        mPresenter.uploadPicture(MultipartBody.Part.createFormData("file", file.getName(), body), file.getPath());
    }

    @Override
    public void uploadPictureSuccess(String path, String url) {
        mPictures.add(new PictureBean(path, url));
        showPictures();
    }

    @Override
    public void addFeedbackSuccess() {
        IToast.show("反馈已提交");
        // Closes the screen once the server accepts the feedback.
        finish();
    }

    @Override
    public void getHelpListSuccess(List<HelpListBean> helpList) {
    }

    @Override
    public void showErrorMsg(String msg) {
        IToast.show(msg);
    }

    @Override
    public void showErrorView(String msg) {
    }
}
