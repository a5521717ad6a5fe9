/*
 * Six notification and report switches, set once in the constructor and read through getters.
 */
package com.fenlerel.fenlerel.data.model.api.response;

import com.google.gson.annotations.SerializedName;

public class VelviViaSettings {

    @SerializedName("anomalyDetection")
    boolean anomalyDetection;

    @SerializedName("failureMessages")
    boolean failureMessages;

    /**
     * The JSON key isMoostNotificationEnabled maps to a field spelled isMoostMotificationEnabled,
     * and the getter uses the field's spelling.
     */
    @SerializedName("isMoostNotificationEnabled")
    boolean isMoostMotificationEnabled;

    @SerializedName("optimizationSuggestions")
    boolean optimizationSuggestions;

    @SerializedName("periodicEnergyReports")
    boolean periodicEnergyReports;

    @SerializedName("progressAndComparisons")
    boolean progressAndComparisons;

    /**
     * Parameters come in a different order from the fields: isMoostMotificationEnabled first, then
     * periodic reports, failure messages, anomaly detection, optimization suggestions and
     * progress. Swapped booleans still compile, so callers must follow this order.
     */
    public VelviViaSettings(boolean isMoostMotificationEnabled, boolean periodicEnergyReports, boolean failureMessages, boolean anomalyDetection,  boolean optimizationSuggestions, boolean progressAndComparisons){
        this.isMoostMotificationEnabled = isMoostMotificationEnabled;
        this.periodicEnergyReports = periodicEnergyReports;
        this.failureMessages = failureMessages;
        this.anomalyDetection = anomalyDetection;
        this.optimizationSuggestions = optimizationSuggestions;
        this.progressAndComparisons = progressAndComparisons;

    }

    public boolean isAnomalyDetection() {
        return anomalyDetection;
    }

    public boolean isFailureMessages() {
        return failureMessages;
    }

    public boolean isMoostMotificationEnabled() {
        return isMoostMotificationEnabled;
    }

    public boolean isOptimizationSuggestions() {
        return optimizationSuggestions;
    }

    public boolean isPeriodicEnergyReports() {
        return periodicEnergyReports;
    }

    public boolean isProgressAndComparisons() {
        return progressAndComparisons;
    }

}
