/*
 * Fills a fixed set of share-card rows for one body-composition reading, with a label, a value and
 * a rating in each row. Rows are chosen by layout position, not by the list item. Positions 1 to
 * 11 each show one metric, and all of them read the single reading passed to the constructor. User
 * and account settings feed the ratings. The list given to the base adapter only decides how many
 * rows exist. Each bind first points the three text-view fields at the row being drawn, then the
 * position switch writes into them.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansaza.active.R;
import com.lansaza.active.app.utils.DecimalUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcAge;
import com.lansaza.active.calc.CalcBfrGrade;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.calc.CalcWeight;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;

import java.util.List;

public class ShareDataAdapter extends BaseQuickAdapter<WeightInfo, BaseViewHolder> {

    private User user;
    private List<WeightInfo> info;
    private AccountInfo accountInfo;
    private WeightInfo weightInfo;
    /**
     * Captured from the account when the adapter is built; rows 1 and 8 format with it, while row
     * 7 reads the unit from the account at bind time.
     */
    private int weightUnit;
    /**
     * These view fields live on the adapter, not on a holder, so every convert call reassigns them
     * and they always point at the most recently bound row.
     */
    @BindView(R.id.item_tv_left)
    AppCompatTextView itemTvLeft;
    @BindView(R.id.item_tv_mid)
    AppCompatTextView itemTvMid;
    @BindView(R.id.item_tv_right)
    AppCompatTextView itemTvRight;

    public ShareDataAdapter(List<WeightInfo> data, AccountInfo account, User user, WeightInfo currentWeight) {
        super(R.layout.item_share_data_detail,data);
        weightUnit=account.getWeight_unit();
        this.user=user;
        info=data;
        this.accountInfo=account;
        this.weightInfo=currentWeight;
    }

    @Override
    protected void convert(BaseViewHolder holder, WeightInfo item) {
        // Has to come before the switch: it aims the three fields at this row's views, otherwise
        // the texts would be written into whatever row was bound last.
        ButterKnife.bind(this,holder.itemView);
        Context context=holder.itemView.getContext();
        // Keyed on layout position, so position 0 and any position past 11 fall to default and get
        // no text; the item argument itself is never read.
        switch (holder.getLayoutPosition()){
            case 1:
                itemTvLeft.setText(ViewUtil.getTransText("weight",context,R.string.weight));
                // Weight is formatted in the captured unit, and the rating weighs it against the
                // user's height.
                itemTvMid.setText(CalcUtil.get2pointWeightStrValue(weightInfo.getWeight_kg(),weightUnit));
                itemTvRight.setText(CalcWeight.getHealthStrRescourId(context,user.getHeight(),weightInfo.getWeight_kg()));
                break;
            case 2:
                itemTvLeft.setText(ViewUtil.getTransText("bmi",holder.itemView.getContext(),R.string.bmi));
                // The rating here depends on BMI alone, with no user or account input.
                itemTvMid.setText(String.valueOf(DecimalUtil.formatDouble1(weightInfo.getBmi())));
                itemTvRight.setText(CalcUtil.getBmiStandardResourceId(context,weightInfo.getBmi()));
                break;
            case 3:
                itemTvLeft.setText(ViewUtil.getTransText("bfr",holder.itemView.getContext(),R.string.bfr));
                itemTvMid.setText(CalcUtil.getOnePointPercentValue(weightInfo.getBfr()));
                // Age is worked out from the birthday on every bind, so the grade tracks the
                // user's current age.
                itemTvRight.setText(CalcBfrGrade.getBfrGradeString(holder.itemView.getContext(),accountInfo.getBfa_type(),
                        user.getSex(), CalcAge.getAge(user.getBirthday()),weightInfo.getBfr()));
                break;
            case 4:
                itemTvLeft.setText(ViewUtil.getTransText("uvi",context,R.string.uvi));
                itemTvMid.setText(String.valueOf(DecimalUtil.formatDouble1(weightInfo.getUvi())));
                itemTvRight.setText(CalcUtil.geUviStandardResourceId(context,accountInfo.getBfa_type(),weightInfo.getUvi()));
                break;
            case 5:
                itemTvLeft.setText(ViewUtil.getTransText("vwc",context,R.string.vwc));
                itemTvMid.setText(CalcUtil.getOnePointPercentValue(weightInfo.getVwc()));
                itemTvRight.setText(CalcUtil.geVwcStandardResourceId(context,accountInfo.getBfa_type(),user.getSex(),weightInfo.getVwc()));
                break;
            case 6:
                itemTvLeft.setText(ViewUtil.getTransText("bsr",context,R.string.bsr));
                itemTvMid.setText(CalcUtil.getOnePointPercentValue(weightInfo.getRosm()));
                itemTvRight.setText(CalcUtil.getRosmStandardResource(context,accountInfo.getBfa_type(),user.getSex(),weightInfo.getRosm()));
                break;
            case 7:
                itemTvLeft.setText(ViewUtil.getTransText("rom_mass", context, R.string.rom_mass));
                // Mass is derived from total weight and the rom value, then shown in the account's
                // unit as read at this moment.
                double mm = CalcWeight.getMm(weightInfo.getWeight_kg(), weightInfo.getRom());
                itemTvMid.setText(CalcUtil.get2pointWeightStrValue(mm,accountInfo.getWeight_unit()));
                itemTvRight.setText(CalcUtil.getRomStandardResourceId(context, user.getSex(), weightInfo.getRom()));
                break;
            case 8:
                itemTvLeft.setText(ViewUtil.getTransText("bm",context,R.string.bm));
                itemTvMid.setText(CalcUtil.get2pointWeightStrValue(weightInfo.getBm(),weightUnit));
                itemTvRight.setText(CalcUtil.getBmResource(context,accountInfo.getBfa_type(), weightInfo.getWeight_kg(),
                        user.getSex(), weightInfo.getBm()));
                break;
            case 9:
                itemTvLeft.setText(ViewUtil.getTransText("pp_mass",context,R.string.pp_mass));
                itemTvMid.setText(CalcUtil.getOnePointPercentValue(weightInfo.getPp()));
                itemTvRight.setText(CalcUtil.getPpStandardResource(context,accountInfo.getBfa_type(),
                        user.getSex(),weightInfo.getPp()));
                break;
            case 10:
                itemTvLeft.setText(ViewUtil.getTransText("bmr",context,R.string.bmr));
                // The sign is dropped and the fraction truncated, so a stored 1523.8 shows as
                // 1523, and so does -1523.8.
                int temp = (int) Math.abs(weightInfo.getBmr());
                itemTvMid.setText(String.valueOf(temp));
                itemTvRight.setText(CalcUtil.getBmrResource(context,weightInfo.getWeight_kg(), CalcAge.getAge(user.getBirthday()),
                        user.getSex(), weightInfo.getBmr()));
                break;
            case 11:
                itemTvLeft.setText(ViewUtil.getTransText("bodyAge",context,R.string.bodyAge));
                // Combines the birthday with the stored body age to get the number that is shown.
                int displayAge = CalcAge.getDisplayAge(user.getBirthday(), weightInfo.getBodyage());
                itemTvMid.setText(String.valueOf(displayAge));
                // Only a display age strictly above the real age rates over_high; for example 35
                // against 32 gives over_high, and 32 against 32 gives excellent.
                if(displayAge> CalcAge.getAge(user.getBirthday())){
                    itemTvRight.setText(ViewUtil.getTransText("over_high",context,R.string.over_high));
                }else {
                    itemTvRight.setText(ViewUtil.getTransText("excellent",context,R.string.excellent));
                }
                break;
            default:
                break;
        }
    }
}
