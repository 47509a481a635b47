/*
 * Edits one patient record: spinners are filled with sex codes and active hospitals, the fields
 * are loaded from the TbPatient row whose No came in the "extra1" intent extra, and on save
 * non-empty input is checked before an UPDATE is written back. Each spinner's adapter and its
 * ListItem list are built from the same cursor pass, so a spinner position is also the index of
 * that entry's code. onCreate must look up every view before initialize runs, and both lookup
 * lists must be bound before the patient row so its stored codes can be turned into spinner
 * positions.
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
import kr.pelvenix.smartui.phone.framework.util.ListUtil;

public class copa0300a extends ActivityBase {

	private DbOpenHelper _DbOpenHelper = null;
	private EditText _EditTextId = null;
	private EditText _EditTextName = null;
	private EditText _EditTextAge = null;
	private Spinner _SpinnerSex = null;
	private EditText _EditTextHeight = null;
	private EditText _EditTextWeigh = null;
	private EditText _EditTextDiagnosis = null;
	private Spinner _SpinnerHospital = null;
	private ArrayAdapter _SexArrayAdapter = null;
	/**
	 * Same order as the sex spinner's adapter, so a spinner position indexes straight into this
	 * list to get the stored code.
	 */
	private ArrayList<ListItem> _SexListItems = null;
	private ArrayAdapter _HospitalArrayAdapter = null;
	private ArrayList<ListItem> _HospitalListItems = null;
	/**
	 * Stays 0 when the intent carries no "extra1"; it goes into the WHERE clause of both the
	 * select and the update.
	 */
	private int _PatientNo = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_copa0300a);

		try {

			// DB
			// ---------------------------------------------------------------------------
			_DbOpenHelper = new DbOpenHelper(this);

			// 기본정보
			// ---------------------------------------------------------------------------
			this._EditTextId = (EditText) this.findViewById(R.id.editTextId);
			this._EditTextName = (EditText) this.findViewById(R.id.editTextName);
			this._EditTextAge = (EditText) this.findViewById(R.id.editTextAge);
			
			this._SpinnerSex = (Spinner) this.findViewById(R.id.spinnerSex);

			this._EditTextHeight = (EditText) this.findViewById(R.id.editTextHeight);
			this._EditTextWeigh = (EditText) this.findViewById(R.id.editTextWeigh);
			this._EditTextDiagnosis = (EditText) this.findViewById(R.id.editTextDiagnosedDisease);
			
			this._SpinnerHospital = (Spinner) this.findViewById(R.id.spinnerHospital);

			// Button
			this.findViewById(R.id.imageViewButtonSave).setOnClickListener(ButtonClickListner);
			// ---------------------------------------------------------------------------

			// Intent
			// ---------------------------------------------------------------------------
			this._PatientNo = this.getIntent().getIntExtra("extra1", 0);
			// ---------------------------------------------------------------------------

			// 화면 초기화
			initialize();

		} catch (Exception ex) {
			// Any failure during setup, including one thrown by the database queries in
			// initialize, ends up in this error dialog and leaves the screen partly bound.
			showOkDialogError(ex);
		}
	}

	private void initialize() {

		// 화면항목 바인딩
		bindSexList();
		// The patient row is bound after both lookup lists because its sex and hospital codes are
		// resolved against those lists.
		bindHospitalList();
		bindPatientInformation();

		// 환자ID 수정불가
		_EditTextId.setEnabled(false);

		// 병원코드 수정불가
		_SpinnerHospital.setEnabled(false);
		
	}

	private void bindSexList() {

		Cursor cursor = null;
		try {

			// 화면항목 바인딩
			cursor = getSexList();

			// Display names go to the adapter, while code and name pairs go to _SexListItems, both
			// at the same index.
			ArrayList<CharSequence> genderListItems = new ArrayList<CharSequence>();
			_SexListItems = new ArrayList<ListItem>();
			while (cursor.moveToNext()) {

				String Code = cursor.getString(0);
				String name = cursor.getString(1);

				genderListItems.add(name);
				_SexListItems.add(new ListItem(-1, Code, name));
			}

			_SexArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, genderListItems);
			_SexArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			_SpinnerSex.setAdapter(_SexArrayAdapter);
			// Position 0 is only a default; bindPatientInformation later moves it to the patient's
			// stored code.
			_SpinnerSex.setSelection(0);

		} finally {

			// The cursor is closed even when building the adapter throws.
			if (cursor != null)
				cursor.close();

		}
	}

	private void bindHospitalList() {

		Cursor cursor = null;
		try {

			// 화면항목 바인딩
			cursor = getHospitalList();

			ArrayList<CharSequence> hospitalListItems = new ArrayList<CharSequence>();
			_HospitalListItems = new ArrayList<ListItem>();
			while (cursor.moveToNext()) {

				String Code = cursor.getString(0);
				String name = cursor.getString(1);

				hospitalListItems.add(name);
				_HospitalListItems.add(new ListItem(-1, Code, name));
			}

			_HospitalArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, hospitalListItems);
			_HospitalArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			_SpinnerHospital.setAdapter(_HospitalArrayAdapter);
			_SpinnerHospital.setSelection(0);

		} finally {

			if (cursor != null)
				cursor.close();

		}
	}

	private void bindPatientInformation() {

		Cursor cursor = null;
		try {

			// 화면항목 바인딩
			cursor = getPatientInformation();

			// Columns 0 to 7 follow the SELECT order in getPatientInformation. If no row matches,
			// the fields stay empty; if several rows match, the last one wins.
			while (cursor.moveToNext()) {

				// 기본정보
				_EditTextId.setText(cursor.getString(0));
				_EditTextName.setText(cursor.getString(1));
				_EditTextAge.setText(cursor.getString(2));
				// The stored gender code is looked up in _SexListItems to get the matching spinner
				// position.
				_SpinnerSex.setSelection(ListUtil.getInstance().getItemIndex(_SexListItems, cursor.getString(3)));

				_EditTextHeight.setText(cursor.getString(4));
				_EditTextWeigh.setText(cursor.getString(5));
				_EditTextDiagnosis.setText(cursor.getString(6));
				_SpinnerHospital.setSelection(ListUtil.getInstance().getItemIndex(_HospitalListItems, cursor.getString(7)));
			}

		} finally {

			if (cursor != null)
				cursor.close();

		}
	}

	private Cursor getSexList() {

		// 클래스 코드 성별 조회
		String sql = "SELECT Code,Name FROM TbCommonCode WHERE CategCd = '01'";

		// The caller owns the returned cursor and must close it; every bind method does this in
		// finally.
		return _DbOpenHelper.getReadableDatabase().rawQuery(sql, null);
	}

	private Cursor getHospitalList() {

		// 병원 리스트
		String sql = "SELECT Code,Name FROM TbHospital WHERE UseYn = 1";

		return _DbOpenHelper.getReadableDatabase().rawQuery(sql, null);
	}

	private Cursor getPatientInformation() {

		// 환자 정보
		String sql = "SELECT Id,Name,Age,Gender,Height,Weigh,Diagnosis,HospitalCd FROM TbPatient WHERE No = " + _PatientNo;

		// _PatientNo is an int, so it is appended straight into the SQL text.
		return _DbOpenHelper.getReadableDatabase().rawQuery(sql, null);
	}

	private void modifyPatientInformation() {

		SQLiteDatabase db = null;
		try {

			// 환자 정보 수정 (입력값은 바인딩 인자로 전달)
			String sql = "UPDATE TbPatient SET Id = ?,Name = ?,Age = ?,Gender = ?,Height = ?,Weigh = ?,Diagnosis = ?,HospitalCd = ? WHERE NO = "
					+ _PatientNo;
			// For an ArrayAdapter, getSelectedItemId is the selected position. For example,
			// picking the second hospital gives id 1, so _HospitalListItems.get(1).getCode() is
			// stored.
			Object[] bindArgs = new Object[] { _EditTextId.getText().toString(), _EditTextName.getText().toString(),
					_EditTextAge.getText().toString(), _SexListItems.get((int) _SpinnerSex.getSelectedItemId()).getCode(),
					_EditTextHeight.getText().toString(), _EditTextWeigh.getText().toString(),
					_EditTextDiagnosis.getText().toString(),
					_HospitalListItems.get((int) _SpinnerHospital.getSelectedItemId()).getCode() };

			db = _DbOpenHelper.getWritableDatabase();
			db.execSQL(sql, bindArgs);

		} finally {

			// The writable database is closed after execSQL, and also when execSQL throws.
			if (db != null)
				db.close();
		}
	}

	/**
	 * 버튼 클릭 이벤트
	 */
	private View.OnClickListener ButtonClickListner = new View.OnClickListener() {

		// Only the save button is handled here; any exception from checking or saving is shown by
		// the catch below.
		public void onClick(View view) {

			try {

				switch (view.getId()) {

				case R.id.imageViewButtonSave:

					// 데이터 입력 체크
					if (_EditTextId.getText().toString().equals("")) {
						// Each failed check shows the same dialog, moves focus to the empty field
						// and breaks out of the switch, so nothing is saved. Diagnosis is not
						// checked.
						showOkDialog(getString(R.string.shortmessage_Check), getString(R.string.message_Please_input_data), null);
						_EditTextId.requestFocus();
						break;
					}
					
					if (_EditTextName.getText().toString().equals("")) {
						showOkDialog(getString(R.string.shortmessage_Check), getString(R.string.message_Please_input_data), null);
						_EditTextName.requestFocus();
						break;
					}
					
					if (_EditTextAge.getText().toString().equals("")) {
						showOkDialog(getString(R.string.shortmessage_Check), getString(R.string.message_Please_input_data), null);
						_EditTextAge.requestFocus();
						break;
					}
					
					// Todo 성별 필수 체크가 필요한지 확인
					if (_SpinnerSex.getCount() < 1) {
						// This only fails when the spinner has no entries at all, because a filled
						// spinner always has some position selected.
						showOkDialog(getString(R.string.shortmessage_Check), getString(R.string.message_Please_input_data), null);
						_SpinnerSex.requestFocus();
						break;
					}
					
					if (_EditTextHeight.getText().toString().equals("")) {
						showOkDialog(getString(R.string.shortmessage_Check), getString(R.string.message_Please_input_data), null);
						_EditTextHeight.requestFocus();
						break;
					}
					
					if (_EditTextWeigh.getText().toString().equals("")) {
						showOkDialog(getString(R.string.shortmessage_Check), getString(R.string.message_Please_input_data), null);
						_EditTextWeigh.requestFocus();
						break;
					}
					
					// Todo 병원 필수 체크가 필요한지 확인
					if (_SpinnerHospital.getCount() < 1) {
						showOkDialog(getString(R.string.shortmessage_Check), getString(R.string.message_Please_input_data), null);
						_SpinnerHospital.requestFocus();
						break;
					}

					// 환자 정보 수정
					modifyPatientInformation();

					// 완료 메시지
					Toast.makeText(copa0300a.this, getString(R.string.message_Corrected_successfully), Toast.LENGTH_SHORT).show();

					// The success toast is reached only if modifyPatientInformation returned
					// normally; a thrown exception skips to the error dialog.
					break;

				}

			} catch (Exception ex) {
				showOkDialogError(ex);
			}

		}
	};
}
