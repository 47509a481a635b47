/*
 * Shows the send-prescriptions layout and creates a DbOpenHelper, passing any exception from that
 * construction to showOkDialogError.
 */
package kr.pelvenix.smartui.phone.ui.cough.message;

import android.os.Bundle;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.framework.base.ActivityBase;
import kr.pelvenix.smartui.phone.framework.db.cough.DbOpenHelper;

/*! 
* Send prescriptions.
*/
public class coms0102a extends ActivityBase {
    private DbOpenHelper _DbOpenHelper = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_coms0102a);

        try {
            _DbOpenHelper = new DbOpenHelper(this);
        } catch (Exception ex) {
            showOkDialogError(ex);
        }
    }
}
