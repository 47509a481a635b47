/*
 * Hosts embedded activities for one tab and keeps a back stack of their decor views. onCreate
 * stores this instance in the static myInstance, starts coms0201a through the local activity
 * manager and pushes its window's view through replaceView, which both records and shows a view.
 * Back pops the top entry and shows the new top, or finishes once nothing is left, while current
 * re-shows the top without changing the stack.
 */
package kr.pelvenix.smartui.phone.ui.cough.message;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;

/*!
 * coms0200a manager.
 */
public class COMS0200ActivityManager  extends ActivityGroup {

	public static COMS0200ActivityManager myInstance = null;
	private ArrayList<View> _History = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        
		myInstance = this;
		_History = new ArrayList<View>();
		
	    Intent intent = new Intent(this, coms0201a.class);
	    Window window = getLocalActivityManager().startActivity("kr.pelvenix.smartui.pad.ui.cough.message.coms0201a",intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	    View view = window.getDecorView();
	    
	    this.replaceView(view);
	}

	@Override
	public void onBackPressed() {
		myInstance.back();
	}

	public void replaceView(View view) {
		_History.add(view);
		setContentView(view);
	}

	public void current() {	

		if( _History.size() == 0 ) {
			finish();
		}
		else {
			setContentView(_History.get(_History.size() - 1));
		}

	}

	private void back() {

		// With two views stored, back shows the first; with one, it removes it and finishes.
		if (_History.size() >= 1) {
			_History.remove(_History.size() - 1);

			if( _History.size() == 0 ) {
				finish();
			}
			else {
				setContentView(_History.get(_History.size() - 1));
			}
		}
		else {
			finish();
		}

	}
	
}
