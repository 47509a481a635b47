package kr.pelvenix.smartui.phone.ui.cough.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.framework.base.cough.TabActivityBase;
import kr.pelvenix.smartui.phone.framework.db.cough.DbOpenHelper;

//수신데이터 화면은 두 개의 탭으로 구성되어 있다.
//수신 메시지 탭을 선택하면 서브 액티비티로 존재하는 coms0201a화면이 나타난다.
//트렌드 데이터 탭은 비활성화되어 있으며 화면 진입시 기본적으로 선택되어 있을 탭은 수신 메시지 탭이다.

public class coms0200a extends TabActivityBase implements TabHost.OnTabChangeListener {

	// 필드 멤버 -------------------------------------------------------------------------------------------------------------------------

	private DbOpenHelper _DbOpenHelper = null;				// DB 오픈 헬퍼 객체
	private TabHost _TabHost = null;						// 탭 호스트 객체
	
	// Activity 상속 멤버 ----------------------------------------------------------------------------------------------------------------
	
	// 기본 폼 이벤트 => Activity 기본 상속 멤버 -------------------------------------------------------------------------------------
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		//화면 전체를 구성하는 자식 화면들을 선언한다.
		setContentView(R.layout.ui_coms0200a);
        // The layout is set before super.onCreate, so the tabhost view already exists when the
        // base class's onCreate runs.
        super.onCreate(savedInstanceState);

        try {
        	
        	//DB 핼퍼 객체를 생성
        	_DbOpenHelper = new DbOpenHelper(this);

        	//탭을 생성하고 속성을 지정한다.
        	_TabHost = (TabHost)findViewById(android.R.id.tabhost);
        	// Both tabs host the same COMS0200ActivityManager. The page shown inside it is swapped
        	// in onTabChanged, not set by the tab content.
        	_TabHost.addTab(_TabHost.newTabSpec(getString(R.string.cough_message_tabpage_id_receive_message)).setIndicator("").setContent(new Intent(this, COMS0200ActivityManager.class)));
        	_TabHost.addTab(_TabHost.newTabSpec(getString(R.string.cough_message_tabpage_id_receive_trenddata)).setIndicator("").setContent(new Intent(this, COMS0200ActivityManager.class)));
        	_TabHost.getTabWidget().getChildAt(0).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.cough_receivedata_tab_receivemessage_selector));
        	_TabHost.getTabWidget().getChildAt(1).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.cough_receivedata_tab_receivetrenddata_selector));
        	// Heights are in pixels. Child indexes follow addTab order: 0 is received messages, 1
        	// is trend data.
        	_TabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 61;
        	_TabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 61;
        	// Tab 1 is disabled so it cannot be picked by touch; its branch in onTabChanged does
        	// nothing.
        	_TabHost.getTabWidget().getChildAt(1).setEnabled(false);
        	// The listener is registered after the tabs are added, so making the first tab current
        	// during addTab does not reach onTabChanged.
        	_TabHost.setOnTabChangedListener(this);
        	
        	
        } catch(Exception ex) {
        }
    }
	
	// ---------------------------------------------------------------------------------------------------------------------------------
	// interface 멤버 상속 정의 모음 ---------------------------------------------------------------------------------------------
	
	@Override
	public void onTabChanged(String tabId) {
		try {
			//탭하나가 선택되면 COMS0200ActivityManager 의 뷰를 교체한다.
			//탭페이지 아이디에 따라 별도의 액티비티가 시각적으로 나타나도록한다.
			if(getString(R.string.cough_message_tabpage_id_receive_message).equals(tabId)) {
				Intent intent = new Intent(this, coms0201a.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// The id string keys the embedded activity. With FLAG_ACTIVITY_SINGLE_TOP,
				// starting again under the same id reuses the running coms0201a.
				View view = COMS0200ActivityManager.myInstance.getLocalActivityManager().startActivity("kr.pelvenix.smartui.pad.ui.cough.message.coms0201a", intent).getDecorView();
				COMS0200ActivityManager.myInstance.replaceView(view);
				
			}
			else if(getString(R.string.cough_message_tabpage_id_receive_trenddata).equals(tabId)) {

				//이부분이 동작되지 않도록 한다.
			}
		}
		catch(Exception ex) {
		}
	}

	}
