/*
 * Static helpers that set view state and text: comparison indicators, user name and avatar, height
 * text, button enablement, translated labels, window alpha, rounded background drawables, a click
 * throttle, and the x position of a marker over a row of curve points. Translated text comes from
 * GreenDaoManager.getLanguageValue. When that lookup is blank, the helpers keep the view's current
 * text or fall back to a string resource. The only shared state is the static lastClickTime behind
 * isFastDoubleClick, which every caller in the process shares.
 */
package com.lansaza.active.app.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.blankj.utilcode.util.StringUtils;
import com.lansaza.active.R;
import com.lansaza.active.calc.CalcUtil;
import com.lansaza.active.dao.GreenDaoManager;
import com.lansaza.active.mvp.model.entity.User;

public class ViewUtil {

    
    /**
     * The indicator is always made visible; a positive result selects it, a negative one deselects
     * it, and zero is treated like positive.
     */
    public static void setViewSatusByCompareResut(double result, AppCompatImageView view){
        if(result>0){
            view.setVisibility(View.VISIBLE);
            view.setSelected(true);
        }else if(result<0){
            view.setVisibility(View.VISIBLE);
            view.setSelected(false);
        } else {
            view.setSelected(true);
            view.setVisibility(View.VISIBLE);
        }
    }
    

    public static void fillUserNameAndAvatar(AppCompatTextView userNameTv, AppCompatImageView userAvatar, User user, Context context){

        userNameTv.setText(user.getNickname());
        // isTrimEmpty treats null and whitespace-only paths as empty. In that case a bundled
        // drawable is chosen by sex, with 0 giving the male image and any other value the female
        // one.
        if(StringUtils.isTrimEmpty(user.getPhoto())){//照片为空
            if(user.getSex()==0){
                userAvatar.setImageResource(R.drawable.user_male);
            }else{
                userAvatar.setImageResource(R.drawable.user_female);
            }

        }else{
            ImageLoaderUtil.loadUserAvatar(context,user.getPhoto(),userAvatar,user.getSex() );
        }
    }


    public static void setHeight(AppCompatTextView appTxtName, int measured_height, int unit){
        // Unit 1 shows the inch text from CalcUtil; any other unit shows metric, e.g. 170 gives
        // "170cm".
        if(unit==1){
            appTxtName.setText(CalcUtil.getInchStr(measured_height));
        }else{
            appTxtName.setText(String.valueOf(measured_height).concat("cm"));
        }
    }

    /**
     * Uses the same mapping as setViewSatusByCompareResut, with zero shown as selected.
     */
    public static void setCompareIvStatus(double compareResult, AppCompatImageView imageView){
        if(compareResult>0){
            imageView.setVisibility(View.VISIBLE);
            imageView.setSelected(true);
        }else if(compareResult<0){
            imageView.setVisibility(View.VISIBLE);
            imageView.setSelected(false);
        }else {
            imageView.setSelected(true);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public static void setViewEnable(AppCompatButton btn,boolean enable){
        // The selected flag acts as the guard. If it already matches the request nothing changes,
        // so enabled and focusable are updated only together with it.
        if(enable){
            if(!btn.isSelected()){
                btn.setEnabled(true);
                btn.setFocusable(true);
                btn.setSelected(true);
            }

        }else {
            if(btn.isSelected()){
                btn.setEnabled(false);
                btn.setFocusable(false);
                btn.setSelected(false);
            }

        }
    }
    /**
     * Shared by every caller, so a click on one screen throttles a click on another.
     */
    private static long lastClickTime;
    private final static int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Returns true when at least 1000 ms have passed since the previous call. The time is recorded
     * on every call, even rejected ones. For example, calls 500 ms apart after the first all
     * return false, because each one resets the interval.
     */
    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick = false;
        if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            isAllowClick = true;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }

    /**
     * 禁止输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText){
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // Drops input only when the inserted text is exactly one space, by returning "".
            // Returning null keeps the input, so pasted text that contains spaces among other
            // characters is accepted.
            if (" ".equals(source)){ // 禁止输入空格
                return "";
            }
            return null;
        };
        // setFilters replaces the whole filter array, so any filter set earlier, such as a length
        // limit, is dropped.
        editText.setFilters(new InputFilter[] { filter });

    }

    public static void setTransBtnText(Button button,String key){
        String value= GreenDaoManager.getLanguageValue(key);
        // A blank translation leaves the button's existing text in place.
        if(!StringUtils.isTrimEmpty(value)){
            button.setText(value);
        }
    }

    public static void setTransTvText(TextView textView,String key){
        String value= GreenDaoManager.getLanguageValue(key);
        if(!StringUtils.isTrimEmpty(value)){
            textView.setText(value);
        }
    }

    public static String getTransText(String key,Context context,int defaultStrId){
        String value= GreenDaoManager.getLanguageValue(key);
        // When the translation is blank, the resource string is returned, so the result is never
        // the blank value.
        if(!StringUtils.isTrimEmpty(value)){
            return value;
        }
        return context.getString(defaultStrId);
    }


    public static void setActAlpha(Window window, float alpha) {//内容的透明度
        WindowManager.LayoutParams params = window.getAttributes();
        // The alpha applies to the whole window, from 0 (transparent) to 1 (opaque).
        params.alpha = alpha;
        window.setAttributes(params);
    }

    /**
     * Each call returns a new drawable. The radius is in pixels.
     */
    public static GradientDrawable  getShape(int color, int radius) {
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }
    /**
     * Same as getShape with an added border, whose width is also in pixels.
     */
    public static GradientDrawable  getShapeStype3(int color, int strokeWidth, int strokeColor, int radius) {
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(strokeWidth,strokeColor);
        return gradientDrawable;
    }


    /**
     *  获取光标x坐标信息 计算出的X坐标最大值为 widthLinear-2*width   最小值为 width
     * @param type    1 表示体重 double 为一位小数   2表示为体脂肪  double需要转成double2
     * @param points // 曲线的点数据   需要按顺序布置曲线点
     */


    public static double adapterBallScrollX(double value, int type, double[] points, double widthLinear, double width){
        // The track is split into points.length+1 equal segments, with point k at (k+1)*widthNew.
        // Points must be non-empty and ascending; an empty array throws on the last-index read
        // below.
        double widthNew=widthLinear*1/(points.length+1);
        double newValue=0d;
        //格式化为基础值
        if(type==2){
            newValue=DecimalUtil.formatDouble2(value);
        }else {
            newValue=DecimalUtil.formatDouble1(value);
        }


        // A non-negative a means the value is at or above the last point.
        double a=newValue-points[points.length-1];//判断该值时候大于给定坐标列表的最后一个值

        if(points.length>1){//列表长度大于1个坐标

            if(newValue<points[0]){//给定坐标第一个值 由于是该坐标的最小值,所以特殊处理
                // Below the first point, the offset scales from widthNew toward 0 as the value
                // drops from points[0] toward 0.
                newValue=widthNew-(points[0]-newValue)/points[0]*widthNew;
            }else{//该值在坐标值的内部
                if(a>=0){//大于坐标最后一个值
                    double b=points[points.length-1]-points[points.length-2];
                    // Past the last point the marker moves through one more segment. Once the
                    // excess reaches the gap between the last two points, it stops at widthLinear.
                    if(a>=b){//最大值
                        newValue=widthLinear;
                    }else{
                        newValue=points.length*widthNew+(newValue-points[points.length-1])/(points[points.length-1]-points[points.length-2])*widthNew;
                    }

                }else{

                    //该坐标给定的曲线值的最小值
                    for(int i=0;i<points.length;i++){
                        // The first point at or above the value closes the bracket, and the
                        // position is linear within that segment. For example, points {50,60,70}
                        // with widthLinear 400 give widthNew 100, and 65 maps to
                        // 2*100+5/10*100=250.
                        if(newValue<=points[i]){
                            if(i==0){
                                a=points[0];
                                newValue=widthNew-(a-newValue)/a*widthNew;
                            }else{
                                a=newValue-points[i-1];
                                double b=points[i]-points[i-1];
                                newValue=i*widthNew+a/b*widthNew;
                            }
                            break;
                        }
                    }

                }

            }
        }else{
            if(newValue<points[0]){
                newValue=widthNew-(points[0]-newValue)/points[0]*widthNew;
            }else{
                // With a single point, values above it grow by widthNew for each multiple of
                // points[0] they exceed it by.
                newValue=widthNew+(newValue-points[0])/points[0]*widthNew;
            }
        }
        // 需要减去指示线的左右2根线
        if(newValue>width){
            // Continuing the example with width 10, 250 becomes 240.
            newValue=newValue-width;
        }

        // The result is clamped to [width, widthLinear-2*width]. With widthLinear 400 and width 10
        // that is [10, 380], so a value far above the last point ends at 380.
        double indexMax=widthLinear-2*width;    //避免指示线的左右2根线超出了边界
            if(newValue<width){
                newValue=width;
            }
        if(newValue>indexMax){
            newValue=indexMax;
        }
        return newValue;
    }





}
