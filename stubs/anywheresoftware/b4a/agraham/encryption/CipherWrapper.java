// Stand-in for the Encryption B4A library: a small replacement written from this project's callers.
// javax.crypto cipher with an explicit initialisation vector, and keys made from raw bytes.
package anywheresoftware.b4a.agraham.encryption;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherWrapper {
	private String transformation;
	private byte[] iv;

	public void Initialize(String transformation) {
		this.transformation = transformation;
	}

	public void setInitialisationVector(byte[] iv) {
		this.iv = iv;
	}

	public byte[] Encrypt(byte[] data, Key key, boolean useIV) throws Exception {
		return run(Cipher.ENCRYPT_MODE, data, key, useIV);
	}

	public byte[] Decrypt(byte[] data, Key key, boolean useIV) throws Exception {
		return run(Cipher.DECRYPT_MODE, data, key, useIV);
	}

	private byte[] run(int mode, byte[] data, Key key, boolean useIV) throws Exception {
		Cipher cipher = Cipher.getInstance(transformation);
		if (useIV) cipher.init(mode, key, new IvParameterSpec(iv));
		else cipher.init(mode, key);
		return cipher.doFinal(data);
	}

	public static class KeyGeneratorWrapper {
		private String algorithm;
		private Key key;

		public void Initialize(String algorithm) {
			this.algorithm = algorithm;
		}

		public void KeyFromBytes(byte[] bytes) {
			key = new SecretKeySpec(bytes, algorithm);
		}

		public Key getKey() {
			return key;
		}
	}
}
