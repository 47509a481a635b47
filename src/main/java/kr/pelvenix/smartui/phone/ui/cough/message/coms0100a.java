/*
 * Builds the two-tab message screen: after the layout is set, both tabs get
 * COMS0100ActivityManager as content, selector backgrounds and a fixed height, and the second tab
 * is disabled. Tab changes come back to onTabChanged, which for the send-message tab starts
 * coms0101a inside the manager's local activity manager and pushes its decor view through
 * replaceView, while the prescriptions tab does nothing. The manager is reached through its static
 * myInstance, so a change only takes effect once that tab's content has run onCreate.
 */
package kr.pelvenix.smartui.phone.ui.cough.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.framework.base.cough.TabActivityBase;
import kr.pelvenix.smartui.phone.framework.db.cough.DbOpenHelper;

/*!
* Message tabs.
*/
public class coms0100a extends TabActivityBase implements TabHost.OnTabChangeListener {
	
	private DbOpenHelper _DbOpenHelper = null;
	private TabHost _TabHost = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		setContentView(R.layout.ui_coms0100a);
		
		super.onCreate(savedInstanceState);
		
		try { 
			
			_DbOpenHelper = new DbOpenHelper(this);
			_TabHost = (TabHost)findViewById(android.R.id.tabhost);
	         
			_TabHost.addTab( 
				_TabHost.newTabSpec(getString(R.string.cough_message_tabpage_id_send_message)) 
				.setIndicator("")
				.setContent(new Intent(this, COMS0100ActivityManager.class))); 
				
			_TabHost.addTab( 
					_TabHost.newTabSpec(getString(R.string.cough_message_tabpage_id_send_prescriptions))
					.setIndicator("")
					.setContent(new Intent(this, COMS0100ActivityManager.class)));
			
			_TabHost.getTabWidget().getChildAt(0).setBackgroundDrawable( 
				getResources().getDrawable(R.drawable.cough_senddata_tab_sendmessage_selector));
			
			_TabHost.getTabWidget().getChildAt(1).setBackgroundDrawable( 
					getResources().getDrawable(R.drawable.cough_senddata_tab_sendprescriptions_selector));
			
			// Layout heights are in pixels, so both tab indicators are 61 px high whatever the
			// screen density.
			_TabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 61;
			_TabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 61;
			// The prescriptions tab is disabled, so only the send-message tab can be picked.
			_TabHost.getTabWidget().getChildAt(1).setEnabled(false);

			_TabHost.setOnTabChangedListener(this); 
        
		}
		catch(Exception ex){
		}
		
	}

	@Override
	public void onTabChanged(String tabId) {
        
		try {

			// Send message.
			if( getString(R.string.cough_message_tabpage_id_send_message).equals(tabId) ) {
			
				// If myInstance is still null the NullPointerException is caught below and the tab
				// change does nothing.
				Intent intent = new Intent(this, coms0101a.class);
				Window window = COMS0100ActivityManager.myInstance.getLocalActivityManager().startActivity("kr.pelvenix.smartui.pad.ui.cough.message.coms0101a",intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
				View view = window.getDecorView();
				
				// Each call pushes one more history entry, so repeated selections need as many
				// back presses before the group finishes.
				COMS0100ActivityManager.myInstance.replaceView(view);
			}
			// Send prescriptions.
			else if( getString(R.string.cough_message_tabpage_id_send_prescriptions).equals(tabId) ) {
			
				
			
			}

		}
		catch(Exception ex) {
		
		}
	
	}

}
