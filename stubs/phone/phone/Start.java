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

@RunWith(RobolectricTestRunner.class)
public class Start {
	static final String HELP = "commands: screen | tap TEXT-or-NAME | tap X Y | type TEXT | next | back | frames N | pause | resume | gonggao TEXT | quit";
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
		Phone phone = Phone.start().waitFor(LenovoLoginScreen.class);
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
				else if (cmd.equals("type"))
					phone.type(arg);
				else if (cmd.equals("next"))
					phone.next();
				else if (cmd.equals("back"))
					phone.back();
				else if (cmd.equals("frames"))
					phone.frames(Integer.parseInt(arg));
				else if (cmd.equals("pause"))
					phone.pause();
				else if (cmd.equals("resume"))
					phone.resume();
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
