package kr.pelvenix.smartui.phone;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import kr.pelvenix.smartui.phone.framework.common.cough.MessageReceiverController;
import kr.pelvenix.smartui.phone.framework.util.PreferenceUtil;
import kr.pelvenix.smartui.phone.ui.Application;

/**
 * Starts stubs/messageserver once for the test run, on 127.0.0.1, and points the app at it.
 * Its printed lines are kept for the tests to read.
 */
public final class StandIn {
	private static Process server;
	/**
	 * Shared by all tests. start clears it, so each test sees only the lines printed after its own
	 * start call.
	 */
	public static final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();

	public static synchronized void start() throws Exception {
		if (server == null) {
			// Error output is merged into standard output, so a failing launch still prints a line
			// that the startup assertion can show.
			server = new ProcessBuilder("java", "stubs/messageserver/MessageServer.java", "127.0.0.1").redirectErrorStream(true).start();
			// Destroys the process when the test JVM exits, since nothing else ends it.
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
			// Copies each server line to the console with a prefix and into the queue until the
			// stream ends. A read error just ends the copying.
			Thread reader = new Thread(() -> {
				try {
					for (String line; (line = out.readLine()) != null; ) {
						System.out.println("[stand-in] " + line);
						lines.add(line);
					}
				} catch (Exception ignored) {
				}
			});
			// As a daemon, the reader thread does not keep the JVM running after the tests.
			reader.setDaemon(true);
			reader.start();
			// The first line must arrive within 60 seconds and start with listening. A null here
			// means the process printed nothing in that time.
			String first = lines.poll(60, TimeUnit.SECONDS);
			assertTrue("stand-in did not start: " + first, first != null && first.startsWith("listening"));
		}
		// Clearing on every call drops lines left by earlier tests, including the listening line
		// itself.
		lines.clear();
		PreferenceUtil.getInstance().setServerAddress(RuntimeEnvironment.getApplication(), "127.0.0.1");
	}

	/** Waits, running the main looper, for a printed line that starts with the prefix. */
	public static String await(String prefix) throws Exception {
		// Ten-second deadline. Each pass polls for 50 ms, then runs pending main-looper tasks so
		// app work posted to the main thread can go on and make the server print more.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			String line = lines.poll(50, TimeUnit.MILLISECONDS);
			if (line != null && line.startsWith(prefix))
				return line;
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		// fail throws, so the return below is never reached.
		fail("stand-in printed no line starting with " + prefix);
		return null;
	}

	/** Waits until the app's controller is connected, letting its broadcast reach the receivers. */
	public static MessageReceiverController connected() throws Exception {
		MessageReceiverController controller = ((Application) RuntimeEnvironment.getApplication()).getMessageReceiverController();
		long end = System.currentTimeMillis() + 10000;
		while (!controller.isConnected() && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertTrue("controller did not connect", controller.isConnected());
		// The fixed pause and the short looper run give work started by the connection time to be
		// posted and handled before the test continues.
		Thread.sleep(400);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		return controller;
	}

	/** Ends the controller's threads, which would else poll on past the test. */
	public static void stop() throws Exception {
		// Goes through connected first, so stop fails its assertion if the controller never
		// connected.
		connected().shutdown();
	}
}
