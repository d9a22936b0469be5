/*
 * Fills LanguageSettingActivity's RecyclerView and toolbar title fields by id from a source view,
 * and nulls them again in unbind. The one-argument constructor uses the window's decor view as
 * that source. findRequiredViewAsType throws if either view is missing or has the wrong type.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class LanguageSettingActivity_ViewBinding implements Unbinder
{
  private LanguageSettingActivity target;

  @UiThread
  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target)
  {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target,
      View source)
  {
    this.target = target;

    target.rcyLanguageSetting = Utils.findRequiredViewAsType(source, R.id.rcy_language_setting, "field 'rcyLanguageSetting'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind()
  {
    LanguageSettingActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyLanguageSetting = null;
    target.toolbarTitle = null;
  }
}
