/*
 * Binds the avatar and name views of one user row onto the adapter's fields, and nulls both fields
 * on unbind.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;
import com.lansaza.active.widget.CircleImageView;

public class AberrantDataUserAdapter_ViewBinding implements Unbinder {
  private AberrantDataUserAdapter target;

  public AberrantDataUserAdapter_ViewBinding(AberrantDataUserAdapter target, View source) {
    this.target = target;

    // Throws if the row lacks either id or if the avatar view is not a CircleImageView.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    AberrantDataUserAdapter target = this.target;
    // unbind works once per binding. A repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.name = null;
  }
}
