package kr.pelvenix.smartui.phone.framework.base.cough;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
	@Test
	public void listScreenPasswordDialogIsEmptyWhenShownAgain() {
		copa0100a screen = Robolectric.setupActivity(copa0100a.class);
		screen.showOkCancelDialogPassword("Password", null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editTextCommonOkCancelDialogPassword1)).setText("1234");
		((EditText) dialog.findViewById(R.id.editTextCommonOkCancelDialogPassword2)).setText("1234");
		dialog.dismiss();

		screen.showOkCancelDialogPassword("Password", null);
		assertEquals("", ((EditText) dialog.findViewById(R.id.editTextCommonOkCancelDialogPassword1)).getText().toString());
		assertEquals("", ((EditText) dialog.findViewById(R.id.editTextCommonOkCancelDialogPassword2)).getText().toString());
	}

	@Test
	public void preferenceScreenOkDialogShowsEachNewMessage() {
		copr0000a screen = Robolectric.setupActivity(copr0000a.class);
		screen.showOkDialog("Check", "first", null);
		screen.showOkDialog("Check", "second", null);
		assertEquals("second", Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

		screen.showOkDialogDate("Date", 2024, 1, 29, null);
		assertEquals(29, ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getDayOfMonth());
	}
}
