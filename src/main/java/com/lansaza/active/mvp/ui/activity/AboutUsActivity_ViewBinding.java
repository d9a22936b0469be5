/*
 * Binds views by id. Each required view is found under the given root and cast to its field's
 * type, and the two clickable rows get debounced listeners that call onViewClicked. References to
 * those two rows are kept so that unbind can detach their listeners after it clears the activity's
 * fields.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

/**
 * Wires AboutUsActivity's views into its fields and sends the FAQ and privacy rows' clicks to
 * onViewClicked(View). unbind undoes this once.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  private View aboutFaqView;

  private View aboutPrivacyView;

  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // Uses the activity window's decor view as the root, so the layout must already be set when
    // binding happens.
    this(target, target.getWindow().getDecorView());
  }

  public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.about_faq, "field 'aboutFaq' and method 'onViewClicked'");
    target.aboutFaq = Utils.castView(view, R.id.about_faq, "field 'aboutFaq'", AppCompatTextView.class);
    aboutFaqView = view;
    // DebouncingOnClickListener ignores clicks that follow the first one too closely, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_privacy, "field 'aboutPrivacy' and method 'onViewClicked'");
    target.aboutPrivacy = Utils.castView(view, R.id.about_privacy, "field 'aboutPrivacy'", AppCompatTextView.class);
    aboutPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutUsActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.aboutVersion = null;
    target.aboutFaq = null;
    target.aboutPrivacy = null;

    // Listeners are removed only from the two rows that received them.
    aboutFaqView.setOnClickListener(null);
    aboutFaqView = null;
    aboutPrivacyView.setOnClickListener(null);
    aboutPrivacyView = null;
  }
}
