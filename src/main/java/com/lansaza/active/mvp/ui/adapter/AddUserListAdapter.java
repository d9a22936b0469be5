/*
 * Lists users as rows of avatar and nickname, with the row at layout position 0 marked as
 * selected. convert rebinds the adapter's fields to each row, then sets the text, the selection
 * and the avatar.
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

public class AddUserListAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.user_name)
    AppCompatTextView userName;

    public AddUserListAdapter(List<User> list) {
        super(R.layout.item_add_user_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        ButterKnife.bind(this, helper.itemView);
        String nickname = item.getNickname();
        userName.setText(nickname);
        // Selection is set in both branches because rows are recycled. Otherwise a view that once
        // sat at position 0 would stay selected at another position.
        if(helper.getLayoutPosition() == 0){
            userName.setSelected(true);
        } else {
            userName.setSelected(false);
        }
        ImageLoaderUtil.loadUserAvatar(helper.itemView.getContext(), item.getPhoto(), userAvatar, item.getSex());
    }
}
