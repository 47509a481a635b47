/*
 * Shows the stored patients as a list and saves the chosen one into PreferenceUtil. Every onResume
 * rebuilds the rows from a TbPatient query and puts a synthetic "add patient" row first, so
 * patients sit at positions 1 and up. Tapping row 0 opens copa0200a, and tapping a patient stores
 * its number, id, name and summary, then closes the screen. The info image on a row opens
 * copa0300a with the patient number. The long-press menu deletes the patient under the pressed row
 * or clears the stored selection. _ListItems is the same list the adapter reads, so the positions
 * in the menu index it directly.
 */
package kr.pelvenix.smartui.phone.ui.cough.patient;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.framework.base.cough.ListActivityBase;
import kr.pelvenix.smartui.phone.framework.common.ListItem;
import kr.pelvenix.smartui.phone.framework.db.cough.DbOpenHelper;
import kr.pelvenix.smartui.phone.framework.util.PreferenceUtil;

public class copa0100a extends ListActivityBase {
	// 변수설정.
	private DbOpenHelper _DbOpenHelper = null;
	private PatientListAdapter _ListAdapter = null;
	private ArrayList<ListItem> _ListItems = null;
	/**
	 * The position of the last tapped row; 0 means the add row.
	 */
	private int _SelectedListItemIndex = -1;
	/**
	 * The row position captured in onCreateContextMenu, which onContextItemSelected needs because
	 * it only receives the MenuItem.
	 */
	private int _SelectedContextMenuItemIndex = -1;

	/** 리스너정의 */
	// =======================================================================
	View.OnClickListener ListItemViewClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = null;
			try {
				switch(v.getId()) {
					case R.id.imageViewCoughPatientListItemPatientInfo:
						intent = new Intent(copa0100a.this, copa0300a.class);
						// The tag holds the row position set by PatientListAdapter, and getItemNo
						// turns it into the patient No sent as "extra1".
						intent.putExtra("extra1", _ListAdapter.getItemNo(Integer.parseInt(v.getTag().toString())));
						startActivity(intent);
						break;
				}
			}
			catch (Exception e) {
				showOkDialogError(e);
			}

		}
	};

	/** 메서드정의 */
	// =======================================================================
	/** (non-Javadoc)
	 * @see kr.pelvenix.smartui.phone.framework.base.cough.ListActivityBase#onCreate(android.os.Bundle)
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// DB헬퍼객체.
			_DbOpenHelper = new DbOpenHelper(this);

			// 콘텍스트메뉴등록.
			registerForContextMenu(getListView());

			// 초기화 수행.
			initialize();
		}
		catch (Exception ex) {
			showOkDialogError(ex);
		}
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	public void onResume() {
		// Rebinding here instead of in onCreate means a patient added in copa0200a appears once
		// this screen comes back to the front.
		super.onResume();
		// 환자목록 바인딩.
		bindPatientList();
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	public void onPause() {
		super.onPause();
	}

	/** (non-Javadoc)
	 * @see kr.pelvenix.smartui.phone.framework.base.cough.ListActivityBase#onListItemClick(android.widget.ListView, android.view.View, int, long)
	 */
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = null;
		try {
			// 리스트항목 색인 설정.
			_SelectedListItemIndex = position;

			// Position 0 is the synthetic add row that bindPatientList places first.
			if (_SelectedListItemIndex == 0) {
				// 항목선택이 새환자등록인 경우.
				intent = new Intent(this, copa0200a.class);
				startActivity(intent);
			}
			else {
				// 항목선택이 환자항목인 경우.
				setPatientInfo(_ListAdapter.getItem(_SelectedListItemIndex));
				// The screen closes only after all four preference values are written.
				finish();
			}
		}
		catch (Exception e) {
			showOkDialogError(e);
		}
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onCreateContextMenu(android.view.ContextMenu, android.view.View, android.view.ContextMenu.ContextMenuInfo)
	 */
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// 콘텍스트메뉴항목 등록.
		menu.add(0, R.string.contextmenu_item_id_delete, 0, R.string.contextmenu_item_text_delete);
		// String resource ids double as menu item ids, so onContextItemSelected can switch on
		// them.
		menu.add(0, R.string.cough_contextmenu_item_id_reset_selectedpatient, 1, R.string.cough_contextmenu_item_text_reset_selectedpatient);

		// 콘텍스트메뉴항목 색인 설정.
		AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo)menuInfo;
		// The menu is built before any item can be chosen, so this value is set by the time
		// onContextItemSelected reads it.
		_SelectedContextMenuItemIndex = acmi.position;
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
	 */
	public boolean onContextItemSelected(MenuItem item) {
		try {
			switch(item.getItemId()) {
				case R.string.contextmenu_item_id_delete:
					// The add-patient row at 0 is no patient, so there is nothing to delete.
					if (_SelectedContextMenuItemIndex == 0) break;
					// 환자정보삭제.
					DeletePatientInformation(_ListItems.get(_SelectedContextMenuItemIndex).getNo());
					// 환자목록 바인딩.
					bindPatientList();
					// The list is rebound before the toast, so the deleted row is already gone
					// when the message shows.
					Toast.makeText(this, R.string.message_Deleted_from_tilde, Toast.LENGTH_SHORT).show();
					break;
				// Resetting stores patient number 0 and empty strings, and leaves the list itself
				// unchanged.
				case R.string.cough_contextmenu_item_id_reset_selectedpatient:
					// 환자정보리셋.
					PreferenceUtil.getInstance().setPatientNo(this, 0);
					PreferenceUtil.getInstance().setPatientId(this, "");
					PreferenceUtil.getInstance().setPatientName(this, "");
					PreferenceUtil.getInstance().setPatientShortInfo(this, "");
					break;
			}
		}
		catch (Exception ex) {
			showOkDialogError(ex);
		}
		// This returns true even after an error dialog, so the menu event counts as handled either
		// way.
		return true;
	}


	/** 사용자 정의 메서드 */

	private void initialize() {
	}

	/**
	 * Each call builds a new item list and a new adapter. The first item's name and desc are both
	 * the add label, because the adapter shows getItemDesc(0) on the add row.
	 */
	private void bindPatientList() {
		Cursor cursor = null;
		try {
			// 환자정보조회.
			cursor = getPatientList();

			// 리스트항목 처리.
			_ListItems = new ArrayList<ListItem>();
			// 리스트항목 등록.
			_ListItems.add(new ListItem(-1, "", getString(R.string.shortmessage_Add_patient), getString(R.string.shortmessage_Add_patient)));

			// 조회결과만큼 처리반복.
			while(cursor.moveToNext()) {
				int no = cursor.getInt(0);
				String id = cursor.getString(1);
				String name = cursor.getString(2);

				// 리스트항목 등록.
				String desc = name + "[" + id + "]" + "     " + cursor.getString(3) + " " + cursor.getString(4) + " " + cursor.getString(5) + "/" + cursor.getString(6) + " " + cursor.getString(7);
				_ListItems.add(new ListItem(no, id, name, desc));
			}

			// 어댑터 처리.
			_ListAdapter = new PatientListAdapter(this, R.layout.cough_patientlist_list_item, _ListItems, ListItemViewClickListener);
			setListAdapter(_ListAdapter);
		}
		finally {
			// The cursor can be closed here because every row was already copied into ListItem
			// objects.
			if (cursor != null) cursor.close();
		}
	}

	private Cursor getPatientList() {
		// The LEFT OUTER JOIN keeps patients whose Gender has no code in category '01'. The column
		// order must match the indices read in bindPatientList.
		String sql = "SELECT p.No,p.Id,p.Name,c.name GenderNm,p.Age,p.Height,p.Weigh,p.Diagnosis FROM TbPatient p LEFT OUTER JOIN TbCommonCode c ON p.Gender = c.Code AND c.CategCd = '01'";
		return _DbOpenHelper.getReadableDatabase().rawQuery(sql, null);
	}

	private void setPatientInfo(ListItem listItem) {
		PreferenceUtil.getInstance().setPatientNo(this, listItem.getNo());
		// The item's code holds the patient Id string, stored as the patient id.
		PreferenceUtil.getInstance().setPatientId(this, listItem.getCode());
		PreferenceUtil.getInstance().setPatientName(this, listItem.getName());
		PreferenceUtil.getInstance().setPatientShortInfo(this, listItem.getDesc());
	}

	private void DeletePatientInformation(int patientNo) {
		SQLiteDatabase db = null;
		try {
			// patientNo is an int, so the concatenated SQL contains only a number. The caller
			// rebinds the list afterwards.
			String sql = "DELETE FROM TbPatient WHERE No = " + patientNo;
			db = _DbOpenHelper.getWritableDatabase();
			db.execSQL(sql);
		}
		finally {
			if (db != null) db.close();
		}
	}
}
