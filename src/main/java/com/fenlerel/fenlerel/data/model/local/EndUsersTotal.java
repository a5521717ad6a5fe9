/*
 * Pairs a total count with a list of InstallationInfo entries; nothing ties one to the other.
 */
package com.fenlerel.fenlerel.data.model.local;

import java.util.List;

import ui.adapters.InstallationInfo;

public class EndUsersTotal {

    public int total;
    public List<InstallationInfo> endUsers;
}
