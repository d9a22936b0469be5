/*
 * Attaches the views of the second password-reset screen to the activity's fields and wires its
 * submit button. A constructor looks up each required view by id, casts it and stores it on the
 * target, and gives the submit button a click listener that calls onViewClicked. The target and
 * the submit view are kept so that unbind can clear the fields and remove that listener.
 */
package com.lansaza.active.mvp.ui.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.lansaza.active.R;

public class ForgetPswStep2Activity_ViewBinding implements Unbinder {
  private ForgetPswStep2Activity target;

  /**
   * Kept only so that unbind can detach the listener from the same view it was attached to.
   */
  private View modifyPswSubmitView;

  public ForgetPswStep2Activity_ViewBinding(ForgetPswStep2Activity target) {
    // Uses the window's decor view as the lookup root, so every bound id must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPswStep2Activity_ViewBinding(final ForgetPswStep2Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout change fails at bind time and not later as a null.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolRightTv = Utils.findRequiredViewAsType(source, R.id.tool_right_tv, "field 'toolRightTv'", TextView.class);
    target.toolBarImg = Utils.findRequiredViewAsType(source, R.id.tool_bar_img, "field 'toolBarImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtPsw = Utils.findRequiredViewAsType(source, R.id.edt_psw, "field 'edtPsw'", AppCompatEditText.class);
    target.inputPsw = Utils.findRequiredViewAsType(source, R.id.input_psw, "field 'inputPsw'", TextInputLayout.class);
    target.edtPswConfirm = Utils.findRequiredViewAsType(source, R.id.edt_psw_confirm, "field 'edtPswConfirm'", AppCompatEditText.class);
    target.inputPswConfirm = Utils.findRequiredViewAsType(source, R.id.input_psw_confirm, "field 'inputPswConfirm'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.modify_psw_submit, "field 'modifyPswSubmit' and method 'onViewClicked'");
    target.modifyPswSubmit = Utils.castView(view, R.id.modify_psw_submit, "field 'modifyPswSubmit'", AppCompatButton.class);
    modifyPswSubmitView = view;
    // The debouncing listener drops clicks that follow too quickly on the first, so a rapid double
    // tap on submit calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPswStep2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.toolbarTitle = null;
    target.toolRightTv = null;
    target.toolBarImg = null;
    target.toolbar = null;
    target.edtPsw = null;
    target.inputPsw = null;
    target.edtPswConfirm = null;
    target.inputPswConfirm = null;
    target.modifyPswSubmit = null;

    // Removing the listener drops the button's reference to the anonymous class that holds the
    // activity.
    modifyPswSubmitView.setOnClickListener(null);
    modifyPswSubmitView = null;
  }
}
