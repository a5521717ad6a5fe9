/*
 * Holds a tag with an id, name, color and a flag set when the tag was built from a bare name
 * instead of an API response. The response constructor copies the server values and clears the
 * flag. The name-only constructor sets id to "0", sets the flag and leaves color null.
 */
package com.fenlerel.fenlerel.data.model.local;

import com.fenlerel.fenlerel.data.model.api.SensorTagAPIResponse;

public class SensorTag implements ISensorTag {
    private String id;
    private String name;
    private boolean isNewTag;
    private String color;

    public SensorTag(SensorTagAPIResponse response) {

        this.id = response.id;
        this.name = response.name;
        this.isNewTag = false;
        this.color = response.color;
    }

    public SensorTag(String name) {
        this.id = "0";
        this.name = name;
        this.isNewTag = true;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public boolean isNew() {
        return isNewTag;
    }

    @Override
    public String color() {
        return color;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewTag(boolean newTag) {
        isNewTag = newTag;
    }
}
