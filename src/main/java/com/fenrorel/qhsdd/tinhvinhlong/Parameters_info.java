/*
 * Holds one parameter set as plain public fields. These are ten strings, two integers and the row
 * ID. MyParametesSave copies it field by field into the Parameter table and builds it back from a
 * row. The full constructor leaves Parameters_id at 0, so that value exists only after a read
 * through setParameters_id.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

public class Parameters_info {
    public String a;
    public String b;
    public String x0;
    public String y0;
    public String z0;
    public String w0;
    public String k0;
    public String e0;
    public String k;
    public String muichieu;
    public int int_muichieu;
    public int int_elip;
    /**
     * Filled only from the table's ID column on read; addparameter and updatePar never store it,
     * because updatePar takes the ID as a separate argument.
     */
    public int Parameters_id;

    /**
     * The argument order follows the table's column order, with ID excluded, so keep the two in
     * step.
     */
    public Parameters_info(String a, String b, String x0, String y0, String z0, String w0, String k0, String e0, String k, String muichieu, int int_muichieu, int int_elip) {
        this.a = a;
        this.b = b;
        this.x0 = x0;
        this.y0 = y0;
        this.z0 = z0;
        this.w0 = w0;
        this.k0 = k0;
        this.e0 = e0;
        this.k = k;
        this.muichieu = muichieu;
        this.int_muichieu = int_muichieu;
        this.int_elip = int_elip;
    }

    /**
     * Used by the database reader, which fills every field through the setters, one per column.
     */
    public Parameters_info() {

    }

    public String getA() {
        return a;
    }

    public int getParameters_id() {
        return Parameters_id;
    }

    public void setParameters_id(int parameters_id) {
        Parameters_id = parameters_id;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getX0() {
        return x0;
    }

    public void setX0(String x0) {
        this.x0 = x0;
    }

    public String getY0() {
        return y0;
    }

    public void setY0(String y0) {
        this.y0 = y0;
    }

    public String getZ0() {
        return z0;
    }

    public void setZ0(String z0) {
        this.z0 = z0;
    }

    public String getW0() {
        return w0;
    }

    public void setW0(String w0) {
        this.w0 = w0;
    }

    public String getK0() {
        return k0;
    }

    public void setK0(String k0) {
        this.k0 = k0;
    }

    public String getE0() {
        return e0;
    }

    public void setE0(String e0) {
        this.e0 = e0;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getMuichieu() {
        return muichieu;
    }

    public void setMuichieu(String muichieu) {
        this.muichieu = muichieu;
    }

    /**
     * Stored in an INTEGER column, unlike the text-typed muichieu field, so it comes back as 0 if
     * the column was NULL.
     */
    public int getInt_muichieu() {
        return int_muichieu;
    }

    public void setInt_muichieu(int int_muichieu) {
        this.int_muichieu = int_muichieu;
    }

    public int getInt_elip() {
        return int_elip;
    }

    public void setInt_elip(int int_elip) {
        this.int_elip = int_elip;
    }
}
