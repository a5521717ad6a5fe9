/*
 * Holds a count alongside a list of EndUser entries; nothing here keeps total equal to the list
 * size.
 */
package com.fenlerel.fenlerel.data.model.local;

import java.util.List;

import ui.adapters.EndUser;

public class BaseEndUserTotal {

    public int total;
    public List<EndUser> endUsers;
}
