// Stand-in for the ByteConverter B4A library: a small replacement written from this project's callers.
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.charset.Charset;

public class ByteConverter {

	public byte[] StringToBytes(String text, String charset) {
		return text.getBytes(Charset.forName(charset));
	}

	public String StringFromBytes(byte[] bytes, String charset) {
		return new String(bytes, Charset.forName(charset));
	}

	public void ArrayCopy(Object source, int sourceIndex, Object dest, int destIndex, int count) {
		System.arraycopy(source, sourceIndex, dest, destIndex, count);
	}
}
