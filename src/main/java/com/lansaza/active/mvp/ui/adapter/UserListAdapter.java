/*
 * Renders each User as a list row showing avatar, nickname, the latest recorded weight and that
 * record's measurement date. For every row, the user's own id and the account id read at
 * construction are passed to GreenDaoManager to look up the latest weight record. When there is no
 * record, or its weight is not above zero, dashes are shown instead. Row views are bound into
 * shared adapter fields on each convert call, so those fields only refer to the row being bound at
 * that moment. Clicks on the delete button and on the row root are registered as child clicks.
 */
package com.lansaza.active.mvp.ui.adapter;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansaza.active.R;
import com.lansaza.active.app.utils.ImageLoaderUtil;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.UnitUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.widget.CircleImageView;

import java.util.List;

public class UserListAdapter extends BaseQuickAdapter<User, BaseViewHolder> {


    @BindView(R.id.user_list_avatar)
    CircleImageView userListAvatar;
    @BindView(R.id.user_name)
    AppCompatTextView userName;
    @BindView(R.id.user_email)
    AppCompatTextView measureTime;
    @BindView(R.id.user_record_weight)
    AppCompatTextView userRecordWeight;
    @BindView(R.id.btnDelete)
    AppCompatButton btnDelete;
    /**
     * Read once in the constructor from SPUtils key "uid"; it is passed with each row's own id to
     * the weight lookup, so a later change to the stored value is not seen by this adapter.
     */
    private long suid;

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    /**
     * Unit code handed to UnitUtil.getDisplayStr for every weight label; setUnit only stores it
     * and does not redraw rows that are already bound.
     */
    private int unit;


    public UserListAdapter(List<User> models) {
        super(R.layout.item_user_list, models);
        suid = SPUtils.getInstance().getLong("uid");
    }

    @Override
    protected void convert(BaseViewHolder helper, User model) {
        // Must run before any of the bound fields is used, because it points them at this row's
        // views; without it they would still refer to a previously bound row.
        ButterKnife.bind(this, helper.itemView);
        helper.addOnClickListener(R.id.btnDelete);
        helper.addOnClickListener(R.id.root_view);
        WeightInfo weightInfo = GreenDaoManager.loadCurrentUserLatelyWeightData(suid, model.getSuid());
        // A record whose weight is zero or negative is shown the same way as a missing record,
        // with dashes for both weight and date.
        if (weightInfo == null || !(weightInfo.getWeight_kg() > 0)) {
            userRecordWeight.setText("- -");
            measureTime.setText("- -");
        } else {
            userRecordWeight.setText(UnitUtil.getDisplayStr(weightInfo, unit, 1, true));
            // The hyphens in the year-month-day string are swapped for slashes, so "yyyy-MM-dd"
            // style text becomes "yyyy/MM/dd".
            String measureDate = TimeFormatUtil.getYearMonthDay(weightInfo.getMeasured_time()).replace("-", "/");
            measureTime.setText(measureDate);
        }

        ImageLoaderUtil.loadUserAvatar(helper.itemView.getContext(), model.getPhoto(), userListAvatar, model.getSex());
        btnDelete.setText(ViewUtil.getTransText("delete", helper.itemView.getContext(), R.string.delete));
        userName.setText(model.getNickname());
        // Only the row at layout position 0 gets the selected state; every other row clears it, so
        // recycled views do not keep a stale selection.
        if (helper.getLayoutPosition() == 0) {
            userName.setSelected(true);
            measureTime.setSelected(true);
        } else {
            userName.setSelected(false);
            measureTime.setSelected(false);
        }

    }
}
