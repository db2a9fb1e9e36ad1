/*
 * Encrypts a file in place by enciphering its leading bytes and appending an EdrpEncryptTag
 * trailer that records how many bytes changed and with which algorithm. encrypt skips files that
 * are already tagged or too small. It sizes the region with calcEncryptLength, rewrites that
 * region, then appends the tag. decrypt reads the trailer, restores the region and cuts off the
 * tag bytes.
 */
package alratro.jssys.encrypt;

import alratro.jssys.encrypt.impl.DesEncryptImpl;

import java.io.File;
import java.io.RandomAccessFile;

public class EdrpFileEncrypt {
	//最小加密尺寸
	private static int MIN_ENCRYPT_FILESIZE=5*1024;

	//加密
	public static void encrypt(File file) throws Exception{
		if (checkEncrypt(file))//已加密
			return;
		int encryptLength=calcEncryptLength(file);
		if (encryptLength==-1)
			return;
		RandomAccessFile acc=new RandomAccessFile(file,"rw");
		
		EdrpEncryptTag tag=new EdrpEncryptTag();
		tag.setEncryptLength(encryptLength);
		tag.setEncryptArith(EdrpFileConstants.ENCRYPT_ARITH_DES);//DES加密
		
		DesEncryptImpl.encrypt(acc, encryptLength);//加密算法
		// The tag goes after the last original byte, so it never overlaps the encrypted region.
		acc.seek(acc.length());
		acc.write(tag.getBytes());
		
		acc.close();
	}
	//解密
	public static void decrypt(File file) throws Exception{
		RandomAccessFile acc = new RandomAccessFile(file,"rw");
		try{
			//读取文件标记
			EdrpEncryptTag tag=null;
			try{
				tag=readEncryptTag(acc);
			}catch(Exception e){
				// A missing or invalid trailer makes decrypt a silent no-op, so it can be called
				// on files that were never encrypted.
				return;
			}
			if (tag.getEncryptArith()==EdrpFileConstants.ENCRYPT_ARITH_DES){
				DesEncryptImpl.decrypt(acc, tag.getEncryptLength());
				long newLength=acc.length()-EdrpEncryptTag.TAGSIZE;
				acc.setLength(newLength);//删除加密标签
			}else
				throw new Exception("不支持的加密算法:"+String.valueOf(tag.getEncryptArith())+";");
		}catch(Exception e){
			throw e;
		}finally{
			acc.close();
		}
	}
	//解密buffer
	public static byte[] DecryptBuffer(byte[] src) throws Exception{
		return DesEncryptImpl.decrypt(src);
	}
	//判断文件是否已加密。若已加密，返回true,否则返回false
	public static boolean checkEncrypt(File file) throws Exception{
		RandomAccessFile acc=new RandomAccessFile(file,"r");
		try{
			readEncryptTag(acc);
		}catch(Exception e){
			return false;
		}finally{
			acc.close();
		}
		return true;
	}
	//读取文件加密标记
	public static EdrpEncryptTag readEncryptTag(RandomAccessFile acc) throws Exception{
		// A file of 16 bytes or fewer cannot hold content plus a trailer.
		if (acc.length()<=EdrpEncryptTag.TAGSIZE)
			throw new Exception("文件没有加密。");
		acc.seek(acc.length()-EdrpEncryptTag.TAGSIZE);
		byte[] buffer=new byte[EdrpEncryptTag.TAGSIZE];
		acc.read(buffer);
		try {
			return EdrpEncryptTag.valueOf(buffer);
		} catch (Exception e) {
			throw e; 
		}
	}
	//计算文件加密长度
	private static int calcEncryptLength(File file){
		// Example: a 716800-byte file is over half a megabyte but not one, so 524288 bytes are
		// encrypted. A file of exactly 5120 bytes falls through to 5120. Anything smaller returns
		// -1 and stays plain. Each result is a multiple of 8 and no larger than the file.
		long length=file.length();
		if (length<MIN_ENCRYPT_FILESIZE)
			return -1;
		int ONE_MEGABYTE=1024*1024;
		if (file.length()>ONE_MEGABYTE)
			return ONE_MEGABYTE;
		int HALF_MEGABYTE=ONE_MEGABYTE/2;
		if (file.length()>HALF_MEGABYTE)
			return HALF_MEGABYTE;
		int QUARTER_MEGABYTE=ONE_MEGABYTE/4;
		if (file.length()>QUARTER_MEGABYTE)
			return QUARTER_MEGABYTE;
		int ONE_EIGHTH_MEGABYTE=ONE_MEGABYTE/8;
		if (file.length()>ONE_EIGHTH_MEGABYTE)
			return ONE_EIGHTH_MEGABYTE;
		return MIN_ENCRYPT_FILESIZE;
	}
}
