package kr.pelvenix.smartui.phone.framework.base.cough;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Calendar;

import kr.pelvenix.smartui.phone.R;

/************************************************************************************************
 * 전체적인 PreferenceActivity의 상속을 받는 Class에 사용되는 기본적인 Object와 Method이다.
 ************************************************************************************************/
public class PreferenceActivityBase extends PreferenceActivity {

	/***********************************************************************************************
	 * Dialog ID
	 ***********************************************************************************************/

	protected final int								_OKDIALOG_ID = 11;				// OK Dialog ID
	/**
	 * These IDs key the activity's managed dialogs. The show methods remove a dialog before
	 * showing it, so onCreateDialog builds it again on each call. The values must stay distinct.
	 */
	protected final int								_OKCANCELDIALOG_ID = 12;		// OKCANCEL Dialog ID
	protected final int								_OKDIALOG_DATE_ID = 51;			// OK Date Dialog ID
	protected final int								_OKDIALOG_PASSWORD_ID = 61;		// OK Password Dialog ID
	protected final int								_OKCANCELDIALOG_PASSWORD_ID = 62;

	/***********************************************************************************************
	 * Dialog Listener
	 ***********************************************************************************************/

	protected DialogInterface.OnClickListener		_DialogButtonClickListener = null;					// OK or OK/Cancel Dialog 공통 Listener
	protected DatePickerDialog.OnDateSetListener	_DateDialogDateSetListener = null;					// Date Dialog Listener
	protected DialogInterface.OnClickListener		_PasswordDialogButtonClickListener = null;			// Password OK or OK/Cancel Dialog 공통 Listener

	/***********************************************************************************************
	 * Dialog Object 
	 ***********************************************************************************************/

	// 공통 OK Password Dialog
	protected EditText 								_EditTextOkDialogPassword = null;					// common_okdialog_password 안에 있는 EditText

	// 공통 OK/Cancel Password Dialog
	protected EditText 								_EditTextOkCancelDialogPassword1 = null;			// common_okcanceldialog_password 안에 있는 EditText
	protected EditText 								_EditTextOkCancelDialogPassword2 = null;			// common_okcanceldialog_password 안에 있는 EditText

	/***********************************************************************************************
	 * System Common Method
	 ***********************************************************************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	public void onPause() {

		super.onPause();

	}

	@Override
	public void onResume() {

		super.onResume();

	}

	/***********************************************************************************************
	 * Dialog 처리
	 ***********************************************************************************************/

	/*
	 * Create Dialog
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {

		// Every case reads its Bundle, so args must be non-null. The show helpers below always
		// pass one, while a bare showDialog(id) would throw here. "arg1" holds the title, "arg2"
		// the message, and "arg2" to "arg4" the date fields.
		super.onCreateDialog(id);

		Dialog dialog = null;

		AlertDialog.Builder builder = null;
		AlertDialog alertDialog = null;

		LayoutInflater layoutInflater = null;
		View layout = null;

		DatePickerDialog datePickerDialog = null;

		int year;
		int month;
		int day;

		// An id with no case leaves dialog null, and showDialog then returns false without showing
		// anything.
		switch (id) {
		case _OKDIALOG_ID:

			// OK Dialog

			builder = new AlertDialog.Builder(this);
			// The title and the button listener object are bound here, on each showing.
			builder.setTitle(args.getCharSequence("arg1"));
			builder.setMessage(args.getCharSequence("arg2"));
			builder.setPositiveButton(android.R.string.ok, _DialogButtonClickListener);

			alertDialog = builder.create();

			dialog = alertDialog;

			break;

		case _OKCANCELDIALOG_ID:

			// OK/Cancel Dialog

			builder = new AlertDialog.Builder(this);
			builder.setTitle(args.getCharSequence("arg1"));
			builder.setMessage(args.getCharSequence("arg2"));
			builder.setPositiveButton(android.R.string.ok, _DialogButtonClickListener);
			builder.setNegativeButton(android.R.string.cancel, _DialogButtonClickListener);

			alertDialog = builder.create();

			dialog = alertDialog;

			break;

		case _OKDIALOG_DATE_ID:

			// OK Date Dialog

			year = args.getInt("arg2");
			// Month is zero-based, as from Calendar.MONTH, which DatePickerDialog also expects.
			// March is passed as 2.
			month = args.getInt("arg3");
			day = args.getInt("arg4");

			datePickerDialog = new DatePickerDialog(this, _DateDialogDateSetListener, year, month, day);

			dialog = datePickerDialog;

			break;

		case _OKDIALOG_PASSWORD_ID:

			// OK Password Dialog

			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = layoutInflater.inflate(R.layout.common_okdialog_password, null);

			// The field is replaced whenever this layout is built, so it points at the EditText
			// inside the password dialog being shown.
			_EditTextOkDialogPassword = (EditText) layout.findViewById(R.id.editTextCommonOkDialogPassword);

			builder = new AlertDialog.Builder(this);
			builder.setView(layout);
			builder.setTitle(args.getCharSequence("arg1"));
			builder.setPositiveButton(android.R.string.ok, _PasswordDialogButtonClickListener);

			alertDialog = builder.create();

			dialog = alertDialog;

			break;

		case _OKCANCELDIALOG_PASSWORD_ID:

			// OK/Cancel Password Dialog

			layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = layoutInflater.inflate(R.layout.common_okcanceldialog_password, null);

			_EditTextOkCancelDialogPassword1 = (EditText) layout.findViewById(R.id.editTextCommonOkCancelDialogPassword1);
			_EditTextOkCancelDialogPassword2 = (EditText) layout.findViewById(R.id.editTextCommonOkCancelDialogPassword2);

			builder = new AlertDialog.Builder(this);
			builder.setView(layout);
			builder.setTitle(args.getCharSequence("arg1"));
			builder.setPositiveButton(android.R.string.ok, _PasswordDialogButtonClickListener);
			builder.setNegativeButton(android.R.string.cancel, _PasswordDialogButtonClickListener);

			alertDialog = builder.create();

			dialog = alertDialog;

			break;

		}

		return dialog;

	}

	/*
	 * Prepare Dialog
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {

		super.onPrepareDialog(id, dialog);

		AlertDialog alertDialog = null;

		switch (id) {
		case _OKDIALOG_ID:

			// OK Dialog

			alertDialog = (AlertDialog) dialog;
			alertDialog.setMessage(args.getCharSequence("arg2"));

			break;

		case _OKCANCELDIALOG_ID:

			// OK/Cancel Dialog

			alertDialog = (AlertDialog) dialog;
			alertDialog.setMessage(args.getCharSequence("arg2"));

			break;

		case _OKDIALOG_PASSWORD_ID:

			// OK Password Dialog

			_EditTextOkDialogPassword.setText("");

			break;

		case _OKCANCELDIALOG_PASSWORD_ID:

			// OK/Cancel Password Dialog

			_EditTextOkCancelDialogPassword1.setText("");
			_EditTextOkCancelDialogPassword2.setText("");

			break;

		}

	}

	/*********************************************************
	 * Dialog 처리 - Common
	 *********************************************************/

	/*
	 * OK Date Dialog를 출력하기 위해서 Message Box를 현재 일자로만 다시 Setting한다.
	 */
	protected void showOkDialogDate(String title, DatePickerDialog.OnDateSetListener dateDialogDateSetListener) {

		// Calendar.getInstance uses the device's default time zone, so the preset date is the
		// local today.
		final Calendar cal = Calendar.getInstance();

		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		showOkDialogDate(title, year, month ,day, dateDialogDateSetListener);

	}

	/*
	 * OK Date Dialog를 출력하기 위해서 Message Box를 다시 Setting한다.
	 */
	protected void showOkDialogDate(String title, int year, int month, int day, DatePickerDialog.OnDateSetListener dateDialogDateSetListener) {

		Bundle args = new Bundle();
		args.putString("arg1", title);
		args.putInt("arg2", year);
		args.putInt("arg3", month);
		args.putInt("arg4", day);

		// The listener field must be set before showDialog, because onCreateDialog reads it during
		// that call.
		_DateDialogDateSetListener = dateDialogDateSetListener;

		removeDialog(_OKDIALOG_DATE_ID);
		showDialog(_OKDIALOG_DATE_ID, args);

	}

	/*
	 * OK Password Dialog를 출력하기 위해서 Message Box를 다시 Setting한다.
	 */
	protected void showOkDialogPassword(String title, DialogInterface.OnClickListener passwordDialogButtonClickListener) {

		Bundle args = new Bundle();
		args.putString("arg1", title);

		// This is set before showDialog for the same reason.
		_PasswordDialogButtonClickListener = passwordDialogButtonClickListener;

		removeDialog(_OKDIALOG_PASSWORD_ID);
		showDialog(_OKDIALOG_PASSWORD_ID, args);

	}

	/*
	 * OK/Cancel Password Dialog를 출력하기 위해서 Message Box를 다시 Setting한다.
	 */
	@SuppressWarnings("unused")
	protected void showOkCancelDialogPassword(String title, DialogInterface.OnClickListener passwordDialogButtonClickListener) {

		Bundle args = new Bundle();
		args.putString("arg1", title);

		_PasswordDialogButtonClickListener = passwordDialogButtonClickListener;

		removeDialog(_OKCANCELDIALOG_PASSWORD_ID);
		showDialog(_OKCANCELDIALOG_PASSWORD_ID, args);

	}

	/*
	 * OK Dialog를 출력하기 위해서 Message Box를 다시 Setting한다.
	 */
	@SuppressWarnings("unused")
	protected void showOkDialogError(Exception exception) {

		showOkDialogError(getString(R.string.shortmessage_Error), exception, null);

	}

	/*
	 * OK Dialog를 출력하기 위해서 Message Box를 다시 Setting한다.
	 */
	protected void showOkDialogError(Exception exception, DialogInterface.OnClickListener dialogButtonClickListener) {

		showOkDialogError(getString(R.string.shortmessage_Error), exception, dialogButtonClickListener);

	}

	/*
	 * OK Dialog를 출력하기 위해서 Message Box를 다시 Setting한다.
	 */
	protected void showOkDialogError(String title, Exception exception, DialogInterface.OnClickListener dialogButtonClickListener) {

		String message = "";

		message = Arrays.toString(exception.getStackTrace());
		message += "\n";
		// A null exception throws before this point. A null message is appended as the text "null"
		// by String.valueOf.
		message += String.valueOf(exception.getMessage());

		showOkDialog(title, message, dialogButtonClickListener);

	}

	/*
	 * OK Dialog를 출력하기 위해서 Message Box를 다시 Setting한다.
	 */
	protected void showOkDialog(String title, String message, DialogInterface.OnClickListener dialogButtonClickListener) {

		Bundle args = new Bundle();
		args.putString("arg1", title);
		args.putString("arg2", message);

		_DialogButtonClickListener = dialogButtonClickListener;

		removeDialog(_OKDIALOG_ID);
		showDialog(_OKDIALOG_ID, args);

	}

	/*
	 * OK/Cancel Dialog를 출력하기 위해서 Message Box를 다시 Setting한다.
	 */
	@SuppressWarnings("unused")
	protected void showOkCancelDialog(String title, String message, DialogInterface.OnClickListener dialogButtonClickListener) {

		Bundle args = new Bundle();
		args.putString("arg1", title);
		args.putString("arg2", message);

		_DialogButtonClickListener = dialogButtonClickListener;

		removeDialog(_OKCANCELDIALOG_ID);
		showDialog(_OKCANCELDIALOG_ID, args);

	}

}
