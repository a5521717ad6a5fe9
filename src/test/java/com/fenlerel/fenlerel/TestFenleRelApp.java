package com.fenlerel.fenlerel;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import stubs.backend.BackendStub;

/**
 * The application Robolectric runs in tests (it picks "Test" + the manifest's application class).
 * The host has no device keystore, so before the app starts it registers a stand-in for the
 * "AndroidKeyStore" provider: AES keys generated under an alias and kept in memory. The backend
 * stand-in runs on this machine, and the app's base-URL settings point at it.
 */
public class TestFenleRelApp extends FenleRelApp {

    public static final BackendStub BACKEND;

    static {
        try {
            BACKEND = BackendStub.start(0);
        } catch (java.io.IOException e) {
            // A static initializer may not throw a checked exception, so a failed start becomes an
            // unchecked error while the class loads, and the app never starts.
            throw new IllegalStateException(e);
        }
        String url = "http://127.0.0.1:" + BACKEND.port() + "/";
        System.setProperty("fenlerel.api.url", url);
        System.setProperty("fenlerel.auth.api.url", url);
        webBaseUrl = url;
    }

    @Override
    public void onCreate() {
        // Security providers are JVM-wide, so a later app instance finds the one already inserted
        // and does not add a second. Position 1 makes it the first provider asked.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.insertProviderAt(new DeviceKeyStore(), 1);
        }
        // Must come before super.onCreate so that the app's first snackbar already finds an empty
        // queue.
        forgetSnackbars();
        super.onCreate();
    }

    /**
     * Each test starts a new app, as a new process would, but Robolectric keeps the snackbar queue
     * (a static of the Material library) from the test before. A snackbar left there never times
     * out on the test clock, so the next one would wait behind it, held only by a weak reference:
     * a garbage collection in that moment loses it. A new process starts with an empty queue.
     */
    private static void forgetSnackbars() {
        try {
            // The field is looked up by its name; if the library renames it, the
            // ReflectiveOperationException stops the app's start instead of leaving the old queue
            // in place.
            java.lang.reflect.Field queue = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            queue.setAccessible(true);
            // A null target sets a static field; the held manager and its queue are dropped.
            queue.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class DeviceKeyStore extends Provider {
        /**
         * A ConcurrentHashMap, which takes no null key, so generating a key needs an alias from
         * the KeyGenParameterSpec init. Keys live only as long as the JVM.
         */
        static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

        public DeviceKeyStore() {
            super("AndroidKeyStore", "1.0", "stand-in for the device keystore");
            // The entries map "service.algorithm" to a class name that the JCA instantiates by
            // reflection. That is why Store and Generator are public static classes with
            // no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Only this init records an alias; a spec of any other type fails the cast with
            // ClassCastException.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // Always makes a 256-bit key (32 bytes), whatever key size the caller asked for.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // Replaces any earlier key under the same alias, so generating again makes earlier
            // ciphertext unreadable with the new key.
            DeviceKeyStore.KEYS.put(alias, key);
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            SecretKey key = DeviceKeyStore.KEYS.get(alias);
            // Null for an unknown alias, which tells the caller that no key exists yet.
            return key == null ? null : new KeyStore.SecretKeyEntry(key);
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return DeviceKeyStore.KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Only secret keys can be stored; any other Key fails the cast.
            DeviceKeyStore.KEYS.put(alias, (SecretKey) key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            DeviceKeyStore.KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // Enumerates a live view of the map's keys, so aliases added during iteration may or
            // may not appear.
            return Collections.enumeration(DeviceKeyStore.KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return DeviceKeyStore.KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return DeviceKeyStore.KEYS.size();
        }

        /**
         * The store holds nothing but keys, so any known alias is a key entry.
         */
        @Override
        public boolean engineIsKeyEntry(String alias) {
            return engineContainsAlias(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        /**
         * Store and load do nothing, so KeyStore.load(null) succeeds and nothing is ever written
         * out.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
