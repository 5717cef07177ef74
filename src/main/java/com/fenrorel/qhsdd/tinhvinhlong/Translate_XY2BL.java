/*
 * Converts a Transverse Mercator grid position (X northing, Y easting carrying a 500000 false
 * easting) into latitude and longitude in degrees after a datum shift. A meridian-arc series gives
 * the footpoint latitude, and series in Y give latitude and longitude. These become geocentric XYZ
 * at zero height, a seven-parameter transform moves them, and a fixed-point loop recovers
 * latitude. The first constructor takes the seven parameters; the second fixes them.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.atan;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;

/**
 * All work runs once inside a constructor and there are no methods, so editing an input field
 * afterwards leaves La, Lo and caodo unchanged.
 */
public class Translate_XY2BL {
    // Input
    public Double X;
    public Double Y;
    /**
     * Semi-major axis, in the unit of X and Y since X is divided by it; b enters only through the
     * eccentricity.
     */
    public Double a;
    public Double b;
    public Double L0;
    public Double x0;
    public Double y0;
    public Double z0;
    /**
     * Rotations in arc seconds, each divided by 3600 and scaled by PI/180, so 1 arc second becomes
     * about 4.848e-6 rad; w0 couples Y and Z, k0 couples X and Z, e0 couples X and Y.
     */
    public Double w0;
    public Double k0;
    public Double e0;
    public Double k;
    /**
     * Only the value 3 changes the central scale m0; a null throws NullPointerException when
     * compared.
     */
    public Integer muichieu;
    // Output
    public Double La;
    /**
     * La and Lo are in degrees; caodo always ends as 0 because the height is fixed at zero.
     */
    public Double Lo;
    public Double caodo;

    /**
     * Every argument is unboxed during the calculation, so a null for any of them throws
     * NullPointerException.
     */
    public Translate_XY2BL(Double Xkm, Double YKm, Double a, Double b, Double L0,
                           Double x0, Double y0, Double z0,
                           Double w0, Double k0, Double e0,
                           Double k, Integer muichieu) {
        // INPUT TO CALCULATE METHOD
        // X-Y tinh
        this.X = Xkm;
        // Removes the false easting: YKm 520000 gives Y = 20000, east of L0, while a value below
        // 500000 gives a negative Y and an L_deg below L0.
        this.Y = YKm - 500000.0;
        // a và b
        this.a = a;
        this.b = b;
        // Kinh do goc
        this.L0 = L0;
        // Translation
        this.x0 = x0;
        this.y0 = y0;
        this.z0 = z0;
        // Rotations
        this.w0 = w0;
        this.k0 = k0;
        this.e0 = e0;
        // Scale factor
        this.k = k;
        // Mui chieu
        this.muichieu = muichieu;
        // CALCULATION
        // e_bar_mu,0 (Relation between b và a)
        Double e_bar_mu = sqrt((pow(a, 2) - pow(this.b, 2)) / pow(this.a, 2));
        // Scale factor
        Double m0;
        if (this.muichieu == 3) {
            m0 = 0.9999;
        } else {
            m0 = 0.9996;
        }
        // Alpha factor
        Double Alpha1 = 1 + (3.0 / 4) * pow(e_bar_mu, 2) + (45.0 / 64) * pow(e_bar_mu, 4) + (175.0 / 256) * pow(e_bar_mu, 6) + (11025.0 / 16384) * pow(e_bar_mu, 8);
        Double Alpha2 = ((3.0 / 4) * pow(e_bar_mu, 2) + (45.0 / 64) * pow(e_bar_mu, 4) + (175.0 / 256) * pow(e_bar_mu, 6) + (11025.0 / 16384) * pow(e_bar_mu, 8)) * (1.0 / 2);
        Double Alpha3 = ((63.0 / 64) * pow(e_bar_mu, 4) + (277.0 / 128) * pow(e_bar_mu, 6) + (58293.0 / 16384) * pow(e_bar_mu, 8)) * (-1.0 / 3);
        Double Alpha4 = ((151.0 / 128) * pow(e_bar_mu, 6) + (58293.0 / 16384) * pow(e_bar_mu, 8)) * (1.0 / 3);
        Double Alpha5 = ((3291.0 / 2048) * pow(e_bar_mu, 8)) * (-1.0 / 3);
        // CALCULATE LATITUDE AND LONGITUDE
        // Latitude
        Double u = X / (m0 * this.a * Alpha1 * (1 - pow(e_bar_mu, 2)));
        double B1 = u + sin(2 * u) * (Alpha2 + Alpha3 * pow(sin(u), 2) + Alpha4 * pow(sin(u), 4) + Alpha5 * pow(sin(u), 6));
        // Longitude
        double tB = tan(B1);
        // N1 and R1 are the prime-vertical and meridian radii of curvature at B1; D1 = N1/R1 is at
        // least 1 and equals 1 when e = 0.
        double N1 = this.a / sqrt(1 - pow(e_bar_mu, 2) * pow(sin(B1), 2));
        double R1 = (1 - pow(e_bar_mu, 2)) * N1 / (1 - pow(e_bar_mu, 2) * pow(sin(B1), 2));
        double D1 = N1 / R1;
        // Series in Y about the footpoint: on the central meridian Y = 0, so B_Rad = B1 and the
        // longitude offset is 0.
        double B_Rad = B1 - tB * pow(Y, 2) / ((2 * m0 * m0) * R1 * N1) + tB / (m0 * R1) * pow(Y, 4) / (24 * pow(m0, 3) * pow(N1, 3)) * ((-4 * pow(D1, 2)) + (9 * D1 * (1 - pow(tB, 2))) + 12 * pow(tB, 2));
        // Longitude difference from L0 in radians; it becomes degrees below before L0 is added.
        double L_Rad = (1 / cos(B1)) * ((Y / m0) / N1) - (1 / cos(B1)) * ((pow(Y, 3) / 6) / pow(m0, 3) / pow(N1, 3)) * (D1 + 2 * pow(tB, 2));
        // Convert latitude and longitude from rad to degree
        double B_deg = B_Rad * 1 / PI * 180;
        double L_deg = (L_Rad / PI) * 180 + L0; // Add central meridian
        // Height is fixed at zero, placing the point on the ellipsoid surface before the datum
        // shift.
        double h = 0;
        // Create X, Y and Z
        double N_a_b = this.a / sqrt(1 - pow(e_bar_mu, 2) * pow(sin(B_deg * PI / 180), 2));
        // Geodetic to geocentric: at latitude 0 and longitude 0 this gives X_0 = a, Y_0 = 0, Z_0 =
        // 0; Z uses N(1 - e^2) because the polar axis is shorter.
        double X_0 = (N_a_b + h) * cos(B_deg * PI / 180) * cos(L_deg * PI / 180);
        double Y_0 = (N_a_b + h) * cos(B_deg * PI / 180) * sin(L_deg * PI / 180);
        double Z_0 = ((N_a_b * (1 - pow(e_bar_mu, 2))) + h) * sin(B_deg * PI / 180);
        // Calculation
        double X_2000 = x0 + (k * (X_0 + (e0 / 3600) * PI / 180 * Y_0 - (k0 / 3600) * PI / 180 * Z_0));
        double Y_2000 = y0 + (k * (-(e0 / 3600) * PI / 180 * X_0 + Y_0 + (w0 / 3600) * PI / 180 * Z_0));
        double Z_2000 = z0 + (k * ((k0 / 3600) * PI / 180 * X_0 - (w0 / 3600) * PI / 180 * Y_0 + Z_0));
        // Calculation to update Latitude and Longitude
        int i = 0;
        double de = 1;
        double Lat_Rad_2000 = 0;
        double lam1 = 0;
        while (i < 200) {
            i++;
            // The loop stops once the latitude step drops to 1e-12 rad or below, either way, or
            // after 200 passes.
            if (abs(de) > pow(10, -12)) {
                double Rn = this.a / sqrt(1 - pow(e_bar_mu, 2) * pow(sin(lam1), 2));
                lam1 = atan((Z_2000 + pow(e_bar_mu, 2) * Rn * sin(lam1)) / sqrt(pow(X_2000, 2) + pow(Y_2000, 2)));
                // de is the change since the last pass; Lat_Rad_2000 keeps the previous estimate
                // for the next comparison.
                de = lam1 - Lat_Rad_2000;
                Lat_Rad_2000 = lam1;
            } else {
                break;
            }
        }
        // Uses the last estimate whether the loop converged or hit 200 passes.
        double Lat_2000 = lam1 * 180 / PI;
        // atan returns between -90 and 90 degrees, so adding 180 gives values between 90 and 270;
        // Y/X = 1 yields 225.
        double Lon_2000 = atan(Y_2000 / X_2000) * 180 / PI + 180;
        double height_2000 = h;
        // OUTPUT
        this.La = Lat_2000;
        this.Lo = Lon_2000;
        this.caodo = height_2000;
    }

    /**
     * Runs the same steps with fixed seven parameters; it never sets x0, y0, z0, w0, k0, e0 or k,
     * so those fields stay null.
     */
    public Translate_XY2BL(Double Xkm, Double YKm, Double L0, Integer muichieu, Double a, Double b) {
        // INPUT TO CALCULATE METHOD
        // X-Y tinh
        this.X = Xkm;
        this.Y = YKm - 500000.0;
        // a và b
        this.a = a;
        this.b = b;
        // Kinh do goc
        this.L0 = L0;
        // Translation
        Double translationX = -191.90441429;
        Double translationY = -39.30318279;
        Double translationZ = -111.45032835;
        // Rotations
        Double rotationW = -0.00928836;
        Double rotationK = 0.01975479;
        Double rotationE = -0.00427372;
        // Scale factor
        Double scale = 1.000000252906278;
        // Mui chieu
        this.muichieu = muichieu;
        // CALCULATION
        // e_bar_mu,0 (Relation between b và a)
        Double e_bar_mu = sqrt((pow(this.a, 2) - pow(this.b, 2)) / pow(this.a, 2));
        // Scale factor: 0.9999 for a 3° zone, 0.9996 otherwise, as in the first constructor.
        Double m0 = this.muichieu == 3 ? 0.9999 : 0.9996;
        // Alpha factor
        Double Alpha1 = 1 + (3.0 / 4) * pow(e_bar_mu, 2) + (45.0 / 64) * pow(e_bar_mu, 4) + (175.0 / 256) * pow(e_bar_mu, 6) + (11025.0 / 16384) * pow(e_bar_mu, 8);
        Double Alpha2 = ((3.0 / 4) * pow(e_bar_mu, 2) + (45.0 / 64) * pow(e_bar_mu, 4) + (175.0 / 256) * pow(e_bar_mu, 6) + (11025.0 / 16384) * pow(e_bar_mu, 8)) * (1.0 / 2);
        Double Alpha3 = ((63.0 / 64) * pow(e_bar_mu, 4) + (277.0 / 128) * pow(e_bar_mu, 6) + (58293.0 / 16384) * pow(e_bar_mu, 8)) * (-1.0 / 3);
        Double Alpha4 = ((151.0 / 128) * pow(e_bar_mu, 6) + (58293.0 / 16384) * pow(e_bar_mu, 8)) * (1.0 / 3);
        Double Alpha5 = ((3291.0 / 2048) * pow(e_bar_mu, 8)) * (-1.0 / 3);
        // CALCULATE LATITUDE AND LONGITUDE
        // Latitude
        Double u = X / (m0 * this.a * Alpha1 * (1 - pow(e_bar_mu, 2)));
        double B1 = u + sin(2 * u) * (Alpha2 + Alpha3 * pow(sin(u), 2) + Alpha4 * pow(sin(u), 4) + Alpha5 * pow(sin(u), 6));
        // Longitude
        double tB = tan(B1);
        double N1 = this.a / sqrt(1 - pow(e_bar_mu, 2) * pow(sin(B1), 2));
        double R1 = (1 - pow(e_bar_mu, 2)) * N1 / (1 - pow(e_bar_mu, 2) * pow(sin(B1), 2));
        double D1 = N1 / R1;
        double B_Rad = B1 - tB * pow(Y, 2) / ((2 * m0 * m0) * R1 * N1) + tB / (m0 * R1) * pow(Y, 4) / (24 * pow(m0, 3) * pow(N1, 3)) * ((-4 * pow(D1, 2)) + (9 * D1 * (1 - pow(tB, 2))) + 12 * pow(tB, 2));
        double L_Rad = (1 / cos(B1)) * ((Y / m0) / N1) - (1 / cos(B1)) * ((pow(Y, 3) / 6) / pow(m0, 3) / pow(N1, 3)) * (D1 + 2 * pow(tB, 2));
        // Convert latitude and longitude from rad to degree
        double B_deg = B_Rad * 1 / PI * 180;
        double L_deg = (L_Rad / PI) * 180 + L0; // Add central meridian
        double h = 0;
        // Create X, Y and Z
        double N_a_b = this.a / sqrt(1 - pow(e_bar_mu, 2) * pow(sin(B_deg * PI / 180), 2));
        double X_0 = (N_a_b + h) * cos(B_deg * PI / 180) * cos(L_deg * PI / 180);
        double Y_0 = (N_a_b + h) * cos(B_deg * PI / 180) * sin(L_deg * PI / 180);
        double Z_0 = ((N_a_b * (1 - pow(e_bar_mu, 2))) + h) * sin(B_deg * PI / 180);
        // Calculation
        double X_2000 = translationX + (scale * (X_0 + (rotationE / 3600) * PI / 180 * Y_0 - (rotationK / 3600) * PI / 180 * Z_0));
        double Y_2000 = translationY + (scale * (-(rotationE / 3600) * PI / 180 * X_0 + Y_0 + (rotationW / 3600) * PI / 180 * Z_0));
        double Z_2000 = translationZ + (scale * ((rotationK / 3600) * PI / 180 * X_0 - (rotationW / 3600) * PI / 180 * Y_0 + Z_0));
        // Calculation to update Latitude and Longitude
        int i = 0;
        double de = 1;
        // Starting from h, which is 0, gives the same initial estimate as the first constructor.
        double Lat_Rad_2000 = h;
        double lam1 = Lat_Rad_2000;
        while (i < 200) {
            i++;
            // de starts at 1, so the first pass always runs.
            if (abs(de) > pow(10, -12)) {
                double Rn = this.a / sqrt(1 - pow(e_bar_mu, 2) * pow(sin(lam1), 2));
                lam1 = atan((Z_2000 + pow(e_bar_mu, 2) * Rn * sin(lam1)) / sqrt(pow(X_2000, 2) + pow(Y_2000, 2)));
                de = lam1 - Lat_Rad_2000;
                Lat_Rad_2000 = lam1;
            } else {
                break;
            }
        }
        double Lat_2000 = lam1 * 180 / PI;
        double Lon_2000 = atan(Y_2000 / X_2000) * 180 / PI + 180;
        double height_2000 = h;
        // OUTPUT
        this.La = Lat_2000;
        this.Lo = Lon_2000;
        this.caodo = height_2000;
    }

}
