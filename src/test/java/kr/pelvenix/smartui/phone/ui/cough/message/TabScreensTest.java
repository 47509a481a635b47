/*
 * Robolectric tests for the message tab screens coms0100a and coms0200a, the plain screens
 * coms0102a and coms0202a, and the patient they show. The tab tests look up each TabHost spec by a
 * tag read from string resources. selectPatient() writes a patient through PreferenceUtil. The
 * status bar text, read on resume, and the options menu title, read in onPrepareOptionsMenu, must
 * both reflect that patient.
 */
package kr.pelvenix.smartui.phone.ui.cough.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.framework.util.PreferenceUtil;
import kr.pelvenix.smartui.phone.ui.cough.patient.copa0100a;

@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Stores the patient in the application's preferences, where the screens read it on resume and
	 * when preparing the menu.
	 */
	private void selectPatient() {
		PreferenceUtil.getInstance().setPatientNo(context, 7);
		PreferenceUtil.getInstance().setPatientName(context, "Kim");
		PreferenceUtil.getInstance().setPatientShortInfo(context, "Kim[P7]     Male 40");
	}

	private String statusBar(Activity activity) {
		return ((TextView) activity.findViewById(R.id.textViewCoughTitleStatusBarPatientInfo)).getText().toString();
	}

	@Test
	public void tabScreensHoldTheirTabsAndPlainScreensOpen() {
		coms0100a send = Robolectric.setupActivity(coms0100a.class);
		TabHost sendTabs = (TabHost) send.findViewById(android.R.id.tabhost);
		// Returns null if no tab was added with this resource string as its tag.
		assertNotNull(Shadows.shadowOf(sendTabs).getSpecByTag(send.getString(R.string.cough_message_tabpage_id_send_message)));
		assertNotNull(Shadows.shadowOf(sendTabs).getSpecByTag(send.getString(R.string.cough_message_tabpage_id_send_prescriptions)));

		coms0200a received = Robolectric.setupActivity(coms0200a.class);
		TabHost receivedTabs = (TabHost) received.findViewById(android.R.id.tabhost);
		assertNotNull(Shadows.shadowOf(receivedTabs).getSpecByTag(received.getString(R.string.cough_message_tabpage_id_receive_message)));
		assertNotNull(Shadows.shadowOf(receivedTabs).getSpecByTag(received.getString(R.string.cough_message_tabpage_id_receive_trenddata)));

		// For the screens without tabs, the test only checks that the activity sets up and has a
		// window.
		assertNotNull(Robolectric.setupActivity(coms0102a.class).getWindow().getDecorView());
		assertNotNull(Robolectric.setupActivity(coms0202a.class).getWindow().getDecorView());
	}

	@Test
	public void statusBarShowsTheSelectedPatientOnResume() {
		coms0100a send = Robolectric.setupActivity(coms0100a.class);
		// With no patient stored, the status bar shows the placeholder text.
		assertEquals("There is no selected patient.", statusBar(send));

		selectPatient();
		// setup() already resumes once. The extra pause() and resume() run onResume again after
		// the patient was stored, which is the path the test checks.
		coms0200a received = Robolectric.buildActivity(coms0200a.class).setup().pause().resume().get();
		assertEquals("Kim[P7]     Male 40", statusBar(received));
	}

	@Test
	public void menuOpensItsScreensAndNamesTheSelectedPatient() {
		coms0200a received = Robolectric.setupActivity(coms0200a.class);
		RoboMenu menu = new RoboMenu(received);
		received.onCreateOptionsMenu(menu);
		received.onPrepareOptionsMenu(menu);
		assertEquals("Select", menu.findItem(R.string.cough_optionmenu_item_id_patient).getTitle().toString());

		selectPatient();
		// Prepares the menu again after the patient is stored, so the title changes from "Select"
		// to the patient's name.
		received.onPrepareOptionsMenu(menu);
		assertEquals("Kim", menu.findItem(R.string.cough_optionmenu_item_id_patient).getTitle().toString());

		Shadows.shadowOf(received).clickMenuItem(R.string.cough_optionmenu_item_id_patient);
		// The patient item opens copa0100a, and getNextStartedActivity() returns the intent the
		// screen started.
		assertEquals(copa0100a.class.getName(), Shadows.shadowOf(received).getNextStartedActivity().getComponent().getClassName());
	}
}
