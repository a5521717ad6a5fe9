/*
 * Public pair of a production amount held as a long and a day count, both zero until assigned.
 */
package com.fenlerel.fenlerel.data.model.local;

public class LastProduction {

    public long production;
    public int days;
}
