/*
 * Repeats the dialog checks against two more screens, copa0100a and copr0000a. A two-field
 * password dialog must start empty when shown again. Each dialog kind must take the title,
 * message, listener and date of its latest call. Listeners append tags to one StringBuilder, and
 * the date listener appends year, month and day, so a single expected string proves which
 * callbacks ran and in what order.
 */
package kr.pelvenix.smartui.phone.framework.base.cough;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.ui.cough.patient.copa0100a;
import kr.pelvenix.smartui.phone.ui.cough.preference.copr0000a;

@RunWith(RobolectricTestRunner.class)
public class ListDialogsTest {
	private final StringBuilder clicked = new StringBuilder();

	private DialogInterface.OnClickListener listener(String name) {
		return (dialog, which) -> clicked.append(name);
	}

	/**
	 * Appends the values the picker reports. For example, 2025, 5 and 3 become 202553, which is
	 * the tail of the expected string.
	 */
	private DatePickerDialog.OnDateSetListener dateListener() {
		return (picker, year, month, day) -> clicked.append(year).append(month).append(day);
	}

	/**
	 * Reads the title through the shadow, which keeps what the dialog was given.
	 */
	private String latestTitle() {
		return Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString();
	}

	private void clickOk() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs click work posted to the main looper before the next dialog is shown.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listScreenPasswordDialogIsEmptyWhenShownAgain() {
		copa0100a screen = Robolectric.setupActivity(copa0100a.class);
		screen.showOkCancelDialogPassword("Password", null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editTextCommonOkCancelDialogPassword1)).setText("1234");
		((EditText) dialog.findViewById(R.id.editTextCommonOkCancelDialogPassword2)).setText("1234");
		// Dismissing leaves both typed fields unconfirmed, so the next showing must clear them
		// itself.
		dialog.dismiss();

		screen.showOkCancelDialogPassword("Password", null);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Both fields are checked, because each one must be reset, not just the first.
		assertEquals("", ((EditText) dialog.findViewById(R.id.editTextCommonOkCancelDialogPassword1)).getText().toString());
		assertEquals("", ((EditText) dialog.findViewById(R.id.editTextCommonOkCancelDialogPassword2)).getText().toString());
	}

	@Test
	public void listScreenDialogsTakeEachShowingsTitleListenerAndDate() {
		copa0100a screen = Robolectric.setupActivity(copa0100a.class);
		screen.showOkDialog("Check", "a", listener("1"));
		clickOk();
		screen.showOkDialogError(new IllegalStateException("b"), listener("2"));
		assertEquals("Error", latestTitle());
		// The message opens with the bracketed location where the exception was made, which here
		// is this test class.
		assertTrue(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("[kr.pelvenix.smartui.phone.framework.base.cough.ListDialogsTest"));
		clickOk();
		screen.showOkCancelDialog("Delete", "c", listener("3"));
		clickOk();
		screen.showOkCancelDialog("Delete", "d", listener("4"));
		clickOk();
		screen.showOkDialogPassword("Password", listener("5"));
		clickOk();
		screen.showOkDialogPassword("Password", listener("6"));
		clickOk();
		screen.showOkCancelDialogPassword("Password", listener("7"));
		clickOk();
		screen.showOkCancelDialogPassword("Password", listener("8"));
		clickOk();
		// The first date dialog has a null listener. If the second showing did not install its
		// own, pressing OK would append nothing and the result would lack 202553.
		screen.showOkDialogDate("Date", 2024, 1, 29, null);
		screen.showOkDialogDate("Date", 2025, 5, 3, dateListener());
		clickOk();
		// Eight tags from the clicked dialogs, then 2025, 5 and 3 from the date listener.
		assertEquals("12345678202553", clicked.toString());
	}

	@Test
	public void preferenceScreenDialogsTakeEachShowingsTitleMessageListenerAndDate() {
		copr0000a screen = Robolectric.setupActivity(copr0000a.class);
		screen.showOkDialog("Check", "first", listener("1"));
		clickOk();
		screen.showOkDialogError(new IllegalStateException("second"), listener("2"));
		assertEquals("Error", latestTitle());
		// The message must end with the closing bracket of the location, a newline and this
		// exception's text. So second, not the earlier message first, is what the dialog shows.
		assertTrue(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().endsWith(")]\nsecond"));
		clickOk();
		screen.showOkCancelDialog("Delete", "c", listener("3"));
		clickOk();
		screen.showOkCancelDialog("Delete", "d", listener("4"));
		clickOk();
		screen.showOkDialogPassword("Password", listener("5"));
		clickOk();
		screen.showOkDialogPassword("Password", listener("6"));
		clickOk();
		screen.showOkCancelDialogPassword("Password", listener("7"));
		clickOk();
		screen.showOkCancelDialogPassword("Password", listener("8"));
		clickOk();

		screen.showOkDialogDate("Date", 2024, 1, 29, null);
		// Day 29 confirms the first date dialog applied its own date before the second call
		// replaces it.
		assertEquals(29, ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getDayOfMonth());
		screen.showOkDialogDate("Date", 2025, 5, 3, dateListener());
		clickOk();
		// This is the same string as for the list screen: each listener ran once, in order, and
		// only the latest date listener fired.
		assertEquals("12345678202553", clicked.toString());
	}
}
