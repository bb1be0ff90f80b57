// Stand-in for SoundPool's native loading from a file descriptor (AndroidSoundPool loads assets by AssetFileDescriptor):
// each load gets its own sample id, as the native pool gives, and each play is kept, so a test can tell which sound played.
package phone.shadows;

import java.io.FileDescriptor;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@Implements(SoundPool.class)
public class ShadowSoundPoolFd extends ShadowSoundPool {
	private static final AtomicInteger ids = new AtomicInteger();
	/** every play of this pool, in order */
	public final List<Playback> plays = new CopyOnWriteArrayList<Playback>();

	@Implementation
	protected int _load (FileDescriptor fd, long offset, long length, int priority) {
		return ids.incrementAndGet();
	}

	@Override
	@Implementation
	protected int _play (int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate, int playerIId) {
		plays.add(new Playback(soundID, leftVolume, rightVolume, priority, loop, rate));
		return super._play(soundID, leftVolume, rightVolume, priority, loop, rate, playerIId);
	}
}
