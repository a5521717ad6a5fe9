package app.text;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.fenlerel.fenlerel.data.model.local.locale.AppLang;

import java.util.Locale;

/**
 * Builds a ContextWrapper whose configuration carries a chosen locale: either the language saved
 * in the app's preferences or one passed in. Both factories set the locale on the resources'
 * configuration, create a configuration context from it and wrap that.
 */
public class LocaleContextWrapper extends ContextWrapper {

  public LocaleContextWrapper(Context base) {
    super(base);
  }

  private static String getSavedLanguageKey(Context context) {
    SharedPreferences sharedPreferences = context.
      getSharedPreferences("solar_manager_installer", Context.MODE_PRIVATE);

    // A missing entry yields the English API key, which is then mapped back to a language key
    // through AppLang.
    String languagePref = sharedPreferences.
      getString("installer_solar_language", AppLang.EN.getLanguageApiKey());
    if (languagePref != null) {
      return AppLang.getLanguageByApiKey(languagePref).getLanguageKey();
    } else {
      return AppLang.EN.getLanguageKey();
    }
  }

  public static LocaleContextWrapper wrapWithSavedLocale(Context context) {
    //Get saved language preference or set default language.
    String languageKey = getSavedLanguageKey(context);
    Locale locale = new Locale(languageKey);
    Context newContext;
    //For DE_DE use the German language key together with its country code.
    if (languageKey.equals(AppLang.DE_DE.getLanguageKey())) {
      // The DE_DE key gets a locale built from the DE language key plus its country code, instead
      // of a language-only locale.
      locale = new Locale(AppLang.DE.getLanguageKey(), AppLang.DE.getCode());
    }
    Configuration config = context.getResources().getConfiguration();
    config.setLocale(locale);
    newContext = context.createConfigurationContext(config);
    return new LocaleContextWrapper(newContext);
  }

  public static LocaleContextWrapper wrapWithLocale(Context context, Locale locale) {
    Configuration config = context.getResources().getConfiguration();
    config.setLocale(locale);
    Context newContext = context.createConfigurationContext(config);
    return new LocaleContextWrapper(newContext);
  }
}
