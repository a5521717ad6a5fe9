/*
 * Adapts the keystore encryptor and decryptor to SecureStorage. Every failure is logged and
 * becomes a null result, so callers must check for null instead of catching exceptions.
 */
package app.security;

import logging.Logger;

public class SecureStorageImpl implements SecureStorage {
	private KeystoreEncryptor encryptor;
	private KeystoreDecryptor decryptor;

	public SecureStorageImpl(KeystoreEncryptor encryptor, KeystoreDecryptor decryptor) {
		this.encryptor = encryptor;
		this.decryptor = decryptor;
	}

	@Override
	public String decrypt(String keyAlias, byte[] encryptionIv, byte[] dataToDecrypt) {
		String decryptedData = null;
		try {
			// Reorders the arguments: the interface passes the IV before the data, while the
			// decryptor takes the data first.
			decryptedData = decryptor.decrypt(keyAlias, dataToDecrypt, encryptionIv);
		} catch (Exception e) {
			Logger.error(e);
		}

		return decryptedData;
	}

	@Override
	public byte[] encrypt(String dataToEncrypt, String keyAlias) {
		try {
			// Returns null after logging whenever key generation or encryption throws.
			return encryptor.encrypt(keyAlias, dataToEncrypt);
		} catch (Exception e) {
			Logger.error(e);
		}

		return null;
	}

	@Override
	public byte[] getIv() {
		// Reports the IV of the encryptor's most recent encrypt call.
		return encryptor.getIv();
	}
}
