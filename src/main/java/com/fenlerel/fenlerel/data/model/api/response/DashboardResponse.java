/*
 * Dashboard payload: the JSON key production fills todayProduction, and the other fields use their
 * own names as keys.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import com.fenlerel.fenlerel.data.model.local.EndUsersAmount;
import com.fenlerel.fenlerel.data.model.local.LastProduction;
import com.fenlerel.fenlerel.data.model.local.Overview;

import com.google.gson.annotations.SerializedName;

public class DashboardResponse {

    @SerializedName("production")
    public long todayProduction;

    public EndUsersAmount endUsersAmount;

    public LastProduction lastProduction;

    public Overview overview;

    /**
     * Boxed Long, so unlike the primitive fields it can be null when no maintenance message id is
     * given.
     */
    public Long maintenanceMessageId;

    public boolean isDefaultMessage;
}
