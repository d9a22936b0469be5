/*
 * Binds the fitbit_web LinearLayout of InstagramAuthorizeActivity to its fitbitWeb field, which
 * the activity uses as the web view's parent, and clears that field once on unbind.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class InstagramAuthorizeActivity_ViewBinding implements Unbinder {
  private InstagramAuthorizeActivity target;

  @UiThread
  public InstagramAuthorizeActivity_ViewBinding(InstagramAuthorizeActivity target) {
    // Searches the window's decor view, so fitbit_web must exist in the inflated layout or binding
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstagramAuthorizeActivity_ViewBinding(InstagramAuthorizeActivity target, View source) {
    this.target = target;

    target.fitbitWeb = Utils.findRequiredViewAsType(source, R.id.fitbit_web, "field 'fitbitWeb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstagramAuthorizeActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fitbitWeb = null;
  }
}
