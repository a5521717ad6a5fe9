package com.fenlerel.fenlerel.data.model.api.response;

import com.fenlerel.fenlerel.data.model.api.BaseEndUser;

import java.util.List;

import u6.c_2;

public class BaseEndUserResponse {

    /**
     * Set independently of data. Nothing here keeps total equal to data.size().
     */
    public int total;

    @c_2("list")
    public List<BaseEndUser> data;

}
