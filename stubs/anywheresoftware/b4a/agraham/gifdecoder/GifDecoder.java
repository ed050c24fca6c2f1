// Stand-in for the GifDecoder B4A library: a small replacement written from this project's callers.
// Decodes every frame of a GIF file (e.g. from the assets) into a full-size Bitmap.
package anywheresoftware.b4a.agraham.gifdecoder;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import anywheresoftware.b4a.objects.streams.File;

public class GifDecoder {
	private final ArrayList<Bitmap> frames = new ArrayList<>();
	private byte[] gif;
	private int pos;

	public void Load(String dir, String fileName) throws Exception {
		DisposeFrames();
		try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
			gif = out.toByteArray();
		}
		decode();
		gif = null;
	}

	public int getFrameCount() {
		return frames.size();
	}

	public Bitmap Frame(int index) {
		return frames.get(index);
	}

	public void DisposeFrames() {
		for (Bitmap b : frames) b.recycle();
		frames.clear();
	}

	private int u8() {
		return gif[pos++] & 0xff;
	}

	private int u16() {
		return u8() | (u8() << 8);
	}

	private int[] colorTable(int size) {
		int[] table = new int[size];
		for (int i = 0; i < size; i++) table[i] = 0xff000000 | (u8() << 16) | (u8() << 8) | u8();
		return table;
	}

	/** Concatenated data sub-blocks. */
	private byte[] subBlocks() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int n; (n = u8()) > 0; pos += n) out.write(gif, pos, n);
		return out.toByteArray();
	}

	private void decode() {
		pos = 6;
		int width = u16(), height = u16(), packed = u8();
		pos += 2;
		int[] global = (packed & 0x80) != 0 ? colorTable(2 << (packed & 7)) : null;
		int[] canvas = new int[width * height];
		int disposal = 0, transparent = -1;
		while (pos < gif.length) {
			int block = u8();
			if (block == 0x3B) break;
			if (block == 0x21) {
				int label = u8();
				if (label == 0xF9) {
					pos++;
					int flags = u8();
					pos += 2;
					int index = u8();
					pos++;
					disposal = (flags >> 2) & 7;
					transparent = (flags & 1) != 0 ? index : -1;
				} else subBlocks();
				continue;
			}
			if (block != 0x2C) break;
			int left = u16(), top = u16(), w = u16(), h = u16(), flags = u8();
			int[] colors = (flags & 0x80) != 0 ? colorTable(2 << (flags & 7)) : global;
			boolean interlaced = (flags & 0x40) != 0;
			int minCodeSize = u8();
			byte[] pixels = lzw(subBlocks(), minCodeSize, w * h);
			int[] before = disposal == 3 ? canvas.clone() : null;
			for (int i = 0; i < h; i++) {
				int y = top + (interlaced ? interlacedRow(i, h) : i);
				if (y >= height) continue;
				for (int x = 0; x < w && left + x < width; x++) {
					int index = pixels[i * w + x] & 0xff;
					if (index != transparent) canvas[y * width + left + x] = colors[index];
				}
			}
			frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
			if (disposal == 2) {
				for (int y = top; y < Math.min(top + h, height); y++)
					for (int x = left; x < Math.min(left + w, width); x++) canvas[y * width + x] = 0;
			} else if (disposal == 3) canvas = before;
			disposal = 0;
			transparent = -1;
		}
	}

	/** Image row of the i-th decoded row of an interlaced image. */
	private static int interlacedRow(int i, int h) {
		int[] start = {0, 4, 2, 1}, step = {8, 8, 4, 2};
		for (int pass = 0; pass < 4; pass++) {
			int rows = (h - start[pass] + step[pass] - 1) / step[pass];
			if (i < rows) return start[pass] + i * step[pass];
			i -= rows;
		}
		return 0;
	}

	/** GIF variable-length-code LZW decoding into colour indexes. */
	private static byte[] lzw(byte[] data, int minCodeSize, int count) {
		byte[] out = new byte[count];
		int clear = 1 << minCodeSize, codeSize = minCodeSize + 1, next = clear + 2, prev = -1, op = 0;
		short[] prefix = new short[4096];
		byte[] suffix = new byte[4096], first = new byte[4096], stack = new byte[4097];
		for (int i = 0; i < clear; i++) suffix[i] = first[i] = (byte) i;
		int bits = 0, acc = 0, dp = 0;
		while (op < count) {
			while (bits < codeSize) {
				if (dp >= data.length) return out;
				acc |= (data[dp++] & 0xff) << bits;
				bits += 8;
			}
			int code = acc & ((1 << codeSize) - 1);
			acc >>>= codeSize;
			bits -= codeSize;
			if (code == clear) {
				codeSize = minCodeSize + 1;
				next = clear + 2;
				prev = -1;
				continue;
			}
			if (code == clear + 1) break;
			if (prev == -1) {
				out[op++] = suffix[code];
				prev = code;
				continue;
			}
			int c = code, sp = 0;
			if (code >= next) {
				stack[sp++] = first[prev];
				c = prev;
			}
			while (c >= clear) {
				stack[sp++] = suffix[c];
				c = prefix[c];
			}
			stack[sp++] = suffix[c];
			if (next < 4096) {
				prefix[next] = (short) prev;
				suffix[next] = suffix[c];
				first[next] = first[prev];
				next++;
				if (next == (1 << codeSize) && codeSize < 12) codeSize++;
			}
			while (sp > 0 && op < count) out[op++] = stack[--sp];
			prev = code;
		}
		return out;
	}
}
