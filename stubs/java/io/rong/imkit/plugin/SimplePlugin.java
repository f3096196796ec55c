/*
 * Part of the RongCloud IMKit stand-in (see io.rong.imkit.RongExtension): a plugin with a title and
 * a plain coloured icon. The stand-in has no camera, gallery, map, calls or files behind the SDK's
 * own plugins, so a tap on one of them says so.
 */
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

public class SimplePlugin implements IPluginModule {
    private final String title;
    private final int color;

    protected SimplePlugin(String title, int color) {
        this.title = title;
        this.color = color;
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        GradientDrawable icon = new GradientDrawable();
        icon.setColor(color);
        icon.setSize(96, 96);
        return icon;
    }

    @Override
    public String obtainTitle(Context context) {
        return title;
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        Toast.makeText(currentFragment.getContext(), title + "暂不可用", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
