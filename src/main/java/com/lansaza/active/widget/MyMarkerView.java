/*
 * Renders the popup label for a highlighted chart value. Height mode is chosen when heightUint is
 * 0 or more. When heightUint is 0 it shows the height as an int, with "cm" added for non-candle
 * entries; otherwise it goes through CalcUtil.getInchStr. Weight mode shows the candle high or the
 * entry Y: getMkDisplay formats it with a unit label when wUinit is set, and otherwise it gets one
 * decimal. The unit codes and weightPont all come from the constructor.
 */
package com.lansaza.active.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.lansaza.active.R;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.calc.UnitUtil;

/**
 * Custom implementation of the MarkerView.
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;
    private int weightPont = -1;
    private int heightUint = -1;
    private int wUinit = -1;

    public MyMarkerView(Context context, int layoutResource, int wUinit, int heightUint, int weightPont) {
        super(context, layoutResource);
        // this markerview only displays a textview
        tvContent = (TextView) findViewById(R.id.tvContent);
        // Passing -1 for heightUint selects weight mode, and passing -1 for wUinit leaves weights
        // without a unit label.
        this.heightUint = heightUint;
        this.wUinit = wUinit;
        this.weightPont = weightPont;
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (heightUint >= 0) {
            if (e instanceof CandleEntry) {
                CandleEntry ce = (CandleEntry) e;
                // The Y value is truncated to an int, so 170.8 shows as 170.
                int h = (int) e.getY();
                if (heightUint == 0) {
                    tvContent.setText(String.valueOf(h));
                } else {
                    tvContent.setText(CalcUtil.getInchStr(h));
                }
            } else {
                int h = (int) e.getY();
                if (heightUint == 0) {
                    tvContent.setText(String.valueOf(h).concat("cm"));
                } else {
                    tvContent.setText(CalcUtil.getInchStr(h));
                }
            }
        } else {
            String cost = "";
            if (e instanceof CandleEntry) {
                CandleEntry ce = (CandleEntry) e;
                if (wUinit != -1) {
                    cost = getMkDisplay(ce.getHigh());
                } else {
                    cost = Utils.formatNumber(ce.getHigh(), 1, false);
                }
            } else {
                if (wUinit != -1) {
                    cost = getMkDisplay(e.getY());
                } else {
                    cost = Utils.formatNumber(e.getY(), 1, false);
                }
            }

            // Commas are turned into dots so that locales which format decimals with a comma still
            // show 60.5 rather than 60,5.
            tvContent.setText(cost.replace(",", "."));
        }

        // The base call measures the view again, so it has to run after the new text is set.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting by half the width and the full height centres the marker horizontally just
        // above the touched point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    private String getMkDisplay(double weight) {
        // Code 2 gives "lb", code 3 splits the value into stones and pounds, and any other code
        // gives "kg". The incoming number is not converted between kg and lb here.
        if (wUinit == 3) {
            // The value is first rounded as pounds to weightPont places. CalcUtil then splits it
            // into whole stones and the leftover pounds, shown as the stones, a colon, the pounds
            // and then "st:lb".
            double lbTotal = Double.parseDouble(UnitUtil.formatStrByPoint(weight, weightPont, true));
            int st = CalcUtil.lbToGetSt1(lbTotal);
            double lb = CalcUtil.lbToGetStLb(lbTotal);
            StringBuilder sb = new StringBuilder();
            sb.append(st);
            sb.append(":");
            sb.append(UnitUtil.formatStrByPoint(lb, weightPont, true));
            sb.append("st:lb");
            return sb.toString();
        } else if(wUinit == 2){
            StringBuilder sb = new StringBuilder();
            sb.append(UnitUtil.formatStrByPoint(weight, weightPont, true));
            sb.append("lb");
            return sb.toString();
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(UnitUtil.formatStrByPoint(weight, weightPont, true));
            sb.append("kg");
            return sb.toString();
        }
    }
}
