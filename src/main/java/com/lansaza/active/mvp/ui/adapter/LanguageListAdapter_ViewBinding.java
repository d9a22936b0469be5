/*
 * Wires a LanguageListAdapter row's name text and status image into the adapter from the row view,
 * and clears both again in unbind. The target is nulled on the first unbind, so a second call
 * throws IllegalStateException.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class LanguageListAdapter_ViewBinding implements Unbinder {
    private LanguageListAdapter target;

    public LanguageListAdapter_ViewBinding(LanguageListAdapter target, View source) {
        this.target = target;

        // Both views are required: a missing id or a wrong view type fails here, when the binding
        // is built, instead of later when a row is filled.
        target.languageName = Utils.findRequiredViewAsType(source, R.id.language_name, "field 'languageName'", AppCompatTextView.class);
        target.languageStatus = Utils.findRequiredViewAsType(source, R.id.language_status, "field 'languageStatus'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        LanguageListAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.languageName = null;
        target.languageStatus = null;
    }
}
