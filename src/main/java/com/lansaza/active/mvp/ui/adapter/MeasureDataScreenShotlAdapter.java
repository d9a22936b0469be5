/*
 * Fills a RecyclerView for a shareable measurement summary. Each row takes only its metric type
 * from the list entry, while every value shown comes from the single WeightInfo passed in. That
 * value is graded against the user's sex, height and birthday and the account's bfa_type setting.
 * onCreateViewHolder inflates a three-column row, ViewHolder caches the left, middle and right
 * text views, and onBindViewHolder switches on the type to write the label, the formatted value
 * and a grade text. The adapter keeps the list reference it was given, so its row count follows
 * that list.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lansaza.active.R;
import com.lansaza.active.app.utils.DecimalUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcAge;
import com.lansaza.active.calc.CalcBfrGrade;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.calc.CalcWeight;
import com.lansaza.active.calc.NewHealthRange;
import com.lansaza.active.calc.WeightFormatUtil;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;

import java.util.List;

public class MeasureDataScreenShotlAdapter extends RecyclerView.Adapter<MeasureDataScreenShotlAdapter.ViewHolder> {
    private Context          context;
    private List<WeightInfo> data;
    private WeightInfo       weightInfo;
    private AccountInfo      accountInfo;
    private User             user;
    private int              weightUnit;


    public MeasureDataScreenShotlAdapter(Context context, List<WeightInfo> data, AccountInfo accountInfo, User user, WeightInfo weightInfo) {
        this.context = context;
        this.data = data;
        this.weightInfo = weightInfo;
        this.accountInfo = accountInfo;
        this.user = user;
        // The unit is read once here, so weight rows (type 1) keep this unit even if the account
        // setting changes later, while types 9 and 19 read accountInfo's unit again at each bind;
        // accountInfo must be non-null when the adapter is built.
        weightUnit = accountInfo.getWeight_unit();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent supplies layout params while RecyclerView adds the
        // row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_data_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The type is the only thing read from the list entry, cast to int for the switch, so rows
        // of different types all read the same weightInfo.
        switch ((int) data.get(position).getType()) {
            case 1://体重
                holder.itemTvLeft.setText(ViewUtil.getTransText("weight", context, R.string.weight));
                holder.itemTvMid.setText(WeightFormatUtil.getDisplayStrWithBean(weightInfo, weightUnit, 1, true));
                // The grade uses the user's height with the kilogram weight, so it does not depend
                // on the display unit chosen above.
                holder.itemTvRight.setText(CalcWeight.getHealthStrRescourId(context, user.getHeight(), weightInfo.getWeight_kg()));
                break;
            case 2://BMI
                // A BMI of zero or less is treated as no reading, so both the value and the grade
                // show the dash placeholder.
                if (weightInfo.getBmi()>0){
                    holder.itemTvLeft.setText(ViewUtil.getTransText("bmi", context, R.string.bmi));
                    holder.itemTvMid.setText(String.valueOf(DecimalUtil.formatDouble1(weightInfo.getBmi())));
                    holder.itemTvRight.setText(CalcUtil.getBmiStandardResourceId(context, weightInfo.getBmi()));
                }else {
                    holder.itemTvLeft.setText(ViewUtil.getTransText("bmi", context, R.string.bmi));
                    holder.itemTvMid.setText("- -");
                    holder.itemTvRight.setText("- -");
                }
                break;
            case 3://体脂率
                holder.itemTvLeft.setText(ViewUtil.getTransText("bfr", context, R.string.bfr));
                // The value is written first and then overwritten with the placeholder when the
                // body-fat rate is zero or negative, and the grade lookup runs only for positive
                // rates.
                holder.itemTvMid.setText(CalcUtil.getOnePointPercentValue(weightInfo.getBfr()));
                if (weightInfo.getBfr()<=0){
                    holder.itemTvRight.setText("- -");
                    holder.itemTvMid.setText("- -");
                }else {
                    // The grade depends on the analysis type, sex and the age computed from the
                    // birthday at bind time.
                    holder.itemTvRight.setText(CalcBfrGrade.getBfrGradeString(context, accountInfo.getBfa_type(), user.getSex(), CalcAge.getAge(user.getBirthday()), weightInfo.getBfr()));
                }
                break;
            case 4://心率
                holder.itemTvLeft.setText(ViewUtil.getTransText("heart_rate", context, R.string.heart_rate));
                // The chain checks index 3 first, then 2, 1 and 0, so the array needs at least
                // four entries. A rate is graded by the highest threshold it strictly exceeds. A
                // rate exactly equal to a threshold falls to the next lower band, and one at or
                // below index 0 gets "insufficient".
                double[] hearStandardValue = NewHealthRange.getHearStandardValue();
                // The rate is concatenated exactly as the getter returns it, with no rounding.
                holder.itemTvMid.setText(weightInfo.getHr() + " bpm");
                if (weightInfo.getHr() > hearStandardValue[3]) {
                    holder.itemTvRight.setText( ViewUtil.getTransText("high", context, R.string.high));
                } else if(weightInfo.getHr() > hearStandardValue[2]){
                    holder.itemTvRight.setText( ViewUtil.getTransText("over_high", context, R.string.over_high));
                } else if (weightInfo.getHr() > hearStandardValue[1]) {
                    holder.itemTvRight.setText( ViewUtil.getTransText("standard", context, R.string.standard));
                } else if(weightInfo.getHr() > hearStandardValue[0]){
                    holder.itemTvRight.setText( ViewUtil.getTransText("low", context, R.string.low));
                } else {
                    holder.itemTvRight.setText( ViewUtil.getTransText("insufficient", context, R.string.insufficient));
                }
                break;
            case 5://皮肤衰老度/内脏脂肪等级
                holder.itemTvLeft.setText(ViewUtil.getTransText("uvi", context, R.string.uvi));
                holder.itemTvMid.setText(String.valueOf(DecimalUtil.formatDouble1(weightInfo.getUvi())));
                holder.itemTvRight.setText(CalcUtil.geUviStandardResourceId(context, accountInfo.getBfa_type(), weightInfo.getUvi()));
                break;
            case 6://含水率
                holder.itemTvLeft.setText(ViewUtil.getTransText("vwc", context, R.string.vwc));
                holder.itemTvMid.setText(CalcUtil.getOnePointPercentValue(weightInfo.getVwc()));
                holder.itemTvRight.setText(CalcUtil.geVwcStandardResourceId(context, accountInfo.getBfa_type(), user.getSex(), weightInfo.getVwc()));
                break;
            case 7://骨骼率
                holder.itemTvLeft.setText(ViewUtil.getTransText("bsr", context, R.string.bsr));
                holder.itemTvMid.setText(CalcUtil.getOnePointPercentValue(weightInfo.getRosm()));
                holder.itemTvRight.setText(CalcUtil.getRosmStandardResource(context, accountInfo.getBfa_type(), user.getSex(), weightInfo.getRosm()));
                break;
            case 9://骨盐量
                holder.itemTvLeft.setText(ViewUtil.getTransText("bm", context, R.string.bm));
                // Bone mass reads the account's weight unit now rather than the cached weightUnit,
                // with formatter selector 9.
                String displayStrWithBean = WeightFormatUtil.getDisplayStrWithBean(weightInfo, accountInfo.getWeight_unit(), 9, true);
                holder.itemTvMid.setText(displayStrWithBean);
                holder.itemTvRight.setText(CalcUtil.getBmResource(context, accountInfo.getBfa_type(), weightInfo.getWeight_kg(), user.getSex(), weightInfo.getBm()));
                break;
            case 10://蛋白质
                holder.itemTvLeft.setText(ViewUtil.getTransText("pp_mass", context,R.string.pp_mass));
                holder.itemTvMid.setText(CalcUtil.getOnePointPercentValue(weightInfo.getPp()));
                holder.itemTvRight.setText(CalcUtil.getPpStandardResource(context, accountInfo.getBfa_type(), user.getSex(), weightInfo.getPp()));
                break;
            case 11://基础代谢
                holder.itemTvLeft.setText(ViewUtil.getTransText("bmr", context, R.string.bmr));
                // Math.abs then the int cast drops the sign and truncates, so a stored 1523.9 or
                // -1523.9 both display as "1523 kcal". The grade lookup still receives the raw
                // value.
                int bmrValue = (int) Math.abs(weightInfo.getBmr());
                holder.itemTvMid.setText(String.valueOf(bmrValue).concat(" kcal"));
                holder.itemTvRight.setText(CalcUtil.getBmrResource(context, weightInfo.getWeight_kg(), CalcAge.getAge(user.getBirthday()), user.getSex(), weightInfo.getBmr()));
                break;
            case 12://身体年龄
                holder.itemTvLeft.setText(ViewUtil.getTransText("bodyAge", context, R.string.bodyAge));
                // The displayed age comes from the birthday and the measured body age and is
                // compared with the real age: a display age of 31 against a real age of 30 gives
                // over_high, and 30 against 30 gives excellent.
                int displayAge = CalcAge.getDisplayAge(user.getBirthday(), weightInfo.getBodyage());
                holder.itemTvMid.setText(String.valueOf(displayAge));
                if (displayAge > CalcAge.getAge(user.getBirthday())) {
                    holder.itemTvRight.setText(ViewUtil.getTransText("over_high", context, R.string.over_high));
                } else {
                    holder.itemTvRight.setText(ViewUtil.getTransText("excellent", context, R.string.excellent));
                }
                break;
            case 15://皮下脂肪
                holder.itemTvLeft.setText( ViewUtil.getTransText("subcutaneous_fat", context, R.string.subcutaneous_fat));
                // Two thresholds are chosen by analysis type and sex: above index 1 is over_high,
                // above index 0 is standard, and anything else, including equality with index 0,
                // is low.
                double[] sfrStandardValue = NewHealthRange.getSfrStandardValue(accountInfo.getBfa_type(), user.getSex());
                holder.itemTvMid.setText(CalcUtil.getOnePointPercentValue(weightInfo.getSfr()));
                if (weightInfo.getSfr() > sfrStandardValue[1]) {
                    holder.itemTvRight.setText(ViewUtil.getTransText("over_high", context, R.string.over_high));
                } else if (weightInfo.getSfr() > sfrStandardValue[0]) {
                    holder.itemTvRight.setText(ViewUtil.getTransText("standard", context, R.string.standard));
                } else {
                    holder.itemTvRight.setText(ViewUtil.getTransText("low", context, R.string.low));
                }
                break;
            case 19://肌肉量（算出数值）
                holder.itemTvLeft.setText( ViewUtil.getTransText("rom_mass", context, R.string.rom_mass));
                CalcWeight.getMm(weightInfo.getWeight_kg(), weightInfo.getRom());
                // The muscle row uses the shared formatter with selector 19 and the account's
                // current unit.
                holder.itemTvMid.setText(WeightFormatUtil.getDisplayStrWithBean(weightInfo, accountInfo.getWeight_unit(), 19, true));
                holder.itemTvRight.setText(CalcUtil.getRomStandardResourceId(context, user.getSex(), weightInfo.getRom()));
                break;
            case 21://心脏指数
                holder.itemTvLeft.setText(ViewUtil.getTransText("heart_index", context, R.string.heart_index));
                double[] hearStatusValue = NewHealthRange.getHearStatusValue();
                // The index is computed from heart rate, height and kilogram weight and shown by
                // plain double concatenation, so 3.25 displays as "3.25L/Min/M²" with no space
                // before the unit.
                double heartHealthValue = NewHealthRange.getHeartHealthValue(weightInfo.getHr(), user.getHeight(), weightInfo.getWeight_kg());
                holder.itemTvMid.setText(heartHealthValue +"L/Min/M\u00B2");
                // As with heart rate, thresholds are strict: a value equal to index 1 is standard
                // and a value equal to index 0 is low.
                if (heartHealthValue > hearStatusValue[1]) {
                    holder.itemTvRight.setText(ViewUtil.getTransText("over_high", context, R.string.over_high));
                } else if (heartHealthValue > hearStatusValue[0]) {
                    holder.itemTvRight.setText( ViewUtil.getTransText("standard", context, R.string.standard));
                } else {
                    holder.itemTvRight.setText(ViewUtil.getTransText("low", context, R.string.low));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The size of the list passed in decides how many metric rows appear.
        return data.size();
    }

    /**
     * The casts below require the three ids in item_share_data_detail to be AppCompatTextView
     * instances.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView itemTvLeft;
        private AppCompatTextView itemTvMid;
        private AppCompatTextView itemTvRight;

        public ViewHolder(View view) {
            super(view);
            itemTvLeft = (AppCompatTextView) view.findViewById(R.id.item_tv_left);
            itemTvMid = (AppCompatTextView) view.findViewById(R.id.item_tv_mid);
            itemTvRight = (AppCompatTextView) view.findViewById(R.id.item_tv_right);
        }
    }
}
