/*
 * Opens a logged-in FTP session using binary transfers, UTF-8 control encoding, passive mode and
 * the root as working directory. It also closes a session quietly.
 */
package alratro.tools.ftp;

import java.io.IOException;
import java.net.SocketException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FTPConnection {

	public static FTPClient createFTPClient(FTPInfo ftpInfo) throws SocketException, IOException{
		FTPClient ftpClient=new FTPClient();
		ftpClient.connect(ftpInfo.getServerAddress(),ftpInfo.getPort());
		if (!ftpClient.login(ftpInfo.getUserLogin(), ftpInfo.getPassword())){
			throw new RuntimeException("登录FTP服务器失败，用户名或密码错误。");
		}
		// Binary mode keeps file bytes, including encrypted ones, unchanged in transit.
		ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
   	 	ftpClient.setControlEncoding("UTF-8");
   	    ftpClient.enterLocalPassiveMode();
   	    ftpClient.cwd("/");
   	    return ftpClient;
	}
	public static void closeFTPClient(FTPClient ftpClient){
		// Skips null or disconnected clients, and swallows IOExceptions from logout or disconnect
		// so closing never throws them.
		if (ftpClient!=null && ftpClient.isConnected()){
			try {				
				ftpClient.logout();
				ftpClient.disconnect();
			} catch (IOException e) {
			}
   	    }
	}
}
