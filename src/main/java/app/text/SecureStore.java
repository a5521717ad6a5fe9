/*
 * Static helpers only: put and get must use the same alias and both preference keys, because the
 * value and its IV are stored and read as a pair.
 */
package app.text;

import android.content.SharedPreferences;
import android.util.Base64;

import app.security.SecureStorage;

/**
 * Keeps the session token in the settings file, encrypted under a keystore key: the ciphertext
 * and its IV are stored Base64-encoded, and get decrypts them again.
 */
public final class SecureStore {

  private static final String KEY_ALIAS = "installer_solar_secure_value";
  private static final String PREF_VALUE = "installer_solar_secure_value";
  private static final String PREF_IV = "installer_solar_secure_value_iv";

  private SecureStore() {
  }

  /** Null when nothing is stored or the stored value no longer decrypts. */
  public static String get(SharedPreferences prefs, SecureStorage keyStore) {
    String value = prefs.getString(PREF_VALUE, null);
    String iv = prefs.getString(PREF_IV, null);
    // If either half is missing, nothing is decrypted.
    if (value == null || iv == null) {
      return null;
    }
    return keyStore.decrypt(KEY_ALIAS, Base64.decode(iv, Base64.NO_WRAP), Base64.decode(value, Base64.NO_WRAP));
  }

  /** A value that cannot be encrypted (null, or no keystore) removes the stored one. */
  public static void put(String value, SharedPreferences prefs, SecureStorage keyStore) {
    byte[] encrypted = value == null ? null : keyStore.encrypt(value, KEY_ALIAS);
    if (encrypted == null) {
      // Both keys are removed together, so get then returns null.
      prefs.edit().remove(PREF_VALUE).remove(PREF_IV).apply();
      return;
    }
    // The IV is read from keyStore after encrypt and written in the same editor as the ciphertext,
    // so one apply stores both.
    prefs.edit()
        .putString(PREF_VALUE, Base64.encodeToString(encrypted, Base64.NO_WRAP))
        .putString(PREF_IV, Base64.encodeToString(keyStore.getIv(), Base64.NO_WRAP))
        .apply();
  }
}
