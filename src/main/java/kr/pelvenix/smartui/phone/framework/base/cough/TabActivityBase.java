/*
 * Gives tabbed screens a shared options menu, a title bar showing the selected patient, and
 * shortcut getters for patient details held by PreferenceUtil. onResume rewrites the title bar
 * each time the screen returns, so a patient chosen elsewhere shows up here. The menu is built in
 * onCreateOptionsMenu, relabelled in onPrepareOptionsMenu before each display and routed in
 * onOptionsItemSelected; all three use string resource IDs as item IDs, which ties them together.
 * A patient number of zero means no patient is selected.
 */
package kr.pelvenix.smartui.phone.framework.base.cough;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.TextView;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.framework.util.PreferenceUtil;
import kr.pelvenix.smartui.phone.ui.Application;
import kr.pelvenix.smartui.phone.ui.Main;
import kr.pelvenix.smartui.phone.ui.cough.message.coms0100a;
import kr.pelvenix.smartui.phone.ui.cough.message.coms0200a;
import kr.pelvenix.smartui.phone.ui.cough.patient.copa0100a;
import kr.pelvenix.smartui.phone.ui.cough.preference.copr0000a;

/************************************************************************************************
 * 전체적으로 TabActivity 를 사용할 TabLayout에 따라 상속을 받는 Class에 사용되는 기본적인 Object
 * 와 Method 이다.
 ************************************************************************************************/
public class TabActivityBase extends TabActivity {

	/***********************************************************************************************
	 * Variable
	 ***********************************************************************************************/

	private TextView _TextViewCoughTitleStatusBarPatientInfo = null;	// 환자 정보를 표시하는 Title Status Bar

	private Application _Application = null;

	/***********************************************************************************************
	 * System Common Method
	 ***********************************************************************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Looked up right after the base onCreate, so the view is found only if a content view
		// holding it already exists at that point; setTitleStatusBarPatientInfo writes through
		// this field.
		_TextViewCoughTitleStatusBarPatientInfo = (TextView) findViewById(R.id.textViewCoughTitleStatusBarPatientInfo);

		_Application = (Application)getApplication();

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

		// Runs on every resume, not only at creation, so the bar follows a patient change made in
		// an activity started from the menu.
		setTitleStatusBarPatientInfo();

	}

	/***********************************************************************************************
	 * Option Menu 설정
	 ***********************************************************************************************/

	/*
	 * Option Menu의 요소들을 생성한다.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuItem menuItem = null;
		SubMenu subMenu = null;

		// String resource IDs serve as menu item IDs; onPrepareOptionsMenu and
		// onOptionsItemSelected look items up by these same values, so they must stay distinct
		// among the items added here.
		menuItem = menu.add(Menu.NONE, R.string.cough_optionmenu_item_id_home, Menu.NONE, getString(R.string.cough_optionmenu_item_text_home));
		menuItem.setIcon(getResources().getDrawable(R.drawable.cough_optionmenu_icon_home));

		menuItem = menu.add(Menu.NONE, R.string.cough_optionmenu_item_id_sendmessage, Menu.NONE, getString(R.string.cough_optionmenu_item_text_sendmessage));
		menuItem.setIcon(getResources().getDrawable(R.drawable.cough_optionmenu_icon_sendmessage));

		menuItem = menu.add(Menu.NONE, R.string.cough_optionmenu_item_id_receivedmessage, Menu.NONE, getString(R.string.cough_optionmenu_item_text_receivedmessage));
		menuItem.setIcon(getResources().getDrawable(R.drawable.cough_optionmenu_icon_receivedmessage));

		menuItem = menu.add(Menu.NONE, R.string.cough_optionmenu_item_id_patient, Menu.NONE, getString(R.string.cough_optionmenu_item_text_patient));
		menuItem.setIcon(getResources().getDrawable(R.drawable.cough_optionmenu_icon_doctor));

		// Preferences and Help sit in this submenu; only Preferences has a case in
		// onOptionsItemSelected, so choosing Help reaches only the base handler.
		subMenu = menu.addSubMenu(Menu.NONE, R.string.cough_optionmenu_item_id_more, Menu.NONE, getString(R.string.cough_optionmenu_item_text_more));
		subMenu.setIcon(getResources().getDrawable(R.drawable.cough_optionmenu_icon_more));

		subMenu.add(Menu.NONE, R.string.cough_optionmenu_item_id_preferences, Menu.NONE, getString(R.string.cough_optionmenu_item_text_preferences));
		subMenu.add(Menu.NONE, R.string.cough_optionmenu_item_id_help, Menu.NONE, getString(R.string.cough_optionmenu_item_text_help));

		return super.onCreateOptionsMenu(menu);

	}

	/*
	 * Option Menu 출력 또는 현재 상태에 따라 가변시키고 자 하는 요소들을 설정한다.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {

		MenuItem menuItem = null;

		// The title is reset on each preparation, so it tracks the current patient: patient number
		// 0 shows the Select text, any other number shows the stored name.
		menuItem = menu.findItem(R.string.cough_optionmenu_item_id_patient);

		// Menu로 설정된 Patient 정보를 표시한다.
		if (getPatientNo() != 0) {
			menuItem.setTitle(getPatientName());
		}
		else {
			menuItem.setTitle(getString(R.string.shortmessage_Select));
		}

		return super.onPrepareOptionsMenu(menu);

	}

	/*
	 * Option Menu를 선택한다.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent = null;

		// Each handled case starts its activity and breaks; the base handler still runs for every
		// item, handled or not, and its result is returned.
		switch (item.getItemId()) {
		case R.string.cough_optionmenu_item_id_home:

			intent = new Intent(TabActivityBase.this, Main.class);
			startActivity(intent);

			break;

		case R.string.cough_optionmenu_item_id_sendmessage:

			intent = new Intent(TabActivityBase.this, coms0100a.class);
			startActivity(intent);

			break;

		case R.string.cough_optionmenu_item_id_receivedmessage:

			intent = new Intent(TabActivityBase.this, coms0200a.class);
			startActivity(intent);

			break;

		case R.string.cough_optionmenu_item_id_patient:

			intent = new Intent(TabActivityBase.this, copa0100a.class);
			startActivity(intent);

			break;

		case R.string.cough_optionmenu_item_id_preferences:

			intent = new Intent(TabActivityBase.this, copr0000a.class);
			startActivity(intent);

			break;

		}

		return super.onOptionsItemSelected(item);

	}

	/***********************************************************************************************
	 * PreferenceUtil 클래스를 사용한다. 
	 ***********************************************************************************************/

	/*
	 * PreferenceUtil 클래스로 부터 환자 번호를 받아온다.
	 */
	protected int getPatientNo(){
		// Each getter asks the PreferenceUtil singleton with this activity as context, so nothing
		// is kept in this class between calls.
		return PreferenceUtil.getInstance().getPatientNo(this);
	}

	/*
	 * PreferenceUtil 클래스로 부터 환자 아이디를 받아온다.
	 */
	protected String getPatientId(){
		return PreferenceUtil.getInstance().getPatientId(this);
	}

	/*
	 * PreferenceUtil 클래스로 부터 환자 이름을 받아온다.
	 */
	protected String getPatientName(){
		return PreferenceUtil.getInstance().getPatientName(this);
	}

	/*
	 * PreferenceUtil 클래스로 부터 환자 정보를 받아온다.
	 */
	protected String getPatientShortInfo(){
		return PreferenceUtil.getInstance().getPatientShortInfo(this);
	}

	/*
	 * Title Status Bar에 환자 정보를 표시한다.
	 */
	protected void setTitleStatusBarPatientInfo(){

		// Zero means no patient is selected, the same test onPrepareOptionsMenu uses.
		if (getPatientNo() == 0) {					// 환자정보가 선택되지 않은 경우
			_TextViewCoughTitleStatusBarPatientInfo.setText("There is no selected patient.");
		}
		else {
			_TextViewCoughTitleStatusBarPatientInfo.setText(getPatientShortInfo());
		}

	}

}
