/*
 * Checks the dialog helpers of the coms0102a screen under Robolectric. A password dialog shown
 * again must start empty. Each kind of dialog, shown twice in a row, must use the title, listener
 * and date of its latest call. Every positive-button click appends its listener's tag to one
 * StringBuilder, so the final string records which listeners ran and in what order.
 */
package kr.pelvenix.smartui.phone.framework.base;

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
import kr.pelvenix.smartui.phone.ui.cough.message.coms0102a;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	/**
	 * JUnit makes a new test object per method, so each test starts with an empty builder.
	 */
	private final StringBuilder clicked = new StringBuilder();

	private DialogInterface.OnClickListener listener(String name) {
		return (dialog, which) -> clicked.append(name);
	}

	private void clickOk() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs anything the click posted before the next step reads
		// clicked.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void passwordDialogIsEmptyWhenShownAgain() {
		coms0102a screen = Robolectric.setupActivity(coms0102a.class);
		screen.showOkDialogPassword("Password", null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editTextCommonOkDialogPassword)).setText("1234");
		// Dismissing instead of pressing OK leaves the typed text in place. The next showing must
		// therefore clear the field itself.
		dialog.dismiss();

		screen.showOkDialogPassword("Password", null);
		assertEquals("", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextCommonOkDialogPassword)).getText().toString());
	}

	@Test
	public void eachShowingTakesItsOwnTitleListenerAndDate() {
		coms0102a screen = Robolectric.setupActivity(coms0102a.class);
		screen.showOkDialog("Check", "a", listener("1"));
		clickOk();
		screen.showOkDialogError(new IllegalStateException("b"), listener("2"));
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Error", Shadows.shadowOf(error).getTitle().toString());
		// The error message starts with the location where the exception was made, in square
		// brackets. Since the exception is built in this test method, the prefix names this class
		// and method.
		assertTrue(Shadows.shadowOf(error).getMessage().toString().startsWith("[kr.pelvenix.smartui.phone.framework.base.DialogsTest.eachShowing"));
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
		// The first date dialog is never clicked, so its listener must never run. The second
		// showing must replace both its date and its listener.
		screen.showOkDialogDate("Date", 2024, 1, 29, (picker, y, m, d) -> clicked.append("9"));
		screen.showOkDialogDate("Date", 2025, 5, 3, (picker, y, m, d) -> clicked.append(y).append(m).append(d));
		// Day 3 shows the picker took the second call's date, not the first call's 29.
		assertEquals(3, ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getDayOfMonth());
		clickOk();
		// The tags 1 to 8 come from the eight clicked dialogs in order, then 2025, 5 and 3 come
		// from the date listener. A 9 anywhere would mean the first date listener fired.
		assertEquals("12345678202553", clicked.toString());
	}
}
