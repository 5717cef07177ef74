/*
 * Holds one object row: its project id, type, own id, name and note, with plain getters and
 * setters. The five-argument constructor carries an existing id, while the four-argument one
 * leaves id_doituong null. Ghilai_hanhtrinh builds new objects with the four-argument form and
 * then reads the id back from the database.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

public class Info_doituong {
    /**
     * Boxed Integers, so an unset id stays null rather than 0; unboxing a null value into an int
     * throws.
     */
    Integer id_duan,loaidoituong,id_doituong;
    String tendoituong,ghichu;
    public Info_doituong() {
    }
    public Info_doituong(Integer id_duan, Integer loaidoituong, Integer id_doituong, String tendoituong,String ghichu) {
        this.id_duan = id_duan;
        this.loaidoituong = loaidoituong;
        this.id_doituong = id_doituong;
        this.tendoituong = tendoituong;
        this.ghichu=ghichu;
    }
    /**
     * For rows not yet stored: id_doituong stays null until the caller sets it or reads the row
     * back.
     */
    public Info_doituong(Integer id_duan, Integer loaidoituong,  String tendoituong,String ghichu) {
        this.id_duan = id_duan;
        this.loaidoituong = loaidoituong;
        this.tendoituong = tendoituong;
        this.ghichu=ghichu;
    }
    public Integer getId_duan() {
        return id_duan;
    }

    public void setId_duan(Integer id_duan) {
        this.id_duan = id_duan;
    }

    public Integer getLoaidoituong() {
        return loaidoituong;
    }

    public void setLoaidoituong(Integer loaidoituong) {
        this.loaidoituong = loaidoituong;
    }

    public Integer getId_doituong() {
        return id_doituong;
    }

    public void setId_doituong(Integer id_doituong) {
        this.id_doituong = id_doituong;
    }

    public String getTendoituong() {
        return tendoituong;
    }

    public void setTendoituong(String tendoituong) {
        this.tendoituong = tendoituong;
    }

    public String getGhichu() {
        return ghichu;
    }

    public void setGhichu(String ghichu) {
        this.ghichu = ghichu;
    }
}
