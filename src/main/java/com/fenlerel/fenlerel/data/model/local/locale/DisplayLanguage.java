/*
 * Lists the languages a user can switch the locale to, each with a language code, a display name
 * and a flag emoji built once from a two-letter region code. getSystemOrDefault maps the first
 * system locale to an entry, and toListDependingOnOEM builds the ordered list to offer, which is
 * shorter for one OEM.
 */
package com.fenlerel.fenlerel.data.model.local.locale;

import android.content.res.Resources;

import com.fenlerel.fenlerel.data.model.local.Oem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Languages supported by the app for locale change.
 */
public enum DisplayLanguage {
    /**
     * Names other than the two German ones come from getDisplayLanguage(), so they are rendered in
     * the device's default locale at enum initialisation.
     */
    GERMANY(new Locale("de").getLanguage(), "Deutsch", "DE"),
    FRANCE(new Locale("fr").getLanguage(), new Locale("fr").getDisplayLanguage(), "FR"),
    ITALY(new Locale("it").getLanguage(), new Locale("it").getDisplayLanguage(), "IT"),
    DENMARK(new Locale("da").getLanguage(), new Locale("da").getDisplayLanguage(), "DK"),
    ENGLISH(new Locale("en").getLanguage(), new Locale("en").getDisplayLanguage(), "US"),
    /**
     * getLanguage() drops the region, so this code is also "de"; GERMANY comes first in values(),
     * so getSystemOrDefault never returns this entry.
     */
    GERMANY_GERMANY(new Locale("de", "De").getLanguage(), "Deutsch (Deutschland)", "DE");

    private final String mCode;
    private final String mName;
    private final String mFlagIconRes;


    DisplayLanguage(String code, String name, String flagIconRes) {
        mCode = code;
        mName = name;
        mFlagIconRes = localeToEmoji(flagIconRes);
    }

    /**
     * Matches on the language part only: a device set to da_DK gives "da" and returns DENMARK,
     * while an unlisted "es" returns ENGLISH.
     */
    public static DisplayLanguage getSystemOrDefault() {
        String systemCode = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();

        for (DisplayLanguage lang : DisplayLanguage.values()) {
            if (Objects.equals(lang.mCode, systemCode)) {
                return lang;
            }
        }

        return ENGLISH;
    }

    /**
     * Shifts each uppercase ASCII letter into the regional indicator range: 'D' (0x44) becomes
     * 0x44 - 0x41 + 0x1F1E6 = 0x1F1E9. The two symbols together render as a flag. The input needs
     * two characters from A to Z.
     */
    private String localeToEmoji(String countryCode) {
        int flagOffset = 0x1F1E6;
        int asciiOffset = 0x41;

        int firstChar = Character.codePointAt(countryCode, 0) - asciiOffset + flagOffset;
        int secondChar = Character.codePointAt(countryCode, 1) - asciiOffset + flagOffset;

        return new String(Character.toChars(firstChar)) + new String(Character.toChars(secondChar));
    }

    /**
     * The four extra entries are added only when the OEM check is false. ENGLISH and
     * GERMANY_GERMANY always end the list, in that order.
     */
    public static List<DisplayLanguage> toListDependingOnOEM() {
        List<DisplayLanguage> list = new ArrayList<>();
        if (!Oem.THERMONDO.isCurrent()) {
            list.add(DisplayLanguage.DENMARK);
            list.add(DisplayLanguage.FRANCE);
            list.add(DisplayLanguage.GERMANY);
            list.add(DisplayLanguage.ITALY);
        }
        list.add(DisplayLanguage.ENGLISH);
        list.add(DisplayLanguage.GERMANY_GERMANY);
        return list;
    }

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    public String getFlagIconRes() {
        return mFlagIconRes;
    }
}
