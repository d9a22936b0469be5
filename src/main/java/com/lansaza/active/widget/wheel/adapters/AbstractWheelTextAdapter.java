package com.lansaza.active.widget.wheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of wheel adapters whose items are inflated from one layout. getItem inflates the layout
 * when no view is given and, when the item view is a TextView, sets getItemText on it.
 */
public abstract class AbstractWheelTextAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        inflater = LayoutInflater.from(context);
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        if (convertView instanceof TextView) {
            ((TextView) convertView).setText(getItemText(index));
        }
        return convertView;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);
}
