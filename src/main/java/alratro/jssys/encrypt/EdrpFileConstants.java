package alratro.jssys.encrypt;

public class EdrpFileConstants {
	//用户密码加密key
	public static String PASSWORD_CRYPT_KEY="CHANGEME";
	public static int ENCRYPT_ARITH_DES=100;
}
