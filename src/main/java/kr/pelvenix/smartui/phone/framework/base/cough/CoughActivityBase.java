/*
 * Base for the cough screens that adds a shared options menu and a status line naming the selected
 * patient. Patient number, name and short info are read from PreferenceUtil, and a patient number
 * of 0 means no patient is selected. onResume rewrites the status line and onPrepareOptionsMenu
 * retitles the patient item, so both follow a patient chosen on another screen. Menu item ids
 * reuse string resource ids, which link the items added in onCreateOptionsMenu to the switch in
 * onOptionsItemSelected.
 */
package kr.pelvenix.smartui.phone.framework.base.cough;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.TextView;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.framework.base.ActivityBase;
import kr.pelvenix.smartui.phone.framework.util.PreferenceUtil;
import kr.pelvenix.smartui.phone.ui.Application;
import kr.pelvenix.smartui.phone.ui.Main;
import kr.pelvenix.smartui.phone.ui.cough.message.coms0100a;
import kr.pelvenix.smartui.phone.ui.cough.message.coms0200a;
import kr.pelvenix.smartui.phone.ui.cough.patient.copa0100a;
import kr.pelvenix.smartui.phone.ui.cough.preference.copr0000a;

public class CoughActivityBase extends ActivityBase {
	private TextView _TextViewCoughTitleStatusBarPatientInfo	= null;

	private Application _Application = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This lookup finds the text view only if the subclass has set a content view containing
		// it before calling this onCreate. Otherwise the field stays null, and the status update
		// in onResume throws a NullPointerException.
		_TextViewCoughTitleStatusBarPatientInfo = (TextView) findViewById(R.id.textViewCoughTitleStatusBarPatientInfo);
			
		// The cast requires the app's application object to be this package's Application class.
		_Application = (Application) getApplication();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshing here, and not only in onCreate, picks up a patient chosen while this activity
		// was in the background.
		setTitleStatusBarPatientInfo();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// main
		final MenuItem itemHome			= menu.add(Menu.NONE, R.string.cough_optionmenu_item_id_home,				Menu.NONE, getString(R.string.cough_optionmenu_item_text_home));
		itemHome.setIcon(this.getResources().getDrawable(R.drawable.cough_optionmenu_icon_home));

		final MenuItem itemSendMessage		= menu.add(Menu.NONE, R.string.cough_optionmenu_item_id_sendmessage,		Menu.NONE, getString(R.string.cough_optionmenu_item_text_sendmessage));
		itemSendMessage.setIcon(this.getResources().getDrawable(R.drawable.cough_optionmenu_icon_sendmessage));

		final MenuItem itemReceivedMessage	= menu.add(Menu.NONE, R.string.cough_optionmenu_item_id_receivedmessage,	Menu.NONE, getString(R.string.cough_optionmenu_item_text_receivedmessage));
		itemReceivedMessage.setIcon(this.getResources().getDrawable(R.drawable.cough_optionmenu_icon_receivedmessage));
		
		final MenuItem itemPatient			= menu.add(Menu.NONE, R.string.cough_optionmenu_item_id_patient, 			Menu.NONE, getString(R.string.cough_optionmenu_item_text_patient));
		itemPatient.setIcon(this.getResources().getDrawable(R.drawable.cough_optionmenu_icon_doctor));

		// sub
		final SubMenu itemSubMore = menu.addSubMenu(Menu.NONE, R.string.cough_optionmenu_item_id_more, Menu.NONE, getString(R.string.cough_optionmenu_item_text_more));
		itemSubMore.setIcon(this.getResources().getDrawable(R.drawable.cough_optionmenu_icon_more));
		
		// sub
		itemSubMore.add(Menu.NONE, R.string.cough_optionmenu_item_id_preferences, Menu.NONE, getString(R.string.cough_optionmenu_item_text_preferences));
		// Preferences and help sit under the more submenu; of the two, only preferences has a case
		// in onOptionsItemSelected.
		itemSubMore.add(Menu.NONE, R.string.cough_optionmenu_item_id_help,        Menu.NONE, getString(R.string.cough_optionmenu_item_text_help));

		// Items are added first, then the base result is returned, which lets the menu be shown.
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		// Runs before the menu is shown. The patient item works as a label: it shows the chosen
		// patient's name, or the shortmessage_Select string when the patient number is 0.
		final MenuItem itemPatient = menu.findItem(R.string.cough_optionmenu_item_id_patient);
		
		if(getPatientNo() != 0 ) {
			itemPatient.setTitle(getPatientName());
		} else {
			itemPatient.setTitle(getString(R.string.shortmessage_Select));
		}
		
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		Intent intent = null;
		
		// Each handled item starts its screen with a plain intent; the more submenu and items
		// without a case start nothing here.
		switch (item.getItemId()) {
		case R.string.cough_optionmenu_item_id_home:
			intent = new Intent(this, Main.class);
			startActivity(intent);
			break;

		case R.string.cough_optionmenu_item_id_sendmessage:
			intent = new Intent(this, coms0100a.class);
			startActivity(intent);
			break;

		case R.string.cough_optionmenu_item_id_receivedmessage:
			intent = new Intent(this, coms0200a.class);
			startActivity(intent);
			break;
			
		case R.string.cough_optionmenu_item_id_patient:
			intent = new Intent(this, copa0100a.class);
			startActivity(intent);
			break;

		case R.string.cough_optionmenu_item_id_preferences:
			intent = new Intent(this, copr0000a.class);
			startActivity(intent);
			break;
			
		default:
			break;
		}
		
		// The base result is returned for every item, including the ones handled above.
		return super.onOptionsItemSelected(item);
	}

    /**
     * Each getter goes through PreferenceUtil's shared instance with this activity as context, so
     * nothing is cached in this class.
     */
    protected int getPatientNo() {
    	return PreferenceUtil.getInstance().getPatientNo(this);
    }
    
    protected String getPatientId() {
    	return PreferenceUtil.getInstance().getPatientId(this);
    }

    protected String getPatientName() {
    	return PreferenceUtil.getInstance().getPatientName(this);
    }

    protected String getPatientShortInfo() {
    	return PreferenceUtil.getInstance().getPatientShortInfo(this);
    }

	/**
	 * Shows fixed English text when no patient is selected and the PreferenceUtil short info
	 * otherwise.
	 */
	protected void setTitleStatusBarPatientInfo() {
		if(getPatientNo() == 0 ) {
			_TextViewCoughTitleStatusBarPatientInfo.setText("There is no selected patient.");
		} else {
			_TextViewCoughTitleStatusBarPatientInfo.setText(getPatientShortInfo());
		}
	}
}
