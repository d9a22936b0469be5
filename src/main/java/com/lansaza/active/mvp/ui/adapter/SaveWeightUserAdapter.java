/*
 * Fills item_share_list rows with users, each showing avatar, nickname and the date and value of
 * that user's latest weight record. The constructor loads the signed-in account using the uid kept
 * in shared preferences. For each user, convert looks up the latest record by the account uid and
 * the user's suid, and formats it in the account's weight unit. Every convert call rebinds the
 * four view fields to the row being filled, so they refer only to the last row bound.
 */
package com.lansaza.active.mvp.ui.adapter;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansaza.active.R;
import com.lansaza.active.app.utils.ImageLoaderUtil;
import com.lansaza.active.calc.UnitUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class SaveWeightUserAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

    @BindView(R.id.my_device_logo)
    CircleImageView mMyDeviceLogo;
    @BindView(R.id.name)
    AppCompatTextView mName;
    @BindView(R.id.time)
    AppCompatTextView mTime;
    @BindView(R.id.weight)
    AppCompatTextView mWeight;


    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    /**
     * Set by the constructor and replaceable through setAccountInfo; convert reads its uid and
     * weight unit for every row, so a replacement affects only rows bound afterwards.
     */
    private AccountInfo accountInfo;

    public SaveWeightUserAdapter(@Nullable List<User> data) {
        super(R.layout.item_share_list, data);
        accountInfo = GreenDaoManager.loadAccountInfo(SPUtils.getInstance().getLong("uid"));
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        ButterKnife.bind(this, helper.itemView);
        ImageLoaderUtil.loadUserAvatar(helper.itemView.getContext(), item.getPhoto(),
                mMyDeviceLogo, item.getSex());
        mName.setText(item.getNickname());
        WeightInfo weightInfo = GreenDaoManager.loadCurrentUserLatelyWeightData(accountInfo.getUid(), item.getSuid());
        // A missing record or a weight of zero or less counts as no data, and both time and weight
        // show "-".
        if (weightInfo != null && weightInfo.getWeight_kg() > 0) {
            mWeight.setText(UnitUtil.getDisplayStr(weightInfo, accountInfo.getWeight_unit(),
                    1, true));
            // measured_time is in seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic, and the dashes from the yyyy-MM-dd pattern become slashes.
            String time = TimeUtils.millis2String(weightInfo.getMeasured_time() * 1000L, new SimpleDateFormat("yyyy-MM-dd")).replaceAll("-", "/");
            mTime.setText(time);
        } else {
            mTime.setText("-");
            mWeight.setText("-");
        }
        // Only the row at position 0 is marked selected; the else branch clears the flag because a
        // recycled row view may still carry it from another position.
        if (helper.getLayoutPosition() == 0) {
            mName.setSelected(true);
            mWeight.setSelected(true);
        } else {
            mName.setSelected(false);
            mWeight.setSelected(false);
        }

    }
}
