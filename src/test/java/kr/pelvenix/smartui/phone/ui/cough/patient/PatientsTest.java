/*
 * Robolectric tests for the patient list copa0100a, registration copa0200a and edit copa0300a
 * screens, all working on the TbPatient table. insertKim() seeds one patient whose No the database
 * assigns; query() reads it back, and it is passed to the edit screen in the "extra1" extra. Forms
 * are filled with type() and saved by clicking imageViewButtonSave. A missing field shows "Please
 * input data." and moves focus to that field; a database error shows its message. Selecting a
 * patient stores No, Id, name and summary through PreferenceUtil, and the reset item clears them
 * again.
 */
package kr.pelvenix.smartui.phone.ui.cough.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.framework.db.cough.DbOpenHelper;
import kr.pelvenix.smartui.phone.framework.util.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class PatientsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Gender "02" displays as Female, and Height 160 with Weigh 55 display as "160/55". SQLite
	 * fills regDTime with DATETIME('now'), and No is left for the database to assign.
	 */
	private void insertKim() {
		new DbOpenHelper(context).getWritableDatabase().execSQL(
				"INSERT INTO TbPatient (Id,Name,Age,Gender,Height,Weigh,Diagnosis,HospitalCd,regDTime) VALUES (?,?,?,?,?,?,?,?,DATETIME('now'))",
				new Object[] { "P7", "Kim", 40, "02", 160, 55, "Asthma", "50000001" });
	}

	/**
	 * Returns the first column of the first row as text, or null when there are no rows. Numbers
	 * come back as strings, so COUNT(*) gives "1". try-with-resources closes the cursor.
	 */
	private String query(String sql) {
		try (Cursor cursor = new DbOpenHelper(context).getReadableDatabase().rawQuery(sql, null)) {
			return cursor.moveToNext() ? cursor.getString(0) : null;
		}
	}

	private void type(View screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private String row(ListView list, int position, int viewId) {
		// Inflates a fresh row with no convertView and reads one TextView from it.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(viewId)).getText().toString();
	}

	@Test
	public void listShowsTheAddRowThenEachPatient() {
		insertKim();
		copa0100a screen = Robolectric.setupActivity(copa0100a.class);
		ListView list = screen.getListView();
		// The "Add patient" row at position 0, plus Kim.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Add patient", row(list, 0, R.id.textViewCommonListItemAddText));
		// Summary format: Name[Id], five spaces, then gender, age, height/weight and diagnosis.
		assertEquals("Kim[P7]     Female 40 160/55 Asthma", row(list, 1, R.id.textViewCoughPatientListItemPatientInfo));

		// The info image on Kim's row opens the edit screen and passes Kim's No in "extra1".
		// getIntExtra defaults to 0 when the extra is missing.
		list.getAdapter().getView(1, null, list).findViewById(R.id.imageViewCoughPatientListItemPatientInfo).performClick();
		Intent edit = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(copa0300a.class.getName(), edit.getComponent().getClassName());
		assertEquals(Integer.parseInt(query("SELECT No FROM TbPatient")), edit.getIntExtra("extra1", 0));
	}

	@Test
	public void pickingAPatientSelectsItAndCloses() {
		insertKim();
		copa0100a screen = Robolectric.setupActivity(copa0100a.class);
		// Position 1 is the first patient, since position 0 is the add row.
		screen.getListView().performItemClick(null, 1, 1);

		assertEquals(Integer.parseInt(query("SELECT No FROM TbPatient")), PreferenceUtil.getInstance().getPatientNo(context));
		assertEquals("P7", PreferenceUtil.getInstance().getPatientId(context));
		assertEquals("Kim", PreferenceUtil.getInstance().getPatientName(context));
		assertEquals("Kim[P7]     Female 40 160/55 Asthma", PreferenceUtil.getInstance().getPatientShortInfo(context));
		// Selecting a patient also finishes the list screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void addRowOpensRegistration() {
		copa0100a screen = Robolectric.setupActivity(copa0100a.class);
		screen.getListView().performItemClick(null, 0, 0);
		assertEquals(copa0200a.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registrationChecksEachFieldThenInsertsAndLocksIdAndHospital() {
		copa0200a screen = Robolectric.setupActivity(copa0200a.class);
		View form = screen.getWindow().getDecorView();
		assertEquals(2, ((Spinner) screen.findViewById(R.id.spinnerSex)).getCount());
		// The hospital spinner has a single entry, and a saved patient gets HospitalCd 50000001.
		assertEquals(1, ((Spinner) screen.findViewById(R.id.spinnerHospital)).getCount());

		type(form, R.id.editTextId, "P9");
		// Only the Id is filled, so the save is refused and Name, the next empty field, takes the
		// focus.
		screen.findViewById(R.id.imageViewButtonSave).performClick();
		assertEquals("Please input data.", Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertTrue(screen.findViewById(R.id.editTextName).isFocused());

		type(form, R.id.editTextName, "Lee");
		type(form, R.id.editTextAge, "61");
		type(form, R.id.editTextHeight, "170");
		type(form, R.id.editTextWeigh, "70");
		((Spinner) screen.findViewById(R.id.spinnerSex)).setSelection(1);
		screen.findViewById(R.id.imageViewButtonSave).performClick();
		// The diagnosis was never typed, yet the row is inserted, so an empty diagnosis passes the
		// checks.
		assertEquals("Lee|02|50000001", query("SELECT Name || '|' || Gender || '|' || HospitalCd FROM TbPatient WHERE Id = 'P9'"));
		// After the insert, Id and hospital are locked, so later saves apply to the same patient.
		assertFalse(screen.findViewById(R.id.editTextId).isEnabled());
		assertFalse(screen.findViewById(R.id.spinnerHospital).isEnabled());

		// Add clears the form and unlocks the Id for a new patient.
		screen.findViewById(R.id.imageViewButtonAdd).performClick();
		assertTrue(screen.findViewById(R.id.editTextId).isEnabled());
		assertEquals("", ((EditText) screen.findViewById(R.id.editTextName)).getText().toString());
	}

	@Test
	public void aSecondPatientWithTheSameIdInTheHospitalIsRefused() {
		insertKim();
		copa0200a screen = Robolectric.setupActivity(copa0200a.class);
		View form = screen.getWindow().getDecorView();
		type(form, R.id.editTextId, "P7");
		type(form, R.id.editTextName, "Kim");
		type(form, R.id.editTextAge, "40");
		type(form, R.id.editTextHeight, "160");
		type(form, R.id.editTextWeigh, "55");
		screen.findViewById(R.id.imageViewButtonSave).performClick();

		// The insert fails because Kim already has Id P7 in the same hospital. The dialog shows
		// the database's error text, which contains "UNIQUE" for such a constraint failure. The
		// table still has one row, and the Id stays editable for a retry.
		assertTrue(Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("UNIQUE"));
		assertEquals("1", query("SELECT COUNT(*) FROM TbPatient"));
		assertTrue(screen.findViewById(R.id.editTextId).isEnabled());
	}

	@Test
	public void editShowsTheStoredPatientAndSavesChanges() {
		insertKim();
		int no = Integer.parseInt(query("SELECT No FROM TbPatient"));
		// Opens the edit screen the way the list does, with the patient's No in "extra1".
		copa0300a screen = Robolectric.buildActivity(copa0300a.class, new Intent(context, copa0300a.class).putExtra("extra1", no)).setup().get();
		assertEquals("P7", ((EditText) screen.findViewById(R.id.editTextId)).getText().toString());
		assertEquals(1, ((Spinner) screen.findViewById(R.id.spinnerSex)).getSelectedItemPosition());
		assertFalse(screen.findViewById(R.id.editTextId).isEnabled());
		assertFalse(screen.findViewById(R.id.spinnerHospital).isEnabled());

		type(screen.getWindow().getDecorView(), R.id.editTextWeigh, "");
		screen.findViewById(R.id.imageViewButtonSave).performClick();
		// An emptied weight fails the check, so the weight field keeps the focus.
		assertTrue(screen.findViewById(R.id.editTextWeigh).isFocused());

		type(screen.getWindow().getDecorView(), R.id.editTextWeigh, "52");
		type(screen.getWindow().getDecorView(), R.id.editTextDiagnosedDisease, "COPD");
		screen.findViewById(R.id.imageViewButtonSave).performClick();
		// The second save succeeds, and Weigh and Diagnosis are read back joined by "|".
		assertEquals("52|COPD", query("SELECT Weigh || '|' || Diagnosis FROM TbPatient"));
	}

	@Test
	public void longPressDeletesAPatientOrResetsTheSelection() {
		insertKim();
		// Stores a selection with No 3, which need not be Kim's No; the reset item clears it
		// either way.
		PreferenceUtil.getInstance().setPatientNo(context, 3);
		PreferenceUtil.getInstance().setPatientName(context, "Kim");
		copa0100a screen = Robolectric.setupActivity(copa0100a.class);
		ContextMenuBuilder menu = new ContextMenuBuilder(screen);
		screen.onCreateContextMenu(menu, screen.getListView(), new AdapterView.AdapterContextMenuInfo(null, 1, 1));

		// Reset sets the patient number to 0 and the name to an empty string.
		screen.onContextItemSelected(menu.findItem(R.string.cough_contextmenu_item_id_reset_selectedpatient));
		assertEquals(0, PreferenceUtil.getInstance().getPatientNo(context));
		assertEquals("", PreferenceUtil.getInstance().getPatientName(context));

		screen.onContextItemSelected(menu.findItem(R.string.contextmenu_item_id_delete));
		assertEquals("0", query("SELECT COUNT(*) FROM TbPatient"));
		// Kim's row is deleted, leaving only the add row.
		assertEquals(1, screen.getListView().getAdapter().getCount());
	}
}
