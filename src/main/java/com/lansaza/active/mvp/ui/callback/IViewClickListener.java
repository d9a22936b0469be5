package com.lansaza.active.mvp.ui.callback;

import android.view.View;

/**
 * Click callback from list adapters to their screen: the clicked view and the row position.
 */
public interface IViewClickListener {
    void onViewClickCallBack(View view, int position);
}
