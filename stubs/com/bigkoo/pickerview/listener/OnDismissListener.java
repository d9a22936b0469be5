// Stand-in for Android-PickerView 4.1.x OnDismissListener.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
