/*
 * Adds a business-card entry to the RongIM extension panel. A click starts SelectCardActivity for
 * a result with request code 10005, and the chat screen handles that result, not this module's
 * empty onActivityResult.
 */
package com.example.chemai.widget.im.rongim.plaugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.chemai.R;
import com.example.chemai.ui.im.chat.SelectCardActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 名片：选一位好友（请求码 10005），会话界面把选中的好友作为名片消息发出
 */
public class PersonCardPluginModule implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.icon_user_header);
    }

    @Override
    public String obtainTitle(Context context) {
        return "名片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The launch goes through the activity, not the fragment, so the result returns to the
        // activity's onActivityResult with request code 10005 as given.
        currentFragment.requireActivity().startActivityForResult(new Intent(currentFragment.getContext(), SelectCardActivity.class), 10005);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
