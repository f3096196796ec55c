/*
 * Adds an exchange-phone entry to the RongIM chat extension panel for single chats. A click builds
 * a fresh ChatPresenter, attaches the hosting activity as its view, and fills the presenter's
 * parameter map with the logged-in user's uuid and the conversation's target id before calling
 * setFriendPhone. The result goes back through that attached view.
 */
package com.example.chemai.widget.im.rongim.plaugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.chemai.R;
import com.example.chemai.base.BaseApplication;
import com.example.chemai.ui.im.chat.ChatContract;
import com.example.chemai.ui.im.chat.ChatPresenter;

import java.util.HashMap;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 交换手机号（单聊）：与会话的好友互换手机号，结果交给会话界面
 */
public class ExchangePhonePluginModule implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.im_plugin_phone);
    }

    @Override
    public String obtainTitle(Context context) {
        return "交换手机号";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        ChatPresenter presenter = new ChatPresenter();
        // The hosting activity must implement ChatContract.View, or this cast throws
        // ClassCastException before any request is made.
        presenter.attachView((ChatContract.View) currentFragment.requireActivity());
        HashMap<String, Object> params = presenter.getParams();
        params.put("user_uuid", BaseApplication.getInstance().getmAccountInfo().getUuid());
        params.put("friend_id", extension.getTargetId());
        presenter.setFriendPhone(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
