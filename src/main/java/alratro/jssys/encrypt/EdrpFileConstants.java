/*
 * Holds the cipher key, read from a system property with a fallback, and the algorithm code stored
 * in tags.
 */
package alratro.jssys.encrypt;

public class EdrpFileConstants {
	//用户密码加密key，由系统属性edrp.crypt.key设置
	public static String PASSWORD_CRYPT_KEY=System.getProperty("edrp.crypt.key","CHANGEME");
	public static int ENCRYPT_ARITH_DES=100;
}
