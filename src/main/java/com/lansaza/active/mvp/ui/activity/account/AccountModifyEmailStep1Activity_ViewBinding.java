/*
 * Butter Knife binding that connects AccountModifyEmailStep1Activity's annotated fields and its
 * submit click to views in the layout. The constructor looks up each view by id under a root view
 * and assigns it to the activity. unbind reverses this once, clearing the fields and the click
 * listener.
 */
package com.lansaza.active.mvp.ui.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;
import com.lansaza.active.widget.ClearEdittext;

public class AccountModifyEmailStep1Activity_ViewBinding implements Unbinder {
  private AccountModifyEmailStep1Activity target;

  private View modifyPswSubmitView;

  @UiThread
  public AccountModifyEmailStep1Activity_ViewBinding(AccountModifyEmailStep1Activity target) {
    // With only the activity given, the window's decor view is the search root, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountModifyEmailStep1Activity_ViewBinding(final AccountModifyEmailStep1Activity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolRightTv = Utils.findRequiredViewAsType(source, R.id.tool_right_tv, "field 'toolRightTv'", TextView.class);
    target.toolBarImg = Utils.findRequiredViewAsType(source, R.id.tool_bar_img, "field 'toolBarImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // The submit view is kept in modifyPswSubmitView so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.modify_psw_submit, "field 'modifyPswSubmit' and method 'onViewClicked'");
    target.modifyPswSubmit = Utils.castView(view, R.id.modify_psw_submit, "field 'modifyPswSubmit'", AppCompatButton.class);
    modifyPswSubmitView = view;
    // A debouncing listener ignores rapid repeated clicks, so quick double taps do not call
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.etAccountModifyEmailPsw = Utils.findRequiredViewAsType(source, R.id.et_account_modify_email_psw, "field 'etAccountModifyEmailPsw'", ClearEdittext.class);
  }

  @Override
  public void unbind() {
    AccountModifyEmailStep1Activity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.toolbarTitle = null;
    target.toolRightTv = null;
    target.toolBarImg = null;
    target.toolbar = null;
    target.modifyPswSubmit = null;
    target.etAccountModifyEmailPsw = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    modifyPswSubmitView.setOnClickListener(null);
    modifyPswSubmitView = null;
  }
}
