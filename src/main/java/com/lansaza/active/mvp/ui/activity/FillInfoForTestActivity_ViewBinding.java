/*
 * Connects FillInfoForTestActivity's fields to views in a root view and routes clicks on five of
 * them to its single onViewClicked handler, which switches on the view id. Each clickable view is
 * also kept in a field of its own, so unbind can remove its listener as well as null the
 * activity's fields. The one-argument constructor binds against the window's decor view, so the
 * content view must already be set.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class FillInfoForTestActivity_ViewBinding implements Unbinder {
    private FillInfoForTestActivity target;

    /**
     * These are held only so unbind can detach the listeners; the constructor pairs each one with
     * one id.
     */
    private View view7f090182;
    private View view7f090184;
    private View view7f0900fb;
    private View view7f0900fa;
    private View view7f09008c;

    public FillInfoForTestActivity_ViewBinding(FillInfoForTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FillInfoForTestActivity_ViewBinding(final FillInfoForTestActivity target, View source) {
        this.target = target;

        // Required lookups throw when an id is absent or holds another view type, so the layout
        // and the fields must match.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", AppCompatImageView.class);
        // For views that both fill a field and take clicks, one lookup is cast into the field and
        // also given the listener, so both refer to the same instance.
        View view = Utils.findRequiredView(source, R.id.iv_male, "field 'mIvMale' and method 'onViewClicked'");
        target.mIvMale = Utils.castView(view, R.id.iv_male, "field 'mIvMale'", AppCompatImageView.class);
        view7f090184 = view;
        // DebouncingOnClickListener keeps one enabled flag shared by all its instances. After a
        // click, a second tap is ignored until that flag is switched back on, even if it lands on
        // another bound view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler receives the tapped view and tells the cases apart by its id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_female, "field 'mIvFemale' and method 'onViewClicked'");
        target.mIvFemale = Utils.castView(view, R.id.iv_female, "field 'mIvFemale'", AppCompatImageView.class);
        view7f090182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'mTvMale'", AppCompatTextView.class);
        target.mTvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'mTvFemale'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.edt_data_birthday, "field 'mEdtDataBirthday' and method 'onViewClicked'");
        target.mEdtDataBirthday = Utils.castView(view, R.id.edt_data_birthday, "field 'mEdtDataBirthday'", AppCompatTextView.class);
        view7f0900fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edt_data_height, "field 'mEdtDataHeight' and method 'onViewClicked'");
        target.mEdtDataHeight = Utils.castView(view, R.id.edt_data_height, "field 'mEdtDataHeight'", AppCompatTextView.class);
        view7f0900fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvBirthdayTitle = Utils.findRequiredViewAsType(source, R.id.tv_data_birthday, "field 'tvBirthdayTitle'", AppCompatTextView.class);
        target.tvHeightTitle = Utils.findRequiredViewAsType(source, R.id.tv_data_height, "field 'tvHeightTitle'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_privacy_agreement_next, "field 'testBtnNext' and method 'onViewClicked'");
        target.testBtnNext = Utils.castView(view, R.id.btn_privacy_agreement_next, "field 'testBtnNext'", AppCompatButton.class);
        view7f09008c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tourist = Utils.findRequiredViewAsType(source, R.id.tourist, "field 'tourist'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        FillInfoForTestActivity target = this.target;
        // A second unbind call fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.mIvUserAvatar = null;
        target.mIvMale = null;
        target.mIvFemale = null;
        target.mTvMale = null;
        target.mTvFemale = null;
        target.mEdtDataBirthday = null;
        target.mEdtDataHeight = null;
        target.tvBirthdayTitle = null;
        target.tvHeightTitle = null;
        target.testBtnNext = null;
        target.tourist = null;

        // Listeners are removed before the references are dropped, so later clicks on these views
        // no longer reach the activity.
        view7f090184.setOnClickListener(null);
        view7f090184 = null;
        view7f090182.setOnClickListener(null);
        view7f090182 = null;
        view7f0900fa.setOnClickListener(null);
        view7f0900fa = null;
        view7f0900fb.setOnClickListener(null);
        view7f0900fb = null;
        view7f09008c.setOnClickListener(null);
        view7f09008c = null;
    }
}
