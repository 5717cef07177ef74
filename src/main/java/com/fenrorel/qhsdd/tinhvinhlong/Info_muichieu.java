/*
 * Plain holder for an int id_muichieu, a ten_muichieu string and an int giatri_muichieu, with a
 * constructor and accessors that copy the values unchanged.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

public class Info_muichieu {
   int id_muichieu;
   String ten_muichieu;
   /**
    * Primitive int, so an object built with the no-argument constructor reports 0 here, not null.
    */
   int giatri_muichieu;

    public Info_muichieu() {
    }

    public Info_muichieu(int id_muichieu, String ten_muichieu, int giatri_muichieu) {
        this.id_muichieu = id_muichieu;
        this.ten_muichieu = ten_muichieu;
        this.giatri_muichieu = giatri_muichieu;
    }

    public int getId_muichieu() {
        return id_muichieu;
    }

    public void setId_muichieu(int id_muichieu) {
        this.id_muichieu = id_muichieu;
    }

    public String getTen_muichieu() {
        return ten_muichieu;
    }

    public void setTen_muichieu(String ten_muichieu) {
        this.ten_muichieu = ten_muichieu;
    }

    public int getGiatri_muichieu() {
        return giatri_muichieu;
    }

    public void setGiatri_muichieu(int giatri_muichieu) {
        this.giatri_muichieu = giatri_muichieu;
    }
}
