/*
 * Encrypts and then decrypts one local file in place as a manual round-trip check.
 */
package alratro.jssys.encrypt;

import java.io.File;

public class test {
	public static void main(String[] args){
		try{
			EdrpFileEncrypt.encrypt(new File("D:\\test\\离线包.zip"));
			EdrpFileEncrypt.decrypt(new File("D:\\test\\离线包.zip"));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
