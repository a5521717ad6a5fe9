package com.fenlerel.fenlerel.data.model.api.response;

import com.fenlerel.fenlerel.data.model.api.OEMUser;

import java.util.List;

import u6.c_2;

/**
 * oemUsers is the only content and stays null if never set.
 */
public class OEMResponse {

    @c_2("list")
    public List<OEMUser> oemUsers;
}
