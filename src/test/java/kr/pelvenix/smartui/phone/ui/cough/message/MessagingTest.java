package kr.pelvenix.smartui.phone.ui.cough.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.StandIn;
import kr.pelvenix.smartui.phone.framework.common.cough.MessageReceiver;
import kr.pelvenix.smartui.phone.framework.common.cough.MessageReceiverController;
import kr.pelvenix.smartui.phone.framework.db.cough.DbOpenHelper;
import kr.pelvenix.smartui.phone.framework.util.PreferenceUtil;
import kr.pelvenix.smartui.phone.ui.Main;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		StandIn.start();
	}

	@After
	public void stop() throws Exception {
		StandIn.stop();
	}

	/**
	 * Stores the hospital code, doctor id and name that Main's connect command must carry, as the
	 * awaited line below shows.
	 */
	private void doctor() {
		PreferenceUtil.getInstance().setHospitalCode(context, "H1");
		PreferenceUtil.getInstance().setDoctorId(context, "doc1");
		PreferenceUtil.getInstance().setDoctorName(context, "Lee");
	}

	/**
	 * Selects patient 7, id P7, named Park, as the recipient used by coms0101a.
	 */
	private void patient() {
		PreferenceUtil.getInstance().setPatientNo(context, 7);
		PreferenceUtil.getInstance().setPatientId(context, "P7");
		PreferenceUtil.getInstance().setPatientName(context, "Park");
	}

	/** Main logs the doctor in; a patient's client then sends it one command. */
	private void patientSends(String command) throws Exception {
		doctor();
		Robolectric.setupActivity(Main.class);
		// Waiting here ensures the doctor's command has reached the server before the patient
		// socket connects.
		StandIn.await("command 1|11|d|H1|doc1|Lee");
		// A plain socket on port 10010 acts as a patient's client. Closing it at the end of the
		// block ends that client.
		try (Socket socket = new Socket("127.0.0.1", 10010)) {
			OutputStream out = socket.getOutputStream();
			// The first write names this client as patient P7, Park, at H1, in the same field
			// order as the doctor's line.
			out.write("1|11|p|H1|P7|Park".getBytes());
			StandIn.await("command 1|11|p");
			// Writing the second command only after the server printed the first keeps the two
			// commands apart on the stream.
			out.write(command.getBytes());
			StandIn.await("relayed");
			// Once the server has relayed the command, connected gives the app time to handle it
			// on the main looper before the socket closes.
			StandIn.connected();
		}
	}

	private Cursor messages() {
		// A new helper opens the app's database, so rows the receiver stored are visible. Callers
		// close the cursor.
		return new DbOpenHelper(context).getReadableDatabase().rawQuery("SELECT TypeCd,Name,Contents,ReceiverId,SenderId,SenderNm FROM TbReceivedMessage", null);
	}

	@Test
	public void mainLogsInOnConnectAndOutOnDestroy() throws Exception {
		doctor();
		ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
		StandIn.await("command 1|11|d|H1|doc1|Lee");
		// Taking Main through pause, stop and destroy must send a second command with the hospital
		// code and doctor id but no name.
		main.pause().stop().destroy();
		StandIn.await("command 1|12|d|H1|doc1");
	}

	@Test
	public void sendingOnAClosedConnectionOnlyLogs() throws Exception {
		// The channel is closed before use, so sendMessage meets a closed connection. The test
		// passes as long as nothing is thrown.
		SocketChannel channel = SocketChannel.open(new InetSocketAddress("127.0.0.1", 10010));
		channel.close();
		new MessageReceiver(channel, Selector.open(), null).sendMessage("1|12|d|H1|doc1");
	}

	@Test
	public void shutdownBeforeTheServerIsReachedEndsTheController() throws Exception {
		PreferenceUtil.getInstance().setServerAddress(context, "127.0.0.2");
		MessageReceiverController controller = new MessageReceiverController(context);
		PreferenceUtil.getInstance().setServerAddress(context, "127.0.0.1");
		controller.start();
		// shutdown is called only once the thread reports running, so it arrives while the
		// controller is still trying to reach a server.
		while (!controller.isRunning())
			Thread.sleep(10);
		controller.shutdown();
		// The join is capped at 5000 ms, and isAlive being false shows the thread ended rather
		// than running on.
		controller.join(5000);
		assertFalse(controller.isAlive());
	}

	@Test
	public void noLoginWithoutHospitalDoctorIdAndName() throws Exception {
		// No doctor settings are stored, so Main connects but must send no command.
		Robolectric.setupActivity(Main.class);
		StandIn.connected();
		// Drains lines until 500 ms pass with none, and fails on any line that starts with
		// command.
		for (String line; (line = StandIn.lines.poll(500, TimeUnit.MILLISECONDS)) != null; )
			assertFalse(line, line.startsWith("command"));
	}

	@Test
	public void receivedTextIsNotifiedAndStored() throws Exception {
		patientSends("1|21|d|H1|doc1|Cough is better");

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 1 carries the received text. Its title names the sending patient with
		// the patient id in brackets.
		Notification notification = Shadows.shadowOf(manager).getNotification(1);
		assertEquals("From. Park[P7] ", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		try (Cursor cursor = messages()) {
			assertTrue(cursor.moveToNext());
			// Text is stored with type 1 and an empty name, the receiver doc1, and the sender P7
			// Park from the patient's first command, which joins to 1||Cough is
			// better|doc1|P7|Park.
			assertEquals("1|" + "|Cough is better|doc1|P7|Park", cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3) + "|" + cursor.getString(4) + "|" + cursor.getString(5));
		}
	}

	@Test
	public void receivedVoiceIsDownloadedAndStored() throws Exception {
		// Storage is mounted before the message arrives, so the voice URL can be downloaded.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		patientSends("1|22|d|H1|doc1|http://127.0.0.1/files/v1.3gp");

		DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// Exactly one download is requested, and the stored row has type 2 with the URL's last
		// path part, v1.3gp, as its name.
		assertEquals(1, Shadows.shadowOf(downloads).getRequestCount());
		try (Cursor cursor = messages()) {
			assertTrue(cursor.moveToNext());
			assertEquals("2", cursor.getString(0));
			assertEquals("v1.3gp", cursor.getString(1));
		}
	}

	@Test
	public void voiceIsOnlyLoggedWithStorageUnmountedOrAUrlNotHttp() throws Exception {
		// First case: storage is unmounted, so the http voice URL must be neither downloaded nor
		// stored.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		patientSends("1|22|d|H1|doc1|http://127.0.0.1/files/v1.3gp");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Second case: storage is mounted again, but the URL is not http. It is sent by a second
		// patient, P8, on a new socket.
		try (Socket socket = new Socket("127.0.0.1", 10010)) {
			socket.getOutputStream().write("1|11|p|H1|P8|Choi".getBytes());
			StandIn.await("command 1|11|p");
			socket.getOutputStream().write("1|22|d|H1|doc1|ftp://127.0.0.1/v2.3gp".getBytes());
			StandIn.await("relayed");
			StandIn.connected();
		}

		DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// Neither case may request a download or store a row.
		assertEquals(0, Shadows.shadowOf(downloads).getRequestCount());
		try (Cursor cursor = messages()) {
			assertFalse(cursor.moveToNext());
		}
	}

	@Test
	public void textGoesToTheSelectedPatient() throws Exception {
		doctor();
		patient();
		// The controller is connected before the screen opens, so the send below can reach the
		// server.
		StandIn.connected();
		coms0101a send = Robolectric.setupActivity(coms0101a.class);
		// The title is To. followed by the stored patient name and, in brackets, the patient id.
		assertEquals("To. Park[P7]", ((TextView) send.findViewById(R.id.textViewTitle)).getText().toString());

		EditText contents = (EditText) send.findViewById(R.id.editTextContents);
		contents.setText("Use the vest twice a day");
		send.findViewById(R.id.imageViewButtonSend).performClick();
		// The sent command carries the hospital code, the patient id and the text, and the field
		// is cleared after sending.
		StandIn.await("command 1|21|p|H1|P7|Use the vest twice a day");
		assertEquals("", contents.getText().toString());
	}

	@Test
	public void withoutAPatientTheControlsStayDisabled() throws Exception {
		doctor();
		coms0101a send = Robolectric.setupActivity(coms0101a.class);
		// With no patient stored, the title shows a notice and the send, mic and text controls are
		// all disabled.
		assertEquals("There is no selected patient.", ((TextView) send.findViewById(R.id.textViewTitle)).getText().toString());
		assertFalse(send.findViewById(R.id.imageViewButtonSend).isEnabled());
		assertFalse(send.findViewById(R.id.imageViewButtonMic).isEnabled());
		assertFalse(send.findViewById(R.id.editTextContents).isEnabled());
	}

	@Test
	public void recordedVoiceIsUploadedAndSent() throws Exception {
		doctor();
		patient();
		StandIn.connected();
		coms0101a send = Robolectric.setupActivity(coms0101a.class);

		// The mic button switches to the voice panel, with the record button tagged start.
		send.findViewById(R.id.imageViewButtonMic).performClick();
		assertEquals(View.VISIBLE, send.findViewById(R.id.linearLayoutVoiceContents).getVisibility());
		assertEquals("start", send.findViewById(R.id.imageViewButtonRecord).getTag());

		// Pressing send in voice mode uploads the recording. The server prints the stored file
		// name and then the command that carries its URL.
		send.findViewById(R.id.imageViewButtonSend).performClick();
		String stored = StandIn.await("stored p_H1_P7_");
		String name = stored.substring("stored ".length());
		// The name is p_ followed by the hospital code, the patient id, an eight-digit group and a
		// six-digit group, each joined by underscores, and ends in .3gp.
		assertTrue(name.matches("p_H1_P7_\\d{8}_\\d{6}\\.3gp"));
		StandIn.await("command 1|22|p|H1|P7|http://127.0.0.1/files/" + name);
		// After the voice message is sent, the screen is back on the text panel.
		assertEquals(View.VISIBLE, send.findViewById(R.id.linearLayoutTextContents).getVisibility());
	}

	@Test
	public void cancelStopsTheRecordingAndReturnsToText() throws Exception {
		doctor();
		patient();
		coms0101a send = Robolectric.setupActivity(coms0101a.class);

		send.findViewById(R.id.imageViewButtonMic).performClick();
		send.findViewById(R.id.imageViewButtonCancel).performClick();
		// Cancel must leave the record button tagged stop, enable the mic again and hide the voice
		// panel.
		assertEquals("stop", send.findViewById(R.id.imageViewButtonRecord).getTag());
		assertTrue(send.findViewById(R.id.imageViewButtonMic).isEnabled());
		assertEquals(View.GONE, send.findViewById(R.id.linearLayoutVoiceContents).getVisibility());
	}

	@Test
	public void leavingWhileRecordingReleasesTheRecorder() throws Exception {
		doctor();
		patient();
		ActivityController<coms0101a> controller = Robolectric.buildActivity(coms0101a.class).setup();
		controller.get().findViewById(R.id.imageViewButtonMic).performClick();
		// The recorder is read by reflection from the private _AudioRecorder field, after the mic
		// click has started recording.
		Field field = coms0101a.class.getDeclaredField("_AudioRecorder");
		field.setAccessible(true);
		MediaRecorder recorder = (MediaRecorder) field.get(controller.get());

		// After pause and resume, the recorder taken above must be released and the record button
		// must be tagged stop.
		controller.pause().resume();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, Shadows.shadowOf(recorder).getState());
		assertEquals("stop", controller.get().findViewById(R.id.imageViewButtonRecord).getTag());
	}
}
