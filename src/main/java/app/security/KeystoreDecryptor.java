/*
 * Decrypts AES-GCM ciphertext with a secret key kept in the Android keystore under an alias, and
 * returns the plaintext decoded as UTF-8. The keystore is loaded once, in the constructor. Each
 * decrypt call builds a new cipher from the alias's key and the IV that was produced when the data
 * was encrypted.
 */
package app.security;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import logging.Logger;

public class KeystoreDecryptor {
	private KeyStore keyStore;

	public KeystoreDecryptor() {
		loadKeyStore();
	}

	/**
	 * getEntry returns null for an unknown alias, and getSecretKey then throws
	 * NullPointerException. The cast requires the entry to be a secret-key entry.
	 */
	private SecretKey getSecretKey2(String keyAlias)
			throws NoSuchAlgorithmException, UnrecoverableEntryException, KeyStoreException {
		KeyStore.SecretKeyEntry secret = (KeyStore.SecretKeyEntry) keyStore.getEntry(keyAlias, null);
		return secret.getSecretKey();
	}

	/**
	 * The Android keystore must be loaded, here with no load parameter, before its entries can be
	 * read.
	 */
	private void loadKeyStore() {
		try {
			keyStore = KeyStore.getInstance("AndroidKeyStore");
		} catch (KeyStoreException e) {
			Logger.error(e);
		}

		try {
			keyStore.load(null);
		} catch (CertificateException | IOException | NoSuchAlgorithmException e) {
			Logger.error(e);
		}
	}

	public String decrypt(String keyAlias, byte[] dataToDecrypt, byte[] encryptionIv)
			throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException,
			NoSuchPaddingException, InvalidKeyException, IOException, BadPaddingException,
			IllegalBlockSizeException, InvalidAlgorithmParameterException {

		Cipher c = Cipher.getInstance("AES/GCM/NoPadding");

		// Uses a 128-bit authentication tag, and the IV must be the exact one produced during
		// encryption.
		GCMParameterSpec spec = new GCMParameterSpec(128, encryptionIv);
		c.init(Cipher.DECRYPT_MODE, getSecretKey2(keyAlias), spec);

		byte[] mEncryptedData = dataToDecrypt;

		// doFinal checks the tag and removes it. With a wrong key, IV or data it throws
		// AEADBadTagException, a BadPaddingException. For example, 21 bytes of input give 5 bytes
		// of plaintext.
		byte[] decryptedData = c.doFinal(mEncryptedData);
		return new String(decryptedData, "UTF-8");
	}
}
