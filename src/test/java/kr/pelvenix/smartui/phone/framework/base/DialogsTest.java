package kr.pelvenix.smartui.phone.framework.base;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.ui.cough.message.coms0102a;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	@Test
	public void passwordDialogIsEmptyWhenShownAgain() {
		coms0102a screen = Robolectric.setupActivity(coms0102a.class);
		screen.showOkDialogPassword("Password", null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText password = (EditText) dialog.findViewById(R.id.editTextCommonOkDialogPassword);
		password.setText("1234");
		dialog.dismiss();

		screen.showOkDialogPassword("Password", null);
		assertEquals("", password.getText().toString());
	}
}
