package alratro.tools.ftp;

/**
 * Settings read by FTPConnection.createFTPClient. The port is unboxed there, so a null port throws
 * NullPointerException.
 */
public interface FTPInfo {
	//服务器地址
	public String getServerAddress();
	//用户登录账号
	public String getUserLogin();
	//密码
	public String getPassword();
	//端口
	public Integer getPort();
	
}
