/*
 * Pins the rounding of DecimalUtil and the uppercase hex output of MD5Util, using plain JVM values
 * without any Android runtime.
 */
package com.lansaza.active.app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DecimalAndMd5Test {

    @Test
    public void roundsHalfUpToOneAndTwoDecimals() {
        assertEquals(1.24, DecimalUtil.formatDouble2(1.236), 1e-9);
        assertEquals(1.23, DecimalUtil.formatDouble2(1.234), 1e-9);
        assertEquals(70.5, DecimalUtil.formatDouble1(70.45), 1e-9);
    }

    @Test
    public void dvide10RoundsUpThenToTheNextTenAboveTen() {
        // A value below ten is rounded up to the next whole number (7.1 gives 8), and one above
        // ten to the next ten (23.2 gives 30); exact values stay.
        assertEquals(8f, DecimalUtil.dvide10(7.1), 0f);
        assertEquals(10f, DecimalUtil.dvide10(10), 0f);
        assertEquals(30f, DecimalUtil.dvide10(23.2), 0f);
        assertEquals(20f, DecimalUtil.dvide10(20), 0f);
    }

    @Test
    public void md5IsUpperCaseHexOfUtf8Bytes() {
        assertEquals("5EB63BBBE01EEED093CB22BB8F5ACDC3", MD5Util.getMD5String("hello world"));
        // ü is two UTF-8 bytes; any digest is 32 hex digits.
        assertEquals(32, MD5Util.getMD5String("ü").length());
        // -85 read as unsigned is 171, written as AB; zero keeps both digits.
        assertEquals("00AB", MD5Util.toHex(new byte[]{0, -85}));
    }
}
