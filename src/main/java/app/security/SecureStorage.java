/*
 * Turns text into encrypted bytes and back under a key alias, with getIv giving the IV that
 * decrypt needs. The argument order differs: decrypt takes the IV before the data.
 */
package app.security;

public interface SecureStorage {
	String decrypt(String keyAlias, byte[] encryptionIv, byte[] dataToDecrypt);

	byte[] encrypt(String dataToEncrypt, String keyAlias);

	byte[] getIv();
}
