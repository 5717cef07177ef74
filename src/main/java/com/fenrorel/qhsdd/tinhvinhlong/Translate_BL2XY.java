package com.fenrorel.qhsdd.tinhvinhlong;

import android.app.Activity;

import static java.lang.Math.*;

/**
 * Converts latitude/longitude in degrees to projected VN-2000 X/Y: geodetic to cartesian, a
 * seven-parameter Bursa-Wolf shift, iteration back to latitude, then a Gauss-Kruger series.
 * Results are in X and Y.
 */
public class Translate_BL2XY extends Activity {

    //Khai báo và chuẩn bị các tham số
    public Double B;
    public Double L;
    public Double L0;
    public Integer muichieu;
    public Double a;
    public Double b;
    public Double x0;
    public Double y0;
    public Double z0;
    public Double w0;
    public Double k0;
    public Double e0;
    public Double k;
    public Double X;
    public Double Y;
    public Double H;


    /**
     * Height is fixed at 0 and the shift parameters and scale k are built in; only the ellipsoid,
     * central meridian and zone width vary.
     */
    public Translate_BL2XY(Double lat, Double lgt, Double meridian, int muichieu, double semi_major_axis, double semi_minor_axis){
        B = lat;
        L = lgt;
        a = semi_major_axis;
        b = semi_minor_axis;
        L0 = meridian;
        this.muichieu = muichieu;
        x0 = 191.90441429;
        y0 = 39.30318279;
        z0 = 111.45032835;
        w0 = 0.00928836;
        k0 = -0.01975479;
        e0 = 0.00427372;
        k = 0.999999747093722;
        Double eccentricity, eccentricity1;
        Double N;
        //END KHAI BÁO
        Double H = 0.;
        //Translate BL
        //1. Convert BL to XYZ
        eccentricity = sqrt((pow(a,2)-pow(b,2))/pow(a,2));
        eccentricity1 = sqrt((pow(a,2)-pow(b,2))/pow(b,2));
        N = a/(sqrt(1-(pow(eccentricity,2))*pow(sin(B * PI/180),2)));
        Double X = (N+H)*cos(B * PI/180)*cos(L * PI/180);
        Double Y = (N+H)*cos(B * PI/180)*sin(L * PI/180);
        Double Z = (N*(1-pow(eccentricity,2))+H)*sin(B * PI/180);
        //2.BUBURSA-WOLPHE (VN-2000)
        double X1 = x0 + k*(X+e0/3600.*PI/180.*Y - k0/3600.*PI/180.*Z);
        double Y1 = y0 + k*(-e0/3600.*PI/180.*X + Y + w0/3600.*PI/180.*Z );
        double Z1 = z0 + k*(k0/3600.*PI/180.*X - w0/3600.*PI/180.*Y + Z );
        //3.Convert vào hệ tọa độ cũ

        Integer ite = 0;
        double diff = 1;
        double oldW = 0.;
        B= B*PI/180; //convert sang radian
        // Fixed-point iteration on latitude in radians; it stops when a step changes by no more
        // than 1e-12, either way, or after 200 rounds.
        while (ite<200 && abs(diff) > (pow(10., -12))){
            ite++;
            N = a/(sqrt(1-(pow(eccentricity,2))*pow(sin(B),2)));
            B = atan((Z1+pow(eccentricity,2)*N*sin(B))/sqrt(pow(X1,2)+pow(Y1,2)));
            diff=B-oldW;
            oldW = B;
        }
        // atan gives -90..90 degrees and the +180 shifts it; this is only right when X1 is
        // negative, which holds only for part of the globe.
        L = atan(Y1/X1)*180/PI+180.;
        // The computed height is not used in the projection below.
        H = Z1/sin(B*PI/180)-N*(1-pow(eccentricity,2));
        Double L1 = (L -L0)*PI/180;
        //Chuyển toa độ VN2000 từ Vĩ tuyến, kinh tuyến trục sang tọa độ x,y
        Double m0 = a*(1 - pow(eccentricity,2));
        Double m2 = 3.* pow(eccentricity,2)*m0/2.;
        Double m4 = 5.* pow(eccentricity,2)*m2/4.;
        Double m6 = 7.* pow(eccentricity,2)*m4/6.;
        Double m8 = 9.* pow(eccentricity,2)*m6/8.;
        Double a0 = m0 + m2/2. + 3.*m4/8. + 5.*m6/16. + 35.*m8/128.;
        Double a2 = m2/2. + m4/2. + 15.*m6/32. + 7.*m8/16.;
        Double a4 = m4/8. + 3.*m6/16. + 7.*m8/32.;
        Double a6 = m6/32. + m8/16.;
        Double a8 = m8/128.;
        // Meridian arc length from the equator to latitude B, expanded in powers of eccentricity.
        Double Bperg = a0* B-a2/2.*sin(2*B) + a4/4.*sin(4*B) - a6/6.*sin(6*B)+a8/8.*sin(8*B);
        Double nu = a/sqrt(1 - pow(eccentricity,2)*pow(sin(B),2));
        Double eta2 = eccentricity1*cos(B);
        Double t = tan(B);
        // Độ dài từ xích đạo đến vĩ tuyến (B)
        Double x1 = nu*0.5*sin(B)*cos(B)*pow(L1,2) +
                nu/24*sin(B)*pow(cos(B),3)*(5-pow(t,2) + 9*pow(eta2,2) + 4*pow(eta2,4))*pow(L1,4);
        // Khoảng cách vĩ tuyến từ kinh tuyến trục (L)
        Double y1 = nu* cos(B)*L1 +
                nu/6. * pow(cos(B),3) * (1-pow(t,2)+pow(eta2,2))*pow(L1,3);

        // Hệ số tỷ lệ theo múi chiếu
        Double califactor;
            // A 3° zone uses scale 0.9999; anything else is treated as a 6° zone with 0.9996.
            if(muichieu == 3){
                califactor = 0.9999;
            }
            else{ //muichieu =6
                califactor = 0.9996;
            }
        this.X = (Bperg + x1)*califactor;
        // A 500000 m false easting keeps Y positive west of the central meridian.
        this.Y = califactor*y1 + 500000.;
    }


    //CONSTRUCTER
    public Translate_BL2XY(Double lat, Double lgt, Double height, Double semi_major_axis, Double semi_minor_axis, Double meridian,
                           Double x0, Double y0, Double z0,Double w0, Double scalefactor, Double e0, Double k, Integer chieu){
        //Chuẩn bị dữ liệu
        B = lat;
        L = lgt;
        H=height;
        a = semi_major_axis;
        b = semi_minor_axis;
        L0 = meridian;
        this.x0 = x0;
        this.y0 = y0;
        this.z0 = z0;
        this.w0 = w0;
        this.k0 = scalefactor;
        this.e0 = e0;
        this.k = k;
        this.muichieu = chieu;
        Double eccentricity = sqrt((Math.pow(this.a,2)-Math.pow(this.b,2))/Math.pow(this.a,2)); //Thứ nhất
        Double eccentricity1 = sqrt((Math.pow(this.a,2)-Math.pow(this.b,2))/Math.pow(this.b,2)); //Thứ hai
        Double N;
        N = a/(sqrt(1-(pow(eccentricity,2))*pow(sin(B * PI/180),2)));
        Double X = (N+height)*cos(B * PI/180)*cos(L * PI/180);
        Double Y = (N+height)*cos(B * PI/180)*sin(L * PI/180);
        Double Z = (N*(1-pow(eccentricity,2))+H)*sin(B * PI/180);
        //2.BUBURSA-WOLPHE (VN-2000)
        double X1 = x0 + k*(X+e0/3600.*PI/180.*Y - k0/3600.*PI/180.*Z);
        double Y1 = y0 + k*(-e0/3600.*PI/180.*X + Y + w0/3600.*PI/180.*Z );
        double Z1 = z0 + k*(k0/3600.*PI/180.*X - w0/3600.*PI/180.*Y + Z );

        //3.Convert vào hệ tọa độ cũ

        Integer ite = 0;
        double diff = 1;
        double oldW = 0.;
        B= B*PI/180; //convert sang radian
        while (ite<200 && diff > (pow(10., -12))){
            ite++;
            N = a/(sqrt(1-(pow(eccentricity,2))*pow(sin(B),2)));
            B = atan((Z1+pow(eccentricity,2)*N*sin(B))/sqrt(pow(X1,2)+pow(Y1,2)));
            diff=B-oldW;
            oldW = B;
        }
        L = atan(Y1/X1)*180/PI+180.;
        // This height is computed but not stored or used.
        Double h = Z1/sin(B*PI/180)-N*(1-pow(eccentricity,2));
        Double L1 = (L -L0)*PI/180;
        //Chuyển toa độ VN2000 từ Vĩ tuyến, kinh tuyến trục sang tọa độ x,y
        Double m0 = a*(1 - pow(eccentricity,2));
        Double m2 = 3.* pow(eccentricity,2)*m0/2.;
        Double m4 = 5.* pow(eccentricity,2)*m2/4.;
        Double m6 = 7.* pow(eccentricity,2)*m4/6.;
        Double m8 = 9.* pow(eccentricity,2)*m6/8.;
        Double a0 = m0 + m2/2. + 3.*m4/8. + 5.*m6/16. + 35.*m8/128.;
        Double a2 = m2/2. + m4/2. + 15.*m6/32. + 7.*m8/16.;
        Double a4 = m4/8. + 3.*m6/16. + 7.*m8/32.;
        Double a6 = m6/32. + m8/16.;
        Double a8 = m8/128.;
        Double Bperg = a0* B-a2/2.*sin(2*B) + a4/4.*sin(4*B) - a6/6.*sin(6*B)+a8/8.*sin(8*B);
        Double nu = a/sqrt(1 - pow(eccentricity,2)*pow(sin(B),2));
        Double eta2 = eccentricity1*cos(B);
        Double t = tan(B);
        // Độ dài từ xích đạo đến vĩ tuyến (B)
        Double x1 = nu*0.5*sin(B)*cos(B)*pow(L1,2) +
                nu/24*sin(B)*pow(cos(B),3)*(5-pow(t,2) + 9*pow(eta2,2) + 4*pow(eta2,4))*pow(L1,4);
        // Khoảng cách vĩ tuyến từ kinh tuyến trục (L)
        Double y1 = nu* cos(B)*L1 +
                nu/6. * pow(cos(B),3) * (1-pow(t,2)+pow(eta2,2))*pow(L1,3);

        // Hệ số tỷ lệ theo múi chiếu
        Double califactor;
        if(muichieu == 3){
            califactor = 0.9999;
        }
        else{ //muichieu =6
            califactor = 0.9996;
        }
        this.X = (Bperg + x1)*califactor;
        this.Y = califactor*y1 + 500000.;
    }


}
