/*
 * Plain data holder for one record: an int id_elip, a ten_elip string, two Double values a_elip
 * and b_elip, and a ghichu_elip string, each with a getter and setter and no checks or derived
 * values.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

public class Info_elipsoid {
    int id_elip;
    String ten_elip;
    /**
     * Boxed Double, so the no-argument constructor leaves a_elip and b_elip null; unboxing either
     * into a double at that point throws NullPointerException.
     */
    Double a_elip;
    Double b_elip;
    String ghichu_elip;

    public Info_elipsoid() {
    }

    public Info_elipsoid(int id_elip, String ten_elip, Double a_elip, Double b_elip, String ghichu_elip) {
        this.id_elip = id_elip;
        this.ten_elip = ten_elip;
        this.a_elip = a_elip;
        this.b_elip = b_elip;
        this.ghichu_elip = ghichu_elip;
    }

    public int getId_elip() {
        return id_elip;
    }

    public void setId_elip(int id_elip) {
        this.id_elip = id_elip;
    }

    public String getTen_elip() {
        return ten_elip;
    }

    public void setTen_elip(String ten_elip) {
        this.ten_elip = ten_elip;
    }

    public Double getA_elip() {
        return a_elip;
    }

    public void setA_elip(Double a_elip) {
        this.a_elip = a_elip;
    }

    public Double getB_elip() {
        return b_elip;
    }

    public void setB_elip(Double b_elip) {
        this.b_elip = b_elip;
    }

    public String getGhichu_elip() {
        return ghichu_elip;
    }

    public void setGhichu_elip(String ghichu_elip) {
        this.ghichu_elip = ghichu_elip;
    }
}
