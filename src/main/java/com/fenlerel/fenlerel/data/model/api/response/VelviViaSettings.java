package com.fenlerel.fenlerel.data.model.api.response;

import u6.c_2;

/**
 * Six independent switches; each getter returns its field unchanged.
 */
public class VelviViaSettings {

    @c_2("anomalyDetection")
    boolean anomalyDetection;

    @c_2("failureMessages")
    boolean failureMessages;

    @c_2("isMoostNotificationEnabled")
    boolean isMoostMotificationEnabled;

    @c_2("optimizationSuggestions")
    boolean optimizationSuggestions;

    @c_2("periodicEnergyReports")
    boolean periodicEnergyReports;

    @c_2("progressAndComparisons")
    boolean progressAndComparisons;

    /**
     * Parameter order differs from field order. All six are booleans, so a swapped argument
     * compiles silently; callers must follow this exact order.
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
