/*
 * Binds one User to a list row by putting the nickname in the name text and filling the avatar
 * either with a default drawable chosen by sex or with an image loaded from the user's photo path.
 */
package com.lansaza.active.mvp.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.jess.arms.base.BaseHolder;
import com.lansaza.active.R;
import com.lansaza.active.app.utils.ImageLoaderUtil;
import com.lansaza.active.mvp.model.entity.User;

import butterknife.BindView;

/**
 * A user row of UserAdapter: nickname and avatar (the default one for the user's sex without a photo).
 */
public class UserItemHolder extends BaseHolder<User> {
    @BindView(R.id.iv_avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_name)
    TextView mName;

    public UserItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(User data, int position) {
        mName.setText(data.getNickname());
        // A photo value of only whitespace counts as missing, so such a user also gets the default
        // avatar.
        if (StringUtils.isTrimEmpty(data.getPhoto())) {
            // Sex 0 picks the male drawable; any other value picks the female one.
            mAvatar.setImageResource(data.getSex() == 0 ? R.drawable.user_male : R.drawable.user_female);
        } else {
            // The stored photo value is turned into a path by getUrlPath before it is loaded.
            ImageLoaderUtil.loadLocalImage(itemView.getContext(), ImageLoaderUtil.getUrlPath(data.getPhoto()), mAvatar);
        }
    }
}
