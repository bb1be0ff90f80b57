// Stand-in for libGDX's native library loading: no gdx native library is loaded, the shadows beside this stand in for it.
package phone.shadows;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GdxNativesLoader.class)
public class ShadowGdxNativesLoader {
	@Implementation
	protected static void __staticInitializer__ () {
		GdxNativesLoader.disableNativesLoading = true;
	}
}
