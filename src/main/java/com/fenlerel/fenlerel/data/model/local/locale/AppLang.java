package com.fenlerel.fenlerel.data.model.local.locale;

/**
 * Languages supported by the app.
 */
public enum AppLang {
    /**
     * Matching on the API key happens in declaration order, so when two entries share a key the
     * earlier one wins.
     */
    EN("en", "English", "en"),
    DE("de", "Deutsch", "de"),
    FR("fr", "French", "fr"),
    IT("it", "Italian", "it"),
    DA("da", "Danish", "da"),
    /**
     * DE_DE shares the code "de" with DE. Only languageKey and the enum name tell them apart.
     */
    DE_DE("de_de", "Deutsch (Deutschland)", "de");

    public static final Companion Companion = new Companion();

    // languageKey always matches enum value in lowercase
    private final String languageKey;
    private final String languageApiKey;
    private final String code;

    public String getLanguageKey() { return languageKey; }

    public String getLanguageApiKey() { return languageApiKey; }

    public String getCode() { return code; }

    AppLang(String languageKey, String languageApiKey, String code) {
        this.languageKey = languageKey;
        this.languageApiKey = languageApiKey;
        this.code = code;
    }

    public static AppLang getLanguageByApiKey(String langServer) {
        return Companion.getLanguageByApiKey(langServer);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Finds the language whose API key matches the one sent by the server, falling back to English.
         */
        public AppLang getLanguageByApiKey(String langServer) {
            // A null or unknown langServer matches no entry, so the result is never null and
            // defaults to EN.
            for (AppLang l : AppLang.values()) {
                // The match is exact and case-sensitive.
                if (l.getLanguageApiKey().equals(langServer)) {
                    return l;
                }
            }
            return EN;
        }
    }
}
