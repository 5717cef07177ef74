package com.fenrorel.qhsdd.tinhvinhlong;

/**
 * One land-use legend entry: name, colour text (for Color.parseColor) and code.
 */
public class maukyhieu_info {
    String ten,mau,kyhieu;
    public maukyhieu_info(String ten, String mau, String kyhieu) {
        this.ten = ten;
        this.mau = mau;
        this.kyhieu = kyhieu;
    }
    public String getTen() {
        return ten;
    }

    public String getMau() {
        return mau;
    }

    public String getKyhieu() {
        return kyhieu;
    }
}
