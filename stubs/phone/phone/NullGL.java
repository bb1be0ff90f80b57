// Stand-in for the phone's GPU: a do-nothing OpenGL ES (libGDX's GL20 and Android's GL10) that succeeds and draws nothing.
package phone;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.graphics.GL20;

public class NullGL implements InvocationHandler {
	private int lastId;

	/** One object that is both com.badlogic.gdx.graphics.GL20 and javax.microedition.khronos.opengles.GL10. */
	public static GL20 create () {
		return (GL20)Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class,
			javax.microedition.khronos.opengles.GL10.class}, new NullGL());
	}

	@Override
	public synchronized Object invoke (Object proxy, Method m, Object[] args) {
		String name = m.getName();
		if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
			// compile and link succeed; one active attribute and uniform
			((IntBuffer)args[2]).put(((IntBuffer)args[2]).position(), 1);
		} else if (name.equals("glGenTextures") || name.equals("glGenBuffers") || name.equals("glGenFramebuffers")
			|| name.equals("glGenRenderbuffers")) {
			IntBuffer ids = (IntBuffer)args[1];
			for (int i = 0; i < (Integer)args[0]; i++)
				ids.put(ids.position() + i, ++lastId);
		} else if (name.equals("glCreateShader") || name.equals("glCreateProgram")) {
			return ++lastId;
		} else if (name.equals("glGetActiveAttrib") || name.equals("glGetActiveUniform")) {
			return "a" + args[1];
		} else if (name.equals("equals")) {
			return proxy == args[0];
		} else if (name.equals("hashCode")) {
			return System.identityHashCode(proxy);
		}
		Class<?> t = m.getReturnType();
		if (t == String.class) return "";
		if (t == boolean.class) return false;
		if (t == int.class) return 0;
		if (t == float.class) return 0f;
		if (t == long.class) return 0L;
		return null;
	}
}
