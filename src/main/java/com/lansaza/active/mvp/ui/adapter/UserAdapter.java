/*
 * Lists users: the base adapter holds the list, and both overrides ignore the view type, so every
 * row inflates recycle_list and is wrapped in a UserItemHolder.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import com.lansaza.active.R;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.ui.holder.UserItemHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

public class UserAdapter extends DefaultAdapter<User> {
    public UserAdapter(List<User> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<User> getHolder(View v, int viewType) {
        return new UserItemHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recycle_list;
    }
}
