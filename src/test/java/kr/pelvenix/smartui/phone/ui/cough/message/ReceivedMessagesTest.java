/*
 * Robolectric tests of the received-messages screen coms0201a, run against its ListView,
 * checkboxes, date pickers, dialogs, context menu and media player. Before each test, open() seeds
 * TbReceivedMessage with two rows: a text message dated today and a voice message dated
 * 2020-01-01. It then builds the screen, which loads its list from that table. The list adapter
 * always has one extra row at position 0, so the messages start at position 1. Each test then
 * checks row counts, cell texts, dialog messages, player state or the table's remaining rows.
 */
package kr.pelvenix.smartui.phone.ui.cough.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.framework.db.cough.DbOpenHelper;

@RunWith(RobolectricTestRunner.class)
public class ReceivedMessagesTest {
	/**
	 * Each test gets a fresh Robolectric application, so rows inserted by one test never reach
	 * another, and the expected counts below depend on that.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Uses the same yyyy-MM-dd day string as the first seeded row, so that row falls in the
	 * screen's default range of today, as listShowsTheMessagesReceivedToday asserts.
	 */
	private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	private coms0201a screen;
	private ListView list;

	/**
	 * Binds the seven values by position in column order. Receiver, sender id and sender name are
	 * fixed, so every row's sender shows as "Park[P7]".
	 */
	private void insert(String type, String name, String contents, String received) {
		new DbOpenHelper(context).getWritableDatabase().execSQL(
				"INSERT INTO TbReceivedMessage (TypeCd,Name,Contents,ReceivedDTime,ReceiverId,SenderId,SenderNm) VALUES (?,?,?,?,?,?,?)",
				new Object[] { type, name, contents, received, "doc1", "P7", "Park" });
	}

	/**
	 * Rows are inserted before the activity is built, so its first query already sees them.
	 */
	@Before
	public void open() {
		insert("1", "", "Cough is better", today + " 09:30:00");
		// This row is dated outside today, so it appears only once checkBoxLatest is set or the
		// range starts on or before 2020-01-01. Its Name holds the file name the player later
		// looks for in Downloads.
		insert("2", "v1.3gp", "This is a voice message.", "2020-01-01 10:00:00");
		screen = Robolectric.buildActivity(coms0201a.class).setup().get();
		// Gives the screen a parent activity, so getParent() in the screen's code is not null
		// during these tests.
		Shadows.shadowOf(screen).setParent(Robolectric.buildActivity(Activity.class).setup().get());
		list = (ListView) screen.findViewById(R.id.listViewData);
	}

	/**
	 * Passes a null convertView, so each call inflates a fresh row that holds only the data for
	 * that position.
	 */
	private String row(int position, int viewId) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(viewId)).getText().toString();
	}

	@Test
	public void listShowsTheMessagesReceivedToday() {
		// One message from today, plus the extra row at position 0.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(today + " 09:30:00", row(1, R.id.textViewItemReceivedDateTime1));
		assertEquals("Cough is better", row(1, R.id.textViewItemContents1));
		assertEquals("Park[P7]", row(1, R.id.textViewItemSenderName1));
		// TypeCd "1" shows as "Text" and TypeCd "2" shows as "Voice" (see the next test).
		assertEquals("Text", row(1, R.id.textViewItemTypeName1));
	}

	@Test
	public void latestShowsEveryMessageNewestFirstAndDisablesTheCalendars() {
		((CheckBox) screen.findViewById(R.id.checkBoxLatest)).setChecked(true);
		// Both messages plus the extra row. Newest first puts today's text at position 1 and the
		// 2020 voice message at 2.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Cough is better", row(1, R.id.textViewItemContents1));
		assertEquals("Voice", row(2, R.id.textViewItemTypeName1));
		assertFalse(screen.findViewById(R.id.imageViewButtonCalendarFrom).isEnabled());
		assertFalse(screen.findViewById(R.id.imageViewButtonCalendarTo).isEnabled());
	}

	@Test
	public void pickedDayStartsTheRange() {
		screen.findViewById(R.id.imageViewButtonCalendarFrom).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 0 is January and this picks 2020-01-01.
		picker.updateDate(2020, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the OK click before the asserts read the result.
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		// The tag holds the start of the picked day as a full timestamp. The range then reaches
		// the 2020 row, which gives 3 rows.
		assertEquals("2020-01-01 00:00:00", screen.findViewById(R.id.textViewButtonValueCalendarFrom).getTag());
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void textRowShowsItsMessage() {
		// Clicks position 1, today's text row. No row view is passed.
		list.performItemClick(null, 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Cough is better", Shadows.shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void voiceRowPlaysTheDownloadedFileUntilOk() {
		((CheckBox) screen.findViewById(R.id.checkBoxLatest)).setChecked(true);
		// Registers media info for the path the screen is expected to build in the public
		// Downloads folder; without it ShadowMediaPlayer rejects that data source. MediaInfo(1000,
		// 0) is a 1000 ms clip with no preparation delay.
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "v1.3gp");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// A one-slot array, so the lambda can store the player that the screen creates itself.
		MediaPlayer[] player = new MediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);

		// The OK dialog, built first for a text, takes the playing listener when shown again.
		list.performItemClick(null, 1, 1);
		list.performItemClick(null, 2, 2);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("The voice message is playing ...", Shadows.shadowOf(dialog).getMessage().toString());
		assertTrue(player[0].isPlaying());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by OK; in the END state the player has been released.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(player[0]).getState());
	}

	@Test
	public void deleteRemovesTheMessage() {
		ContextMenuBuilder menu = new ContextMenuBuilder(screen);
		// Opens the context menu for position 1, today's text message.
		screen.onCreateContextMenu(menu, list, new AdapterView.AdapterContextMenuInfo(null, 1, 1));
		// The menu item's id is the string resource id R.string.contextmenu_item_id_delete.
		screen.onContextItemSelected(menu.findItem(R.string.contextmenu_item_id_delete));

		// Only the extra row is left, because the voice message stays outside today's range.
		assertEquals(1, list.getAdapter().getCount());
		try (Cursor cursor = new DbOpenHelper(context).getReadableDatabase().rawQuery("SELECT Contents FROM TbReceivedMessage", null)) {
			assertTrue(cursor.moveToNext());
			assertEquals("This is a voice message.", cursor.getString(0));
			assertFalse(cursor.moveToNext());
		}
	}
}
