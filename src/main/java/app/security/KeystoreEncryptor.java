/*
 * Encrypts UTF-8 text with AES-GCM, using a key that it generates inside the Android keystore
 * under the given alias. The IV chosen during encryption is kept in a field for the caller to read
 * afterwards.
 */
package app.security;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class KeystoreEncryptor {
	private byte[] encryptedBytes;
	private byte[] iv;

	/**
	 * The key is generated and stored inside the Android keystore. It may be used only for
	 * encryption and decryption, in GCM mode with no padding.
	 */
	private SecretKey generateKey(String alias)
			throws NoSuchAlgorithmException, NoSuchProviderException,
			InvalidAlgorithmParameterException {
		KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");

		keyGenerator.init(
				new KeyGenParameterSpec.Builder(
						alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
						.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
						.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
						.build());
		return keyGenerator.generateKey();
	}

	/**
	 * Generates a new key for the alias on every call. The cipher picks the IV during init. The
	 * output is the ciphertext followed by the 16-byte tag, so 5 input bytes give 21 output bytes.
	 */
	public byte[] encrypt(String keyAlias, String dataToEncrypt) throws Exception {
		Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
		c.init(Cipher.ENCRYPT_MODE, generateKey(keyAlias));
		// Overwritten on every call, so getIv must be read after the matching encrypt and before
		// the next one.
		iv = c.getIV();
		encryptedBytes = c.doFinal(dataToEncrypt.getBytes("UTF-8"));
		return encryptedBytes;
	}

	public byte[] getIv() {
		return iv;
	}
}
