package com.fenrorel.qhsdd.tinhvinhlong;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * VN-2000 rules. Expected values come from an independent computation: EPSG 9607 Helmert with
 * EPSG's "VN-2000 to WGS 84 (2)" parameters, Krüger-series Transverse Mercator, false easting
 * 500000 m, no false northing (X north, Y east), checked against PROJ 9.1.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    private static final double WGS_A = 6378137.0, WGS_B = 6356752.0;

    @Test
    public void bl2xy_zoneScaleAndEllipsoid() {
        Translate_BL2XY p = new Translate_BL2XY(10.25, 105.97, 105.5, 3, WGS_A, WGS_B);
        assertEquals(1133543.0433, p.X, 0.002);
        assertEquals(551290.3106, p.Y, 0.002);
        p = new Translate_BL2XY(10.03, 105.78, 105.0, 6, WGS_A, WGS_B);
        assertEquals(1108942.2734, p.X, 0.002);
        assertEquals(585283.3305, p.Y, 0.002);
        // Krasovski 1940
        p = new Translate_BL2XY(10.25, 105.97, 105.5, 3, 6378245.0, 6356863.0);
        assertEquals(1133563.4155, p.X, 0.002);
        assertEquals(551291.1816, p.Y, 0.002);
    }

    @Test
    public void xy2bl_zoneScale() {
        Translate_XY2BL p = new Translate_XY2BL(1133500.0, 551800.0, 105.5, 3, WGS_A, WGS_B);
        assertEquals(10.2496040654, p.La, 2e-8);
        assertEquals(105.9746521136, p.Lo, 2e-8);
        // 6° zone (k0 0.9996)
        p = new Translate_XY2BL(1109000.0, 585600.0, 105.0, 6, WGS_A, WGS_B);
        assertEquals(10.0305152581, p.La, 2e-8);
        assertEquals(105.7828906920, p.Lo, 2e-8);
    }
}
