// Stand-in for the natives of libGDX's Gdx2DPixmap (stb_image): images are decoded by javax.imageio, always into RGBA8888.
package phone.shadows;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Gdx2DPixmap.class, callNativeMethodsByDefault = true)
public class ShadowGdx2DPixmap {
	static final Map<Long, ByteBuffer> pixels = new HashMap<Long, ByteBuffer>();
	static final Map<Long, Integer> widths = new HashMap<Long, Integer>();
	private static long lastPtr;
	private static String failure = "";

	@Implementation
	protected static synchronized ByteBuffer load (long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		BufferedImage img;
		try {
			img = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		} catch (Exception e) {
			failure = String.valueOf(e);
			return null;
		}
		if (img == null) {
			failure = "unknown image format";
			return null;
		}
		int w = img.getWidth(), h = img.getHeight();
		int[] argb = img.getRGB(0, 0, w, h, null, 0, w);
		ByteBuffer b = ByteBuffer.allocateDirect(w * h * 4);
		for (int p : argb)
			b.putInt(p << 8 | p >>> 24);
		b.clear();
		return register(nativeData, b, w, h);
	}

	/** Hands out a pointer for the RGBA8888 pixels (bytes R, G, B, A, row by row) and fills {ptr, width, height, format}. */
	static synchronized ByteBuffer register (long[] nativeData, ByteBuffer b, int w, int h) {
		long ptr = ++lastPtr;
		pixels.put(ptr, b);
		widths.put(ptr, w);
		nativeData[0] = ptr;
		nativeData[1] = w;
		nativeData[2] = h;
		nativeData[3] = Gdx2DPixmap.GDX2D_FORMAT_RGBA8888;
		return b;
	}

	@Implementation
	protected static String getFailureReason () {
		return failure;
	}

	@Implementation
	protected static synchronized void free (long ptr) {
		pixels.remove(ptr);
		widths.remove(ptr);
	}

	/** RGBA8888 as 0xRRGGBBAA; 0 outside the image. */
	@Implementation
	protected static synchronized int getPixel (long ptr, int x, int y) {
		ByteBuffer b = pixels.get(ptr);
		int w = widths.get(ptr);
		if (x < 0 || y < 0 || x >= w || (y * w + x) * 4 >= b.capacity()) return 0;
		return b.getInt((y * w + x) * 4);
	}

	@Implementation
	protected static void setBlend (int blend) {
	}

	@Implementation
	protected static void setScale (int scale) {
	}
}
