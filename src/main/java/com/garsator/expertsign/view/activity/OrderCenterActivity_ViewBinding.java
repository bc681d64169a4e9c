/*
 * Binds the total-amount text view of OrderCenterActivity into mTvMoney and clears it in unbind. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class OrderCenterActivity_ViewBinding implements Unbinder {
  private OrderCenterActivity target;

  public OrderCenterActivity_ViewBinding(OrderCenterActivity target, View source) {
    this.target = target;

    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMoney = null;
  }
}
