/*
 * Holds one record of an id, a ten_loaibando string, a style_loaibando string, an int text_mau and
 * two optional La/Lo strings, filled through one of three constructors or the setters. No method
 * derives or checks anything; fields a constructor does not receive keep Java defaults.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

/**
 * Kieu du lieu bang loai ban do
 */
public class Info_loaibando {
    int id_loaibando;
    String ten_loaibando;
    String style_loaibando;
    /**
     * Stored as a primitive int, so it defaults to 0 rather than null.
     */
    int text_mau;

    /**
     * La and Lo are set only by the six-argument constructor, whose parameters are named latitude
     * and longitude; the other constructors leave both null.
     */
    String La;
    String Lo;

    public Info_loaibando() {
    }

    public Info_loaibando(int id_loaibando, String ten_loaibando, String style_loaibando, int text_mau) {
        this.id_loaibando = id_loaibando;
        this.ten_loaibando = ten_loaibando;
        this.style_loaibando = style_loaibando;
        this.text_mau = text_mau;
    }

    public Info_loaibando(int id_loaibando, String ten_loaibando, String style_loaibando, int text_mau, String latitude, String longitude) {
        this.id_loaibando = id_loaibando;
        this.ten_loaibando = ten_loaibando;
        this.style_loaibando = style_loaibando;
        this.text_mau = text_mau;
        this.La = latitude;
        this.Lo = longitude;
    }

    /**
     * Leaves id_loaibando at 0 and La/Lo null; a caller that needs an id must call setId_loaibando
     * afterwards.
     */
    public Info_loaibando(String ten_loaibando, String style_loaibando, int text_mau) {
        this.ten_loaibando = ten_loaibando;
        this.style_loaibando = style_loaibando;
        this.text_mau = text_mau;
    }

    public int getId_loaibando() {
        return id_loaibando;
    }

    public void setId_loaibando(int id_loaibando) {
        this.id_loaibando = id_loaibando;
    }

    public String getTen_loaibando() {
        return ten_loaibando;
    }

    public void setTen_loaibando(String ten_loaibando) {
        this.ten_loaibando = ten_loaibando;
    }

    public String getStyle_loaibando() {
        return style_loaibando;
    }

    public void setStyle_loaibando(String style_loaibando) {
        this.style_loaibando = style_loaibando;
    }

    public int getText_mau() {
        return text_mau;
    }

    public void setText_mau(int text_mau) {
        this.text_mau = text_mau;
    }

    public String getLa() {
        return La;
    }

    public void setLa(String la) {
        this.La = la;
    }

    public String getLo() {
        return Lo;
    }

    public void setLo(String lo) {
        this.Lo = lo;
    }
}
