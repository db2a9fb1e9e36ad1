/*
 * Wraps one FTP session for uploading, downloading and deleting files addressed by slash-separated
 * paths from the server root. An upload encrypts the local file in place, sends it, then decrypts
 * it again, so the server holds the encrypted form. A download decrypts the file after retrieving
 * it.
 */
package alratro.tools.ftp;

import alratro.jssys.encrypt.EdrpFileEncrypt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FTPSimpleClient {
	private FTPClient ftpClient;
	//上传文件到FTP
	//ftpFilePath:文件地址，如:借款/30061/图片.doc
	public void uploadFile(String localFilePath,String ftpFilePath) throws Exception{
        try {
        	// The local file changes on disk here. The finally block restores it whether or not
        	// the upload succeeds, and it does nothing for files that encrypt skipped.
        	EdrpFileEncrypt.encrypt(new File(localFilePath));
        	
        	// This leaves the working directory at the file's folder, so delete and store use only
        	// the bare name.
        	cwdOrMakeFtpFolder(ftpFilePath);
        	String ftpFileName=toFTPText(FilenameUtils.getName(ftpFilePath));
        	ftpClient.deleteFile(ftpFileName);//删除文件

            InputStream input = new FileInputStream(localFilePath);
            boolean stored=ftpClient.storeFile(ftpFileName,input);
            input.close();
            if(!stored)
            	throw new RuntimeException("上传文件"+localFilePath+"到"+ftpFilePath+"失败。");
        } catch (Exception e) {
        	throw e;
        }finally{
        	EdrpFileEncrypt.decrypt(new File(localFilePath));
        }
	}
	public void deleteFile(String ftpFilePath) throws IOException{
		ftpClient.cwd("/");
		ftpClient.deleteFile(toFTPText(ftpFilePath));
	}
	//下载文件
	//ftpFilePath:文件地址，如:借款/30061/图片.doc
	public void downloadFile(String ftpFilePath,String localFilePath) throws Exception{
        ftpClient.cwd("/");
        OutputStream output = new FileOutputStream(localFilePath);
        
        if(!ftpClient.retrieveFile(toFTPText(ftpFilePath), output)){
        	output.close();
        	throw new RuntimeException("下载文件"+ftpFilePath+"到"+localFilePath+"失败。");
        }
        output.close();
        // A download without a trailer is left as received.
        EdrpFileEncrypt.decrypt(new File(localFilePath));
	}
	
	public FTPSimpleClient(FTPInfo ftpInfo) throws SocketException, IOException{
		super();
		this.ftpClient = FTPConnection.createFTPClient(ftpInfo);
	};
	
	//关闭FTP连接
	public void close(){
		FTPConnection.closeFTPClient(ftpClient);
	}
	
	/**
	 * Calling close first is harmless, since closeFTPClient skips a disconnected client.
	 */
	@Override
	protected void finalize() throws Throwable{
		FTPConnection.closeFTPClient(ftpClient);
		super.finalize();
	}
	
	//ftpFilePath:文件地址，如:借款/30061/图片.doc
	//创建或者进入文件所在目录
	private void cwdOrMakeFtpFolder(final String ftpFilePath) throws IOException{
		     ftpClient.cwd("/");
     	 	 // Example: a/b/c.doc splits into three parts, and the loop visits only a and b.
     	 	 String[] folders=ftpFilePath.split("/");
     	 	 for (int i=0;i<folders.length-1;i++){
     	 		 	int val=ftpClient.cwd(toFTPText(folders[i]));//测试目录是否存在
     	 		 	// A 550 reply means the folder is missing, so it is created and then entered;
     	 		 	// a folder that exists was already entered by the cwd above.
     	 		 	if (val==FTPReply.FILE_UNAVAILABLE){
     	 		 		if(!ftpClient.makeDirectory(toFTPText(folders[i]))){
     	 		 			throw new RuntimeException("创建FTP文件目录失败："+ftpFilePath);
     	 		 		}else{
     	 		 			ftpClient.cwd(toFTPText(folders[i]));
     	 		 		}
     	 		 	}
     	 	 }
	}
	private String toFTPText(final String text){
		 try {
			 // Wraps each GBK byte in one ISO-8859-1 char; any exception, including a null text,
			 // yields an empty string.
			 return new String(text.getBytes("GBK"),"iso-8859-1");
		 } catch (Exception e) {
		 	return "";
		 }
	}

	

	public static void main(String[] args) throws SocketException, IOException{
		FTPInfo ftpInfo=new FTPInfo(){
			@Override
			public String getUserLogin() {
				return "ftp_user";
			}
			@Override
			public String getServerAddress() {
				return System.getProperty("ftp.server","203.0.113.21");
			}
			@Override
			public Integer getPort() {
				return 21;
			}
			@Override
			public String getPassword() {
				return "PASSWORD_PLACEHOLDER";
			}
			
		};
		new FTPSimpleClient(ftpInfo).close();
	}
}
