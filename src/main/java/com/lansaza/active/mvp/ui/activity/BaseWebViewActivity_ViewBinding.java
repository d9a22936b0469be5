/*
 * Finds the title TextView and the web container of BaseWebViewActivity in a root view. There are
 * no click handlers, so unbind only clears those two fields and throws if it is called twice.
 */
package com.lansaza.active.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansaza.active.R;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
    private BaseWebViewActivity target;


    /**
     * Uses the decor view as the root, which needs the content view to be set already.
     */
    public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.webContainer = Utils.findRequiredViewAsType(source, R.id.webContainer, "field 'webContainer'", LinearLayoutCompat.class);
    }

    @Override
    public void unbind() {
        BaseWebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.webContainer = null;
    }

}
