/*
 * Declares an empty class with no fields or methods.
 */
package com.fenrorel.qhsdd.tinhvinhlong;

public class set_firstvalue {
}
