package com.lansaza.active.calc;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalcTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void convertsHeightsAndWeightsBetweenUnits() {
        assertEquals(5, CalcUtil.cmToFt(170));
        assertEquals(7, CalcUtil.cmToInch(170));
        assertEquals("5'7\"", CalcUtil.getInchStr(170));
        assertEquals(170, CalcUtil.getHeightCmTofeet(5, 7));

        assertEquals(68.04, CalcUtil.stTokg(10, 10), 0.01);
        assertEquals(10, CalcUtil.kgToGetSt1(68.04));
        assertEquals(10, CalcUtil.kgToGetStLb(68.04), 0.01);
        assertEquals("10:10.0st:lb", CalcUtil.lbToSt(150, 1));
        assertEquals("154.3lb", CalcUtil.getWeightValueDisplay(70, 2, 1));
        assertEquals("70.00kg", CalcUtil.get2pointWeightStrValue(70, 0));
        assertEquals(154.32, CalcUtil.get2pointWeightValue(70, 2), 1e-9);
        assertEquals("12.3%", CalcUtil.getOnePointPercentValue(12.34));
    }

    @Test
    public void bmiGradeChangesAtTheWhoLimits() {
        assertEquals(25.0, CalcBmiGrade.getBmi(170, 72.25), 1e-9);
        assertEquals("Underweight", CalcBmiGrade.getFatGradeString(18.4, context));
        assertEquals("Standard", CalcBmiGrade.getFatGradeString(18.5, context));
        assertEquals("Standard", CalcBmiGrade.getFatGradeString(24.9, context));
        assertEquals("Overweight", CalcBmiGrade.getFatGradeString(25, context));
        assertEquals("Obese", CalcBmiGrade.getFatGradeString(30, context));
        assertEquals("- -", CalcBmiGrade.getFatGradeString(0, context));
        assertEquals("High", CalcUtil.getBmiStandardResourceId(context, 25));
    }

    @Test
    public void bodyFatGradeChangesAtTheLimitsForSexAndAge() {
        assertEquals(0, CalcBfrGrade.getBfrGrade(1, 0, 30, 7.9));
        assertEquals(1, CalcBfrGrade.getBfrGrade(1, 0, 30, 8));
        assertEquals(1, CalcBfrGrade.getBfrGrade(1, 0, 30, 19.9));
        assertEquals(2, CalcBfrGrade.getBfrGrade(1, 0, 30, 20));
        assertEquals(3, CalcBfrGrade.getBfrGrade(1, 0, 30, 25));
        assertEquals(2, CalcBfrGrade.getBfrGrade(0, 0, 30, 25));
        assertEquals(1, CalcBfrGrade.getBfrGrade(1, 0, 45, 21.9));
        assertEquals(1, CalcBfrGrade.getBfrGrade(1, 1, 30, 21));
        assertEquals("Very high", CalcBfrGrade.getBfrGradeString(context, 1, 1, 30, 39));
        assertEquals("Hidden obese", CalcBfrGrade.getBodyTypeString(3, CalcBfrGrade.getRomGrade(0, 59), context));
        assertEquals("Standard muscular", CalcBfrGrade.getBodyTypeString(1, CalcBfrGrade.getRomGrade(0, 74), context));
    }
}
