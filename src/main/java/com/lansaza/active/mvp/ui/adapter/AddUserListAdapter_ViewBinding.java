/*
 * Binds the avatar and name views of one add-user row onto the adapter's fields, and nulls them on
 * unbind.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;
import com.lansaza.active.widget.CircleImageView;

public class AddUserListAdapter_ViewBinding implements Unbinder {
  private AddUserListAdapter target;

  public AddUserListAdapter_ViewBinding(AddUserListAdapter target, View source) {
    this.target = target;

    // Throws, naming the field, if the row lacks the id or the view has a different type.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    AddUserListAdapter target = this.target;
    // A binding can be cleared only once. A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
  }
}
