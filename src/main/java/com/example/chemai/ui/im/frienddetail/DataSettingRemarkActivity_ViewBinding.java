/*
 * Connects three views from the remark-setting layout to fields of DataSettingRemarkActivity and
 * detaches them again. The constructors look up the title text, the edit box and the phone list by
 * id and assign them to the target. The one-argument form searches the activity window's decor
 * view. unbind nulls those fields and drops the target, so the binding can be undone once.
 */
package com.example.chemai.ui.im.frienddetail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;

public class DataSettingRemarkActivity_ViewBinding implements Unbinder {
  private DataSettingRemarkActivity target;

  public DataSettingRemarkActivity_ViewBinding(DataSettingRemarkActivity target) {
    // Using the decor view means the layout must already be set on the activity before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DataSettingRemarkActivity_ViewBinding(DataSettingRemarkActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name appears in that error.
    target.friendDataSettingTitleTv = Utils.findRequiredViewAsType(source, R.id.friend_data_setting_title_tv, "field 'friendDataSettingTitleTv'", TextView.class);
    target.friendDataSettingEdit = Utils.findRequiredViewAsType(source, R.id.friend_data_setting_edit, "field 'friendDataSettingEdit'", EditText.class);
    target.friendDataSettingPhoneRc = Utils.findRequiredViewAsType(source, R.id.friend_data_setting_phone_rc, "field 'friendDataSettingPhoneRc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DataSettingRemarkActivity target = this.target;
    // A second unbind call fails here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendDataSettingTitleTv = null;
    target.friendDataSettingEdit = null;
    target.friendDataSettingPhoneRc = null;
  }
}
