/*
 * Translates sensor names, device group labels and unit strings through locale tables that are
 * read from the session cache on every call. Each method picks the MobileLocaleResponse.Locale
 * that matches the requested AppLang and asks it for the translation. When no locale data is
 * loaded, the input comes back unchanged. When the lookup throws, the English locale is asked
 * instead.
 */
package app.api;

import api.remote.Localizer;

import app.repository.ReferenceDataHolder;
import app.repository.SessionCache;

import com.fenlerel.fenlerel.data.model.api.response.MobileLocaleResponse;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import java.util.List;

public class LocaleTranslator implements Localizer {

    /**
     * Typed as the ReferenceDataHolder interface, although the constructor passes a SessionCache.
     * getLocale is called on it at the start of each method, so this object keeps no locale data
     * of its own.
     */
    private ReferenceDataHolder localeSource;

    public LocaleTranslator(SessionCache sessionCache) {
        this.localeSource = sessionCache;
    }

    @Override
    public String translate(String value, AppLang lang) {
        MobileLocaleResponse localeData = localeSource.getLocale();
        // With no locale data yet, the caller gets its own text back untranslated.
        if (localeData == null) return value;

        try {
            MobileLocaleResponse.Locale locale;
            // DE and DE_DE both use German. EN and any language without its own case use English.
            // A null lang makes the switch throw NullPointerException, which the catch below turns
            // into an English lookup.
            switch (lang) {
                case DE:
                case DE_DE:
                    locale = localeData.getDeutsch();
                    break;
                case FR:
                    locale = localeData.getFrench();
                    break;
                case IT:
                    locale = localeData.getItalian();
                    break;
                case DA:
                    locale = localeData.getDanish();
                    break;
                default:
                    locale = localeData.getEnglish();
                    break;
            }
            // If the chosen locale is absent (for example, getItalian() returns null), this call
            // throws and the catch retries with English. An exception from that English lookup is
            // not caught here.
            return locale.getSensorNameTranslation(value);
        } catch (Exception e) {
            // Fall back to the English translation
            return localeData.getEnglish().getSensorNameTranslation(value);
        }
    }

    @Override
    public List<String> translateAll(List<String> names, AppLang lang) {
        MobileLocaleResponse localeData = localeSource.getLocale();
        // Returns the same list instance that was passed in, not a copy.
        if (localeData == null) return names;

        try {
            MobileLocaleResponse.Locale locale;
            switch (lang) {
                case DE:
                case DE_DE:
                    locale = localeData.getDeutsch();
                    break;
                case FR:
                    locale = localeData.getFrench();
                    break;
                case IT:
                    locale = localeData.getItalian();
                    break;
                case DA:
                    locale = localeData.getDanish();
                    break;
                default:
                    locale = localeData.getEnglish();
                    break;
            }
            // Translates the whole list in one call on the chosen locale, with the same English
            // fallback as translate.
            return locale.getSensorNamesTranslations(names);
        } catch (Exception e) {
            return localeData.getEnglish().getSensorNamesTranslations(names);
        }
    }

    @Override
    public String translateLabel(String value, AppLang lang) {
        MobileLocaleResponse localeData = localeSource.getLocale();
        if (localeData == null) return value;

        try {
            MobileLocaleResponse.Locale locale;
            switch (lang) {
                case DE:
                case DE_DE:
                    locale = localeData.getDeutsch();
                    break;
                case FR:
                    locale = localeData.getFrench();
                    break;
                case IT:
                    locale = localeData.getItalian();
                    break;
                case DA:
                    locale = localeData.getDanish();
                    break;
                default:
                    locale = localeData.getEnglish();
                    break;
            }
            // Labels use the locale's device group translation key lookup rather than the sensor
            // name lookup.
            return locale.getDeviceGroupTranslationKey(value);
        } catch (Exception e) {
            return localeData.getEnglish().getDeviceGroupTranslationKey(value);
        }
    }

    @Override
    public String translateUnit(String value, AppLang lang) {
        MobileLocaleResponse localeData = localeSource.getLocale();
        if (localeData == null) return value;

        try {
            // Unlike the other methods, EN has its own case here, and any other language returns
            // the value untranslated instead of English. Only a thrown exception leads to the
            // English lookup.
            switch (lang) {
                case DE:
                case DE_DE:
                    return localeData.getDeutsch().getDeviceGroupTranslation(value);
                case EN:
                    return localeData.getEnglish().getDeviceGroupTranslation(value);
                case FR:
                    return localeData.getFrench().getDeviceGroupTranslation(value);
                case IT:
                    return localeData.getItalian().getDeviceGroupTranslation(value);
                case DA:
                    return localeData.getDanish().getDeviceGroupTranslation(value);
                default:
                    return value;
            }
        } catch (Exception e) {
            return localeData.getEnglish().getDeviceGroupTranslation(value);
        }
    }
}
