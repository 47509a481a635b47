/*
 * Gives list screens the same managed dialogs as the plain activity base: OK, OK/Cancel, a date
 * picker and two password prompts, each keyed by a fixed id. Each show method writes the title and
 * values into a Bundle, saves its listener in a field, calls removeDialog and then showDialog.
 * onCreateDialog then builds a new dialog with that listener, and onPrepareDialog fills in the
 * message or blanks the password boxes. Ids, listeners and password boxes are protected, so
 * subclasses can use them directly.
 */
package kr.pelvenix.smartui.phone.framework.base.cough;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;
import java.util.Calendar;

import kr.pelvenix.smartui.phone.R;

public class ListActivityBase extends ListActivity {
	/**
	 * Ids used by removeDialog, showDialog and the switches in both callbacks; they must stay
	 * distinct.
	 */
	protected final int _OKDIALOG_ID						= 11;
	protected final int _OKCANCELDIALOG_ID					= 12;
	protected final int _OKDIALOG_DATE_ID					= 51;
	protected final int _OKDIALOG_PASSWORD_ID				= 61;
	protected final int _OKCANCELDIALOG_PASSWORD_ID			= 62;

	/**
	 * One listener serves both OK and OK/Cancel, so the latest show call sets it; the which
	 * argument tells Cancel from OK.
	 */
	protected DialogInterface.OnClickListener _DialogButtonClickListener			= null;
	protected DatePickerDialog.OnDateSetListener _DateDialogDateSetListener		= null;
	/**
	 * Shared by both password prompts and set just before either one is rebuilt.
	 */
	protected DialogInterface.OnClickListener _PasswordDialogButtonClickListener	= null;
	
	/**
	 * Set each time a password dialog is built. A subclass's password button listener can read
	 * the typed text from these.
	 */
	protected EditText _EditTextOkDialogPassword									= null;
	protected EditText _EditTextOkCancelDialogPassword1								= null;
	protected EditText _EditTextOkCancelDialogPassword2								= null;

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
	 * takes that call's title, listeners and starting date.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// The base return value is ignored, and unknown ids give a null dialog.
		super.onCreateDialog(id);

		LayoutInflater inflater;
		Dialog dialog = null;

		AlertDialog.Builder builder = null;
		
		switch (id) {
		// "arg1" supplies the title and "arg2" the message.
		case _OKDIALOG_ID:
			dialog = new AlertDialog.Builder(this)
				.setTitle(args.getCharSequence("arg1"))
				.setMessage(args.getCharSequence("arg2"))
				.setPositiveButton(android.R.string.ok, _DialogButtonClickListener)
				.create();
			break;
			
		case _OKCANCELDIALOG_ID:
			dialog = new AlertDialog.Builder(this)
				.setTitle(args.getCharSequence("arg1"))
				.setMessage(args.getCharSequence("arg2"))
				.setPositiveButton(android.R.string.ok, _DialogButtonClickListener)
				.setNegativeButton(android.R.string.cancel, _DialogButtonClickListener)
				.create();
			break;
			
		case _OKDIALOG_DATE_ID:
			// Reads the year, a zero-based month and the day from "arg2" to "arg4"; for example, a
			// month of 11 opens the picker on December.
			int year  = args.getInt("arg2");
			int month = args.getInt("arg3");
			int day   = args.getInt("arg4");
			
			dialog = new DatePickerDialog(this, _DateDialogDateSetListener, year, month, day);
			break;
			
		case _OKDIALOG_PASSWORD_ID:
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View okPasswordView = inflater.inflate(R.layout.common_okdialog_password, null);
			
			// Reassigned on each build, so it points at the box in the most recently built dialog.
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
			
			// Both boxes are replaced on each build, and the shared password listener serves both
			// buttons.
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
		// Called after onCreateDialog on every showDialog; args is the Bundle given to that call.
		super.onPrepareDialog(id, dialog);

		switch (id) {
		// Re-applies the message from "arg2" each time the dialog is shown.
		case _OKDIALOG_ID:
			((AlertDialog) dialog).setMessage(args.getCharSequence("arg2"));
			break;
		case _OKCANCELDIALOG_ID:
			((AlertDialog) dialog).setMessage(args.getCharSequence("arg2"));
			break;
			
			
		case _OKDIALOG_PASSWORD_ID:
			// Boxes are emptied so a new prompt never shows earlier text.
			_EditTextOkDialogPassword.setText("");
			break;
			
		case _OKCANCELDIALOG_PASSWORD_ID:
			_EditTextOkCancelDialogPassword1.setText("");
			_EditTextOkCancelDialogPassword2.setText("");
			break;
		}
	}
	
	protected void showOkDialogDate(String title, DatePickerDialog.OnDateSetListener dateDialogDateSetListener) {
		// Starts the picker on today's date; Calendar.MONTH is zero-based, so in January 0 is
		// passed.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		
		this.showOkDialogDate(title, year, month, day, dateDialogDateSetListener);
	}

	/**
	 * The month must be zero-based, as Calendar and DatePickerDialog use it.
	 */
	protected void showOkDialogDate(String title, int year, int month, int day, DatePickerDialog.OnDateSetListener dateDialogDateSetListener) {
		Bundle args = new Bundle();
		args.putString("arg1", title);
		args.putInt("arg2", year);
		args.putInt("arg3", month);
		args.putInt("arg4", day);
		
		_DateDialogDateSetListener = dateDialogDateSetListener;
		
		// Without the removal, showDialog would reuse the first picker along with its old date and
		// listener.
		removeDialog(_OKDIALOG_DATE_ID);
		showDialog(_OKDIALOG_DATE_ID, args);
	}

	protected void showOkDialogPassword(String title, DialogInterface.OnClickListener passwordDialogButtonClickListener) {
		Bundle args = new Bundle();
		args.putString("arg1", title);

		_PasswordDialogButtonClickListener = passwordDialogButtonClickListener;
		
		removeDialog(_OKDIALOG_PASSWORD_ID);
		showDialog(_OKDIALOG_PASSWORD_ID, args);
	}

	protected void showOkCancelDialogPassword(String title, DialogInterface.OnClickListener passwordDialogButtonClickListener) {
		Bundle args = new Bundle();
		args.putString("arg1", title);

		// Set before the rebuild, because onCreateDialog attaches this field's value to the
		// buttons.
		_PasswordDialogButtonClickListener = passwordDialogButtonClickListener;
		
		removeDialog(_OKCANCELDIALOG_PASSWORD_ID);
		showDialog(_OKCANCELDIALOG_PASSWORD_ID, args);
	}

	protected void showOkDialogError(Exception ex) {
		showOkDialogError(getString(R.string.shortmessage_Error), ex, null);
	}

	protected void showOkDialogError(Exception ex, DialogInterface.OnClickListener dialogButtonClickListener) {
		showOkDialogError(getString(R.string.shortmessage_Error), ex, dialogButtonClickListener);
	}

	protected void showOkDialogError(String title, Exception ex, DialogInterface.OnClickListener dialogButtonClickListener) {
		// Builds the message from the bracketed stack trace, a newline and getMessage(); a null
		// message shows as "null".
		showOkDialog(title, Arrays.toString(ex.getStackTrace()) + '\n' + ex.getMessage(), dialogButtonClickListener);
	}

	protected void showOkDialog(String title, String message, DialogInterface.OnClickListener dialogButtonClickListener) {
		Bundle args = new Bundle();
		args.putString("arg1", title);
		args.putString("arg2", message);

		_DialogButtonClickListener = dialogButtonClickListener;
		
		// Remove, then show: onPrepareDialog resets only the message, so a reused dialog would
		// keep its first title and listener.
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
