/*
 * Fills the UserListAdapter's annotated view fields from a given row view, and later clears them.
 * The constructor looks up five ids and casts each view to its declared type, failing if any view
 * is absent or of another type. Unbinding nulls all five fields and may happen only once per
 * binder.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;
import com.lansaza.active.widget.CircleImageView;

public class UserListAdapter_ViewBinding implements Unbinder {
    private UserListAdapter target;

    public UserListAdapter_ViewBinding(UserListAdapter target, View source) {
        this.target = target;

        target.userListAvatar = Utils.findRequiredViewAsType(source, R.id.user_list_avatar, "field 'userListAvatar'", CircleImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", AppCompatTextView.class);
        // The measureTime field is filled from the user_email id, matching its @BindView
        // annotation in UserListAdapter.
        target.measureTime = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'measureTime'", AppCompatTextView.class);
        target.userRecordWeight = Utils.findRequiredViewAsType(source, R.id.user_record_weight, "field 'userRecordWeight'", AppCompatTextView.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        UserListAdapter target = this.target;
        // Because target is set to null below, a second unbind throws instead of silently clearing
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userListAvatar = null;
        target.userName = null;
        target.measureTime = null;
        target.userRecordWeight = null;
        target.btnDelete = null;
    }
}
