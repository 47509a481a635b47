/*
 * Cough-module preference screen: tapping the date preference opens the system date settings, and
 * the hospital list preference is refilled from active TbHospital rows on every resume. The
 * entries hold hospital names and the entry values hold their codes, in matching order, so the
 * saved preference value is the chosen hospital's code. onCreate must set up _DbOpenHelper and the
 * preference fields before onResume reads them.
 */
package kr.pelvenix.smartui.phone.ui.cough.preference;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.provider.Settings;

import java.util.ArrayList;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.framework.base.cough.PreferenceActivityBase;
import kr.pelvenix.smartui.phone.framework.db.cough.DbOpenHelper;
import kr.pelvenix.smartui.phone.ui.Application;

public class copr0000a extends PreferenceActivityBase implements Preference.OnPreferenceClickListener {

	private Application _Application = null;
	private DbOpenHelper _DbOpenHelper = null;
	private Preference _PreferenceDateTime = null;
	private ListPreference _PreferenceHospitalCode = null;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.ui_copr0000a);

		try {

			// Setting 불러오기
			_Application = (Application) getApplication();

			// DB
			_DbOpenHelper = new DbOpenHelper(this);

			// 날짜시간
			_PreferenceDateTime = this.findPreference("cough_preference_datetime");

			// 병원 리스트 가져오기
			_PreferenceHospitalCode = (ListPreference) this.findPreference("cough_preference_hospital_code");

			// 이벤트
			_PreferenceDateTime.setOnPreferenceClickListener(this);

		} catch (Exception ex) {
			showOkDialogError(ex);
		}
	}

	@Override
	public void onResume() {

		Cursor cursor = null;
		try {

			// Rebuilt on every resume, so hospitals activated or deactivated elsewhere appear as
			// soon as this screen returns.
			cursor = getHospitalList();

			ArrayList<String> codeList = new ArrayList<String>();
			ArrayList<String> nameList = new ArrayList<String>();

			while (cursor.moveToNext()) {
				String code = cursor.getString(0);
				String name = cursor.getString(1);

				codeList.add(code);
				nameList.add(name);
			}

			// Names and codes are set from lists filled in the same loop, so entry i and value i
			// belong to the same hospital; with no active rows, both arrays are empty.
			_PreferenceHospitalCode.setEntries(nameList.toArray(new String[nameList.size()]));
			_PreferenceHospitalCode.setEntryValues(codeList.toArray(new String[codeList.size()]));

		} finally {

			if (cursor != null)
				cursor.close();

		}

		// The base resume runs only after the list is bound, and it is skipped if the query
		// throws.
		super.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		try {

			// 날짜 설정 화면 열기
			if (preference.getKey().equals("cough_preference_datetime")) {
				Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
				startActivity(intent);
			}
		} catch (Exception e) {
			showOkDialogError(e);
		}

		// Returning true marks the click as handled for every preference, including when the
		// settings screen could not be opened.
		return true;
	}

	private Cursor getHospitalList() {

		// 병원 리스트
		String sql = "SELECT Code,Name FROM TbHospital WHERE UseYn = 1";

		return _DbOpenHelper.getReadableDatabase().rawQuery(sql, null);
	}


}
