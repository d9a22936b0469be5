/*
 * Shows a landscape line chart of the active user's height records, with one point per month or
 * one point per year depending on the selected tab. initData loads the account and the user, and
 * posts a REFRESH_TOKEN_FAIL event and stops if either is missing. Otherwise it sets the title for
 * the ruler unit, configures the chart once through initChart, adds the two tabs and calls
 * fillData. Every tab change clears the chart and calls fillData again, which reloads the records,
 * keeps one per period and rebuilds the line. The axis formatters read mData, mUser and
 * accountInfo, so these fields must be set before the chart draws.
 */
package com.lansaza.active.mvp.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.material.tabs.TabLayout;
import com.lansaza.active.R;
import com.lansaza.active.app.base.MessageEvent;
import com.lansaza.active.app.base.SuperActivity;
import com.lansaza.active.app.constant.AppConstant;
import com.lansaza.active.app.utils.AccountHelper;
import com.lansaza.active.app.utils.StatuBarUtil;
import com.lansaza.active.app.utils.ViewUtil;
import com.lansaza.active.calc.CalcAge;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.AccountInfo;
import com.lansaza.active.mvp.model.entity.HeightInfo;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.widget.MyMarkerView;
import com.jess.arms.di.component.AppComponent;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HeightHorizontalActivity extends SuperActivity {

  private User mUser;
  /**
   * These are the records currently plotted; point i has x equal to i, and the x-axis formatter
   * uses that index to look up the record's measured time.
   */
  private List<HeightInfo> mData;
  private ArrayList<Entry> pointValues;
  @BindView(R.id.line_chart)
  LineChart mLineChart;
  @BindView(R.id.root)
  ConstraintLayout root;
  @BindView(R.id.teb)
  TabLayout teb;
  @BindView(R.id.item_name)
  AppCompatTextView itemName;
  /**
   * 0 selects the month tab and any other value selects the year tab; fillData reads it to choose
   * how records are grouped.
   */
  private int tabPos;
  private AccountInfo accountInfo;

  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.act_height_horizontail;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    StatuBarUtil.setStatuBarColor(this, R.color.white);
    Log.i(TAG, "initData");
    accountInfo = AccountHelper.loadAccount();
    // Without an account, the method returns before the chart is configured or the tabs are added,
    // so the screen stays empty.
    if (accountInfo == null) {
      EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
      return;
    }
    mUser = GreenDaoManager.loadUser(accountInfo.getUid(), accountInfo.getActive_suid());
    if (mUser == null) {
      EventBus.getDefault().post(new MessageEvent(AppConstant.REFRESH_TOKEN_FAIL, -1L));
      return;
    }
    String ageStrign = ViewUtil.getTransText("ageFormat_key", this,R.string.ageFormat_key);
    String height = ViewUtil.getTransText("your_height", this,R.string.your_height);
    // Ruler unit 0 labels the title in cm; any other value labels it in inches.
    if (accountInfo.getRuler_unit() == 0) {
      itemName.setText(height.concat("(cm) ").concat(ageStrign));
    } else {
      itemName.setText(height.concat("(inch) ").concat(ageStrign));
    }
    mData = new ArrayList<>();
    initChart();
    String month = ViewUtil.getTransText("month", this,R.string.month);
    String year = ViewUtil.getTransText("year", this,R.string.year);
    // The month tab is added already selected, and the listener is attached only afterwards, so
    // this first selection does not call fillData; that is why tabPos is set and fillData is
    // called directly below.
    teb.addTab(teb.newTab().setText(month), true);
    teb.addTab(teb.newTab().setText(year), false);
    tabPos = 0;
    fillData();
    teb.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // The old data set is cleared first so that an empty reload shows the no-data text instead
        // of the previous tab's line.
        mLineChart.clear();
        tabPos = tab.getPosition();
        fillData();
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }
  @Override
  protected void onResume() {
    // Landscape is requested only when it is not already set, and this happens before
    // super.onResume runs.
    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    super.onResume();
  }
  @Override
  public void setupActivityComponent(AppComponent appComponent) {

  }


  @OnClick(R.id.contraction)
  public void onViewClicked(View v) {
    finish();
  }

  private void initChart() {
    String no_data = ViewUtil.getTransText("no_data", this, R.string.no_data);
    mLineChart.setNoDataText(no_data);
    mLineChart.getDescription().setEnabled(false);

    mLineChart.setDrawGridBackground(false);

    mLineChart.setDrawBorders(false);

    mLineChart.setBorderWidth(1);

    mLineChart.setTouchEnabled(true);
    mLineChart.setDragEnabled(true);
    mLineChart.setScaleX(1f);
    mLineChart.setScaleY(1f);
    mLineChart.setDoubleTapToZoomEnabled(true);
    mLineChart.setHighlightPerDragEnabled(true);
    mLineChart.setPinchZoom(true);
    mLineChart.animateXY(1000, 1000);

    mLineChart.getXAxis().setDrawGridLines(false);
    mLineChart.getXAxis().setDrawLabels(true);
    mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
    mLineChart.getXAxis().setTextSize(6);
    // Granularity 1 keeps x labels on whole numbers, which match the integer x values of the
    // entries.
    mLineChart.getXAxis().setGranularity(1);
    mLineChart.getXAxis().setValueFormatter((value, axis) -> {
      // The x value is truncated and made positive before use as an index, so 2.7 reads record 2
      // and -0.4 reads record 0; any index at or past the list size gets an empty label.
      int v = Math.abs((int) value);
      if (mData == null) return "";
      if (v >= mData.size()) {
        return "";
      }
      // The label is the user's age at the measurement, computed by CalcAge from the birthday and
      // the record's measured time.
      return CalcAge.getYearByBirthday(this, mUser.getBirthday(), mData.get(v).getMeasured_time());
    });
    mLineChart.getAxisLeft().setValueFormatter((value, axis) -> {
      // In cm mode the value is truncated, so 172.6 is shown as "172"; in any other mode the int
      // value goes through CalcUtil.getInchStr.
      if (accountInfo.getRuler_unit() == 0) {
        return String.valueOf((int) value);
      } else {
        return CalcUtil.getInchStr((int) value);
      }
    });

    mLineChart.getAxisRight().setEnabled(false);
    mLineChart.getAxisLeft().setDrawGridLines(false);
    mLineChart.getAxisRight().setDrawGridLines(false);
    mLineChart.setScaleXEnabled(false);

    mLineChart.getAxisLeft().setEnabled(true);
    mLineChart.setMaxVisibleValueCount(5);
    mLineChart.getXAxis().setLabelCount(5);
    // Passing true forces exactly three left-axis labels, spread evenly from the axis minimum to
    // the axis maximum that fillData sets.
    mLineChart.getAxisLeft().setLabelCount(3, true);
    mLineChart.getAxisLeft().setTextSize(6);
    mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
      @Override
      public void onValueSelected(Entry e, Highlight h) {
        // Tapping a point pans the chart over 500 ms so that the point is centred, measured
        // against the left axis.
        mLineChart.centerViewToAnimated(e.getX(), e.getY(), YAxis.AxisDependency.LEFT, 500L);
      }

      @Override
      public void onNothingSelected() {
      }
    });
    String year_month = ViewUtil.getTransText("year_month", this,R.string.year_month);
    if (accountInfo.getRuler_unit() == 0) {
      year_month = "".concat("(").concat("cm").concat(")").concat(year_month);
    } else {
      year_month = "".concat("(").concat("inch").concat(")").concat(year_month);
    }

  }

  /**
   * Keeps one record per month key. LinkedHashMap keeps each key at the place where it first
   * appeared, but a later put replaces the value, so the later record wins. For example, A(m1),
   * B(m2), C(m1) becomes [C, B].
   */
  private void calcHeightByMonth() {
    Map<String, HeightInfo> map = new LinkedHashMap<>(mData.size());
    for (int i = 0; i < mData.size(); i++) {
      map.put(mData.get(i).getMonth(), mData.get(i));
    }
    mData.clear();
    mData.addAll(map.values());
  }

  /**
   * Same grouping as calcHeightByMonth, but keyed by getYearKey, so the last record of each year
   * is kept, in order of each year's first appearance.
   */
  private void calcHeightByYear() {
    Map<String, HeightInfo> map = new LinkedHashMap<>(mData.size());
    for (int i = 0; i < mData.size(); i++) {
      map.put(mData.get(i).getYearKey(), mData.get(i));
    }
    mData.clear();
    mData.addAll(map.values());
  }

  private void fillData() {
    pointValues = new ArrayList<>();
    if (mData != null) {
      mData.clear();
    }
    // The grouping methods call mData.size() without a null check, so this load must return a
    // list, possibly an empty one.
    mData = GreenDaoManager.loadHeightData(accountInfo.getUid(), accountInfo.getActive_suid());
    if (tabPos == 0) {
      calcHeightByMonth();
    } else {
      calcHeightByYear();
    }

    float maxF, minF;
    List<Float> dataList = new ArrayList<>();
    for (HeightInfo b : mData
    ) {
      dataList.add(b.getHeight_cm());
    }
    Collections.sort(dataList);
    // The axis bounds come from the sorted heights, padded by 5 on each side: heights 120 and 150
    // give an axis from 115 to 155. One record gives a range of 10 around it, and no records give
    // 0 to 10.
    if (dataList.size() > 1) {
      minF = dataList.get(0);
      maxF = dataList.get(dataList.size() - 1);
    } else if (dataList.size() > 0) {
      maxF = minF = dataList.get(0);
    } else {
      maxF = minF = 5;
    }
    mLineChart.getAxisLeft().setAxisMaximum(maxF + 5);
    mLineChart.getAxisLeft().setAxisMinimum(minF - 5);
    // The x value is the list index, so points are evenly spaced whatever the time between
    // measurements, and the label formatter maps each index back to its record.
    for (int i = 0; i < mData.size(); i++) {
      pointValues.add(new Entry(i, mData.get(i).getHeight_cm()));
    }

    setMarkView(this, 0);
    //设置一个LineDataSet代表一条线
    LineDataSet lineDataSet = new LineDataSet(pointValues, "");
    lineDataSet.setColor(getResources().getColor(R.color.colorPrimary));
    lineDataSet.setCircleColor(getResources().getColor(R.color.colorPrimary));
    lineDataSet.setLineWidth(1f);
    lineDataSet.setCircleRadius(2f);
    lineDataSet.setDrawCircles(true);
    lineDataSet.setDrawFilled(true);
    // The gradient drawable is used as the fill only on API 18 and above; older devices get a
    // plain fill color.
    if (Utils.getSDKInt() >= 18) {
      lineDataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_green));
    } else {
      lineDataSet.setFillColor(getResources().getColor(R.color.light_e5f3f2));
    }

    lineDataSet.setDrawValues(false);

    List<ILineDataSet> dataSetList = new ArrayList<>();
    dataSetList.add(lineDataSet);
    LineData chartData = new LineData(dataSetList);

    // Data is set only when there are points; otherwise the chart, already cleared on a tab
    // switch, shows the no-data text.
    if (pointValues.size() > 0) {
      mLineChart.setData(chartData);
    } else {
      String no_data = ViewUtil.getTransText("no_data", this,R.string.no_data);
      mLineChart.setNoDataText(no_data);
    }
//隐藏图例
    mLineChart.getLegend().setForm(Legend.LegendForm.NONE);
    // At most 4 x units are visible at once, so with more records the user drags sideways to see
    // the rest.
    mLineChart.setVisibleXRangeMaximum(4);
    mLineChart.invalidate();
  }

  private void setMarkView(Context context, int lastLow) {
    // The marker is built with a white color and the account's ruler unit, so highlighted values
    // are shown in the same unit as the axis.
    MyMarkerView markerView = new MyMarkerView(context, R.layout.custom_marker_view, 0xffffffff, accountInfo.getRuler_unit(), 2);
    markerView.setChartView(mLineChart);
    mLineChart.setMarker(markerView);
    markerView.setChartView(mLineChart);
    mLineChart.setMarker(markerView);
  }

  /**
   * Uses reflection to walk every declared field of the InputMethodManager. Any field that holds a
   * View whose context is exactly the given context is set to null, so the manager stops referring
   * to this activity's views. A failure on one field is printed and the loop moves on to the next
   * field.
   */
  public void fixInputMethod(Context context) {
    if (context == null) {
      return;
    }
    InputMethodManager imm = null;
    try {
      imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    if (imm == null) {
      return;
    }
    Field[] declaredFields = imm.getClass().getDeclaredFields();
    for (Field field : declaredFields) {
      try {
        // Most of these fields are not public, so access has to be enabled before get and set can
        // work on them.
        if (!field.isAccessible()) {
          field.setAccessible(true);
        }
        Object obj = field.get(imm);
        if (obj != null && obj instanceof View) {
          View view = (View) obj;
          if (view.getContext() == context) {
            field.set(imm, null);
          }
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
  }
  @Override
  protected void onStop() {
    super.onStop();
    // Calls MoveViewJob.getInstance with null and zero arguments and discards the returned job;
    // onDestroy makes the same call.
    MoveViewJob.getInstance(null, (float) 0.0,
            (float) 0.0, null, null);

  }

  @Override
  protected void onDestroy() {
    MoveViewJob.getInstance(null, (float) 0.0,
            (float) 0.0, null, null);
    mLineChart = null;
    // This runs before super.onDestroy, while the activity is still the context that the input
    // method manager's views are compared against.
    fixInputMethod(this);
    super.onDestroy();
  }
}
