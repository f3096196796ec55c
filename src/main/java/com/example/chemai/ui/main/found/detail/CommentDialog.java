/*
 * Shows one comment in a bottom dialog with a reply box. A Builder collects the Context, the
 * CommentItemBean and an animation duration. start() checks the host Activity, shows the dialog
 * and animates it in. On first show, onCreate inflates the layout, fills author, text, likes, time
 * and up to three car logos from the bean, and stretches the window to full width. Touching the
 * reply field raises the soft keyboard and hides the more panel, and dismiss() hides the keyboard
 * before closing. The context must be an Activity, a DynamicDetailActivity for the emoji panel,
 * and a comment must be set before the dialog is shown.
 */
package com.example.chemai.ui.main.found.detail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.chemai.R;
import com.example.chemai.data.entity.CommentItemBean;
import com.example.chemai.utils.TextUtil;
import com.example.chemai.widget.ExpandTextView;
import com.example.chemai.widget.im.component.face.Emoji;
import com.example.chemai.widget.im.component.face.FaceFragment;
import com.example.chemai.widget.im.image.picture.imageEngine.impl.GlideEngine;

/**
 * A Dialog whose views are built in onCreate from the comment it received at construction, so they
 * exist only after the first show; start() relies on this by showing before it animates.
 */
public class CommentDialog extends Dialog {

    /**
     * Root of the inflated dialog_comment_layout, set in initView and animated by start(), so it
     * is null until onCreate has run.
     */
    private View dialogView;
    private EditText mReplyEdit;
    private ImageView mFaceImg;


    private View mSetting;
    private TextView mDelete;
    private TextView mCancelTv;

    private View.OnClickListener setSettingClick, DeleteClickListener;
    /**
     * Animation length in milliseconds for the slide-in; the fade uses one and a half times this
     * value.
     */
    private int duration;
    /**
     * Cast to Activity in onCreate and start(), and to DynamicDetailActivity in showFaceViewGroup,
     * so any other Context type fails there with ClassCastException.
     */
    private Context mContext;

    private RelativeLayout mMoreLayout;

    /**
     * Created on first use by showFaceViewGroup and reused afterwards, like mFragmentManager.
     */
    private FaceFragment mFaceFragment;
    private FragmentManager mFragmentManager;

    private CommentItemBean commentItemBean;

    private TextView mSendBtn;

    /**
     * Copies the builder's context, duration and comment when the dialog is built, so setter calls
     * made on the Builder after build() do not reach this dialog.
     */
    public CommentDialog(Builder builder, int themeResId) {
        super(builder.context, R.style.dialog_soft_input);
        mContext = builder.context;
        this.duration = builder.duration;
        this.commentItemBean = builder.commentItemBean;
    }

    /**
     * Duration defaults to 300 ms; setComment must be called before the dialog is shown because
     * initView reads the comment's fields directly.
     */
    public static final class Builder {
        private int duration = 300;
        private Context context;

        private CommentItemBean commentItemBean;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setComment(CommentItemBean commentItemBean) {
            this.commentItemBean = commentItemBean;
            return this;
        }


        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Each call creates a new dialog; its views are not inflated until that dialog is first
         * shown.
         */
        public CommentDialog build() {
            return new CommentDialog(this, R.style.My_Dialog);
        }
    }

    public CommentDialog(Builder builder) {
        super(builder.context, R.style.dialog_soft_input);
        this.duration = builder.duration;
        this.mContext = builder.context;
        this.commentItemBean = builder.commentItemBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must run before the window attributes below, because the y offset reads dialogView,
        // which initView creates.
        initView(mContext);

        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full width with content height, so the dialog spans the screen horizontally and is only
        // as tall as its layout.
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Vertical offset is the display height in pixels minus the height dialogView reports at
        // this point.
        wl.y = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight() - dialogView.getHeight();
        window.setAttributes(wl);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the window attributes set in onCreate decide the dialog's
        // size.
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_comment_layout, null);
        setContentView(dialogView);
        RelativeLayout closeLayout = dialogView.findViewById(R.id.dailog_comment_close_layout);
        ImageView headerImg = dialogView.findViewById(R.id.dailog_comment_header_img);
        TextView titleText = dialogView.findViewById(R.id.dailog_comment_title_text);
        TextView nameText = dialogView.findViewById(R.id.dailog_comment_name_text);
        RecyclerView commentRc = dialogView.findViewById(R.id.dailog_comment_rc);
        ImageView carLogoOne = dialogView.findViewById(R.id.dailog_comment_car_logo_img_one);
        ImageView carLogoTow = dialogView.findViewById(R.id.dailog_comment_car_logo_img_tow);
        ImageView carLogoThree = dialogView.findViewById(R.id.dailog_comment_car_logo_img_three);

        ExpandTextView contentText = dialogView.findViewById(R.id.dailog_comment_content_text);
        mFaceImg = dialogView.findViewById(R.id.dailog_comment_face_btn);
        LinearLayout inputLayout = dialogView.findViewById(R.id.dailog_comment_input_layout);
        ImageView likeImage = dialogView.findViewById(R.id.dailog_comment_like_image);
        LinearLayout likeLayout = dialogView.findViewById(R.id.dailog_comment_like_layout);
        TextView likeText = dialogView.findViewById(R.id.dailog_comment_like_text);
        TextView timerText = dialogView.findViewById(R.id.dailog_comment_timer_text);
        TextView replyText = dialogView.findViewById(R.id.dailog_comment_reply);
        mReplyEdit = dialogView.findViewById(R.id.dailog_comment_message_edit);
        mMoreLayout = dialogView.findViewById(R.id.dailog_comment_more_groups);
        mSendBtn = dialogView.findViewById(R.id.dailog_comment_send_btn);

        // Fills the header from the comment bean; GlideEngine loads the avatar with a corner value
        // of 6.
        contentText.setText(commentItemBean.getContent());
        GlideEngine.loadCornerImage(headerImg, commentItemBean.getUser_head_url(), null, 6);
        nameText.setText(commentItemBean.getUser_nickname());
        timerText.setText(commentItemBean.getCreate_time());

        // The count label appears only for a positive count: 0 hides it, while 12 shows "12".
        if (commentItemBean.getLikes() > 0) {
            likeText.setVisibility(View.VISIBLE);
            likeText.setText(commentItemBean.getLikes() + "");
        } else {
            likeText.setVisibility(View.GONE);
        }

        // Only is_like == 1 selects the liked icon; 0 or any other value shows the unliked one.
        if (commentItemBean.getIs_like() == 1) {
            likeImage.setImageResource(R.mipmap.icon_on_like);
        } else {
            likeImage.setImageResource(R.mipmap.icon_un_like);
        }

        // All three logos are hidden first, so only the slots filled below become visible and an
        // empty URL string leaves all three hidden.
        carLogoOne.setVisibility(View.GONE);
        carLogoTow.setVisibility(View.GONE);
        carLogoThree.setVisibility(View.GONE);

        // Logo URLs are comma-separated and fill at most three slots: "a,b,c,d" shows a, b and c
        // and ignores d; String.split drops trailing empty entries, so "a,b," fills two.
        if (!TextUtil.isEmpty(commentItemBean.getCar_logo_url())) {
            String[] items = commentItemBean.getCar_logo_url().split(",");
            for (int i = 0; i < items.length; i++) {
                if (i == 0) {
                    carLogoOne.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(carLogoOne, items[i]);
                } else if (i == 1) {
                    carLogoTow.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(carLogoTow, items[i]);
                } else if (i == 2) {
                    carLogoThree.setVisibility(View.VISIBLE);
                    GlideEngine.loadImage(carLogoThree, items[i]);
                }
            }
        }
        // The hint names the comment's author as the one being replied to.
        mReplyEdit.setHint("回复：" + commentItemBean.getUser_nickname());

        // Every touch event raises the keyboard; returning false lets the EditText still handle
        // the touch, so focus and cursor placement work as usual.
        mReplyEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showSoftInput();
                return false;
            }
        });

        // Closing goes through the overridden dismiss(), which hides the keyboard first.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }


    /**
     * 关闭Dialog
     */
    public void dismiss() {
        // Runs before super.dismiss(), while the reply box is still attached and has a window
        // token for the input method call.
        hideSoftInput();
        super.dismiss();
    }

    /**
     * 判断软键盘是否弹出
     */
    private boolean isSoftShowing() {
        //获取当前屏幕内容的高度
        int screenHeight = this.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //考虑到虚拟导航栏的情况（虚拟导航栏情况下：screenHeight = rect.bottom + 虚拟导航栏高度）
        //选取screenHeight*2/3进行判断
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * 显示软件盘
     */
    private void showSoftInput() {
        // 显示软件盘时，选项操作栏应该隐藏
        hideInputMoreLayout(); // 隐藏“更多”布局
        // Resets the face button to its normal drawable whenever the keyboard is requested.
        mFaceImg.setImageResource(R.drawable.ic_input_face_normal);
        // Focus moves to the reply box so that typed text lands there.
        mReplyEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) mReplyEdit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Requests the keyboard for the dialog's root view, with no flags.
        imm.showSoftInput(dialogView, 0);
    }

    /**
     * 隐藏“更多”布局
     */
    private void hideInputMoreLayout() {
        // GONE rather than INVISIBLE, so the panel takes no space while the keyboard is up.
        mMoreLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏软件盘
     */
    public void hideSoftInput() {
        // Closes the keyboard attached to the reply box's window and then drops focus;
        // showSoftInput and showFaceViewGroup request focus again when they need it.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mReplyEdit.getWindowToken(), 0);
        mReplyEdit.clearFocus();
    }

    /**
     * 设置发送按钮的显示状态
     *
     * @param visibility：发送按钮的可见性
     */
    protected void showSendTextButton(int visibility) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE.
        mSendBtn.setVisibility(visibility);
    }

    private void showFaceViewGroup() {
        // The fragment manager and face fragment are created on the first call and reused on later
        // calls; the cast needs the context to be a DynamicDetailActivity.
        if (mFragmentManager == null) {
            mFragmentManager = ((DynamicDetailActivity) mContext).getFragmentManager();
        }
        if (mFaceFragment == null) {
            mFaceFragment = new FaceFragment();
        }
        // Hiding the keyboard clears focus, so focus is requested again to keep emoji inserts and
        // deletes aimed at the reply box's cursor.
        hideSoftInput();
        mReplyEdit.requestFocus();
        // The listener is replaced on each call, and every callback writes into mReplyEdit.
        mFaceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onCustomFaceClick(int position, Emoji emoji) {

            }

            @Override
            public void onEmojiDelete() {
                // 删除表情（注意：删除表情，或者删除制定表情文本都是如下发送事件）
                KeyEvent downKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent upKeyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                // A DEL down followed by a DEL up acts like one backspace press, removing the
                // character or emoji before the cursor.
                mReplyEdit.onKeyDown(KeyEvent.KEYCODE_DEL, downKeyEvent);
                mReplyEdit.onKeyUp(KeyEvent.KEYCODE_DEL, upKeyEvent);
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                // The index is the cursor position, or the start of the current selection.
                int index = mReplyEdit.getSelectionStart();
                Editable editable = mReplyEdit.getText();
                // toChars handles code points above U+FFFF; 0x1F600 becomes a two-char surrogate
                // pair.
                // Inserts at the selection start, so selected text is kept, not replaced.
                editable.insert(index, new String(Character.toChars(emoji.getCode())));
            }
        });
        mFaceFragment.setSendCustomerEmoji(new FaceFragment.SendCustomerEmoji() {
            @Override
            public void onSelectSendEmoji(String item) {
            }
        });
        // The panel goes into cricel_detail_more_groups, a container in the activity's layout
        // rather than this dialog's; commitAllowingStateLoss lets the commit run after the
        // activity has saved its state, but the change is then not part of that saved state.
        mFragmentManager.beginTransaction().replace(R.id.cricel_detail_more_groups,
                mFaceFragment).commitAllowingStateLoss();
    }

    public void start() {

        // A finishing Activity is about to go away, so start() returns without attaching a dialog
        // window to it.
        if (((Activity) mContext).isFinishing()) {
            return;
        }

        // show() triggers onCreate on first use, which inflates dialogView; the animators below
        // need that view to exist.
        this.show();
        AnimatorSet animSet = new AnimatorSet();
        // Slides the content up from 300 px below its resting place to 0.
        ObjectAnimator anim = ObjectAnimator.ofFloat(dialogView, "translationY", 300.0F, 0.0F)
                .setDuration(this.duration);

        // The fade lasts duration * 3 / 2 in integer math: 300 gives 450 ms and 301 gives 451 ms.
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(dialogView, "alpha", 0.0F, 1.0F)
                .setDuration(this.duration * 3 / 2);
        // Both animations start together, and the set finishes when the longer fade does.
        animSet.playTogether(anim, anim2);
        animSet.start();

    }
}
