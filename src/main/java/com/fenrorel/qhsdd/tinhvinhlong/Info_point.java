/*
 * Holds one saved point: two Integer ids plus the latitude B, longitude L, kkt, muichieu, elip_a,
 * elip_b, ghichu and image values. Every value except the ids is a String, so ListAdapter_point
 * parses them back into numbers each time a row is drawn, and a value that is not numeric makes
 * that parsing throw. The constructors and setters copy values without checking them.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

public class Info_point {
    Integer id;
    Integer id_doituong;

    /**
     * B and L receive the constructor parameters named latitude and longitude; ListAdapter_point
     * parses them with Double.parseDouble and prints them to six decimals.
     */
    String B;
    String L;
    
    /**
     * kkt is parsed as a double and passed to Translate_BL2XY in the argument slot that Laban
     * fills from MainActivity.L0; muichieu is parsed as an int.
     */
    String kkt;
    String muichieu;
    String elip_a;
    String elip_b;
    String ghichu;
    String image;



    public Info_point() {
    }


    public Info_point(Integer id, Integer id_doituong, String latitude, String longitude, String kkt, String muichieu, String elip_a, String elip_b, String ghichu, String image) {
        this.id = id;
        this.id_doituong = id_doituong;
        this.B = latitude;
        this.L = longitude;
        this.kkt = kkt;
        this.muichieu = muichieu;
        this.elip_a = elip_a;
        this.elip_b = elip_b;
        this.ghichu = ghichu;
        this.image = image;
    }

    /**
     * Leaves id null; ListAdapter_point would then show #null, because string concatenation prints
     * null as that text.
     */
    public Info_point(Integer id_doituong, String latitude, String longitude, String kkt, String muichieu, String elip_a, String elip_b, String ghichu, String image) {
        this.id_doituong = id_doituong;
        this.B = latitude;
        this.L = longitude;
        this.kkt = kkt;
        this.muichieu = muichieu;
        this.elip_a = elip_a;
        this.elip_b = elip_b;
        this.ghichu = ghichu;
        this.image = image;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId_doituong() {
        return id_doituong;
    }

    public void setId_doituong(Integer id_doituong) {
        this.id_doituong = id_doituong;
    }

    public String getB() {
        return B;
    }

    public void setB(String b) {
        this.B = b;
    }

    public String getL() {
        return L;
    }

    public void setL(String l) {
        this.L = l;
    }

    public String getKkt() {
        return kkt;
    }

    public void setKkt(String kkt) {
        this.kkt = kkt;
    }

    public String getMuichieu() {
        return muichieu;
    }

    public void setMuichieu(String muichieu) {
        this.muichieu = muichieu;
    }

    public String getElip_a() {
        return elip_a;
    }

    public void setElip_a(String elip_a) {
        this.elip_a = elip_a;
    }

    public String getElip_b() {
        return elip_b;
    }

    public void setElip_b(String elip_b) {
        this.elip_b = elip_b;
    }

    public String getGhichu() {
        return ghichu;
    }

    public void setGhichu(String ghichu) {
        this.ghichu = ghichu;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
