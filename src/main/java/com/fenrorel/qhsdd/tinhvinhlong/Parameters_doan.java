package com.fenrorel.qhsdd.tinhvinhlong;

/**
 * One row of the doan_luu table: the segment code and its B and L, kept as text.
 */
public class Parameters_doan {
    String doan,B,L;
    public Parameters_doan() {
    }
    public String getDoan() {
        return doan;
    }

    public void setDoan(String doan) {
        this.doan = doan;
    }

    public String getB() {
        return B;
    }

    public void setB(String b) {
        B = b;
    }

    public String getL() {
        return L;
    }

    public void setL(String l) {
        L = l;
    }
}
