// The start with the stand-ins (mvn -q -Pphone test-compile exec:exec): the game server and the update server on loopback,
// then the phone (Robolectric, so main runs this class as a test) and its console, one command a line on standard input.
// Only the console's answers go to standard output; the game's and Robolectric's own output goes to standard error.
package phone;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import com.evdevel.xyxm.screens.LenovoLoginScreen;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class Start {
	static final String HELP = "commands: screen | tap TEXT-or-NAME | tap X Y | drag X1 Y1 X2 Y2 | type TEXT | clear | next | back"
		+ " | frames N | wait S | pause | resume | account NAME PSW [LEV [GUANQIA]] | server stop | server start | gonggao TEXT | quit";
	static PrintStream out = System.out;

	public static void main (String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure f : result.getFailures())
			out.println("error: " + f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void console () throws Exception {
		out = System.out;
		System.setOut(System.err);
		Phone.exitForReal = true;
		final Phone phone = new Phone();
		phone.startServers();
		phone.boot(); // with an update offered or no update server, LoadingActivity may not open the game: screen shows it
		if (phone.activity != null) phone.waitFor(LenovoLoginScreen.class);
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread("stdin") {
			public void run () {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
					for (String line; (line = in.readLine()) != null;)
						lines.add(line);
				} catch (Exception e) {
				}
				lines.add("quit");
			}
		};
		reader.setDaemon(true);
		reader.start();
		out.println("ready. " + HELP);
		// the game runs on between commands, as on the phone
		for (;;) {
			String line = lines.poll(10, TimeUnit.MILLISECONDS);
			if (line == null) {
				phone.frames(1);
				continue;
			}
			line = line.trim();
			if (line.length() == 0) continue;
			String cmd = line.split("\\s+", 2)[0], arg = line.substring(cmd.length()).trim();
			try {
				if (cmd.equals("quit")) {
					phone.stop();
					out.println("bye");
					out.flush();
					System.exit(0);
				} else if (cmd.equals("screen"))
					out.print(phone.describe());
				else if (cmd.equals("tap") && arg.matches("-?[\\d.]+\\s+-?[\\d.]+")) {
					String[] xy = arg.split("\\s+");
					phone.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
				} else if (cmd.equals("tap"))
					phone.tap(arg);
				else if (cmd.equals("drag") && arg.matches("(-?[\\d.]+\\s+){3}-?[\\d.]+")) {
					String[] xy = arg.split("\\s+");
					phone.drag(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), Float.parseFloat(xy[2]), Float.parseFloat(xy[3]));
				} else if (cmd.equals("type"))
					phone.type(arg);
				else if (cmd.equals("clear"))
					phone.clear();
				else if (cmd.equals("next"))
					phone.next();
				else if (cmd.equals("back"))
					phone.back();
				else if (cmd.equals("frames"))
					phone.frames(Integer.parseInt(arg));
				else if (cmd.equals("wait"))
					phone.waitUntil(() -> false, (long)(Float.parseFloat(arg) * 1000));
				else if (cmd.equals("pause"))
					phone.pause();
				else if (cmd.equals("resume"))
					phone.resume();
				else if (cmd.equals("account") && arg.matches("\\S+\\s+\\S+(\\s+\\d+){0,2}")) {
					String[] a = arg.split("\\s+");
					synchronized (phone.server) {
						GameServer.Player p = phone.account(a[0], a[1]);
						for (int i = 0; a.length > 2 && i < p.heros.length(); i++)
							p.heros.getJSONObject(i).put("lev", Integer.parseInt(a[2]));
						if (a.length > 3) p.user.put("guanqia", Integer.parseInt(a[3]));
					}
				} else if (line.equals("server stop") || line.equals("server start"))
					phone.server.down(arg.equals("stop"));
				else if (cmd.equals("gonggao"))
					phone.server.push("gonggao", arg);
				else {
					out.println(HELP);
					continue;
				}
				out.println("ok " + line);
			} catch (Exception e) {
				out.println("error: " + e);
			}
		}
	}
}
