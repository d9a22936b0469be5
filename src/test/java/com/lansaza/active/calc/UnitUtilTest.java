/*
 * Checks how UnitUtil and WeightFormatUtil turn a WeightInfo into shown text: the decimals come
 * from the scale division of the unit shown, values are truncated with a round-up past nine
 * tenths, st:lb uses a carry and a borrow, comparisons give absolute differences, masses come from
 * percentages, and another user is asked for beyond 2 kg. weight builds a WeightInfo from kg, lb
 * and a scale division for each of the two units.
 */
package com.lansaza.active.calc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lansaza.active.mvp.model.entity.WeightInfo;

import org.junit.Test;

public class UnitUtilTest {

    private static WeightInfo weight(double kg, double lb, int kgDivision, int lbDivision) {
        WeightInfo info = new WeightInfo();
        info.setWeight_kg(kg);
        info.setWeight_lb(lb);
        info.setKg_scale_division(kgDivision);
        info.setLb_scale_division(lbDivision);
        return info;
    }

    @Test
    public void decimalsFollowTheScaleDivisionOfTheShownUnit() {
        // With a kg division of 3, unit 0 gets one decimal; with an lb division of 1, unit 2 gets
        // two. A null WeightInfo gives two.
        WeightInfo w = weight(72.36, 159.52, 3, 1);
        assertEquals(1, UnitUtil.getPoint(w, 0));
        assertEquals(2, UnitUtil.getPoint(w, 2));
        assertEquals(2, UnitUtil.getPoint(null, 0));
        // The flag switches 72.36 from rounding (72.4) to truncating (72.3).
        assertEquals("72.4kg", UnitUtil.getDisplayStr(w, 0, 1, false));
        assertEquals("72.3kg", UnitUtil.getDisplayStr(w, 0, 1, true));
        assertEquals("159.52lb", UnitUtil.getDisplayStr(w, 2, 1, false));
        // 159.52 lb is 11 st (154 lb) plus 5.52 lb, shown with the two decimals of the lb
        // division.
        assertEquals("11:5.52st:lb", UnitUtil.getDisplayStr(w, 3, 1, false));
        assertEquals("11:5.52", UnitUtil.getDisplayStrWithoutUnit(w, 3, 1, false));
        // Unit 1 gives an empty string here.
        assertEquals("", UnitUtil.getDisplayStr(w, 1, 1, false));
    }

    @Test
    public void displayTruncatesButRoundsUpFromNineTenths() {
        // 72.99 is past nine tenths and rounds up, while 72.95 is truncated to 72.9.
        assertEquals("73.0", UnitUtil.getDislapyVaule(72.99, 1));
        assertEquals("72.9", UnitUtil.getDislapyVaule(72.95, 1));
        // Two decimals keep 0.05 and 0.25 without dropping a hundredth through double error.
        assertEquals("0.05", UnitUtil.getDislapyVaule(0.05, 2));
        assertEquals("0.25", UnitUtil.getDislapyVaule(0.25, 2));
        assertEquals("72.40", UnitUtil.formatStrByPoint(72.4, 2, false));
    }

    @Test
    public void compareGivesTheAbsoluteDifferenceInTheShownUnit() {
        // Baby mode: adult alone, then holding the baby; 73.3 - 70.0 is 3.2999... in doubles.
        WeightInfo adult = weight(70.0, 154.32, 3, 3);
        WeightInfo withBaby = weight(73.3, 161.6, 1, 1);
        assertEquals("3.3kg", UnitUtil.getCompareResultStr(adult, withBaby, 0, 1, true));
        // The comparison wrote the division into its second argument, which was built with 1.
        assertEquals(3, withBaby.getKg_scale_division());
        // 161.6 - 154.32 = 7.28, shown as 7.3.
        assertEquals("7.3lb", UnitUtil.getCompareResultStr(adult, withBaby, 2, 1, true));
        // 12:2 st:lb against 11:10 borrows 14 lb from a stone.
        assertEquals("0:6.0st:lb", UnitUtil.getCompareResultStr(weight(77.11, 170, 3, 3), weight(74.39, 164, 3, 3), 3, 1, true));
    }

    @Test
    public void poundsThatRoundUpToAStoneCarryAndAStoneDifferenceBorrowsOne() {
        // 167.97 lb is 11 st 13.97 lb, which shows as 12 st 0 lb once rounded.
        assertEquals("12:0.0st:lb", CalcUtil.lbToSt(167.97, 1));
        // 167.997 is 11 st 13.997 lb, which at two decimals rounds to 12:0.00.
        assertEquals("12:0.00st:lb", UnitUtil.getDisplayStr(weight(76.19, 167.997, 1, 1), 3, 1, false));
        // 11:10 against 12:2 st:lb, as the Measure tab compares the last two weighings.
        assertEquals("0:6.0st:lb", WeightFormatUtil.getCompareResultStr(weight(74.39, 164, 3, 3), weight(77.11, 170, 3, 3), 3, 1, false));
    }

    @Test
    public void bodyMassesComeFromTheirPercentages() {
        WeightInfo w = weight(80, 176.4, 1, 1);
        w.setBfr(25);
        w.setVwc(50);
        // Code 13 gives 25% of 80 kg = 20 kg and of 176.4 lb = 44.1 lb. Code 20 gives the rest, 60
        // kg. Code 14 gives 50%, so 40 kg.
        assertArrayEquals(new double[]{20, 44.1}, UnitUtil.getWeightArrayValue(w, 13), 1e-9);
        assertArrayEquals(new double[]{60, 132.3}, UnitUtil.getWeightArrayValue(w, 20), 1e-9);
        assertArrayEquals(new double[]{40, 88.2}, UnitUtil.getWeightArrayValue(w, 14), 1e-9);
        // An unknown code gives zeros for both units.
        assertArrayEquals(new double[]{0, 0}, UnitUtil.getWeightArrayValue(w, 99), 0);
    }

    @Test
    public void anotherUserIsAskedForOnlyBeyondTwoKilograms() {
        WeightInfo latest = weight(70, 154.3, 1, 1);
        // A difference of exactly 2 kg does not ask; 2.5 kg does.
        assertFalse(UnitUtil.showUserListDialog(latest, weight(72, 158.7, 1, 1)));
        assertTrue(UnitUtil.showUserListDialog(latest, weight(72.5, 159.8, 1, 1)));
        // A null latest weighing, or one of 0 kg, never asks.
        assertFalse(UnitUtil.showUserListDialog(null, latest));
        assertFalse(UnitUtil.showUserListDialog(weight(0, 0, 1, 1), latest));
    }
}
