package com.lansaza.active.app.constant;

/**
 * @Description: 常量类
 */
public class AicareBleConfig {
    /**
     * Weight unit codes 0 to 3. Measurement keys start at 4.
     */
    public static final int UNIT_KG = 0;//公制 体重
    public static final int UNIT_JIN = 1;//公制 体重
    public static final int UNIT_LB = 2;//英制 体重
    public static final int UNIT_ST = 3;//英制 体重
    public static final int WT = 4;//体重
    public static final int BMI = 5;//Bmi
    public static final int BFR = 6;//脂肪率
	public static final int VWC = 7;//水分率
    public static final int ROSM = 8;//骨量
    public static final int BMR = 9;//基础代谢
    public static final int Mucle_M = 10;//肌肉量
    public static final int UVI = 11;//内脏脂肪
    /**
     * GT has the same value as UVI, so code comparing against one also matches the other.
     */
    public static final int GT = 11;//人体年龄
    public static final int BM = 12;//骨骼率
    public static final int AGE = 14;//年龄
    public static final int PP = 13;//体型  (定义字节定义方法： 节点数（低2位）+性别（8位）+运动员等级（0，1，2，3）)  例  节点为6 男 否运动员  0x106
	public static final int EQ = 33;

	public static final int LT = 22;

}
