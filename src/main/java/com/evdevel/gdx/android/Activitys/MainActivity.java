/*
 * Supplies the game implementation by loading the class named in the "gameImpl" string resource
 * and calling its constructor that takes a GameActivity. Any failure in lookup, construction or
 * cast falls back to DefaultGameImpl.
 */
package com.evdevel.gdx.android.Activitys;

import com.evdevel.gdx.android.Impls.DefaultGameImpl;
import com.evdevel.libgdx.android.Activitys.GameActivity;
import com.evdevel.libgdx.android.interfaces.GameInterface;
import com.evdevel.versionutil.UpdateManager;

import java.lang.reflect.Constructor;

public class MainActivity extends GameActivity {

	@Override
	protected GameInterface getActivityInterfaceImlp() {
		GameInterface gi = null;
		try {
			// the implementation class name comes from the "gameImpl" resource
			Class<?> clazz = Class.forName(UpdateManager.getStringByResName(
					"gameImpl", this));
			// The class needs a public constructor whose single parameter is declared exactly as
			// GameActivity.
			Constructor clazzCon = clazz
					.getConstructor(new Class[] { GameActivity.class });
			gi = (GameInterface) clazzCon.newInstance(new Object[] { this });
		} catch (Exception e) {
			e.printStackTrace();
			gi = new DefaultGameImpl();
		}
		return gi;
	}

}
