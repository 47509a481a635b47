/*
 * Robolectric shadow for Activity that sends showDialog(int, Bundle) and removeDialog(int) to the
 * framework's own Activity code through a reflector. Managed dialogs therefore get their arguments
 * and are cleared the way the Android code does it.
 */
package kr.pelvenix.smartui.phone;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's showDialog(int, Bundle) calls onCreateDialog(int), which the app's screens don't
 * override: this runs Android's own showDialog, which hands the Bundle to onCreateDialog(int, Bundle)
 * as a device does, and Android's own removeDialog, which drops what that showDialog keeps.
 */
@Implements(Activity.class)
public class ManagedDialogs extends ShadowActivity {
	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args) {
		// The real method's return value is passed through unchanged.
		return reflector(ActivityDialogs.class, realActivity).showDialog(id, args);
	}

	@Implementation
	@Override
	protected void removeDialog(int id) {
		reflector(ActivityDialogs.class, realActivity).removeDialog(id);
	}

	@ForType(Activity.class)
	interface ActivityDialogs {
		@Direct
		boolean showDialog(int id, Bundle args);

		@Direct
		void removeDialog(int id);
	}
}
