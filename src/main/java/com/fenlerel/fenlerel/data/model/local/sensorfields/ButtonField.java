/*
 * Reads a button's localized title and action string from JSON, and resolves the title in whatever
 * user language was last set.
 */
package com.fenlerel.fenlerel.data.model.local.sensorfields;

import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import logging.Logger;

import org.json.JSONObject;

/**
 * Button Field Model for specific device configuration parsed from lists
 */
public class ButtonField {

    LangVariant title = new LangVariant();

    String action;

    AppLang userLanguage;

    /**
     * Each key is read in its own try block, so a missing title still lets the action be read;
     * failures are only logged and leave the value empty or null.
     */
    public ButtonField(JSONObject buttonJson) {
        try {
            JSONObject title = buttonJson.getJSONObject("title");
            this.title.parseValues(title);

        } catch (Exception e) {
            Logger.d(e);
        }
        try {
            action = buttonJson.getString("action");
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    public String getAction() {
        return action;
    }

    /**
     * With no language set, English is stored permanently and used from then on.
     */
    public String getTitle() {
        if (userLanguage == null) {
            userLanguage = AppLang.EN;
        }
        return title.getDescription(userLanguage);
    }

    public void setUserLanguage(AppLang currentUserLang) {
        userLanguage = currentUserLang;
    }
}
