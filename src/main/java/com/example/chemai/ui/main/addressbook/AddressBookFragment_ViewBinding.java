/*
 * Looks up the fragment's contact layout in the inflated view and clears the field again on
 * unbind. A second unbind throws, because the target reference is already null.
 */
package com.example.chemai.ui.main.addressbook;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.im.contactlayout.ContactLayout;

public class AddressBookFragment_ViewBinding implements Unbinder {
  private AddressBookFragment target;

  public AddressBookFragment_ViewBinding(AddressBookFragment target, View source) {
    this.target = target;

    // A required lookup: a missing or wrongly typed view throws here instead of leaving the field
    // null.
    target.fragmentContactlayout = Utils.findRequiredViewAsType(source, R.id.fragment_contactlayout, "field 'fragmentContactlayout'", ContactLayout.class);
  }

  @Override
  public void unbind() {
    AddressBookFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContactlayout = null;
  }
}
