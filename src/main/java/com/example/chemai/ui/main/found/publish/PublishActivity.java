/*
 * Collects the text, up to nine images, a place, who can see the post and a topic for a new
 * dynamic, then publishes it. Tapping "publish" checks the input, then uploads the images one at a
 * time, with each uploadSucces starting the next upload. After the last upload the collected
 * addresses are sent with the other fields. The pickers for images, place, visibility and topic
 * each return through onActivityResult.
 */
package com.example.chemai.ui.main.found.publish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chemai.R;
import com.example.chemai.base.BaseMvpActivity;
import com.example.chemai.data.entity.GambitListBean;
import com.example.chemai.data.event.EventCircelRefreshBean;
import com.example.chemai.ui.main.found.publish.gambit.GambitSelectListActivity;
import com.example.chemai.utils.IToast;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

/**
 * 发布动态：文字、图片（逐张上传后以逗号连接）、所在位置、谁可以看、话题；发布成功后关闭，动态列表重新加载
 */
public class PublishActivity extends BaseMvpActivity<PublishPresenter> implements PublishContract.View {
    /**
     * Request codes for the pickers; only PICK_PICTURE is checked in onActivityResult, and the
     * other results are matched by their result codes.
     */
    private static final int PICK_PICTURE = 1, PICK_LOCATION = 2, PICK_LIMITS = 3, PICK_GAMBIT = 4;
    private static final int MAX_PICTURES = 9;

    EditText publishEdit;
    RecyclerView publishRc;
    ConstraintLayout publishLocationCl;
    TextView publishLimitsText;
    ConstraintLayout publishLimitsCl;
    TextView publishLocationText;
    TextView publishGambitRightText;
    TextView publishGambitLeftNameText;
    ConstraintLayout publishGambitLayout;

    /**
     * mPictures holds the chosen local images in display order; mUrls holds the uploaded addresses
     * in that same order, so mUrls.size() is also the index of the next image to upload.
     */
    private final List<Uri> mPictures = new ArrayList<>();
    private final List<String> mUrls = new ArrayList<>();
    private BaseQuickAdapter<Uri, BaseViewHolder> mPictureAdapter;
    /**
     * 1 means public and 2 means visible only to the user; it defaults to public until the
     * visibility picker returns.
     */
    private int mSelectLimits = 1;
    private GambitListBean.ListBean mGambit;
    private String mPosition = "";
    /**
     * Starts as an empty Intent, so no coordinates are sent until a place with coordinates is
     * picked.
     */
    private Intent mLocation = new Intent();

    @Override
    public void initPresenter() {
        mPresenter = new PublishPresenter();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_layout);
        View send = getLayoutInflater().inflate(R.layout.main_title_textview_layout, null);
        ((TextView) send).setText("发布");
        send.setOnClickListener(v -> send());
        setTitle("发布动态", true, send);

        mPictureAdapter = new BaseQuickAdapter<Uri, BaseViewHolder>(R.layout.adapter_publish_picture_item_layout, null) {
            @Override
            protected void convert(BaseViewHolder helper, Uri uri) {
                // A null entry is the add tile: it shows the add label and hides the delete label,
                // and a real image does the opposite.
                helper.setGone(R.id.item_publish_add_text, uri != null).setGone(R.id.item_publish_delete_text, uri == null);
                ImageView image = helper.getView(R.id.item_publish_picture_img);
                if (uri == null) {
                    // Clearing the image stops the recycled view from keeping a picture it showed
                    // before it became the add tile.
                    Glide.with(mContext).clear(image);
                } else {
                    Glide.with(mContext).load(uri).centerCrop().into(image);
                }
            }
        };
        mPictureAdapter.addChildClickViewIds(R.id.item_publish_delete_text);
        mPictureAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The delete label only appears on image tiles, whose position matches the index in
            // mPictures, since the add tile is always last.
            mPictures.remove(position);
            showPictures();
        });
        mPictureAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mPictureAdapter.getItem(position) == null) {
                // The picker asks for several images at once; anything beyond nine is dropped in
                // addPicture.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(pick, PICK_PICTURE);
            }
        });
        publishRc.setLayoutManager(new GridLayoutManager(mContext, 3));
        publishRc.setAdapter(mPictureAdapter);
        showPictures();
    }

    /** 已选的图片，不满九张时最后是添加格 */
    private void showPictures() {
        List<Uri> tiles = new ArrayList<>(mPictures);
        // For example, 3 images give 4 tiles with the add tile last, while 9 images give 9 tiles
        // and no add tile.
        if (tiles.size() < MAX_PICTURES) tiles.add(null);
        mPictureAdapter.setList(tiles);
    }

    @Override
    public void loadData() {
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.publish_location_cl:
                startActivityForResult(new Intent(mContext, DynamicLocationActivity.class), PICK_LOCATION);
                break;
            case R.id.publish_limits_cl:
                startActivityForResult(new Intent(mContext, SelectLimitsActivity.class), PICK_LIMITS);
                break;
            case R.id.publish_gambit_layout:
                startActivityForResult(new Intent(mContext, GambitSelectListActivity.class), PICK_GAMBIT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, and nothing is changed.
        if (data == null) return;
        if (requestCode == PICK_PICTURE && resultCode == RESULT_OK) {
            // Picking several images returns them in the clip data, and a single pick returns a
            // single address in getData.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) addPicture(data.getClipData().getItemAt(i).getUri());
            } else {
                addPicture(data.getData());
            }
            showPictures();
        } else if (resultCode == DynamicLocationActivity.RESULT_LOCATION) {
            mLocation = data;
            mPosition = data.getStringExtra("address");
            publishLocationText.setText(mPosition.isEmpty() ? "所在位置" : mPosition);
        } else if (resultCode == 10002) {
            mSelectLimits = data.getIntExtra("mSelectLimits", 1);
            publishLimitsText.setText(mSelectLimits == 2 ? "仅自己可见" : "公开");
        } else if (resultCode == 10003) {
            mGambit = (GambitListBean.ListBean) data.getSerializableExtra("mSelectGambit");
            publishGambitLeftNameText.setText("#" + mGambit.getName());
            publishGambitRightText.setText("更换");
        }
    }

    private void addPicture(Uri uri) {
        // Null addresses and images past the ninth are ignored, so the image list never holds more
        // than nine.
        if (uri != null && mPictures.size() < MAX_PICTURES) mPictures.add(uri);
    }

    private void send() {
        // A post needs text or at least one image; whitespace-only text counts as empty.
        if (publishEdit.getText().toString().trim().isEmpty() && mPictures.isEmpty()) {
            IToast.show("请输入内容或添加图片");
            return;
        }
        // Cleared first so that a second tap, after a failed attempt, starts uploading from the
        // first image again.
        mUrls.clear();
        if (mPictures.isEmpty()) {
            showLoadingDialog();
            publish();
        } else {
            uploadNext();
        }
    }

    /** 上传下一张图片，地址在 uploadSucces 里收下 */
    private void uploadNext() {
        byte[] bytes;
        // The read is from the image at index mUrls.size(); for example, after two images have
        // uploaded it reads the third image and names it "picture2.jpg".
        try (InputStream in = getContentResolver().openInputStream(mPictures.get(mUrls.size()))) {
            bytes = Okio.buffer(Okio.source(in)).readByteArray();
        } catch (Exception e) {
            dismissLoadingDialog();
            IToast.show("读取图片失败");
            return;
        }
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), mAccountInfo.getToken());
        RequestBody image = RequestBody.create(MediaType.parse("image/*"), bytes);
        mPresenter.uploadFile(token, MultipartBody.Part.createFormData("file", "picture" + mUrls.size() + ".jpg", image));
    }

    @Override
    public void uploadSucces(String urlPath) {
        mUrls.add(urlPath);
        // Uploads run one after another; publishing only starts once the address count matches the
        // image count.
        if (mUrls.size() < mPictures.size()) {
            uploadNext();
        } else {
            publish();
        }
    }

    private void publish() {
        HashMap<String, Object> params = mPresenter.getParams();
        params.put("user_uuid", mAccountInfo.getUuid());
        params.put("content", publishEdit.getText().toString().trim());
        // Addresses are joined in image order, for example "a,b" for two images, and the join is
        // empty when no images are attached.
        params.put("resource", TextUtils.join(",", mUrls));
        // Type 1 is a text-only post and type 2 a post with images.
        params.put("type", mUrls.isEmpty() ? 1 : 2);
        params.put("position", mPosition);
        // Coordinates are sent only when the place picker returned them, so "no location" or an
        // unset place leaves them out.
        if (mLocation.hasExtra("longitude")) {
            params.put("longitude", mLocation.getDoubleExtra("longitude", 0));
            params.put("latitude", mLocation.getDoubleExtra("latitude", 0));
        }
        params.put("visibility", mSelectLimits);
        params.put("topic_id", mGambit == null ? "" : mGambit.getId());
        mPresenter.publishDynamic(params);
    }

    @Override
    public void publishDynamicSuccess() {
        IToast.show("发布成功");
        // Posts a refresh event so the dynamic lists reload, then closes this screen.
        EventBus.getDefault().post(new EventCircelRefreshBean(true, null));
        finish();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        IToast.show(errorMsg);
    }

    @Override
    public void showErrorView(String errorMsg) {
    }
}
