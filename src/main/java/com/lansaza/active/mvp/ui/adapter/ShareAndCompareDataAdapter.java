/*
 * Fills item_share_data_list rows that compare one body metric between two fixed measurement
 * records, a left one and a right one. Each list item supplies only a type code, and convert uses
 * it to choose which metric to read from both records. The row shows both values, the metric's
 * localized name, an icon chosen by the sign of right minus left, and the absolute size of that
 * difference. Weight-based metrics are formatted through UnitUtil in the unit given at
 * construction. The heart index row also needs the user set through setmUser.
 */
package com.lansaza.active.mvp.ui.adapter;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

public class ShareAndCompareDataAdapter extends BaseQuickAdapter<WeightInfo, BaseViewHolder> {
    @BindView(R.id.share_compare_left_value)
    AppCompatTextView mShareCompareLeftValue;
    @BindView(R.id.share_compare_name)
    AppCompatTextView mShareCompareName;
    @BindView(R.id.share_compare_result)
    AppCompatTextView mShareCompareResult;
    @BindView(R.id.share_compare_result_status)
    AppCompatImageView mShareCompareResultStatus;
    @BindView(R.id.share_compare_right_value)
    AppCompatTextView mShareCompareRightValue;
    /**
     * Read only by type 21, which takes its height, so it must be set before a row of that type is
     * bound.
     */
    private User mUser;
    /**
     * The two records compared in every row; they are fixed at construction, so all rows compare
     * the same pair.
     */
    private WeightInfo leftWeight;
    private WeightInfo rightWeight;
    /**
     * Unit code passed to UnitUtil by the weight-based rows (types 1, 9 and 19); other rows ignore
     * it.
     */
    private int weightUnit;

    public ShareAndCompareDataAdapter(@Nullable List<WeightInfo> data, WeightInfo leftWeight, WeightInfo rightWeight,int unit) {
        super(R.layout.item_share_data_list, data);
        this.leftWeight = leftWeight;
        this.rightWeight = rightWeight;
        this.weightUnit = unit;
    }

    public User getmUser() {
        return mUser;
    }

    public void setmUser(User mUser) {
        this.mUser = mUser;
    }

    @Override
    protected void convert(BaseViewHolder helper, WeightInfo item) {
        // Rebinds the view fields to this row's views on every call, so they always point at the
        // row currently being filled.
        ButterKnife.bind(this, helper.itemView);
        double leftV;
        double rightV;
        double chazhi;
        // The type is cast to int to pick the metric. Every case writes both values and the name,
        // then passes right minus left to the status icon and shows the absolute difference. A
        // type with no case writes nothing, so the row's views keep whatever they held before.
        switch ((int) item.getType()) {
            case 1:
                mShareCompareLeftValue.setText(UnitUtil.getDisplayStr(leftWeight, weightUnit,
                        1, true));
                mShareCompareRightValue.setText(UnitUtil.getDisplayStr(rightWeight, weightUnit,
                        1, true));
                mShareCompareName.setText(ViewUtil.getTransText("weight",
                        helper.itemView.getContext(), R.string.weight));
                // The icon follows the raw kilogram difference whatever unit the text is shown in.
                ViewUtil.setViewSatusByCompareResut(rightWeight.getWeight_kg() - leftWeight.getWeight_kg(), mShareCompareResultStatus);

                // Right is passed before left, matching the right-minus-left order used for the
                // icon.
                mShareCompareResult.setText(UnitUtil.getCompareResultStr(rightWeight, leftWeight,
                        weightUnit, 1, false));
                break;
            case 2:
                leftV = leftWeight.getBmi();
                rightV = rightWeight.getBmi();
                mShareCompareLeftValue.setText(String.valueOf(DecimalUtil.formatDouble1(leftV)));
                mShareCompareRightValue.setText(String.valueOf(DecimalUtil.formatDouble1(rightV)));
                mShareCompareName.setText(ViewUtil.getTransText("bmi",
                        helper.itemView.getContext(), R.string.bmi));
                // Example: left BMI 22.4 and right 21.9 give about -0.5, so the icon gets a
                // negative value while the text shows the one-decimal form of 0.5.
                chazhi = rightV - leftV;
                ViewUtil.setViewSatusByCompareResut(chazhi, mShareCompareResultStatus);

                mShareCompareResult.setText(String.valueOf(DecimalUtil.formatDouble1(Math.abs(chazhi))));
                break;
            case 3:
                leftV = leftWeight.getBfr();
                rightV = rightWeight.getBfr();
                // Types 3, 6, 7, 15 and 10 format both sides with
                // CalcUtil.getOnePointPercentValue, but their difference goes through
                // DecimalUtil.formatDouble1 with no percent formatting.
                mShareCompareLeftValue.setText(CalcUtil.getOnePointPercentValue(leftV));
                mShareCompareRightValue.setText(CalcUtil.getOnePointPercentValue(rightV));
                mShareCompareName.setText(ViewUtil.getTransText("bfr",
                        helper.itemView.getContext(), R.string.bfr));
                chazhi = rightV - leftV;
                ViewUtil.setViewSatusByCompareResut(chazhi, mShareCompareResultStatus);

                mShareCompareResult.setText(String.valueOf(DecimalUtil.formatDouble1(Math.abs(chazhi))));
                break;
            case 4:
                int leftHr = leftWeight.getHr();
                int rightHr = rightWeight.getHr();
                mShareCompareLeftValue.setText(String.valueOf(leftHr));
                mShareCompareRightValue.setText(String.valueOf(rightHr));
                mShareCompareName.setText(ViewUtil.getTransText("heart_rate",
                        helper.itemView.getContext(), R.string.heart_rate));
                // The int difference is widened to double, so left 72 and right 67 give -5.0 for
                // the icon and the text "5.0".
                double chahr = rightHr - leftHr;
                ViewUtil.setViewSatusByCompareResut(chahr, mShareCompareResultStatus);

                mShareCompareResult.setText(String.valueOf(Math.abs(chahr)));
                break;
            case 5:
                leftV = leftWeight.getUvi();
                rightV = rightWeight.getUvi();
                mShareCompareLeftValue.setText(String.valueOf(DecimalUtil.formatDouble1(leftV)));
                mShareCompareRightValue.setText(String.valueOf(DecimalUtil.formatDouble1(rightV)));
                mShareCompareName.setText(ViewUtil.getTransText("uvi",
                        helper.itemView.getContext(), R.string.uvi));
                chazhi = rightV - leftV;
                ViewUtil.setViewSatusByCompareResut(chazhi, mShareCompareResultStatus);

                mShareCompareResult.setText(String.valueOf(DecimalUtil.formatDouble1(Math.abs(chazhi))));
                break;
            case 6:
                leftV = leftWeight.getVwc();
                rightV = rightWeight.getVwc();
                mShareCompareLeftValue.setText(CalcUtil.getOnePointPercentValue(leftV));
                mShareCompareRightValue.setText(CalcUtil.getOnePointPercentValue(rightV));
                mShareCompareName.setText(ViewUtil.getTransText("vwc",
                        helper.itemView.getContext(), R.string.vwc));
                chazhi = rightV - leftV;
                ViewUtil.setViewSatusByCompareResut(chazhi, mShareCompareResultStatus);

                mShareCompareResult.setText(String.valueOf(DecimalUtil.formatDouble1(Math.abs(chazhi))));
                break;
            case 7:
                leftV = leftWeight.getRosm();
                rightV = rightWeight.getRosm();
                mShareCompareLeftValue.setText(CalcUtil.getOnePointPercentValue(leftV));
                mShareCompareRightValue.setText(CalcUtil.getOnePointPercentValue(rightV));
                mShareCompareName.setText(ViewUtil.getTransText("bsr",
                        helper.itemView.getContext(), R.string.bsr));
                chazhi = rightV - leftV;
                ViewUtil.setViewSatusByCompareResut(chazhi, mShareCompareResultStatus);

                mShareCompareResult.setText(String.valueOf(DecimalUtil.formatDouble1(Math.abs(chazhi))));
                break;
            case 15:
                leftV = leftWeight.getSfr();
                rightV = rightWeight.getSfr();
                mShareCompareLeftValue.setText(CalcUtil.getOnePointPercentValue(leftV));
                mShareCompareRightValue.setText(CalcUtil.getOnePointPercentValue(rightV));
                mShareCompareName.setText(ViewUtil.getTransText("subcutaneous_fat",
                        helper.itemView.getContext(), R.string.subcutaneous_fat));
                chazhi = rightV - leftV;
                ViewUtil.setViewSatusByCompareResut(chazhi, mShareCompareResultStatus);

                mShareCompareResult.setText(String.valueOf(DecimalUtil.formatDouble1(Math.abs(chazhi))));
                break;
            case 10:
                leftV = leftWeight.getPp();
                rightV = rightWeight.getPp();
                mShareCompareLeftValue.setText(CalcUtil.getOnePointPercentValue(leftV));
                mShareCompareRightValue.setText(CalcUtil.getOnePointPercentValue(rightV));
                mShareCompareName.setText(ViewUtil.getTransText("pp_mass",
                        mContext, R.string.pp_mass));
                chazhi = rightV - leftV;
                ViewUtil.setViewSatusByCompareResut(chazhi, mShareCompareResultStatus);

                mShareCompareResult.setText(String.valueOf(DecimalUtil.formatDouble1(Math.abs(chazhi))));
                break;
            case 9:
                mShareCompareLeftValue.setText(UnitUtil.getDisplayStr(leftWeight, weightUnit,
                        9, true));
                mShareCompareRightValue.setText(UnitUtil.getDisplayStr(rightWeight, weightUnit,
                        9, true));
                mShareCompareName.setText(ViewUtil.getTransText("bm",
                        helper.itemView.getContext(), R.string.bm));
                // As with weight, the icon uses the raw bm difference while the texts come from
                // UnitUtil in the chosen unit.
                ViewUtil.setViewSatusByCompareResut(rightWeight.getBm() - leftWeight.getBm(), mShareCompareResultStatus);

                mShareCompareResult.setText(UnitUtil.getCompareResultStr(rightWeight, leftWeight,
                        weightUnit, 9, true));
                break;
            case 19:
                String leftValueStr = UnitUtil.getDisplayStr(leftWeight, weightUnit, 19, true);
                String rightValueStr = UnitUtil.getDisplayStr(rightWeight, weightUnit, 19, true);
                String diffValueStr = UnitUtil.getCompareResultStr(rightWeight, leftWeight,
                        weightUnit, 19, true);
                // The icon's sign comes from CalcWeight.getMm applied to each side's weight and
                // rom, while the three texts come from UnitUtil with type 19.
                double leftMass = CalcWeight.getMm(leftWeight.getWeight_kg(), leftWeight.getRom());
                double rightMass = CalcWeight.getMm(rightWeight.getWeight_kg(), rightWeight.getRom());

                mShareCompareLeftValue.setText(leftValueStr);
                mShareCompareRightValue.setText(rightValueStr);
                mShareCompareName.setText(ViewUtil.getTransText("rom_mass",
                        helper.itemView.getContext(), R.string.rom_mass));
                ViewUtil.setViewSatusByCompareResut(rightMass - leftMass, mShareCompareResultStatus);

                mShareCompareResult.setText(diffValueStr);
                break;
            case 11:
                float bmrValueLeft = leftWeight.getBmr();
                float bmrValueRight = rightWeight.getBmr();
                // The int cast truncates toward zero, so 1450.8 is shown as "1450 kcal".
                mShareCompareLeftValue.setText((int) bmrValueLeft + " kcal");
                mShareCompareRightValue.setText((int) bmrValueRight + " kcal");
                mShareCompareName.setText(ViewUtil.getTransText("bmr",
                        helper.itemView.getContext(), R.string.bmr));
                // Example: right 1500.6 and left 1450.8 give about 49.8, shown as "49 kcal" after
                // the absolute value is truncated.
                double bmrChaZhi = bmrValueRight - bmrValueLeft;
                ViewUtil.setViewSatusByCompareResut(bmrChaZhi, mShareCompareResultStatus);
                bmrChaZhi = Math.abs(bmrChaZhi);
                mShareCompareResult.setText(String.valueOf((int) bmrChaZhi).concat(" kcal"));
                break;
            case 12:
                float bodyAgeLeft = leftWeight.getBodyage();
                float bodyAgeRight = rightWeight.getBodyage();
                mShareCompareLeftValue.setText(String.valueOf((int) bodyAgeLeft));
                mShareCompareRightValue.setText(String.valueOf((int) bodyAgeRight));
                mShareCompareName.setText(ViewUtil.getTransText("bodyAge",
                        helper.itemView.getContext(), R.string.bodyAge));
                // Body age is truncated to an int for each side and for the absolute difference,
                // while the icon sees the fractional difference.
                double age_cahzhi = bodyAgeRight - bodyAgeLeft;
                ViewUtil.setViewSatusByCompareResut(age_cahzhi, mShareCompareResultStatus);
                age_cahzhi = Math.abs(age_cahzhi);
                mShareCompareResult.setText(String.valueOf((int) age_cahzhi));
                break;
            case 21:
                // The index is computed from each record's heart rate and weight and the shared
                // user height, so both sides use the same height.
                double leftHeartIndex =
                        NewHealthRange.getHeartHealthValue(leftWeight.getHr(), mUser.getHeight(), leftWeight.getWeight_kg());
                double rightHeartIndex =
                        NewHealthRange.getHeartHealthValue(rightWeight.getHr(), mUser.getHeight(), rightWeight.getWeight_kg());
                // Both index values are printed with String.valueOf at full double precision,
                // while the difference is rounded to one decimal.
                mShareCompareLeftValue.setText(String.valueOf(leftHeartIndex));
                mShareCompareRightValue.setText(String.valueOf(rightHeartIndex));
                mShareCompareName.setText(ViewUtil.getTransText("heart_index",
                        helper.itemView.getContext(), R.string.heart_index));
                double heart_chazhi = rightHeartIndex - leftHeartIndex;
                ViewUtil.setViewSatusByCompareResut(heart_chazhi, mShareCompareResultStatus);
                mShareCompareResult.setText(String.valueOf(DecimalUtil.formatDouble1(Math.abs(heart_chazhi))));
                break;
            default:
                break;
        }
    }
}
