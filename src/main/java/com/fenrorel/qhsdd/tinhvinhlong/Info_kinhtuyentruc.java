/*
 * Plain holder pairing an int id_kinhtuyentruc and a ten_tinh string with a Double
 * giatri_kinhtuyentruc; the constructors and accessors copy values in and out with no validation.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

public class Info_kinhtuyentruc {
    int id_kinhtuyentruc;
    String ten_tinh;
    /**
     * Null after the no-argument constructor until setGiatri_kinhtuyentruc is called, so callers
     * unboxing it must set it first.
     */
    Double giatri_kinhtuyentruc;
    public  Info_kinhtuyentruc(){};

    public Info_kinhtuyentruc(int id_kinhtuyentruc, String ten_tinh, Double giatri_kinhtuyentruc) {
        this.id_kinhtuyentruc = id_kinhtuyentruc;
        this.ten_tinh = ten_tinh;
        this.giatri_kinhtuyentruc = giatri_kinhtuyentruc;
    }

    public int getId_kinhtuyentruc() {
        return id_kinhtuyentruc;
    }

    public void setId_kinhtuyentruc(int id_kinhtuyentruc) {
        this.id_kinhtuyentruc = id_kinhtuyentruc;
    }

    public String getTen_tinh() {
        return ten_tinh;
    }

    public void setTen_tinh(String ten_tinh) {
        this.ten_tinh = ten_tinh;
    }

    public Double getGiatri_kinhtuyentruc() {
        return giatri_kinhtuyentruc;
    }

    public void setGiatri_kinhtuyentruc(Double giatri_kinhtuyentruc) {
        this.giatri_kinhtuyentruc = giatri_kinhtuyentruc;
    }
}
