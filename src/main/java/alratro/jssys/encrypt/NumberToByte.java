/*
 * Converts an int to four big-endian bytes and back, e.g. 0x01020304 to {1,2,3,4}; only b[0..3]
 * are read.
 */
package alratro.jssys.encrypt;

//整数与字节数组互转，高位在前
public class NumberToByte {
	//int转为4字节数组
	public static byte[] intToByteArray(int i){
		byte[] result=new byte[4];
		result[0]=(byte)((i>>24)&0xFF);
		result[1]=(byte)((i>>16)&0xFF);
		result[2]=(byte)((i>>8)&0xFF);
		result[3]=(byte)(i&0xFF);
		return result;
	}
	//4字节数组转为int
	public static int byteArrayToInt(byte[] b){
		int value=0;
		for (int i=0;i<4;i++)
			value=(value<<8)|(b[i]&0xFF);
		return value;
	}
}
