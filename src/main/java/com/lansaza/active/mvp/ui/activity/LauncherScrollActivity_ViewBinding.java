/*
 * Binds LauncherScrollActivity's three button fields by id and sends each one's clicks to
 * onViewClicked through a DebouncingOnClickListener, which drops a click that comes right after an
 * earlier one. Each view is also kept in its own field so unbind can remove its listener. unbind
 * nulls the activity's fields and these views, and throws if it is called twice.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class LauncherScrollActivity_ViewBinding implements Unbinder
{
  private LauncherScrollActivity target;

  /**
   * These three fields keep the register, login and try-it views in that order, so unbind can
   * detach their listeners.
   */
  private View view2131296398;

  private View view2131296394;

  private View view2131296402;

  @UiThread
  public LauncherScrollActivity_ViewBinding(LauncherScrollActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LauncherScrollActivity_ViewBinding(final LauncherScrollActivity target,
      View source)
  {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView then checks that the view is an
    // AppCompatButton.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", AppCompatButton.class);
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        // The clicked view is passed on unchanged, and onViewClicked switches on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_in, "field 'mBtnLoginIn' and method 'onViewClicked'");
    target.mBtnLoginIn = Utils.castView(view, R.id.btn_login_in, "field 'mBtnLoginIn'", AppCompatTextView.class);
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_experience, "field 'mBtnTakeExperience' and method 'onViewClicked'");
    target.mBtnTakeExperience = Utils.castView(view, R.id.btn_take_experience, "field 'mBtnTakeExperience'", AppCompatTextView.class);
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind()
  {
    LauncherScrollActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw rather than act on views already
    // released.
    this.target = null;

    target.mBtnRegister = null;
    target.mBtnLoginIn = null;
    target.mBtnTakeExperience = null;

    // Removing the listeners drops the anonymous listeners, which keep references to the activity.
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
  }
}
