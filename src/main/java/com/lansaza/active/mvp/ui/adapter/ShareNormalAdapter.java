/*
 * Builds a two-column comparison list between two readings, with one metric per row. Each list
 * item only supplies a type code. onBindViewHolder switches on that code, reads the metric from
 * leftWeight and rightWeight, and shows both values side by side. It then computes right minus
 * left: the sign sets the status image and the absolute value becomes the result text. The
 * heart-index row also needs the user's height, so setmUser must be called before such a row
 * binds.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lansaza.active.R;
import com.lansaza.active.app.utils.DecimalUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.calc.CalcWeight;
import com.lansaza.active.calc.NewHealthRange;
import com.lansaza.active.calc.UnitUtil;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;

import java.util.List;

public class ShareNormalAdapter extends RecyclerView.Adapter<ShareNormalAdapter.ViewHolder> {
    private Context context;
    private List<WeightInfo> data;
    private WeightInfo leftWeight;
    private WeightInfo rightWeight;
    private int weightUnit;
    private User mUser;
    /**
     * The two readings are fixed for the adapter's life; weightUnit is applied only to rows
     * formatted through UnitUtil.
     */
    public ShareNormalAdapter(Context context, List<WeightInfo> data, WeightInfo leftWeight, WeightInfo rightWeight, int weightUnit) {
        this.context=context;
        this.data=data;
        this.leftWeight=leftWeight;
        this.rightWeight=rightWeight;
        this.weightUnit=weightUnit;
    }

    public User getmUser() {
        return mUser;
    }

    /**
     * Must run before any type-21 row binds, since that row reads the height from this user.
     */
    public void setmUser(User mUser) {
        this.mUser = mUser;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_share_data_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The type is cast to int before matching; codes with no case, such as 8, 13 or 14, set no
        // text on the row.
        switch ((int) data.get(position).getType()) {
            case 1:
                viewHolder.shareCompareLeftValue.setText(UnitUtil.getDisplayStr(leftWeight,weightUnit,1,true));
                viewHolder.shareCompareRightValue.setText(UnitUtil.getDisplayStr(rightWeight,weightUnit,1,true));
                viewHolder.shareCompareName.setText(ViewUtil.getTransText("weight", context, R.string.weight));
                // The status uses the raw kilogram difference, while the result text is built by
                // UnitUtil from both readings in the chosen unit.
                double weightDiff = rightWeight.getWeight_kg()-leftWeight.getWeight_kg();
                ViewUtil.setViewSatusByCompareResut(weightDiff,viewHolder.shareCompareResultStatus);
                viewHolder.shareCompareResult.setText(UnitUtil.getCompareResultStr(rightWeight,leftWeight,weightUnit,1,true));

                break;
            case 2:
                viewHolder.shareCompareLeftValue.setText(String.valueOf(DecimalUtil.formatDouble1(leftWeight.getBmi())));
                viewHolder.shareCompareRightValue.setText(String.valueOf(DecimalUtil.formatDouble1(rightWeight.getBmi())));
                viewHolder.shareCompareName.setText(ViewUtil.getTransText("bmi", context, R.string.bmi));
                // Right minus left: with left 22.4 and right 21.9 this gives -0.5, the sign goes
                // to the status image and 0.5 is formatted for the result.
                double bmi = rightWeight.getBmi()-leftWeight.getBmi();
                ViewUtil.setViewSatusByCompareResut(bmi, viewHolder.shareCompareResultStatus);
                viewHolder.shareCompareResult.setText(String.valueOf(DecimalUtil.formatDouble1(Math.abs(bmi))));
                break;
            case 3:
                viewHolder.shareCompareLeftValue.setText(CalcUtil.getOnePointPercentValue(leftWeight.getBfr()));
                viewHolder.shareCompareRightValue.setText(CalcUtil.getOnePointPercentValue(rightWeight.getBfr()));
                viewHolder.shareCompareName.setText(ViewUtil.getTransText("bfr", context, R.string.bfr));
                double bfr = rightWeight.getBfr()-leftWeight.getBfr();
                ViewUtil.setViewSatusByCompareResut(bfr, viewHolder.shareCompareResultStatus);
                viewHolder.shareCompareResult.setText(String.valueOf(DecimalUtil.formatDouble1(Math.abs(bfr))));
                break;
            case 4:
                // Shows the raw heart rate with a " bpm" suffix and no rounding.
                viewHolder.shareCompareLeftValue.setText(String.valueOf(leftWeight.getHr()+" bpm"));
                viewHolder.shareCompareRightValue.setText(String.valueOf(rightWeight.getHr()+" bpm"));
                viewHolder.shareCompareName.setText(ViewUtil.getTransText("heart_rate", context, R.string.heart_rate));
                double hr = rightWeight.getHr() - leftWeight.getHr();
                ViewUtil.setViewSatusByCompareResut(hr, viewHolder.shareCompareResultStatus);
                // This result skips formatDouble1, so a difference of 8 shows as "8.0" because the
                // value is a double.
                viewHolder.shareCompareResult.setText(String.valueOf(Math.abs(hr)));
                break;
            case 5:
                viewHolder.shareCompareLeftValue.setText(String.valueOf(DecimalUtil.formatDouble1(leftWeight.getUvi())));
                viewHolder.shareCompareRightValue.setText(String.valueOf(DecimalUtil.formatDouble1(rightWeight.getUvi())));
                viewHolder.shareCompareName.setText(ViewUtil.getTransText("uvi", context, R.string.uvi));
                double uvi = rightWeight.getUvi()-leftWeight.getUvi();
                ViewUtil.setViewSatusByCompareResut(uvi, viewHolder.shareCompareResultStatus);
                viewHolder.shareCompareResult.setText(String.valueOf(DecimalUtil.formatDouble1(Math.abs(uvi))));
                break;
            case 6:
                viewHolder.shareCompareLeftValue.setText(CalcUtil.getOnePointPercentValue(leftWeight.getVwc()));
                viewHolder.shareCompareRightValue.setText(CalcUtil.getOnePointPercentValue(rightWeight.getVwc()));
                viewHolder.shareCompareName.setText(ViewUtil.getTransText("vwc", context, R.string.vwc));
                double vwc = rightWeight.getVwc()-leftWeight.getVwc();
                ViewUtil.setViewSatusByCompareResut(vwc, viewHolder.shareCompareResultStatus);
                viewHolder.shareCompareResult.setText(String.valueOf(DecimalUtil.formatDouble1(Math.abs(vwc))));
                break;
            case 7:
                viewHolder.shareCompareLeftValue.setText(CalcUtil.getOnePointPercentValue(leftWeight.getRosm()));
                viewHolder.shareCompareRightValue.setText(CalcUtil.getOnePointPercentValue(rightWeight.getRosm()));
                viewHolder.shareCompareName.setText(ViewUtil.getTransText("bsr", context, R.string.bsr));
                double bsr = rightWeight.getRosm()-leftWeight.getRosm();
                ViewUtil.setViewSatusByCompareResut(bsr, viewHolder.shareCompareResultStatus);
                viewHolder.shareCompareResult.setText(String.valueOf(DecimalUtil.formatDouble1(Math.abs(bsr))));
                break;
            case 9:
                // The case codes here differ from ShareDataAdapter's positions; bm is type 9 here
                // but row 8 there.
                viewHolder.shareCompareLeftValue.setText(UnitUtil.getDisplayStr(leftWeight,weightUnit,9,true));
                viewHolder.shareCompareRightValue.setText(UnitUtil.getDisplayStr(rightWeight,weightUnit,9,true));
                viewHolder.shareCompareName.setText(ViewUtil.getTransText("bm", context, R.string.bm));
                double bm = rightWeight.getBm()-leftWeight.getBm();
                ViewUtil.setViewSatusByCompareResut(bm,viewHolder.shareCompareResultStatus);
                viewHolder.shareCompareResult.setText(UnitUtil.getCompareResultStr(rightWeight,leftWeight,weightUnit,9,true));
                break;
            case 10:
                viewHolder.shareCompareLeftValue.setText(CalcUtil.getOnePointPercentValue(leftWeight.getPp()));
                viewHolder.shareCompareRightValue.setText(CalcUtil.getOnePointPercentValue(rightWeight.getPp()));
                viewHolder.shareCompareName.setText(ViewUtil.getTransText("pp_mass", context, R.string.pp_mass));
                double ppMass = rightWeight.getPp() - leftWeight.getPp();
                ViewUtil.setViewSatusByCompareResut(ppMass, viewHolder.shareCompareResultStatus);
                viewHolder.shareCompareResult.setText(String.valueOf(DecimalUtil.formatDouble1(Math.abs(ppMass))));
                break;
            case 11:

                float leftBmr = leftWeight.getBmr();
                float rightBmr = rightWeight.getBmr();
                // The (int) cast truncates toward zero, so 1500.9 shows as 1500kcal.
                viewHolder.shareCompareLeftValue.setText(String.valueOf((int) leftBmr)+"kcal");
                viewHolder.shareCompareRightValue.setText(String.valueOf((int) rightBmr)+"kcal");
                viewHolder.shareCompareName.setText(ViewUtil.getTransText("bmr", context, R.string.bmr));
                double bmr =rightBmr-leftBmr;
                ViewUtil.setViewSatusByCompareResut(bmr, viewHolder.shareCompareResultStatus);
                // With left 1500.9 and right 1480.5 the difference is -20.4, so the status is set
                // from the negative sign and the text shows 20.
                int displayBmrValue= (int) Math.abs(bmr);
                viewHolder.shareCompareResult.setText(String.valueOf(displayBmrValue));
                break;
            case 12:
                float leftBodys = leftWeight.getBodyage();
                float rightBodys = rightWeight.getBodyage();
                // Body ages are truncated the same way as BMR before display.
                viewHolder.shareCompareLeftValue.setText(String.valueOf((int) leftBodys));
                viewHolder.shareCompareRightValue.setText(String.valueOf((int) rightBodys));
                viewHolder.shareCompareName.setText(ViewUtil.getTransText("bodyAge", context, R.string.bodyAge));
                double bodyAge = rightBodys-leftBodys;
                ViewUtil.setViewSatusByCompareResut(bodyAge, viewHolder.shareCompareResultStatus);
                int displayBodyAge = (int) Math.abs(bodyAge);
                String result2=String.valueOf(displayBodyAge);
                viewHolder.shareCompareResult.setText(result2);
                break;
            case 15:

                viewHolder.shareCompareLeftValue.setText(CalcUtil.getOnePointPercentValue(leftWeight.getSfr()));
                viewHolder.shareCompareRightValue.setText(CalcUtil.getOnePointPercentValue(rightWeight.getSfr()));
                viewHolder.shareCompareName.setText(ViewUtil.getTransText("subcutaneous_fat", context, R.string.subcutaneous_fat));
                double sfr = rightWeight.getSfr()-leftWeight.getSfr();
                ViewUtil.setViewSatusByCompareResut(sfr, viewHolder.shareCompareResultStatus);
                viewHolder.shareCompareResult.setText(String.valueOf(DecimalUtil.formatDouble1(Math.abs(sfr))));
                break;
            case 19:
                // Muscle mass is derived here only to get the sign for the status image; the value
                // and result texts come from UnitUtil with type 19.
                double leftMm = CalcWeight.getMm(leftWeight.getWeight_kg(),leftWeight.getRom());
                double rightMm = CalcWeight.getMm(rightWeight.getWeight_kg(),rightWeight.getRom());

                viewHolder.shareCompareLeftValue.setText(UnitUtil.getDisplayStr(leftWeight,weightUnit,19,true));
                viewHolder.shareCompareRightValue.setText(UnitUtil.getDisplayStr(rightWeight,weightUnit,19,true));
                viewHolder.shareCompareName.setText(ViewUtil.getTransText("rom_mass", context, R.string.rom_mass));
                double rom  = rightMm-leftMm;
                ViewUtil.setViewSatusByCompareResut(rom,viewHolder.shareCompareResultStatus);
                viewHolder.shareCompareResult.setText(UnitUtil.getCompareResultStr(rightWeight,leftWeight,weightUnit,19,true));
                break;
            case 21:
                // Needs mUser to be set; without it this line throws a NullPointerException.
                double leftHr = NewHealthRange.getHeartHealthValue(leftWeight.getHr(),mUser.getHeight(),leftWeight.getWeight_kg());
                double rightHr = NewHealthRange.getHeartHealthValue(rightWeight.getHr(),mUser.getHeight(),rightWeight.getWeight_kg());

                // Shows the unrounded index followed by the unit L/Min/M².
                viewHolder.shareCompareLeftValue.setText(leftHr+" L/Min"+"/M"+"\u00B2");
                viewHolder.shareCompareRightValue.setText(rightHr+" L/Min"+"/M"+"\u00B2");
                viewHolder.shareCompareName.setText(ViewUtil.getTransText("heart_index", context, R.string.heart_index));
                double heartHr = rightHr-leftHr;
                ViewUtil.setViewSatusByCompareResut(heartHr,viewHolder.shareCompareResultStatus);
                viewHolder.shareCompareResult.setText(String.valueOf(DecimalUtil.formatDouble1(Math.abs(heartHr))));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the type list, not the two readings.
        return data.size();
    }

    /**
     * Caches the five views of one inflated row so each bind avoids repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView shareCompareLeftValue;
        private AppCompatTextView shareCompareName;
        private AppCompatTextView shareCompareResult;
        private AppCompatImageView shareCompareResultStatus;
        private AppCompatTextView shareCompareRightValue;

        public ViewHolder(View itemView) {
            super(itemView);
            shareCompareLeftValue = itemView.findViewById(R.id.share_compare_left_value);
            shareCompareName = itemView.findViewById(R.id.share_compare_name);
            shareCompareResult = itemView.findViewById(R.id.share_compare_result);
            shareCompareResultStatus = itemView.findViewById(R.id.share_compare_result_status);
            shareCompareRightValue = itemView.findViewById(R.id.share_compare_right_value);
        }

    }

}
