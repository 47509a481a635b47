package kr.pelvenix.smartui.phone.ui.cough.message;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.framework.base.ActivityBase;
import kr.pelvenix.smartui.phone.framework.db.cough.DbOpenHelper;
import kr.pelvenix.smartui.phone.framework.util.DateTimeUtil;

/**************************************************************************************************************************************
* 클래스 이름 : coms0201a
* 설     명 : 목록뷰에 수신 메시지 정보를 모두 보여주게 됨.
**************************************************************************************************************************************/

public class coms0201a extends ActivityBase {

	// 필드 멤버 -------------------------------------------------------------------------------------------------------------------------

	private DbOpenHelper _DbOpenHelper = null;							// DB 오픈 헬퍼 객체
	private CheckBox _CheckBoxLatest = null;							// 체크 박스
	private LinearLayout _LinearLayoutButtonCalendarFrom = null;		// 날짜 선택 그리드(시작)
	private ImageView _ImageViewButtonCalendarFrom = null;				// 버튼(시작)
	private LinearLayout _LinearLayoutButtonValueCalendarFrom = null;	// 값이 표시되는 그리드 값(시작)
	private TextView _TextViewButtonValueCalendarFrom = null;			// 값을 출력하는 레이블(시작)
	private LinearLayout _LinearLayoutButtonCalendarTo = null;			// 날짜 선택 그리드(끝)
	private ImageView _ImageViewButtonCalendarTo = null;				// 버튼(끝)
	private LinearLayout _LinearLayoutButtonValueCalendarTo = null;		// 값이 표시되는 그리드 값(끝)
	private TextView _TextViewButtonValueCalendarTo = null;				// 값을 출력하는 레이블(끝)
	private ListView _ListView = null;									// 리스트 뷰
	private MessageListAdapter _ListAdapter = null;						// 리스트 어댑터 객체
	private ArrayList<MessageListItem> _ListItems = null;				// 리스트 뷰 항목들의 객체 모음
	/**
	 * The id of the calendar button last pressed. onDateSet switches on it to decide which end of
	 * the range to set.
	 */
	private int _SelectedDateButtonId = -1;							// 클릭된 날짜 버튼의 아이디
	private int _SelectedListItemIndex = -1;							// 클릭되어 선택된 메시지 목록항목의 인덱스
	/**
	 * Set in onCreateContextMenu and read in onContextItemSelected. It is a list position, which
	 * equals the _ListItems index because both hold the dummy row at 0.
	 */
	private int _SelectedContextMenuItemIndex = -1;						// 컨텍스트 메뉴가 열린 메시지 목록항목의 인덱스
	private MediaPlayer _MediaPlayer = null;								// 음성 메시지 플레이어
	
	// 상수 멤버 -------------------------------------------------------------------------------------------------------------------------
	
	private final int _OKDIALOG_ID = 11;								// 확인 다이얼로그 구분 아이디
	private final int _OKDIALOG_PLAYMESSAGE_ID = 16;					// 음성메시지 플레이 다이얼로그 구분 아이디
	private final int _OKDIALOG_DATE_ID = 51;							// 선택 다이얼로그 구분 아이디(날짜)
	/**
	 * onCreateDialog builds the OK button with this listener, and onPrepareDialog sets it again on
	 * each later showing of the reused dialog.
	 */
	private DialogInterface.OnClickListener _DialogButtonClickListener = null;	// 확인 대화상자에서 확인 버튼을 눌렀을 때 작업 처리
	/**
	 * The same rule applies here: the date dialog is built once, so it keeps its first listener
	 * and its first initial date.
	 */
	private DatePickerDialog.OnDateSetListener _DateDialogDateSetListener = null;	// 날짜 선택 대화상자에서 날짜를 선택했을 때 작업 처리

	
	// Activity 상속 멤버 ----------------------------------------------------------------------------------------------------------------
	
	// 버튼 등 위젯, View 클릭 리스너 ------------------------------------------------------------------------------------------------
	
	private View.OnClickListener ButtonClickListner = new View.OnClickListener() { 
        public void onClick(View v) {
             try {
            	 ///날짜 버튼을 클릭하면 날짜 선택 대화상자를 띄운다.
            	 switch(v.getId()) {
            	   // The pressed button id is stored before the dialog opens, because onDateSet
            	   // has no other way to know which end was chosen.
            	   case R.id.imageViewButtonCalendarFrom:
            			 ///시작 날자버튼을 클릭하면
            		 	 _SelectedDateButtonId = R.id.imageViewButtonCalendarFrom;
            		 	 showMyOkDialogDate(getString(R.string.shortmessage_Select_date),DateSetListener);
                	   break;
            	   case R.id.imageViewButtonCalendarTo:
            		   	 _SelectedDateButtonId = R.id.imageViewButtonCalendarTo;
           		 	 	 showMyOkDialogDate(getString(R.string.shortmessage_Select_date),DateSetListener);
                 	   break;
                 }
                 
            } catch(Exception ex) {
             	showOkDialogError(ex);
            }
       }
	};
	
	/**
	 * Registered in onCreate before initialize(), so setChecked(false) there fires this only if
	 * the box starts checked.
	 */
	private CompoundButton.OnCheckedChangeListener ButtonCheckedChangedListner = new CompoundButton.OnCheckedChangeListener() {
		//체크박스의 체크 여부를 변경했을 때
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		    try {
		    	 ///체크버튼이 눌러졌을 때의 동작 처리한다.
		    	 ///체크버튼이 눌러졌다는 것은 날짜여부와 무관하게 최신의 수신데이터를 보여준다는 것이다.
		   	   	 ///날짜가 비활성화 되도록 색상변경도 동시에 처리한다.
		           
		    	 ///체크박스가 체크되었을 때와 아닐 때의 동작을 구분한다.
		         if(isChecked == true) {
		        	 //최신 데이터를 보여준다.
		        	 _LinearLayoutButtonCalendarFrom.setBackgroundColor(0xFF393939);
		        	 // Only the calendar buttons are disabled; the colored layouts just show the
		        	 // state.
		        	 _ImageViewButtonCalendarFrom.setEnabled(false);
		        	 _LinearLayoutButtonValueCalendarFrom.setBackgroundColor(0xFF393939);
		        	 _LinearLayoutButtonCalendarTo.setBackgroundColor(0xFF393939);
		        	 _ImageViewButtonCalendarTo.setEnabled(false);
		        	 _LinearLayoutButtonValueCalendarTo.setBackgroundColor(0xFF393939);
		         }
		         else {
		        	 //날짜를 기준으로 데이터를 보여준다.
		        	 _LinearLayoutButtonCalendarFrom.setBackgroundColor(0xFF436DA5);
		        	 _ImageViewButtonCalendarFrom.setEnabled(true);
		        	 _LinearLayoutButtonValueCalendarFrom.setBackgroundColor(0xFF7A9DDB);
		        	 _LinearLayoutButtonCalendarTo.setBackgroundColor(0xFF436DA5);
		        	 _ImageViewButtonCalendarTo.setEnabled(true);
		        	 _LinearLayoutButtonValueCalendarTo.setBackgroundColor(0xFF7A9DDB);
		         }
		         
		         // 수신 메시지 목록 재조회
		         bindDataList();  
		    } catch(Exception ex) {
		    	showOkDialogError(ex);
		    }
		}
	};
	
	// 날짜 선택 대화상자 클릭 이벤트 리스너
	private DatePickerDialog.OnDateSetListener DateSetListener = new DatePickerDialog.OnDateSetListener() { 
        @SuppressWarnings("deprecation")
		public void onDateSet(DatePicker v, int year, int monthofyear, int dayofmonth) { 	        
        	 try {
	        	 switch(_SelectedDateButtonId) {
                   case R.id.imageViewButtonCalendarFrom:
                	   // Date counts years from 1900 and months from 0, the same month base
                	   // DatePicker passes, so only the year needs shifting.
                	   Date dateSelectedFrom = new Date(year - 1900, monthofyear, dayofmonth);
                	   dateSelectedFrom.setHours(0);
                	   dateSelectedFrom.setMinutes(0);
                	   dateSelectedFrom.setSeconds(0);
                	   // 태그에 정확한 날짜를 저장한다.
                	   SimpleDateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                	   // The tag format stops at seconds.
                	   // The tag holds the sortable form and the text holds the locale form.
                	   _TextViewButtonValueCalendarFrom.setTag(formatFrom.format(dateSelectedFrom));
                	   _TextViewButtonValueCalendarFrom.setText(DateFormat.getDateFormat(coms0201a.this).format(dateSelectedFrom));
                       	   break;
                   case R.id.imageViewButtonCalendarTo:
                	   Date dateSelectedTo = new Date(year - 1900, monthofyear, dayofmonth);
                	   // The end of the range is the last second of the chosen day, so a one-day
                	   // range covers that whole day.
                	   dateSelectedTo.setHours(23);
                	   dateSelectedTo.setMinutes(59);
                	   dateSelectedTo.setSeconds(59);
                	   
                	   // 태그에 정확한 날짜를 저장한다.
                	   SimpleDateFormat formatTo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                	   _TextViewButtonValueCalendarTo.setTag(formatTo.format(dateSelectedTo));
                	   _TextViewButtonValueCalendarTo.setText(DateFormat.getDateFormat(coms0201a.this).format(dateSelectedTo));
                	   break;
        	 }
	         
	         //날짜 데이터를 보여준다.
	         bindDataList();	        	 
        } catch(Exception ex) {
        	showOkDialogError(ex);
        }
		}
	};
		
	// 목록에서 항목을 클릭했을 때 실행되는 이벤트
	private AdapterView.OnItemClickListener ListItemClickListner = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView parent, View v, int position, long id) {
             try {
            	 // Positions count the dummy row, so 0 is ignored. A null TypeCd in the chosen row
            	 // throws and ends in the error dialog.
            	 _SelectedListItemIndex = position;
            	 
            	 ///0번째 항목은 더미이므로 보여주지 않도록한다.
            	 if(_SelectedListItemIndex != 0) {
            		 ///메시지 타입이 "1"이면 문자 메시지, 그 외에는 음성 메시지로 처리한다.
                     if(_ListAdapter.getItem(_SelectedListItemIndex).getTypeCd().equals("1") == true) {
                    	 showMyOkDialog("Show text message", _ListAdapter.getItem(_SelectedListItemIndex).getContents(),DialogButtonClickListner);
                     }
                     else {
                    	 // 음성 메시지 재생 안내 대화상자를 띄운다.
                    	 playVoiceMessage(_ListAdapter.getItem(_SelectedListItemIndex).getName());
                    	 showMyOkDialog("Play voice message", "The voice message is playing ...",PlayMessageDialogButtonClickListner);
                     }                         	
            	 }
            } catch(Exception ex) {
            	showOkDialogError(ex);
            }
       }
	};
	
	//목록항목 컨텍스트 메뉴 선택시 수행할 작업의 처리부분
	public boolean onContextItemSelected(MenuItem item) {
		try {
			///선택 메시지를 삭제한다.
			switch(item.getItemId()) {
				case R.string.contextmenu_item_id_delete:
					// Deletes by the row's No, then rebinds so positions match the table again.
					// The dummy row carries No 0 and is no message, so there is nothing to delete.
					if (_SelectedContextMenuItemIndex == 0) break;
					DeleteData(_ListItems.get(_SelectedContextMenuItemIndex).getNo());
					bindDataList();
                	Toast.makeText(this, R.string.message_Deleted_from_tilde, Toast.LENGTH_SHORT).show();

					break;
			}
		}
		catch(Exception ex) {
			showMyOkDialogError(ex);
		}
		
		// Returns true for every item, so menu selections stop here.
		return true;
	}
	
	//문자 메시지 다이얼로그 버튼 클릭(확인 버튼 클릭)시 이벤트 대리자
	DialogInterface.OnClickListener DialogButtonClickListner = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
        }
	};
	
	//음성 메시지 다이얼로그 버튼 클릭(확인 버튼 클릭)시 이벤트 대리자
	DialogInterface.OnClickListener PlayMessageDialogButtonClickListner = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int whichButton) {
        	stopVoiceMessage();
        }
	};
	
	// 다운로드 폴더의 음성 메시지 파일을 재생한다.
	private void playVoiceMessage(String name) throws IOException {
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
		_MediaPlayer = new MediaPlayer();
		_MediaPlayer.setDataSource(file.getPath());
		_MediaPlayer.prepare();
		_MediaPlayer.start();
	}
	
	// 음성 메시지 재생을 멈춘다.
	private void stopVoiceMessage() {
		if (_MediaPlayer != null) {
			_MediaPlayer.stop();
			_MediaPlayer.release();
			_MediaPlayer = null;
		}
	}
	
	
	// Activity 자식 클래스가 사용할 메소드 모음(대체할 메소드 모음) -----------------------------------------------------------------
	
	// 기본 폼 이벤트 => Activity 기본 상속 멤버 -------------------------------------------------------------------------------------
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_coms0201a);

        try {
        	
        	_DbOpenHelper = new DbOpenHelper(this);
        	_CheckBoxLatest = (CheckBox)findViewById(R.id.checkBoxLatest);
            _LinearLayoutButtonCalendarFrom = (LinearLayout)findViewById(R.id.linearLayoutButtonCalendarFrom);
            _ImageViewButtonCalendarFrom = (ImageView)findViewById(R.id.imageViewButtonCalendarFrom);
            _LinearLayoutButtonValueCalendarFrom = (LinearLayout)findViewById(R.id.linearLayoutButtonValueCalendarFrom);
            _TextViewButtonValueCalendarFrom = (TextView)findViewById(R.id.textViewButtonValueCalendarFrom);
            _LinearLayoutButtonCalendarTo = (LinearLayout)findViewById(R.id.linearLayoutButtonCalendarTo);
            _ImageViewButtonCalendarTo = (ImageView)findViewById(R.id.imageViewButtonCalendarTo);
            _LinearLayoutButtonValueCalendarTo = (LinearLayout)findViewById(R.id.linearLayoutButtonValueCalendarTo);
            _TextViewButtonValueCalendarTo = (TextView)findViewById(R.id.textViewButtonValueCalendarTo);
            _ListView = (ListView)findViewById(R.id.listViewData);
            
           
         _CheckBoxLatest.setOnCheckedChangeListener(ButtonCheckedChangedListner);
         _ImageViewButtonCalendarFrom.setOnClickListener(ButtonClickListner);
         _ImageViewButtonCalendarTo.setOnClickListener(ButtonClickListner);
         _ListView.setOnItemClickListener(ListItemClickListner);
         // Long-pressing a row builds the menu in onCreateContextMenu.
         registerForContextMenu(_ListView);
        
         //초기화 작업
         initialize();
         
        } catch(Exception ex) {
        	showOkDialogError(ex);
        }
    }
	
	@Override
	public void onResume() {
	    super.onResume();  // Always call the superclass method first
	    // onResume follows onCreate, so this also does the first load, and the list reflects rows
	    // changed while the screen was away.
	    bindDataList();
	}
	
	@Override
	public void onPause() {
	    super.onPause();  // Always call the superclass method first
	}
	
	//목록항목의 컨텍스트 메뉴를 생성할때 선택된(클릭된) 항목의 인덱스를 읽어온다.
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		//삭제 메뉴를 추가한다.
		menu.add(0, R.string.contextmenu_item_id_delete, 0, R.string.contextmenu_item_text_delete);
		
		//클릭되어 선택된 항목의 인덱스를 읽어온다.
		_SelectedContextMenuItemIndex = ((AdapterView.AdapterContextMenuInfo)menuInfo).position;
	}
	
	// ---------------------------------------------------------------------------------------------------------------------------------
	// 기본 폼 이벤트 => 사용자 정의 버튼 클릭 이벤르 처리기 ---------------------------------------------------------------------
	
	@Override
    protected Dialog onCreateDialog(int id, Bundle args) {
		super.onCreateDialog(id);
		Dialog viewDialog = null;
    	switch (id) {
    		case _OKDIALOG_ID:
	    		// Dialogs are built on the parent activity because this one runs inside a tab
	    		// host. getParent() is null if the activity is started on its own.
	    		viewDialog = new AlertDialog.Builder(this.getParent())
	    			.setTitle(args.getCharSequence("arg1"))
	                .setMessage(args.getCharSequence("arg2"))
	                .setPositiveButton(android.R.string.ok, _DialogButtonClickListener)
	                .create();
    			break;
    		case _OKDIALOG_DATE_ID:
    			// Keys arg1 to arg4 must match those written by showMyOkDialogDate.
    			int year = args.getInt("arg2");
    			int monthofyear = args.getInt("arg3");
    			int dayofmonth = args.getInt("arg4");
    			viewDialog = new DatePickerDialog(this.getParent(), _DateDialogDateSetListener, year, monthofyear, dayofmonth);
	    		viewDialog.setTitle(args.getString("arg1"));
    			break;
    	}
        return viewDialog;
    }
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		// This runs on every showDialog, so the reused OK dialog shows the new title, message and
		// OK listener.
		// The date dialog has no case here and keeps its first date.
		super.onPrepareDialog(id, dialog);
		
		switch(id) {
			case _OKDIALOG_ID:
				AlertDialog alertDialog = (AlertDialog)dialog;
				alertDialog.setTitle(args.getCharSequence("arg1"));
				alertDialog.setMessage(args.getCharSequence("arg2"));
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), _DialogButtonClickListener);
				break;
		}
	}
	
	// Activity 멤버 정의 모음 ---------------------------------------------------------------------------------------------------------
	
	// 초기화 작업 -------------------------------------------------------------------------------------------------------------------
	
	///오늘 날짜를 기본 날짜 선택범위로 처리한다.
	private void initialize() {
		
		//체크박스 상태를 체크 해제로 처리한다.
		_CheckBoxLatest.setChecked(false);
		// The tags use the same format as onDateSet, so both sources give the same string for a
		// given moment.
		Date nowDateTime = DateTimeUtil.getInstance().getNowDateTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		// 태그와 화면 표시문의 날자 위치를 통일시킨다.
		// 오늘 0시부터 23시 59분 59초까지를 기본 날짜 선택범위로 초기 설정한다.
 	   	nowDateTime.setHours(0);
 	   	nowDateTime.setMinutes(0);
 	   	nowDateTime.setSeconds(0);
 	   	// The From tag is formatted before the same Date is moved to 23:59:59, so this order must
 	   	// be kept.
 	   	_TextViewButtonValueCalendarFrom.setTag(format.format(nowDateTime));
 	   	_TextViewButtonValueCalendarFrom.setText(DateFormat.getDateFormat(this).format(nowDateTime));
 	   	
 	   	nowDateTime.setHours(23);
 	   	nowDateTime.setMinutes(59);
 	   	nowDateTime.setSeconds(59);
		_TextViewButtonValueCalendarTo.setTag(format.format(nowDateTime));
		_TextViewButtonValueCalendarTo.setText(DateFormat.getDateFormat(this).format(nowDateTime));
		
	}
	
	// 선택한 데이터 검색 시작 -------------------------------------------------------------------------------------------------------
	
	//수신 메시지 목록을 조회하여 목록뷰에 연결한다.
	private void bindDataList() {
		Cursor cursor = null;
			
		try {
			
			cursor = getDataList();
			
			///더미 데이터를 레코드셋에 입력한다.
	    	_ListItems = new ArrayList<MessageListItem>();
			// The dummy row at index 0 has No 0 and empty strings, so real messages start at
			// position 1. The click handler skips position 0.
			_ListItems.add(new MessageListItem(0, "", "", "", "", "","",""));
				
			while(cursor.moveToNext()) {
				// Columns are read by position, so these indexes must stay in step with the SELECT
				// list in getDataList.
				_ListItems.add(new MessageListItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5),cursor.getString(6),cursor.getString(7)));
			}
			
			_ListAdapter = new MessageListAdapter(this, R.layout.cough_messagelist_list_item, 
					_ListItems, null);
			_ListView.setAdapter(_ListAdapter);
			
		}
		finally {
			
			// cursor stays null if getDataList throws; the exception still reaches the caller.
			if(cursor != null) {
				cursor.close();
			}
		}
	}	
	
	// 데이터 검색 및 출력 관련 처리기 -----------------------------------------------------------------------------------------------
	
	// 대화 상자 출력
	private void showMyOkDialog(String argTitle, String argMsg, DialogInterface.OnClickListener dialogButtionClickListener) {
		
		Bundle message = new Bundle();
		message.putString("arg1", argTitle);
		message.putString("arg2", argMsg);
		
		//버튼 클릭 이벤트 대리자를 등록한다.
		_DialogButtonClickListener = dialogButtionClickListener;
	    // The listener is stored before showDialog, since onCreateDialog reads it from the field.
	    showDialog(_OKDIALOG_ID, message);
	}
	
	// 날짜 선택 대화 상자 출력
	private void showMyOkDialogDate(String argTitle, DatePickerDialog.OnDateSetListener dateDialogDateSetListner) {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);           //  년도 구함
		// Calendar.MONTH is 0-based and DATE is the day of month, as DatePickerDialog expects.
		int monthofyear = cal.get(Calendar.MONTH);        //  월   구함
		int dayofmonth = cal.get(Calendar.DATE);            //  일   구함
	
		Bundle message = new Bundle();
		message.putString("arg1", argTitle);
		message.putInt("arg2", year);
		message.putInt("arg3", monthofyear);
		message.putInt("arg4", dayofmonth);
		
		//버튼 클릭 이벤트 대리자를 등록한다.
		_DateDialogDateSetListener = dateDialogDateSetListner;
		showDialog(_OKDIALOG_DATE_ID, message);
	}
	
	// 대화 상자 출력(에러 - 기본)
	private void showMyOkDialogError(Exception ex) {
		Bundle message = new Bundle();
		message.putString("arg1", getString(R.string.shortmessage_Error));
		message.putString("arg2", Arrays.toString(ex.getStackTrace()) + "\n" + String.valueOf(ex.getMessage()));
		
		//버튼 클릭 이벤트 대리자를 null 처리한다.
		_DialogButtonClickListener = null;
	    // The listener is cleared first, so an error dialog built before any other dialog gets an
	    // OK button with no handler.
	    showDialog(_OKDIALOG_ID, message);
	}
	
	// 검색 SQL 실행 
	private Cursor getDataList() {
		String sql = null;		
    	
		SQLiteDatabase db = _DbOpenHelper.getReadableDatabase();

		// Latest: every message. Otherwise the messages received within the From and To tags.
		if (_CheckBoxLatest.isChecked()) {
			sql = "SELECT No,TypeCd,Name,Contents,ReceivedDTime,ReceiverId,SenderId,SenderNm FROM TbReceivedMessage ORDER BY ReceivedDTime DESC";
			return db.rawQuery(sql, null);
		}

		sql = "SELECT No,TypeCd,Name,Contents,ReceivedDTime,ReceiverId,SenderId,SenderNm FROM TbReceivedMessage WHERE ReceivedDTime BETWEEN ? AND ? ORDER BY ReceivedDTime DESC";
		return db.rawQuery(sql, new String[] { _TextViewButtonValueCalendarFrom.getTag().toString(), _TextViewButtonValueCalendarTo.getTag().toString() });
	}
	
	// 삭제 SQL 실행
	private void DeleteData(int no) {
	  SQLiteDatabase db = null;
		
		try {
			// no is an int, so the literal holds only its decimal digits.
			String sql = "DELETE FROM TbReceivedMessage WHERE No = " + no;
			
			//삭제 시킨다.
			db = _DbOpenHelper.getWritableDatabase();
			db.execSQL(sql);
		}
		finally {
			if(db != null) {
				db.close();
			}
		}
	}
}
