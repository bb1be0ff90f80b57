package com.evdevel.gdx.android.Activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.evdevel.libgdx.android.Activitys.GameActivity;
import com.evdevel.xtdm.R;
import com.evdevel.xyxm.impls.evdevel.GameActivityImpl;

import server.UpdateServer;

/** The start as Android runs it: LoadingActivity asks the update server (vscheckurl) for the version. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
	private UpdateServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	/** The check runs on a thread and posts to the paused main looper: run it until done gives non-null. */
	private static <T> T await(Callable<T> done) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			T t = done.call();
			if (t != null)
				return t;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	@Test
	public void currentVersionOpensMainActivity() throws Exception {
		server = new UpdateServer().start(9936);
		final LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		Intent next = await(() -> shadowOf(loading).getNextStartedActivity());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(loading.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		Field imlp = GameActivity.class.getDeclaredField("imlp");
		imlp.setAccessible(true);
		// the GameInterface named by the resource gameImpl
		assertEquals(GameActivityImpl.class, imlp.get(main).getClass());
	}

	@Test
	public void newerVersionDownloadsAndInstalls() throws Exception {
		byte[] apk = new byte[300000];
		for (int i = 0; i < apk.length; i++)
			apk[i] = (byte) i;
		File file = File.createTempFile("new", ".apk");
		FileOutputStream out = new FileOutputStream(file);
		out.write(apk);
		out.close();
		server = new UpdateServer();
		server.vscode = 2;
		server.apk = file;
		server.start(9936);

		final LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		Intent install = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));

		ProgressBar bar = (ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.update_progress);
		assertEquals(apk.length, bar.getMax());
		assertEquals(apk.length, bar.getProgress());
		assertFalse(loading.isFinishing());
	}

	@Test
	public void serverDownShowsUpdateFailed() throws Exception {
		final LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		final TextView text = (TextView) loading.findViewById(R.id.text);
		await(() -> "更新失败".equals(text.getText().toString()) ? text : null);
	}
}
