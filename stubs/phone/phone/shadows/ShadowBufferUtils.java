// Stand-in for the natives of libGDX's BufferUtils that the engine reaches (plain direct NIO buffers).
package phone.shadows;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import com.badlogic.gdx.utils.BufferUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = BufferUtils.class, callNativeMethodsByDefault = true)
public class ShadowBufferUtils {
	/** memcpy to the buffer's start, as the native does; the caller sets position and limit. */
	@Implementation
	protected static void copyJni (float[] src, Buffer dst, int numFloats, int offset) {
		FloatBuffer f;
		if (dst instanceof ByteBuffer) {
			ByteBuffer b = ((ByteBuffer)dst).duplicate().order(((ByteBuffer)dst).order());
			b.clear();
			f = b.asFloatBuffer();
		} else {
			f = ((FloatBuffer)dst).duplicate();
			f.clear();
		}
		f.put(src, offset, numFloats);
	}

	@Implementation
	protected static ByteBuffer newDisposableByteBuffer (int numBytes) {
		return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
	}

	@Implementation
	protected static void freeMemory (ByteBuffer buffer) {
	}
}
