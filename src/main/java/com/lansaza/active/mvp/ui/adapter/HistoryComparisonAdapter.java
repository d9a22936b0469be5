/*
 * Shows weight history rows with weight, BMI and body-fat values, and offers a choose mode in
 * which rows show a selection ball and swiping is turned off. The account is loaded once at
 * construction, and its weight unit drives how weight is formatted. convert binds the row's views
 * into the adapter's own fields, so those fields always point at the most recently bound row and
 * all per-row work must finish inside that call. setChooseMode switches the mode and rebinds every
 * row; getChooseItem collects the chosen entries and refreshes choosePos as a side effect. Taps on
 * delete and on the row both go to the listener with the row's layout position.
 */
package com.lansaza.active.mvp.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansaza.active.R;
import com.lansaza.active.app.utils.DecimalUtil;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.calc.UnitUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.ui.callback.IViewClickListener;
import com.lansaza.active.widget.swipe.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryComparisonAdapter extends BaseQuickAdapter<WeightInfo, BaseViewHolder> {

    private IViewClickListener mListener;
    private boolean isChooseMode;
    /**
     * Indices into getData() of the chosen items; rebuilt by getChooseItem, or replaced as a whole
     * by setChoosePos.
     */
    private List<Integer> choosePos;
    /**
     * Read on every bind for its weight unit, so it must be non-null by the time rows are bound.
     */
    private AccountInfo accountInfo;

    public List<Integer> getChoosePos() {
        return choosePos;
    }

    public void setChoosePos(List<Integer> choosePos) {
        this.choosePos = choosePos;
    }

    /**
     * Scans the data in order and returns the chosen entries, replacing choosePos with their
     * indices as it goes; for example, flags on items 0 and 2 give [0, 2]. Call this before
     * getChoosePos if the selection may have changed.
     */
    public List<WeightInfo> getChooseItem() {
        List<WeightInfo> datas = new ArrayList<>();
        choosePos = new ArrayList<>();
        List<WeightInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChoose()) {
                choosePos.add(i);
                datas.add(data.get(i));
            }
        }
        return datas;
    }

    public IViewClickListener getmListener() {
        return mListener;
    }

    public void setmListener(IViewClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Turning the mode off clears every item's flag before the rebind, so re-entering choose mode
     * starts with nothing selected; notifyDataSetChanged rebinds all rows so ball visibility and
     * swipe state follow the new mode.
     */
    public void setChooseMode(boolean chooseMode) {
        isChooseMode = chooseMode;
        if (!chooseMode) {
            for (WeightInfo info : getData()) {
                info.setIsChoose(false);
            }
        }

        notifyDataSetChanged();
    }

    public HistoryComparisonAdapter(List<WeightInfo> data) {
        super(R.layout.item_history_comparisonlist, data);
        // The account is looked up by the "uid" long kept in SharedPreferences through SPUtils; a
        // later change to the stored unit is not seen until a new adapter is built.
        accountInfo = GreenDaoManager.loadAccountInfo(SPUtils.getInstance().getLong("uid"));
    }

    @Override
    protected void convert(BaseViewHolder helper, WeightInfo item) {
        // Binding to the adapter retargets the shared view fields at this row, so it must run
        // before any of those fields is used below.
        ButterKnife.bind(this, helper.itemView);

        wtTitle.setText(ViewUtil.getTransText("weight",helper.itemView.getContext(),R.string.weight));
        bmiTitle.setText(ViewUtil.getTransText("bmi",helper.itemView.getContext(),R.string.bmi));
        bfrTitle.setText(ViewUtil.getTransText("bfr",helper.itemView.getContext(),R.string.bfr));
        btnDelete.setText(ViewUtil.getTransText("delete",helper.itemView.getContext(),R.string.delete));
        if (isChooseMode) {
            swipe.setSwipeEnable(false);
            iv_ball.setVisibility(View.VISIBLE);
        } else {
            // Leaving choose mode clears the flag on every row in setChooseMode; a bound row
            // outside choose mode is cleared here as well.
            item.setIsChoose(false);
            swipe.setSwipeEnable(true);
            iv_ball.setVisibility(View.INVISIBLE);
        }
        // Both listeners read getLayoutPosition() at click time instead of capturing a position
        // now, so they stay correct after inserts or removals shift the row; the two taps use the
        // same callback and are told apart by the view passed in.
        btnDelete.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onViewClickCallBack(v, helper.getLayoutPosition());
            }
        });
        root.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onViewClickCallBack(v, helper.getLayoutPosition());
            }
        });
        // The selected state decides how the ball is drawn.
        iv_ball.setSelected(item.isChoose());
        comparisonDataTime.setText(TimeFormatUtil.getTimeHourMin(item.getMeasured_time()));
        comparisonDataWeightValue.setText(UnitUtil.getDisplayStr(item, accountInfo.getWeight_unit(), 1, true));
        // Values at or below zero count as not measured and show "- -"; for example, a bfr of 0
        // shows "- -" while a positive BMI is formatted by DecimalUtil.
        if (item.getBfr() > 0) {
            comparisonDataFtValue.setText(CalcUtil.getOnePointPercentValue(item.getBfr()));
        } else {
            comparisonDataFtValue.setText("- -");
        }
        if (item.getBmi() > 0) {
            comparisonDataBmiValue.setText(String.valueOf(DecimalUtil.formatDouble1(item.getBmi())));
        } else {
            comparisonDataBmiValue.setText("- -");
        }
    }

    @BindView(R.id.comparison_data_time)
    AppCompatTextView comparisonDataTime;
    @BindView(R.id.swipe)
    SwipeMenuLayout swipe;
    @BindView(R.id.comparison_data_weight_value)
    AppCompatTextView comparisonDataWeightValue;
    @BindView(R.id.comparison_data_bmi_value)
    AppCompatTextView comparisonDataBmiValue;
    @BindView(R.id.comparison_data_ft_value)
    AppCompatTextView comparisonDataFtValue;
    @BindView(R.id.iv_ball)
    AppCompatImageView iv_ball;
    @BindView(R.id.btnDelete)
    AppCompatButton btnDelete;
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.comparison_data_weight_title)
    AppCompatTextView wtTitle;
    @BindView(R.id.comparison_data_bmi_title)
    AppCompatTextView bmiTitle;
    @BindView(R.id.comparison_data_ft_title)
    AppCompatTextView bfrTitle;
}
