package kr.pelvenix.smartui.phone.ui.cough.message;

import android.os.Bundle;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.framework.base.ActivityBase;
import kr.pelvenix.smartui.phone.framework.db.cough.DbOpenHelper;

/**************************************************************************************************************************************
* 클래스 이름 : coms0202a
* 설     명 : coms0200a 의 트랜드 데이터 화면으로 별도 액티비티.
**************************************************************************************************************************************/

public class coms0202a extends ActivityBase {

	// 필드 멤버 -------------------------------------------------------------------------------------------------------------------------

	private DbOpenHelper _DbOpenHelper = null;		// DB 오픈 헬퍼 객체
	
	// Activity 상속 멤버 ----------------------------------------------------------------------------------------------------------------
	
	// 기본 폼 이벤트 => Activity 기본 상속 멤버 -------------------------------------------------------------------------------------
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Here super.onCreate runs before setContentView, the reverse of coms0200a.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_coms0202a);
      
        try {
        	_DbOpenHelper = new DbOpenHelper(this);
      
        } catch(Exception ex) {
        	// Errors go to showOkDialogError instead of being dropped as in coms0200a's onCreate.
        	showOkDialogError(ex);
        }
    }
}
