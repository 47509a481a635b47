/*
 * Base activity that shows five kinds of managed dialog through the Activity showDialog API: an OK
 * message, an OK/Cancel message, a date picker and two password prompts. Each show method packs
 * its values into a Bundle under the keys "arg1" to "arg4". It stores the caller's listener in a
 * field, removes any earlier dialog with that id and then calls showDialog. The framework then
 * calls onCreateDialog, which builds the dialog from the Bundle and the stored listener, and
 * onPrepareDialog, which resets the message or empties the password boxes. The listener field must
 * be set before showDialog, because it is read only while the dialog is built.
 */
package kr.pelvenix.smartui.phone.framework.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Calendar;

import kr.pelvenix.smartui.phone.R;

public class ActivityBase extends Activity {
	/**
	 * Dialog ids passed to removeDialog, showDialog and both dialog callbacks; they must stay
	 * distinct so each switch case maps to one kind of dialog.
	 */
	private final int _OKDIALOG_ID						= 11;
	private final int _OKCANCELDIALOG_ID				= 12;
	private final int _OKDIALOG_DATE_ID					= 51;
	private final int _OKDIALOG_PASSWORD_ID				= 61;
	private final int _OKCANCELDIALOG_PASSWORD_ID		= 62;

	/**
	 * Shared by the OK and OK/Cancel dialogs, so the most recent show call decides the listener;
	 * it tells the buttons apart by its which argument, BUTTON_POSITIVE or BUTTON_NEGATIVE.
	 */
	private DialogInterface.OnClickListener _DialogButtonClickListener			= null;
	private DatePickerDialog.OnDateSetListener _DateDialogDateSetListener		= null;
	private DialogInterface.OnClickListener _PasswordDialogButtonClickListener	= null;
	
	private EditText _EditTextOkDialogPassword							= null;
	private EditText _EditTextOkCancelDialogPassword1					= null;
	private EditText _EditTextOkCancelDialogPassword2					= null;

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

	/**
	 * The show methods remove the dialog before showing it, so this runs on every showing and
	 * takes that call's title, listeners and date picker starting date.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// The base result is discarded, and any id not handled below returns a null dialog.
		super.onCreateDialog(id);

		LayoutInflater inflater;
		Dialog dialog = null;

		AlertDialog.Builder builder = null;
		
		switch (id) {
		// "arg1" holds the title and "arg2" the message text.
		case _OKDIALOG_ID:
			dialog = new AlertDialog.Builder(this)
				.setTitle(args.getCharSequence("arg1"))
				.setMessage(args.getCharSequence("arg2"))
				.setPositiveButton(android.R.string.ok, _DialogButtonClickListener)
				.create();
			break;
			
		// Both buttons get the same listener, so it must check which button was pressed.
		case _OKCANCELDIALOG_ID:
			dialog = new AlertDialog.Builder(this)
				.setTitle(args.getCharSequence("arg1"))
				.setMessage(args.getCharSequence("arg2"))
				.setPositiveButton(android.R.string.ok, _DialogButtonClickListener)
				.setNegativeButton(android.R.string.cancel, _DialogButtonClickListener)
				.create();
			break;
			
		case _OKDIALOG_DATE_ID:
			// "arg2" to "arg4" carry the year, a zero-based month and the day, which
			// DatePickerDialog also expects; for example, 2 in "arg3" opens on March.
			int year  = args.getInt("arg2");
			int month = args.getInt("arg3");
			int day   = args.getInt("arg4");
			
			dialog = new DatePickerDialog(this, _DateDialogDateSetListener, year, month, day);
			break;
			
		case _OKDIALOG_PASSWORD_ID:
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View okPasswordView = inflater.inflate(R.layout.common_okdialog_password, null);
			
			// Kept so onPrepareDialog can empty the box each time the dialog is shown.
			_EditTextOkDialogPassword = (EditText) okPasswordView.findViewById(R.id.editTextCommonOkDialogPassword);
			
			builder = new AlertDialog.Builder(this);
			dialog = builder
				.setView(okPasswordView)
				.setTitle(args.getCharSequence("arg1"))
				.setPositiveButton(android.R.string.ok, _PasswordDialogButtonClickListener)
				.create();
			break;
			
		case _OKCANCELDIALOG_PASSWORD_ID:
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View okCancelPasswordView = inflater.inflate(R.layout.common_okcanceldialog_password, null);
			
			// Both boxes are replaced on each build, and Cancel shares the password listener with
			// OK.
			_EditTextOkCancelDialogPassword1 = (EditText) okCancelPasswordView.findViewById(R.id.editTextCommonOkCancelDialogPassword1);
			_EditTextOkCancelDialogPassword2 = (EditText) okCancelPasswordView.findViewById(R.id.editTextCommonOkCancelDialogPassword2);

			builder = new AlertDialog.Builder(this);
			dialog = builder
				.setView(okCancelPasswordView)
				.setTitle(args.getCharSequence("arg1"))
				.setPositiveButton(android.R.string.ok, _PasswordDialogButtonClickListener)
				.setNegativeButton(android.R.string.cancel, _PasswordDialogButtonClickListener)
				.create();
			
			break;
		}

		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		// Runs on every showDialog once the dialog exists; args is the Bundle passed to that
		// showDialog call.
		super.onPrepareDialog(id, dialog);

		switch (id) {
		// Re-applies the message from "arg2", which onCreateDialog has already set from the same
		// Bundle.
		case _OKDIALOG_ID:
			((AlertDialog) dialog).setMessage(args.getCharSequence("arg2"));
			break;
		case _OKCANCELDIALOG_ID:
			((AlertDialog) dialog).setMessage(args.getCharSequence("arg2"));
			break;
			
			
		case _OKDIALOG_PASSWORD_ID:
			// Emptying the box means a new prompt never starts with earlier text.
			_EditTextOkDialogPassword.setText("");
			break;
			
		case _OKCANCELDIALOG_PASSWORD_ID:
			_EditTextOkCancelDialogPassword1.setText("");
			_EditTextOkCancelDialogPassword2.setText("");
			break;
		}
	}
	
	protected void showOkDialogDate(String title, DatePickerDialog.OnDateSetListener dateDialogDateSetListener) {
		// Defaults the picker to today in the device's default calendar; Calendar.MONTH is
		// zero-based, so on any day in March the month is 2.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		
		this.showOkDialogDate(title, year, month, day, dateDialogDateSetListener);
	}

	protected void showOkDialogDate(String title, int year, int month, int day, DatePickerDialog.OnDateSetListener dateDialogDateSetListener) {
		Bundle args = new Bundle();
		args.putString("arg1", title);
		args.putInt("arg2", year);
		args.putInt("arg3", month);
		args.putInt("arg4", day);
		
		// Set before showDialog because onCreateDialog reads this field while it builds the
		// picker.
		_DateDialogDateSetListener = dateDialogDateSetListener;
		
		// Without this removal, showDialog would reuse the dialog from an earlier call and keep
		// its old listener and starting date.
		removeDialog(_OKDIALOG_DATE_ID);
		showDialog(_OKDIALOG_DATE_ID, args);
	}

	protected void showOkDialogPassword(String title, DialogInterface.OnClickListener passwordDialogButtonClickListener) {
		Bundle args = new Bundle();
		args.putString("arg1", title);

		// Both password dialogs read this one field, so it is replaced right before the dialog is
		// rebuilt.
		_PasswordDialogButtonClickListener = passwordDialogButtonClickListener;
		
		removeDialog(_OKDIALOG_PASSWORD_ID);
		showDialog(_OKDIALOG_PASSWORD_ID, args);
	}

	protected void showOkCancelDialogPassword(String title, DialogInterface.OnClickListener passwordDialogButtonClickListener) {
		Bundle args = new Bundle();
		args.putString("arg1", title);

		_PasswordDialogButtonClickListener = passwordDialogButtonClickListener;
		
		removeDialog(_OKCANCELDIALOG_PASSWORD_ID);
		showDialog(_OKCANCELDIALOG_PASSWORD_ID, args);
	}

	protected void showOkDialogError(Exception ex) {
		// Titles the dialog with the shortmessage_Error string and passes no button listener.
		showOkDialogError(getString(R.string.shortmessage_Error), ex, null);
	}

	protected void showOkDialogError(Exception ex, DialogInterface.OnClickListener dialogButtonClickListener) {
		showOkDialogError(getString(R.string.shortmessage_Error), ex, dialogButtonClickListener);
	}

	protected void showOkDialogError(String title, Exception ex, DialogInterface.OnClickListener dialogButtonClickListener) {
		// The message is the bracketed stack trace, a newline and then the exception message, for
		// example "[A.run(A.java:10)]\nboom"; a null message appears as the text "null".
		showOkDialog(title, Arrays.toString(ex.getStackTrace()) + '\n' + ex.getMessage(), dialogButtonClickListener);
	}

	protected void showOkDialog(String title, String message, DialogInterface.OnClickListener dialogButtonClickListener) {
		Bundle args = new Bundle();
		args.putString("arg1", title);
		args.putString("arg2", message);

		_DialogButtonClickListener = dialogButtonClickListener;
		
		removeDialog(_OKDIALOG_ID);
		showDialog(_OKDIALOG_ID, args);
	}

	protected void showOkCancelDialog(String title, String message, DialogInterface.OnClickListener dialogButtonClickListener) {
		Bundle args = new Bundle();
		args.putString("arg1", title);
		args.putString("arg2", message);

		_DialogButtonClickListener = dialogButtonClickListener;

		removeDialog(_OKCANCELDIALOG_ID);
		showDialog(_OKCANCELDIALOG_ID, args);
	}
}
