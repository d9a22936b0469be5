/*
 * Exports a list of weight measurements to a one-sheet .xls workbook using JExcelApi. writeExcel
 * builds translated headers and writes one row per WeightInfo, with values shown in the chosen
 * weight unit. It also stores the output path in SharedPreferences under "CsvPath". getHeader
 * supplies the bold, centred format used for row 0. Cells whose source value is missing show "-
 * -".
 */
package com.lansaza.active.app.utils;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.SPUtils;
import com.lansaza.active.R;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.calc.NewHealthRange;
import com.lansaza.active.mvp.model.entity.User;
import com.lansaza.active.mvp.model.entity.WeightInfo;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelUtil {

    /**
     * Resolved once, when the class is first loaded.
     */
    public static  String root=Environment.getExternalStorageDirectory().getPath();


    /**
     * Writes to <cache dir>/active_data/<fileName>.xls and replaces any file with that name.
     * weight_unit uses the same codes as AccountHelper.getUnitStr: 0 is kg, 2 is lb, and anything
     * else is st:lb. user supplies the height used for the heart index. Exceptions from creating
     * the file or building the workbook propagate to the caller.
     */
    public static void writeExcel(Context context, List<WeightInfo> list, String fileName, User user, int weight_unit) throws Exception {

        // The header order fixes the column indexes used below: 0 time, 1 weight, 2 BMI, 3 bfr, 4
        // subcutaneous fat, 5 heart rate, 6 heart index, and 7 to 14 the remaining
        // body-composition values. Each title comes from ViewUtil.getTransText, which is given its
        // string resource as well.
        String excelName[] = {
                ViewUtil.getTransText("time",context,R.string.time),
                ViewUtil.getTransText("weight",context,R.string.weight),
                ViewUtil.getTransText("bmi",context,R.string.bmi),
                ViewUtil.getTransText("bfr",context,R.string.bfr),
                ViewUtil.getTransText("subcutaneous_fat",context,R.string.subcutaneous_fat),
                ViewUtil.getTransText("heart_rate",context,R.string.heart_rate),
                ViewUtil.getTransText("heart_index",context,R.string.heart_index),
                ViewUtil.getTransText("uvi",context,R.string.uvi),
                ViewUtil.getTransText("vwc",context,R.string.vwc),
                ViewUtil.getTransText("bsr",context,R.string.bsr),
                ViewUtil.getTransText("rom_mass",context,R.string.rom_mass),
                ViewUtil.getTransText("bm",context,R.string.bm),
                ViewUtil.getTransText("pp_mass",context,R.string.pp_mass),
                ViewUtil.getTransText("bmr",context,R.string.bmr),
                ViewUtil.getTransText("bodyAge",context,R.string.bodyAge),
        };


        // CsvPath is blanked first and set to the new path once that path is known, before the
        // file is opened. A failure later in the export still leaves the new path stored.
        SPUtils.getInstance().put("CsvPath", "");
        String path=context.getCacheDir() + "/active_data/";
        // 创建Excel工作簿
        File csvFolder = new File(path);
        File createFile = new File(csvFolder, fileName + ".xls");
        // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
        // throws FileNotFoundException.
        if (!csvFolder.exists()) {
            csvFolder.mkdirs();
        }
        SPUtils.getInstance().put("CsvPath", createFile.getAbsolutePath());
        FileOutputStream outputStream = new FileOutputStream(createFile);
        WritableWorkbook workbook = null;
        // The finally block closes the workbook and then the stream, and the nested finally closes
        // the stream even if workbook.close throws.
        try {
        workbook = Workbook.createWorkbook(outputStream);
        WritableSheet sheet = workbook.createSheet("data", 0); //创建sheet
        Label label = null;

        //首先添加列名
        for (int i = 0; i < excelName.length; i++) {
            // Label takes the column first, then the row; header cells go in row 0.
            label = new Label(i, 0, excelName[i],getHeader());//第一个参数为列，第二个参数为行
            sheet.addCell(label);
        }

        for (int i = 0; i < list.size(); i++) {
            WeightInfo bean = list.get(i);
            // Data rows start at row 1 because row 0 holds the headers.
            int count = i + 1;

            label = new Label(0, count, TimeFormatUtil.getTime(bean.getMeasured_time()));
            sheet.addCell(label);

            if (weight_unit == 0) {//公斤
                // The rounded double is concatenated without padding: 70.456 gives "70.46kg", but
                // 70.5 gives "70.5kg".
                label = new Label(1, count, DecimalUtil.formatDouble2(bean.getWeight_kg()) + "kg");
                sheet.addCell(label);
            } else if (weight_unit == 2) {//磅
                label = new Label(1, count, DecimalUtil.formatDouble2(bean.getWeight_lb()) + "lb");
                sheet.addCell(label);
            } else {// st:lb
                // The st:lb text comes from CalcUtil.lbToSt, called on the pound value with 1 as
                // its second argument.
                double m = bean.getWeight_lb();
                String   st_lb = CalcUtil.lbToSt(m,1);
                label = new Label(1, count, st_lb );
                sheet.addCell(label);
            }


            label = new Label(2, count, String.valueOf(DecimalUtil.formatDouble1(bean.getBmi())));
            sheet.addCell(label);

            // A bfr of zero or below marks a measurement with no body-composition data, and both
            // fat columns then show "- -". The same test controls columns 7 to 14 below.
            if (bean.getBfr() > 0) {
                label = new Label(3, count, DecimalUtil.formatDouble1(bean.getBfr()) + "%");
                sheet.addCell(label);

                label = new Label(4, count, DecimalUtil.formatDouble1(bean.getSfr()) + "%");
                sheet.addCell(label);

            } else {
                label = new Label(3, count, "- -");
                sheet.addCell(label);

                label = new Label(4, count, "- -");
                sheet.addCell(label);
            }
            // Heart rate controls columns 5 and 6. The heart index is computed from the rate, the
            // user's height and the weight in kg, and is written without rounding.
            if (bean.getHr() > 0) {
                label = new Label(5, count, bean.getHr() + "bpm");
                sheet.addCell(label);
                double heart_index = NewHealthRange.getHeartHealthValue(bean.getHr(), user.getHeight(), bean.getWeight_kg());
                label = new Label(6, count, heart_index + "L/Min/M²");
                sheet.addCell(label);

            } else {
                label = new Label(5, count, "- -");
                sheet.addCell(label);
                label = new Label(6, count, "- -");
                sheet.addCell(label);
            }

            if (bean.getBfr() > 0) {
                label = new Label(7, count, ""+ DecimalUtil.formatDouble1(bean.getUvi()));
                sheet.addCell(label);
                label = new Label(8, count, DecimalUtil.formatDouble1(bean.getVwc()) + "%");
                sheet.addCell(label);
                label = new Label(9, count, DecimalUtil.formatDouble1(bean.getRosm()) + "%");
                sheet.addCell(label);

                if (weight_unit == 0) {//公斤
                    // getRom is treated as a percentage of body weight, so the mass is rom ×
                    // weight / 100; 40 with 70 kg gives 28.0 kg.
                    double rom = bean.getRom() * bean.getWeight_kg() / 100.0;
                    label = new Label(10, count, DecimalUtil.formatDouble2(rom) + "kg");
                    sheet.addCell(label);
                } else if (weight_unit == 2) {//磅
                    double rom = bean.getRom() * bean.getWeight_lb() / 100.0;
                    label = new Label(10, count, DecimalUtil.formatDouble2(rom) + "lb");
                    sheet.addCell(label);
                } else {// st:lb
                    // In the st:lb branch the pound mass is rounded to two decimals before lbToSt
                    // formats it.
                    double rom = bean.getRom() * bean.getWeight_lb() / 100.0;
                    rom= DecimalUtil.formatDouble2(rom);
                    String   st_lb = CalcUtil.lbToSt(rom,1);
                    label = new Label(10, count,st_lb);
                    sheet.addCell(label);
                }
                // Column 11 starts from getBm in kg. The lb and st:lb branches pass it through
                // CalcUtil.kgToGetStLb first; the lb branch rounds to one decimal and the st:lb
                // branch to two.
                if (weight_unit == 0) {//公斤
                    label = new Label(11, count, DecimalUtil.formatDouble2(bean.getBm()) + "kg");
                    sheet.addCell(label);
                } else if (weight_unit == 2) {//磅
                    label = new Label(11, count, DecimalUtil.formatDouble1(CalcUtil.kgToGetStLb(bean.getBm())) + "lb");
                    sheet.addCell(label);
                } else {// st:lb
                    double bm=DecimalUtil.formatDouble2(CalcUtil.kgToGetStLb(bean.getBm()));
                    String st_lb =CalcUtil.lbToSt(bm,1);
                    label = new Label(11, count, st_lb);
                    sheet.addCell(label);
                }
                label = new Label(12, count, DecimalUtil.formatDouble1(bean.getPp()) + "%");
                sheet.addCell(label);

                label = new Label(13, count, DecimalUtil.formatDouble1(bean.getBmr()) + "kcal");
                sheet.addCell(label);
                // Body age is written as plain text with no unit.
                label = new Label(14, count, bean.getBodyage() + "");
                sheet.addCell(label);
            } else {

                // Without body-composition data all eight columns from 7 to 14 get the
                // placeholder, so every row has 15 cells.
                label = new Label(7, count, "- -");
                sheet.addCell(label);
                label = new Label(8, count, "- -");
                sheet.addCell(label);
                label = new Label(9, count, "- -");
                sheet.addCell(label);
                label = new Label(10, count, "- -");
                sheet.addCell(label);
                label = new Label(11, count, "- -");
                sheet.addCell(label);
                label = new Label(12, count, "- -");
                sheet.addCell(label);
                label = new Label(13, count, "- -");
                sheet.addCell(label);
                label = new Label(14, count, "- -");
                sheet.addCell(label);
            }

        }
        // write() must run before close(), because the sheet contents reach the stream only here.
        workbook.write();
        } finally {
            try {
                if (workbook != null) {
                    workbook.close();
                }
            } finally {
                outputStream.close();
            }
        }
        // Logs the finish time in milliseconds under the tag "end".
        Log.v("end",System.currentTimeMillis()+" ");
    }

    /**
     * Builds a new format on each call: Times, 10 point, bold, black, centred both ways. A
     * WriteException from the colour or alignment setters is printed, and the format is returned
     * with whatever settings were already applied.
     */
    public static WritableCellFormat getHeader() {
        WritableFont font = new WritableFont(WritableFont.TIMES, 10, WritableFont.BOLD);// 定义字体
        try {
            font.setColour(Colour.BLACK);// 黑色字体
        } catch (WriteException e) {
            e.printStackTrace();
        }
        WritableCellFormat format = new WritableCellFormat(font);
        try {
            format.setAlignment(Alignment.CENTRE);// 左右居中
            format.setVerticalAlignment(VerticalAlignment.CENTRE);// 上下居中
        } catch (WriteException e) {
            e.printStackTrace();
        }
        return format;
    }
}
