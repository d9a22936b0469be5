/*
 * Rounds doubles to one or two decimals, and rounds a value up to a whole number, continuing above
 * 10 to the next multiple of 10.
 */
package com.lansaza.active.app.utils;

public class DecimalUtil {

    public static double formatDouble2(double d) {
        // Math.round rounds half up: 72.346 becomes 7234.6, then 7235, then 72.35.
        return Math.round(d * 100) / (double) 100;
    }

    public static double formatDouble1(double d) {
        return Math.round(d * 10) / (double) 10;
    }

    /**
     * 23.2 rounds up to 24 and then steps to 30, while 7.1 stays at 8 because only results above
     * 10 are stepped.
     */
    public static float dvide10(double i) {
        int new_i=(int)Math.ceil(i);// 向上取整
        boolean hasFound=true;
        if(Integer.valueOf(new_i).compareTo(10)>0){
            while(hasFound){
                if(new_i%10==0){
                    hasFound=false;
                }else{
                    new_i++;
                }
            }
        }
        return new_i;
    }

}
