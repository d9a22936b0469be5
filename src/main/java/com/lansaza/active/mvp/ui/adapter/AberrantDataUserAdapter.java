/*
 * Fills each user row with the user's avatar and nickname. convert rebinds the adapter's fields to
 * the row, loads the avatar through ImageLoaderUtil (which also receives the user's sex) and sets
 * the name.
 */
package com.lansaza.active.mvp.ui.adapter;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansaza.active.R;
import com.lansaza.active.app.utils.ImageLoaderUtil;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.widget.CircleImageView;

import java.util.List;

public class AberrantDataUserAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.name)
    AppCompatTextView name;

    public AberrantDataUserAdapter(List<User> data) {
        super(R.layout.item_aberrant_data_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        // Must run before the field accesses below, or civAvatar and name would still point at a
        // previously drawn row.
        ButterKnife.bind(this, helper.itemView);
        ImageLoaderUtil.loadUserAvatar(helper.itemView.getContext(), item.getPhoto(), civAvatar, item.getSex());
        name.setText(item.getNickname());
    }
}
