/*
 * Public counters of end users by status, each zero until assigned.
 */
package com.fenlerel.fenlerel.data.model.local;

public class EndUsersAmount {

    public int active;
    public int deactivated;
    public int pending;
    public int newLast7Days;
    public int all;
    public int containsError;
}
