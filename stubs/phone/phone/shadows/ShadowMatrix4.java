// Stand-in for the natives of libGDX's Matrix4 (column-major float[16]); inv is computed in double.
package phone.shadows;

import com.badlogic.gdx.math.Matrix4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = Matrix4.class, callNativeMethodsByDefault = true)
public class ShadowMatrix4 {
	@Implementation
	protected static void mul (float[] a, float[] b) {
		float[] r = new float[16];
		for (int c = 0; c < 4; c++)
			for (int i = 0; i < 4; i++)
				r[c * 4 + i] = a[i] * b[c * 4] + a[4 + i] * b[c * 4 + 1] + a[8 + i] * b[c * 4 + 2] + a[12 + i] * b[c * 4 + 3];
		System.arraycopy(r, 0, a, 0, 16);
	}

	/** v = m * (v, w); divides by the resulting w when prj. */
	private static void apply (float[] m, float[] v, int o, float w, boolean prj) {
		float x = v[o], y = v[o + 1], z = v[o + 2];
		float d = prj ? 1f / (x * m[3] + y * m[7] + z * m[11] + m[15]) : 1f;
		for (int i = 0; i < 3; i++)
			v[o + i] = (x * m[i] + y * m[4 + i] + z * m[8 + i] + w * m[12 + i]) * d;
	}

	@Implementation
	protected static void mulVec (float[] m, float[] v) {
		apply(m, v, 0, 1, false);
	}

	@Implementation
	protected static void mulVec (float[] m, float[] v, int offset, int n, int stride) {
		for (int i = 0; i < n; i++)
			apply(m, v, offset + i * stride, 1, false);
	}

	@Implementation
	protected static void prj (float[] m, float[] v) {
		apply(m, v, 0, 1, true);
	}

	@Implementation
	protected static void prj (float[] m, float[] v, int offset, int n, int stride) {
		for (int i = 0; i < n; i++)
			apply(m, v, offset + i * stride, 1, true);
	}

	@Implementation
	protected static void rot (float[] m, float[] v) {
		apply(m, v, 0, 0, false);
	}

	@Implementation
	protected static void rot (float[] m, float[] v, int offset, int n, int stride) {
		for (int i = 0; i < n; i++)
			apply(m, v, offset + i * stride, 0, false);
	}

	@Implementation
	protected static boolean inv (float[] m) {
		double[] a = new double[16];
		for (int i = 0; i < 16; i++)
			a[i] = m[i];
		double[] r = new double[16];
		double det = 0;
		for (int i = 0; i < 16; i++) {
			int row = i % 4, col = i / 4;
			// adjugate: r[row][col] = cofactor(col, row)
			r[i] = cofactor(a, col, row);
			if (i < 4) det += a[i * 4] * cofactor(a, 0, i);
		}
		if (det == 0) return false;
		for (int i = 0; i < 16; i++)
			m[i] = (float)(r[i] / det);
		return true;
	}

	@Implementation
	protected static float det (float[] m) {
		double[] a = new double[16];
		for (int i = 0; i < 16; i++)
			a[i] = m[i];
		double det = 0;
		for (int c = 0; c < 4; c++)
			det += a[c * 4] * cofactor(a, 0, c);
		return (float)det;
	}

	/** Cofactor of element (row, col) of the column-major matrix a. */
	private static double cofactor (double[] a, int row, int col) {
		double[] s = new double[9];
		int k = 0;
		for (int c = 0; c < 4; c++)
			if (c != col) for (int r = 0; r < 4; r++)
				if (r != row) s[k++] = a[c * 4 + r];
		double d = s[0] * (s[4] * s[8] - s[7] * s[5]) - s[3] * (s[1] * s[8] - s[7] * s[2]) + s[6] * (s[1] * s[5] - s[4] * s[2]);
		return ((row + col) & 1) == 0 ? d : -d;
	}
}
