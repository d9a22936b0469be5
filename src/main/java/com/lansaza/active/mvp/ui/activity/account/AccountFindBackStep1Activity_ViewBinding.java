/*
 * Connects the first find-back layout to the activity's fields and sends taps on its submit button
 * to the activity's no-argument onViewClicked. The constructor finds every view at once and stores
 * it on the target, failing if a required view is missing or has the wrong type. unbind later
 * clears those fields and removes the click listener. A binding must be built after the layout is
 * inflated, and unbind may be called only once.
 */
package com.lansaza.active.mvp.ui.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;
import com.lansaza.active.widget.ClearEdittext;

public class AccountFindBackStep1Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AccountFindBackStep1Activity target;

  /**
   * Kept only so unbind can remove the click listener after the target's own field has been
   * cleared.
   */
  private View modifyPswSubmitView;

  public AccountFindBackStep1Activity_ViewBinding(AccountFindBackStep1Activity target) {
    // Searches from the window's decor view, so every view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AccountFindBackStep1Activity_ViewBinding(final AccountFindBackStep1Activity target,
                                                  View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolRightTv = Utils.findRequiredViewAsType(source, R.id.tool_right_tv, "field 'toolRightTv'", TextView.class);
    target.toolBarImg = Utils.findRequiredViewAsType(source, R.id.tool_bar_img, "field 'toolBarImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etFindAccountEmail = Utils.findRequiredViewAsType(source, R.id.et_find_account_email, "field 'etFindAccountEmail'", ClearEdittext.class);
    target.etFindAccountLine = Utils.findRequiredView(source, R.id.et_find_account_line, "field 'etFindAccountLine'");
    target.etFindAccountNick = Utils.findRequiredViewAsType(source, R.id.et_find_account_nick, "field 'etFindAccountNick'", ClearEdittext.class);
    target.rootFindAccountEmail = Utils.findRequiredViewAsType(source, R.id.root_find_account_email, "field 'rootFindAccountEmail'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.modify_psw_submit, "field 'modifyPswSubmit' and method 'onViewClicked'");
    target.modifyPswSubmit = Utils.castView(view, R.id.modify_psw_submit, "field 'modifyPswSubmit'", AppCompatButton.class);
    modifyPswSubmitView = view;
    // The debouncing listener ignores a tap that arrives while an earlier one is still pending, so
    // a quick double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AccountFindBackStep1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.toolbarTitle = null;
    target.toolRightTv = null;
    target.toolBarImg = null;
    target.toolbar = null;
    target.etFindAccountEmail = null;
    target.etFindAccountLine = null;
    target.etFindAccountNick = null;
    target.rootFindAccountEmail = null;
    target.modifyPswSubmit = null;

    // Removing the listener stops the button from calling back into an activity whose bindings are
    // gone.
    modifyPswSubmitView.setOnClickListener(null);
    modifyPswSubmitView = null;
  }
}
