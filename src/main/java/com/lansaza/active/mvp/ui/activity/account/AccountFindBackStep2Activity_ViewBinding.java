/*
 * Connects the second find-back layout to the activity's fields and sends taps on five views to
 * the activity's onViewClicked: the two sex images, the birthday text, the height text and the
 * submit button. The tapped view is passed along so the activity can switch on its id. The
 * constructor finds every view at once, failing if one is missing or has the wrong type, and
 * unbind later clears the fields and listeners. A binding must be built after the layout is
 * inflated, and unbind may run only once.
 */
package com.lansaza.active.mvp.ui.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class AccountFindBackStep2Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared, and a second
   * unbind throws.
   */
  private AccountFindBackStep2Activity target;

  /**
   * The five view fields below keep the clickable views so unbind can remove their listeners after
   * the target's fields are cleared.
   */
  private View rbtFindAccountMaleView;

  private View rbtFindAccountFemaleView;

  private View tvFindAccountBirthdayView;

  private View tvFindAccountHeightView;

  private View modifyPswSubmitView;

  public AccountFindBackStep2Activity_ViewBinding(AccountFindBackStep2Activity target) {
    // Searches from the window's decor view, so every view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AccountFindBackStep2Activity_ViewBinding(final AccountFindBackStep2Activity target,
                                                  View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolRightTv = Utils.findRequiredViewAsType(source, R.id.tool_right_tv, "field 'toolRightTv'", TextView.class);
    target.toolBarImg = Utils.findRequiredViewAsType(source, R.id.tool_bar_img, "field 'toolBarImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rbt_find_account_male, "field 'rbtFindAccountMale' and method 'onViewClicked'");
    target.rbtFindAccountMale = Utils.castView(view, R.id.rbt_find_account_male, "field 'rbtFindAccountMale'", AppCompatImageView.class);
    rbtFindAccountMaleView = view;
    // Each debouncing listener ignores a tap that arrives while an earlier one is still pending,
    // so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_find_account_female, "field 'rbtFindAccountFemale' and method 'onViewClicked'");
    target.rbtFindAccountFemale = Utils.castView(view, R.id.rbt_find_account_female, "field 'rbtFindAccountFemale'", AppCompatImageView.class);
    rbtFindAccountFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_account_birthday, "field 'tvFindAccountBirthday' and method 'onViewClicked'");
    target.tvFindAccountBirthday = Utils.castView(view, R.id.tv_find_account_birthday, "field 'tvFindAccountBirthday'", AppCompatTextView.class);
    tvFindAccountBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider is bound as a plain View and gets no listener.
    target.etFindAccountLine = Utils.findRequiredView(source, R.id.et_find_account_line, "field 'etFindAccountLine'");
    // The view with id et_find_account_height is bound to tvFindAccountHeight as an
    // AppCompatTextView, so the layout must declare it with a compatible type or castView fails.
    view = Utils.findRequiredView(source, R.id.et_find_account_height, "field 'tvFindAccountHeight' and method 'onViewClicked'");
    target.tvFindAccountHeight = Utils.castView(view, R.id.et_find_account_height, "field 'tvFindAccountHeight'", AppCompatTextView.class);
    tvFindAccountHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener, so taps on this row are not sent to onViewClicked.
    target.llFindAccountBirthday = Utils.findRequiredViewAsType(source, R.id.ll_find_account_birthday, "field 'llFindAccountBirthday'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.modify_psw_submit, "field 'modifyPswSubmit' and method 'onViewClicked'");
    target.modifyPswSubmit = Utils.castView(view, R.id.modify_psw_submit, "field 'modifyPswSubmit'", AppCompatButton.class);
    modifyPswSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountFindBackStep2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.toolbarTitle = null;
    target.toolRightTv = null;
    target.toolBarImg = null;
    target.toolbar = null;
    target.rbtFindAccountMale = null;
    target.rbtFindAccountFemale = null;
    target.tvFindAccountBirthday = null;
    target.etFindAccountLine = null;
    target.tvFindAccountHeight = null;
    target.llFindAccountBirthday = null;
    target.modifyPswSubmit = null;

    // Each stored view loses its listener so it can no longer call back into the activity once its
    // fields are cleared.
    rbtFindAccountMaleView.setOnClickListener(null);
    rbtFindAccountMaleView = null;
    rbtFindAccountFemaleView.setOnClickListener(null);
    rbtFindAccountFemaleView = null;
    tvFindAccountBirthdayView.setOnClickListener(null);
    tvFindAccountBirthdayView = null;
    tvFindAccountHeightView.setOnClickListener(null);
    tvFindAccountHeightView = null;
    modifyPswSubmitView.setOnClickListener(null);
    modifyPswSubmitView = null;
  }
}
