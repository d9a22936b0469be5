/*
 * Looks up GpsHelpActivity's views inside a source view, stores them in the activity's fields, and
 * sends clicks on the close icon, the link text and the open button to the activity's one
 * onViewClicked handler. That handler gets the clicked view as its argument, so it can tell the
 * three views apart. The one-argument constructor searches the activity's window decor view. The
 * three clickable views are also kept in this object's fields, because unbind needs them to detach
 * the listeners after it has cleared the activity's fields.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class GpsHelpActivity_ViewBinding implements Unbinder {
  private GpsHelpActivity target;

  private View view2131755422;

  private View view2131755423;

  private View view2131755424;

  public GpsHelpActivity_ViewBinding(GpsHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through Utils.findRequiredView, which fails with an exception naming the
   * field and method given in the description string if the id is not under source.
   */
  public GpsHelpActivity_ViewBinding(final GpsHelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.gpsHelpClose, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.gpsHelpClose, "field 'close'", AppCompatImageView.class);
    view2131755422 = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous debounced click has
    // reset, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gpsHelpGoogleUrl, "field 'gpsHelpGoogleUrl' and method 'onViewClicked'");
    target.gpsHelpGoogleUrl = Utils.castView(view, R.id.gpsHelpGoogleUrl, "field 'gpsHelpGoogleUrl'", AppCompatTextView.class);
    view2131755423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two text views have no click handler, so no listener is set and this object keeps no
    // reference to them.
    target.gpsHelpText1 = Utils.findRequiredViewAsType(source, R.id.gpsHelpText1, "field 'gpsHelpText1'", AppCompatTextView.class);
    target.gpsHelpText2 = Utils.findRequiredViewAsType(source, R.id.gpsHelpText2, "field 'gpsHelpText2'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.gpsHelpOpenBtn, "field 'gpsHelpOpenBtn' and method 'onViewClicked'");
    target.gpsHelpOpenBtn = Utils.castView(view, R.id.gpsHelpOpenBtn, "field 'gpsHelpOpenBtn'", AppCompatButton.class);
    view2131755424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GpsHelpActivity target = this.target;
    // The target is cleared before anything else, so a second unbind call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.gpsHelpGoogleUrl = null;
    target.gpsHelpText1 = null;
    target.gpsHelpText2 = null;
    target.gpsHelpOpenBtn = null;

    // The listeners are removed through this object's own view references, because the activity's
    // fields were set to null just above.
    view2131755422.setOnClickListener(null);
    view2131755422 = null;
    view2131755423.setOnClickListener(null);
    view2131755423 = null;
    view2131755424.setOnClickListener(null);
    view2131755424 = null;
  }
}
