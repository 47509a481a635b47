/*
 * Robolectric tests for the preference screen copr0000a. The hospital ListPreference must be
 * refilled from TbHospital on every resume. The date item must open the system date settings.
 * Values set on the preferences must be exactly what PreferenceUtil reads back, which holds only
 * while both use the same keys in the same preferences. The deprecated android.preference
 * findPreference calls need the suppressions.
 */
package kr.pelvenix.smartui.phone.ui.cough.preference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import kr.pelvenix.smartui.phone.framework.db.cough.DbOpenHelper;
import kr.pelvenix.smartui.phone.framework.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@SuppressWarnings("deprecation")
	@Test
	public void hospitalListIsFilledFromTheTableOnEveryResume() {
		// On first start the hospital table holds the single code 50000001.
		ActivityController<copr0000a> controller = Robolectric.buildActivity(copr0000a.class).setup();
		ListPreference hospital = (ListPreference) controller.get().findPreference("cough_preference_hospital_code");
		assertArrayEquals(new CharSequence[] { "50000001" }, hospital.getEntryValues());

		// UseYn 1 is set so that the new hospital is listed.
		new DbOpenHelper(context).getWritableDatabase().execSQL("INSERT INTO TbHospital (Code, Name, Remark, UseYn) VALUES (?, ?, null, 1)", new Object[] { "50000002", "RIVERSIDE CLINIC" });
		// Pausing and resuming the same instance refills the list, so the existing hospital
		// reference sees the new entries.
		controller.pause().resume();
		// Entries are the hospital names in table order. The first expected name keeps its
		// trailing space, so names are listed as stored.
		assertArrayEquals(new CharSequence[] { "GREENFIELD GENERAL HOSPITAL ", "RIVERSIDE CLINIC" }, hospital.getEntries());
		assertArrayEquals(new CharSequence[] { "50000001", "50000002" }, hospital.getEntryValues());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void dateItemOpensTheSystemDateSettings() {
		copr0000a screen = Robolectric.setupActivity(copr0000a.class);
		Preference date = screen.findPreference("cough_preference_datetime");
		// Calls the click listener directly, because no preference view is clicked in this test.
		date.getOnPreferenceClickListener().onPreferenceClick(date);
		assertEquals(Settings.ACTION_DATE_SETTINGS, Shadows.shadowOf(screen).getNextStartedActivity().getAction());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void whatIsSetHereIsWhatPreferenceUtilReads() {
		copr0000a screen = Robolectric.setupActivity(copr0000a.class);
		// The default length unit is "cm" before anything is set.
		assertEquals("cm", PreferenceUtil.getInstance().getLengthUnit(context));

		((ListPreference) screen.findPreference("cough_preference_hospital_code")).setValue("50000001");
		((EditTextPreference) screen.findPreference("cough_preference_user_id")).setText("doc9");
		((EditTextPreference) screen.findPreference("cough_preference_user_name")).setText("Han");
		((ListPreference) screen.findPreference("cough_preference_lengh_unit")).setValue("ft");
		((ListPreference) screen.findPreference("cough_preference_weigh_unit")).setValue("lb");
		((ListPreference) screen.findPreference("cough_preference_pressure_unit")).setValue("mb");

		// setValue and setText store their values at once, so PreferenceUtil reads them back right
		// away under the same keys.
		assertEquals("50000001", PreferenceUtil.getInstance().getHospitalCode(context));
		assertEquals("doc9", PreferenceUtil.getInstance().getDoctorId(context));
		assertEquals("Han", PreferenceUtil.getInstance().getDoctorName(context));
		assertEquals("ft", PreferenceUtil.getInstance().getLengthUnit(context));
		assertEquals("lb", PreferenceUtil.getInstance().getWeighUnit(context));
		assertEquals("mb", PreferenceUtil.getInstance().getPressureUnit(context));
	}
}
