/*
 * Connects UnitSettingActivity's layout to its fields and click handler. The constructor looks up
 * each view by id and stores it in the matching activity field. For the five unit buttons it also
 * keeps the view here and installs a debounced listener that calls onViewClicked(View) with the
 * tapped view, and that method tells the buttons apart by id. unbind reverses both steps and may
 * run only once.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

/**
 * Wires UnitSettingActivity's views into its fields and sends each unit button's click to
 * onViewClicked(View), which switches on the view id. unbind undoes this once.
 */
public class UnitSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private UnitSettingActivity target;

  /**
   * The button views are kept here, not only in the activity, so unbind can still remove their
   * listeners after the activity's fields are cleared.
   */
  private View rbUnitKgView;

  private View rbUnitLbView;

  private View rbUnitStView;

  private View rbUnitCmView;

  private View rbUnitInchView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public UnitSettingActivity_ViewBinding(UnitSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnitSettingActivity_ViewBinding(final UnitSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so the layout and the fields must agree.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvWeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_weight_unit, "field 'tvWeightUnit'", AppCompatTextView.class);
    target.tvRulerUnit = Utils.findRequiredViewAsType(source, R.id.tv_ruler_unit, "field 'tvRulerUnit'", AppCompatTextView.class);
    // The button is first found as a plain View, so the same reference can take the listener and
    // also be cast to RadioButton for the field.
    view = Utils.findRequiredView(source, R.id.rb_unit_kg, "field 'rbUnitKg' and method 'onViewClicked'");
    target.rbUnitKg = Utils.castView(view, R.id.rb_unit_kg, "field 'rbUnitKg'", RadioButton.class);
    rbUnitKgView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // saves and uploads only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_unit_lb, "field 'rbUnitLb' and method 'onViewClicked'");
    target.rbUnitLb = Utils.castView(view, R.id.rb_unit_lb, "field 'rbUnitLb'", RadioButton.class);
    rbUnitLbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_unit_st, "field 'rbUnitSt' and method 'onViewClicked'");
    target.rbUnitSt = Utils.castView(view, R.id.rb_unit_st, "field 'rbUnitSt'", RadioButton.class);
    rbUnitStView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_unit_cm, "field 'rbUnitCm' and method 'onViewClicked'");
    target.rbUnitCm = Utils.castView(view, R.id.rb_unit_cm, "field 'rbUnitCm'", RadioButton.class);
    rbUnitCmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_unit_inch, "field 'rbUnitInch' and method 'onViewClicked'");
    target.rbUnitInch = Utils.castView(view, R.id.rb_unit_inch, "field 'rbUnitInch'", RadioButton.class);
    rbUnitInchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UnitSettingActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvWeightUnit = null;
    target.tvRulerUnit = null;
    target.rbUnitKg = null;
    target.rbUnitLb = null;
    target.rbUnitSt = null;
    target.rbUnitCm = null;
    target.rbUnitInch = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the finished activity.
    rbUnitKgView.setOnClickListener(null);
    rbUnitKgView = null;
    rbUnitLbView.setOnClickListener(null);
    rbUnitLbView = null;
    rbUnitStView.setOnClickListener(null);
    rbUnitStView = null;
    rbUnitCmView.setOnClickListener(null);
    rbUnitCmView = null;
    rbUnitInchView.setOnClickListener(null);
    rbUnitInchView = null;
  }
}
