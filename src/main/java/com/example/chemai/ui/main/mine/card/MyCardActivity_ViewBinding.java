/*
 * Connects the fields of MyCardActivity to the views in its layout and later releases them.
 * Construction looks up each view by id and stores it in the matching activity field. unbind
 * clears those fields again; it must come after construction and may be called only once.
 */
package com.example.chemai.ui.main.mine.card;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.chemai.R;
import com.example.chemai.widget.CustomSimpleDraweeView;

public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;

  public MyCardActivity_ViewBinding(MyCardActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public MyCardActivity_ViewBinding(MyCardActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing or the view
    // is not of the given class, so layout ids and field types must stay in step.
    target.myCardHeaderCsd = Utils.findRequiredViewAsType(source, R.id.my_card_header_csd, "field 'myCardHeaderCsd'", CustomSimpleDraweeView.class);
    target.myCardNameTv = Utils.findRequiredViewAsType(source, R.id.my_card_name_tv, "field 'myCardNameTv'", TextView.class);
    target.myCardInfoDetailTv = Utils.findRequiredViewAsType(source, R.id.my_card_info_detail_tv, "field 'myCardInfoDetailTv'", TextView.class);
    target.myCardCarIcon1 = Utils.findRequiredViewAsType(source, R.id.my_card_car_icon1, "field 'myCardCarIcon1'", CustomSimpleDraweeView.class);
    target.myCardCarIcon2 = Utils.findRequiredViewAsType(source, R.id.my_card_car_icon2, "field 'myCardCarIcon2'", CustomSimpleDraweeView.class);
    target.myCardCarIcon3 = Utils.findRequiredViewAsType(source, R.id.my_card_car_icon3, "field 'myCardCarIcon3'", CustomSimpleDraweeView.class);
    target.myCardQrHeaderCsd = Utils.findRequiredViewAsType(source, R.id.my_card_qr_header_csd, "field 'myCardQrHeaderCsd'", CustomSimpleDraweeView.class);
    target.myCardQrCodeCsd = Utils.findRequiredViewAsType(source, R.id.my_card_qr_code_csd, "field 'myCardQrCodeCsd'", CustomSimpleDraweeView.class);
    target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.relativeLayout2, "field 'relativeLayout2'", RelativeLayout.class);
    target.myCardQrTrip = Utils.findRequiredViewAsType(source, R.id.my_card_qr_trip, "field 'myCardQrTrip'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCardActivity target = this.target;
    // A second unbind finds the target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, then nulls every view field so the activity no
    // longer holds the views.
    this.target = null;

    target.myCardHeaderCsd = null;
    target.myCardNameTv = null;
    target.myCardInfoDetailTv = null;
    target.myCardCarIcon1 = null;
    target.myCardCarIcon2 = null;
    target.myCardCarIcon3 = null;
    target.myCardQrHeaderCsd = null;
    target.myCardQrCodeCsd = null;
    target.relativeLayout2 = null;
    target.myCardQrTrip = null;
  }
}
