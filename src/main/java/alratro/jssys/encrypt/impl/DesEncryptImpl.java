/*
 * Runs DesEncryptArith block by block over the first bytes of an open file, or over one buffer,
 * with the key from EdrpFileConstants.
 */
package alratro.jssys.encrypt.impl;

import alratro.jssys.encrypt.EdrpFileConstants;

import java.io.RandomAccessFile;

public class DesEncryptImpl {
	private static int BLOCKSIZE=8;

	//加密
	public static void encrypt(RandomAccessFile file,int length) throws Exception{
		//需要加密的块
		int readCount=length/BLOCKSIZE;
		byte[] buffer=new byte[BLOCKSIZE];
		//key
		byte[] keybuf=EdrpFileConstants.PASSWORD_CRYPT_KEY.getBytes("UTF-8");
		// Only whole 8-byte blocks are processed; a length of 5120 gives 640 blocks.
		for(int i=0;i<readCount;i++){
			file.seek(i*BLOCKSIZE);
			file.read(buffer);
			byte value[]=DesEncryptArith.encrypt(buffer, keybuf);
			// Seeking back is needed because the read moved the pointer past the block, and the
			// result must overwrite the same offset.
			file.seek(i*BLOCKSIZE);
			file.write(value);
		}
	}
	//解密
	public static void decrypt(RandomAccessFile file,int length) throws Exception{
		//需要解密的块
		int readCount=length/BLOCKSIZE;
		byte[] buffer=new byte[BLOCKSIZE];
		//key
		byte[] keybuf=EdrpFileConstants.PASSWORD_CRYPT_KEY.getBytes("UTF-8");
		for(int i=0;i<readCount;i++){
			file.seek(i*BLOCKSIZE);
			file.read(buffer);
			byte value[]=DesEncryptArith.decrypt(buffer, keybuf);
			file.seek(i*BLOCKSIZE);
			file.write(value);
		}
	}
	
	//解密buffer
	public static byte[] decrypt(byte[] buffer) throws Exception{
		return DesEncryptArith.decrypt(buffer, EdrpFileConstants.PASSWORD_CRYPT_KEY.getBytes("UTF-8"));
	}
}
