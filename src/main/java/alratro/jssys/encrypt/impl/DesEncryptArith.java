/*
 * Encrypts and decrypts with single DES in ECB mode and no padding, so input length must be a
 * multiple of 8 and output keeps the same length.
 */
package alratro.jssys.encrypt.impl;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

//DES加密算法。数据长度须为8的倍数，不填充，输出与输入等长
public class DesEncryptArith {
	//加密
	public static byte[] encrypt(byte[] src,byte[] key) throws Exception{
		return doFinal(Cipher.ENCRYPT_MODE,src,key);
	}
	//解密
	public static byte[] decrypt(byte[] src,byte[] key) throws Exception{
		return doFinal(Cipher.DECRYPT_MODE,src,key);
	}
	private static byte[] doFinal(int mode,byte[] src,byte[] key) throws Exception{
		// A new Cipher is built per call, so the static methods share no state.
		Cipher cipher=Cipher.getInstance("DES/ECB/NoPadding");
		// DESKeySpec reads the first 8 bytes of key and throws if fewer are given.
		cipher.init(mode,SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
		return cipher.doFinal(src);
	}
}
