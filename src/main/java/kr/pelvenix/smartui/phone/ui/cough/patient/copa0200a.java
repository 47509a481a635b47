/*
 * A form that registers a new patient in TbPatient. onCreate finds the inputs, connects both
 * buttons to one listener and runs initialize. initialize fills the gender spinner from
 * TbCommonCode category '01' and the hospital spinner from TbHospital rows with UseYn = 1. Each
 * spinner has a parallel ListItem list whose indices match the spinner positions, so a selection
 * can be turned back into a stored code. Save checks the required fields in a fixed order, inserts
 * with bound parameters, then locks the Id and hospital inputs. Add clears the form and unlocks
 * them.
 */
package kr.pelvenix.smartui.phone.ui.cough.patient;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.framework.base.ActivityBase;
import kr.pelvenix.smartui.phone.framework.common.ListItem;
import kr.pelvenix.smartui.phone.framework.db.cough.DbOpenHelper;

public class copa0200a extends ActivityBase {
	// 변수설정.
	private DbOpenHelper _DbOpenHelper = null;
	private EditText _EditTextId = null;
	private EditText _EditTextName = null;
	private EditText _EditTextAge = null;
	private Spinner _SpinnerSex = null;
	private EditText _EditTextHeight = null;
	private EditText _EditTextWeigh = null;

	private EditText _EditTextDiagnosedDisease = null;
	private Spinner _SpinnerHospital = null;

	private ArrayAdapter _SexArrayAdapter = null;
	/**
	 * Holds the gender codes in the same order as the names shown in _SpinnerSex.
	 */
	private ArrayList<ListItem> _SexListItems = null;
	private ArrayAdapter _HospitalArrayAdapter = null;
	/**
	 * Holds the hospital codes in the same order as the names shown in _SpinnerHospital.
	 */
	private ArrayList<ListItem> _HospitalListItems = null;

	/**
	 * Set true when the form is open for a new entry and false after a successful save.
	 */
	private boolean _IsAdded = false;

	/** 리스너정의 */
	// =======================================================================
	private View.OnClickListener ButtonClickListner = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				switch(v.getId()) {
					// Add clears every input, returns both spinners to their first entry and
					// unlocks Id and hospital for a new entry.
					case R.id.imageViewButtonAdd:
						// 폼리셋.
						_EditTextId.setText("");
						_EditTextName.setText("");
						_EditTextAge.setText("");
						_SpinnerSex.setSelection(0);
						_EditTextHeight.setText("");
						_EditTextWeigh.setText("");

						_EditTextDiagnosedDisease.setText("");
						_SpinnerHospital.setSelection(0);

						_EditTextId.setEnabled(true);
						_SpinnerHospital.setEnabled(true);

						_IsAdded = true;
						break;
					case R.id.imageViewButtonSave:
						// The checks run in order and stop at the first failure, which gets focus
						// and skips the insert through break. The diagnosis field is not checked,
						// so it may be saved empty.
						if (_EditTextId.getText().toString().equals("")) {
							showOkDialog(getString(R.string.shortmessage_Check), getString(R.string.message_Please_input_data), null);
							_EditTextId.requestFocus();
							break;
						}
						else if (_EditTextName.getText().toString().equals("")) {
							showOkDialog(getString(R.string.shortmessage_Check), getString(R.string.message_Please_input_data), null);
							_EditTextName.requestFocus();
							break;
						}
						else if (_EditTextAge.getText().toString().equals("")) {
							showOkDialog(getString(R.string.shortmessage_Check), getString(R.string.message_Please_input_data), null);
							_EditTextAge.requestFocus();
							break;
						}
						else if (_SpinnerSex.getCount() < 1) {
							showOkDialog(getString(R.string.shortmessage_Check), getString(R.string.message_Please_input_data), null);
							_SpinnerSex.requestFocus();
							break;
						}
						else if (_EditTextHeight.getText().toString().equals("")) {
							showOkDialog(getString(R.string.shortmessage_Check), getString(R.string.message_Please_input_data), null);
							_EditTextHeight.requestFocus();
							break;
						}
						else if (_EditTextWeigh.getText().toString().equals("")) {
							showOkDialog(getString(R.string.shortmessage_Check), getString(R.string.message_Please_input_data), null);
							_EditTextWeigh.requestFocus();
							break;
						}
						else if (_SpinnerHospital.getCount() < 1) {
							showOkDialog(getString(R.string.shortmessage_Check), getString(R.string.message_Please_input_data), null);
							_SpinnerHospital.requestFocus();
							break;
						}

						// 환자 등록.
						registerPatientInformation();

						// Id and hospital stay locked until Add unlocks them again.
						_EditTextId.setEnabled(false);
						_SpinnerHospital.setEnabled(false);

						_IsAdded = false;

						Toast.makeText(copa0200a.this, getString(R.string.message_Added_to_tilde), Toast.LENGTH_SHORT).show();
						break;
				}
			}
			catch (Exception ex) {
				showOkDialogError(ex);
			}
		}
	};

	/** 메서드정의 */
	// =======================================================================
	/** (non-Javadoc)
	 * @see kr.pelvenix.smartui.phone.framework.base.ActivityBase#onCreate(android.os.Bundle)
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they would find nothing.
		setContentView(R.layout.ui_copa0200a);
		try {
			// DB헬퍼객체.
			_DbOpenHelper = new DbOpenHelper(this);

			// 변수설정.
			_EditTextId = (EditText)findViewById(R.id.editTextId);
			_EditTextName = (EditText)findViewById(R.id.editTextName);
			_EditTextAge = (EditText)findViewById(R.id.editTextAge);
			_SpinnerSex = (Spinner)findViewById(R.id.spinnerSex);
			_EditTextHeight = (EditText)findViewById(R.id.editTextHeight);
			_EditTextWeigh = (EditText)findViewById(R.id.editTextWeigh);

			_EditTextDiagnosedDisease = (EditText)findViewById(R.id.editTextDiagnosedDisease);
			_SpinnerHospital = (Spinner)findViewById(R.id.spinnerHospital);

			// 레이아웃요소 등록.
			findViewById(R.id.imageViewButtonAdd).setOnClickListener(ButtonClickListner);
			findViewById(R.id.imageViewButtonSave).setOnClickListener(ButtonClickListner);

			// 초기화 수행.
			initialize();
		}
		catch (Exception ex) {
			showOkDialogError(ex);
		}
	}

	/** 사용자 정의 메서드 */

	private void initialize() {
		// 성별 바인딩.
		bindSexList();

		// 의뢰기관 바인딩.
		bindHospitalList();

		// The screen opens ready for a new entry, the same state the Add button produces.
		_EditTextId.setEnabled(true);
		_SpinnerHospital.setEnabled(true);

		_IsAdded = true;
	}

	private void bindSexList() {
		Cursor cursor = null;
		try {
			// 성별조회.
			cursor = getSexList();

			// The names go to the spinner, while _SexListItems keeps the codes at the same index.
			ArrayList<CharSequence> genderListItems = new ArrayList<CharSequence>();

			// 리스트항목 처리.
			_SexListItems = new ArrayList<ListItem>();

			// 조회결과만큼 처리반복.
			while(cursor.moveToNext()) {
				String Code = cursor.getString(0);
				String name = cursor.getString(1);

				// 리스트항목 등록.
				genderListItems.add(name);
				_SexListItems.add(new ListItem(-1, Code, name));
			}

			// 성별어댑터.
			_SexArrayAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, genderListItems);
			_SexArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// 어댑터등록.
			_SpinnerSex.setAdapter(_SexArrayAdapter);
			// With an empty query result the adapter has no rows, and the Save check on getCount
			// catches that case.
			_SpinnerSex.setSelection(0);
		}
		finally {
			if (cursor != null) cursor.close();
		}
	}

	private void bindHospitalList() {
		Cursor cursor = null;
		try {
			// 의뢰기관조회.
			cursor = getHospitalList();

			ArrayList<CharSequence> hospitalListItems = new ArrayList<CharSequence>();

			// 리스트항목 처리.
			_HospitalListItems = new ArrayList<ListItem>();

			// 조회결과만큼 처리반복.
			while(cursor.moveToNext()) {
				String Code = cursor.getString(0);
				String name = cursor.getString(1);

				// 리스트항목 등록.
				hospitalListItems.add(name);
				_HospitalListItems.add(new ListItem(-1, Code, name));
			}
			// 의뢰기관어댑터.
			_HospitalArrayAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, hospitalListItems);
			_HospitalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// 어댑터등록.
			_SpinnerHospital.setAdapter(_HospitalArrayAdapter);
			_SpinnerHospital.setSelection(0);
		}
		finally {
			if (cursor != null) cursor.close();
		}
	}


	private Cursor getSexList() {
		// This is the same gender category '01' that copa0100a joins on to show gender names.
		String sql = "SELECT Code,Name FROM TbCommonCode WHERE CategCd = '01'";
		return _DbOpenHelper.getReadableDatabase().rawQuery(sql, null);
	}

	private Cursor getHospitalList() {
		// Only hospitals flagged UseYn = 1 are offered.
		String sql = "SELECT Code,Name FROM TbHospital WHERE UseYn = 1";
		return _DbOpenHelper.getReadableDatabase().rawQuery(sql, null);
	}


	private void registerPatientInformation() {
		SQLiteDatabase db = null;
		try {
			// The eight placeholders are bound in bindArgs order, and regDTime is filled by
			// SQLite's DATETIME('now'), which is UTC.
			String sql = "INSERT INTO TbPatient (Id,Name,Gender,Age,Height,Weigh,Diagnosis,HospitalCd,regDTime) VALUES (";
			sql += "?,?,?,?,?,?,?,?,";
			sql += "DATETIME('now'))";
			// ArrayAdapter returns the position as the item id, so the selected id indexes the
			// parallel code list; picking the second hospital gives id 1 and
			// _HospitalListItems.get(1).getCode(). Age, height and weight are bound as text.
			Object[] bindArgs = new Object[] {
				_EditTextId.getText().toString(),
				_EditTextName.getText().toString(),
				_SexListItems.get((int)_SpinnerSex.getSelectedItemId()).getCode(),
				_EditTextAge.getText().toString(),
				_EditTextHeight.getText().toString(),
				_EditTextWeigh.getText().toString(),
				_EditTextDiagnosedDisease.getText().toString(),
				_HospitalListItems.get((int)_SpinnerHospital.getSelectedItemId()).getCode()
			};
			db = _DbOpenHelper.getWritableDatabase();
			db.execSQL(sql, bindArgs);
		}
		finally {
			// The writable database is closed even when execSQL throws, and the exception then
			// reaches the click listener's error dialog.
			if (db != null) db.close();
		}
	}
}
