/*
 * Builds and parses the trailer that marks a file as encrypted. The trailer is an 8-byte header
 * text, then the encrypted length and the algorithm code as two 4-byte ints, for TAGSIZE bytes in
 * all. getBytes writes the two fields after the header. valueOf checks the size and the header
 * before reading the fields back into a new tag.
 */
package alratro.jssys.encrypt;

//文件加密标记
public class EdrpEncryptTag {
	//文件头标记。固定为：_EDRPEN_
	private static String header="_EDRPEN_";
	//加密块大小
	private int encryptLength=0;
	//加密算法
	private int encryptArith=0;
	//文件加密块长度。等于标记头长度+加密块长度+加密算法长度。
	public static int TAGSIZE=16;
	public EdrpEncryptTag(){
	}
	//返回文件加密标记字节。
	public byte[] getBytes(){
		// The field order here must match the offsets valueOf reads: the header at bytes 0 to 7,
		// the length at 8 and the algorithm at 12.
		byte[] buffer=appendBytes(header.getBytes(),NumberToByte.intToByteArray(getEncryptLength()));
		buffer=appendBytes(buffer, NumberToByte.intToByteArray(getEncryptArith()));
		return buffer;
	}
	//将buffer解析为文件加密标记。buffer长度不等于TAGSIZE，将抛出异常。
	public static EdrpEncryptTag valueOf(byte[] buffer) throws Exception{		
		// Any buffer size other than 16 is rejected before reading, so readBytes never indexes
		// past the buffer.
		if (buffer.length!=EdrpEncryptTag.TAGSIZE)
			throw new Exception("标记长度无效。");
		
		byte[] headerBytes = readBytes(buffer,0,8);
		// A header mismatch is how callers tell a plain file from an encrypted one.
		if (!equals(headerBytes,header.getBytes()))
			throw new Exception("无效的标记。");
		
		byte[] lengthBytes=readBytes(buffer,8,4);
		byte[] arithBytes=readBytes(buffer,12,4);
		
		EdrpEncryptTag tag=new EdrpEncryptTag();
		tag.setEncryptLength(NumberToByte.byteArrayToInt(lengthBytes));
		tag.setEncryptArith(NumberToByte.byteArrayToInt(arithBytes));
		
		return tag;
	}
	
	private static boolean equals(byte[] b1,byte[] b2){
		if (b1.length!=b2.length)
			return false;
		for (int i=0;i<b1.length;i++){
			if (b1[i]!=b2[i])
				return false;
		}
		return true;
	}
	//将add加入到src后，生成新的字节数组
	private byte[] appendBytes(byte[] src,byte[] add){
		byte[] buffer=new byte[src.length+add.length];
		for (int i=0;i<src.length;i++)
			buffer[i]=src[i];
		for (int i=0;i<add.length;i++)
			buffer[src.length+i]=add[i];
		
		return buffer;
	}
	
	private static byte[] readBytes(byte[] src,int pos,int len){
		byte[] buffer=new byte[len];
		for (int i=0;i<len;i++)
			buffer[i]=src[pos+i];
		return buffer;
	}
	public void setEncryptLength(int encryptLength) {
		this.encryptLength = encryptLength;
	}
	public int getEncryptLength() {
		return encryptLength;
	}
	public void setEncryptArith(int encryptArith) {
		this.encryptArith = encryptArith;
	}
	public int getEncryptArith() {
		return encryptArith;
	}
}
