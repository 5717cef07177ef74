/*
 * Carries one project row between the database code and the list and spinner adapters, with plain
 * getters and setters and no checks of its own.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

/**
 * Plain holder for one project row: id, name, display colour (0 hides it), note and date.
 */
public class Info_project {
    int id,hienan;
    String ten,ghichu,ngay;
    public Info_project() {
    }
    /**
     * Leaves id at 0 until setId is called; the tests build projects this way before adding them
     * to the database.
     */
    public Info_project(String ten, int hienan, String ghichu, String ngay) {
        this.ten = ten;
        this.hienan = hienan;
        this.ghichu = ghichu;
        this.ngay = ngay;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTen() {
        return ten;
    }

    public void setTen(String ten) {
        this.ten = ten;
    }

    public int getHienan() {
        return hienan;
    }

    public void setHienan(int hienan) {
        this.hienan = hienan;
    }

    public String getGhichu() {
        return ghichu;
    }

    public void setGhichu(String ghichu) {
        this.ghichu = ghichu;
    }

    public String getNgay() {
        return ngay;
    }

    public void setNgay(String ngay) {
        this.ngay = ngay;
    }
}
