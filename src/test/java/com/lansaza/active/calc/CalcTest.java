/*
 * Checks the calculators: conversion between kg and st:lb, BMI and its grade names, and the
 * body-fat grade for given arguments. The runner uses a plain Application with utilcode
 * initialized, so the grade names come from this context's resources.
 */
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
        // The plain Application set in @Config does no startup of its own, so utilcode gets its
        // application here.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void convertsWeightsToAndFromStonesAndPounds() {
        // 10 st 10 lb is 150 lb, and 150 × 0.4536 ≈ 68.04 kg.
        assertEquals(68.04, CalcUtil.stTokg(10, 10), 0.01);
        assertEquals(10, CalcUtil.kgToGetSt1(68.04));
        assertEquals(10, CalcUtil.kgToGetStLb(68.04), 0.01);
        assertEquals("10:10.0st:lb", CalcUtil.lbToSt(150, 1));
    }

    @Test
    public void bmiGradeChangesAtTheWhoLimits() {
        // 72.25 / 1.7² = 72.25 / 2.89 = 25.0.
        assertEquals(25.0, CalcBmiGrade.getBmi(170, 72.25), 1e-9);
        // Each limit belongs to the higher grade: 18.5, 25 and 30 each start a new name, and 18.4
        // stays below.
        assertEquals("Underweight", CalcBmiGrade.getFatGradeString(18.4, context));
        assertEquals("Standard", CalcBmiGrade.getFatGradeString(18.5, context));
        assertEquals("Standard", CalcBmiGrade.getFatGradeString(24.9, context));
        assertEquals("Overweight", CalcBmiGrade.getFatGradeString(25, context));
        assertEquals("Obese", CalcBmiGrade.getFatGradeString(30, context));
        // A BMI of zero gives the placeholder rather than a grade.
        assertEquals("- -", CalcBmiGrade.getFatGradeString(0, context));
        assertEquals("High", CalcUtil.getBmiStandardResourceId(context, 25));
    }

    @Test
    public void bodyFatGradeChangesAtTheLimitsForSexAndAge() {
        // With arguments 1, 0, 30, the grade steps up at 8 and 20, and 25 is in the grade above.
        assertEquals(0, CalcBfrGrade.getBfrGrade(1, 0, 30, 7.9));
        assertEquals(1, CalcBfrGrade.getBfrGrade(1, 0, 30, 8));
        assertEquals(1, CalcBfrGrade.getBfrGrade(1, 0, 30, 19.9));
        assertEquals(2, CalcBfrGrade.getBfrGrade(1, 0, 30, 20));
        assertEquals(3, CalcBfrGrade.getBfrGrade(1, 0, 30, 25));
        // Changing only the first argument lowers the grade for 25 from 3 to 2.
        assertEquals(2, CalcBfrGrade.getBfrGrade(0, 0, 30, 25));
        // An age of 45, or a second argument of 1, keeps values past 20 at grade 1.
        assertEquals(1, CalcBfrGrade.getBfrGrade(1, 0, 45, 21.9));
        assertEquals(1, CalcBfrGrade.getBfrGrade(1, 1, 30, 21));
        assertEquals("Very high", CalcBfrGrade.getBfrGradeString(context, 1, 1, 30, 39));
        // The body type combines a body-fat grade with getRomGrade of a percentage.
        assertEquals("Hidden obese", CalcBfrGrade.getBodyTypeString(3, CalcBfrGrade.getRomGrade(0, 59), context));
        assertEquals("Standard muscular", CalcBfrGrade.getBodyTypeString(1, CalcBfrGrade.getRomGrade(0, 74), context));
    }
}
