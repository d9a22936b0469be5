/*
 * Shows two weight records side by side: the intent extras "weight" (left) and "weight2" (right),
 * with each difference taken as right minus left. initData reads both records, picks the recycler
 * rows from their adc, hr, rosm and rom values, and fills a header with the time gap and the
 * weight and body-fat changes. The toolbar share icon passes the same two records to ShareActivity
 * with request code 55. When that returns RESULT_OK with a Uri under "url", onActivityResult lets
 * the candidate apps read and write the Uri and opens a share chooser. initHeadView reads
 * leftWeight, rightWeight, accountInfo and mHeadView, so initData must set all four before calling
 * it.
 */
package com.lansaza.active.mvp.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lansaza.active.R;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.utils.TimeFormatUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.calc.DataUtil;
import com.lansaza.active.calc.UnitUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.lansaza.active.mvp.ui.adapter.ShareAndCompareDataAdapter;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class ShareOrCompareMeasureDataActivity extends SuperActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rcy_share_or_compare)
    RecyclerView rcyShareOrCompare;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.share_content_view)
    ConstraintLayout shareView;
    @BindView(R.id.tool_bar_img)
    ImageView toolBarImg;

    private AppCompatTextView leftMeasureTime, rightMeasureTime;
    private AppCompatTextView timeCompareResult, mainWeightResult, mainBfrResultValue, mainBfrResultStatus;
    private AppCompatImageView ivWeightStatus;
    private AppCompatImageView ivBfrStatus;
    private ShareAndCompareDataAdapter adapter;
    private List<WeightInfo> data;
    private View mHeadView;
    /**
     * Left and right records from the launching intent; every comparison in the header subtracts
     * left from right.
     */
    private WeightInfo leftWeight;
    private WeightInfo rightWeight;
    private AccountInfo accountInfo;
    private BottomSheetDialog bottomSheetDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_share_or_compare_measure_data;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "initData");
        // Neither extra is null-checked before it is used, so the caller must put a WeightInfo
        // under both keys.
        leftWeight = getIntent().getParcelableExtra("weight");
        rightWeight = getIntent().getParcelableExtra("weight2");

        back.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolBarImg.setImageResource(R.drawable.share_white);
        toolBarImg.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        toolBarImg.setVisibility(View.VISIBLE);
        toolBarImg.setOnClickListener(v -> {
            Intent intent = new Intent(ShareOrCompareMeasureDataActivity.this, ShareActivity.class);
            intent.putExtra("weight", leftWeight);
            intent.putExtra("weight2", rightWeight);
            // The request code 55 must match the check in onActivityResult, or the returned image
            // is never shared.
            startActivityForResult(intent, 55);
        });
        toolbarTitle.setTextColor(Color.WHITE);
        toolbarTitle.setText(ViewUtil.getTransText("share", this, R.string.share));
        // The account is looked up by the uid kept in SPUtils. Its weight unit formats the adapter
        // rows and the header, and its active sub-user id picks the user given to the adapter.
        accountInfo = GreenDaoManager.loadAccountInfo(SPUtils.getInstance().getLong("uid"));
        // The adc-based row list is used only when both records have adc above 0. Heart-rate rows
        // need hr above 0 in both records.
        if (leftWeight.getAdc() > 0 && rightWeight.getAdc() > 0) {
            boolean hasHr = leftWeight.getHr() > 0 && rightWeight.getHr() > 0;
            // If either record has rosm at least equal to rom, false is passed. For example, left
            // rosm 30 with rom 25 gives false even if the right record would give true.
            if (leftWeight.getRosm() >= leftWeight.getRom() || rightWeight.getRosm() >= rightWeight.getRom()) {
                data = DataUtil.buildListWithAdc(false, hasHr);
            } else {
                data = DataUtil.buildListWithAdc(true, hasHr);
            }
        } else {
            data = DataUtil.buildListWithoutAdc();
        }

        // The header is inflated with no parent and is attached to the adapter later as a header
        // view.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.header_share_data, null);

        // This runs after inflation because it looks up child views inside mHeadView and reads
        // both records.
        initHeadView();

        rcyShareOrCompare.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the row list, both records and the account's weight unit, and formats
        // each row itself.
        adapter = new ShareAndCompareDataAdapter(data, leftWeight, rightWeight, accountInfo.getWeight_unit());
        adapter.setmUser(GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid()));
        rcyShareOrCompare.setAdapter(adapter);
        adapter.addHeaderView(mHeadView);
    }

    private void initHeadView() {
        leftMeasureTime = mHeadView.findViewById(R.id.compare_left_time);
        rightMeasureTime = mHeadView.findViewById(R.id.compare_right_time);
        timeCompareResult = mHeadView.findViewById(R.id.comparison_data_weight_value);
        mainWeightResult = mHeadView.findViewById(R.id.comparison_data_bmi_value);
        mainBfrResultValue = mHeadView.findViewById(R.id.comparison_data_ft_value);
        mainBfrResultStatus = mHeadView.findViewById(R.id.tv_bfr_compare_status);
        ivWeightStatus = mHeadView.findViewById(R.id.weight_compare_status);
        ivBfrStatus = mHeadView.findViewById(R.id.iv_bfr_compare_status);
        AppCompatTextView leftTitle = mHeadView.findViewById(R.id.comparison_data_weight_title);
        AppCompatTextView rightTitle = mHeadView.findViewById(R.id.weightTv);
        leftTitle.setText(ViewUtil.getTransText("time", this, R.string.time));
        rightTitle.setText(ViewUtil.getTransText("weight", this, R.string.weight));

        // Every dash in the formatted date becomes a slash before display.
        leftMeasureTime.setText(TimeFormatUtil.getYearMonthDayHourMinute(leftWeight.getMeasured_time()).replaceAll("-", "/"));
        rightMeasureTime.setText(TimeFormatUtil.getYearMonthDayHourMinute(rightWeight.getMeasured_time()).replaceAll("-", "/"));
        // 两次测量的时间差
        String dayDiffResult = TimeFormatUtil.getResultDays(leftWeight.getMeasured_time(), rightWeight.getMeasured_time(), this);
        timeCompareResult.setText(dayDiffResult);
        // The sign of the kilogram difference sets the status icon, whatever unit is displayed.
        // Left 70.0 and right 68.5 give -1.5.
        ViewUtil.setViewSatusByCompareResut(rightWeight.getWeight_kg() - leftWeight.getWeight_kg(), ivWeightStatus);
        mainWeightResult.setText(UnitUtil.getCompareResultStr(rightWeight, leftWeight, accountInfo.getWeight_unit(), 1, false));

        // Body fat is compared only when both values are above 0. Otherwise the icon is set as for
        // a difference of 0 and both texts show "- -".
        if (rightWeight.getBfr() > 0.0 && leftWeight.getBfr() > 0.0) {
            // Example: right 22.4 and left 24.0 give -1.6, which selects the bfr_down label.
            double bfrDiffValue=rightWeight.getBfr()-leftWeight.getBfr();
            ViewUtil.setViewSatusByCompareResut(bfrDiffValue, ivBfrStatus);
            if (bfrDiffValue > 0) {
                mainBfrResultStatus.setText(ViewUtil.getTransText("add_fat", this, R.string.add_fat));
            } else {
                // A difference of exactly 0 reaches the else branch and shows the same add_fat
                // label as an increase.
                if (bfrDiffValue < 0) {
                    mainBfrResultStatus.setText(ViewUtil.getTransText("bfr_down", this, R.string.bfr_down));
                } else {
                    mainBfrResultStatus.setText(ViewUtil.getTransText("add_fat", this, R.string.add_fat));
                }
            }
            // Only the size of the change is shown, so -1.6 displays as 1.6. The label and the
            // icon carry the direction.
            mainBfrResultValue.setText(CalcUtil.getOnePointPercentValue(Math.abs(bfrDiffValue)));
        } else {
            ViewUtil.setViewSatusByCompareResut(0, ivBfrStatus);
            mainBfrResultStatus.setText("- -");
            mainBfrResultValue.setText("- -");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the share screen's result with RESULT_OK is handled here; any other result is left
        // to the superclass.
        if (requestCode == 55 && resultCode == RESULT_OK) {
            Uri uri = data.getParcelableExtra("url");
            PackageManager packageManager = getPackageManager();
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            Intent openInChooser = Intent.createChooser(shareIntent, ViewUtil.getTransText("share", this, R.string.share));
            // This asks which activities match the chooser intent, and each of them is given
            // access to the image Uri.
            List<ResolveInfo> resInfoList = packageManager.queryIntentActivities(openInChooser, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                // Read and write access are both granted to every listed package before the
                // chooser opens.
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(openInChooser);
        }
    }
}
