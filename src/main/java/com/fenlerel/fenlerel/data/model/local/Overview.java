/*
 * Holds five loosely typed sections as maps from string keys to arbitrary objects, with
 * totalEnergy nesting one level deeper. Nothing here assigns them, so each getter returns null
 * until package code or reflection fills the field, and it hands back the map itself, not a copy.
 */
package com.fenlerel.fenlerel.data.model.local;

import java.util.HashMap;

public class Overview {

    HashMap<String, HashMap<String, Object>> totalEnergy;
    HashMap<String, Object> monitoring;
    HashMap<String, Object> consumption;
    HashMap<String, Object> autarchy;
    HashMap<String, Object> status;

    public Overview() {
    }

    public HashMap<String, HashMap<String, Object>> getTotalEnergy() {
        return totalEnergy;
    }

    public HashMap<String, Object> getStatus() {
        return status;
    }

    public HashMap<String, Object> getMonitoring() {
        return monitoring;
    }

    public HashMap<String, Object> getConsumption() {
        return consumption;
    }

    public HashMap<String, Object> getAutarchy() {
        return autarchy;
    }
}
