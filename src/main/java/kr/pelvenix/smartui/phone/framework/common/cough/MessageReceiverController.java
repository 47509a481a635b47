/*
 * Keeps a socket connection to a message server alive from a background thread and turns incoming
 * pipe-delimited messages into notifications, voice-file downloads and database rows. Each pass of
 * run either calls connect to open a non-blocking channel and read selector, or checks the current
 * receiver; it rebuilds the receiver after that receiver stops. The receiver gets the channel, the
 * selector and _ReceivedDataHandler, and reports messages through the handler as what 1 with arg1
 * 21 for text or 22 for voice. The Send methods write through the receiver only while _IsConnected
 * is true. shutdown clears both flags so the loop ends without reconnecting.
 */
package kr.pelvenix.smartui.phone.framework.common.cough;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Arrays;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.framework.db.cough.DbOpenHelper;
import kr.pelvenix.smartui.phone.framework.util.IoUtil;
import kr.pelvenix.smartui.phone.framework.util.PreferenceUtil;
import kr.pelvenix.smartui.phone.ui.cough.message.coms0200a;

public class MessageReceiverController extends Thread {
	private Context _Context;
	private DbOpenHelper _DbOpenHelper;
	private String _HostIpAddr;
	private int _HostPortNum;
	private SocketChannel _SocketChannel;
	private Selector _ReadSelector;
	private MessageReceiver _MessageReceiver;
	/**
	 * Volatile because run writes it while other threads read it through the Send methods and
	 * isConnected.
	 */
	private volatile boolean _IsConnected;
	private NotificationManager _NotificationManager;
	private DownloadManager _DownloadManager;
	/**
	 * Volatile so that a shutdown call from another thread is seen by the run loop.
	 */
	private volatile boolean _IsRunning;
	
	//이니시에이션
	public MessageReceiverController( Context context ) {
		super();
		_Context = context;
		_DbOpenHelper = new DbOpenHelper(_Context);
		_HostIpAddr = PreferenceUtil.getInstance().getServerAddress(context);
		// The port is fixed and the host is read once at construction, so a changed server address
		// only applies to a new controller.
		_HostPortNum = 10010;
		_SocketChannel = null;
		_ReadSelector = null;
		_MessageReceiver = null;
		_IsConnected = false;
		_NotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		_DownloadManager = (DownloadManager)context.getSystemService( Context.DOWNLOAD_SERVICE );
		_IsRunning = false;
	}
	
	//쓰레드 시작
	@Override
	public void run() {
		_IsRunning = true;
		
		//쓰레드
		while (_IsRunning) {
			//MessageReceiver가 생성되지 않았는지
			if (_MessageReceiver == null) {
				//MessageServiceServer에 접속한다.
				//연결되었는지
				if (connect() == true) {
					//MessageReceiver를 시작한다.
					_MessageReceiver = new MessageReceiver( _SocketChannel, _ReadSelector, _ReceivedDataHandler );
					// Set only once the receiver exists, since the Send methods use it when this is
					// true.
					_IsConnected = true;
					_MessageReceiver.setDaemon(true);
					_MessageReceiver.start();
					// Waits 300 ms after starting the receiver before broadcasting the connection;
					// an interrupt from shutdown only cuts the wait short.
					try { sleep(300); } catch (InterruptedException e) { e.printStackTrace(); }
					//MessageServiceServer 접속 브로드 케스트
					Intent intent = new Intent();
					intent.setAction("kr.pelvenix.smartui.pad.intent.action.CONNECTED_MESSAGESERVER");
					_Context.sendBroadcast(intent);
				}
				//MessageReceiver가 생성되었는지
			} else {
				//MessageReceiver가 접속되었는지 (동작여부)
				if (!_MessageReceiver.isRunning()) {
					// Cleared before the stopped receiver is dropped so the Send methods refuse to
					// write to it.
					_IsConnected = false;
					//MessageReceiver를 나이브하게 초기화한다.
					_MessageReceiver = null;
					//MessageServiceServer를 접속한다.
					//연결되었는지
					if (connect() == true) {
						//MessageReceiver를 시작한다.
						_MessageReceiver = new MessageReceiver( _SocketChannel, _ReadSelector, _ReceivedDataHandler );
						_IsConnected = true;
						_MessageReceiver.setDaemon(true);
						_MessageReceiver.start();
						try { sleep(300); } catch (InterruptedException e) { e.printStackTrace(); }
						//MessageServiceServer 접속 브로드 케스트
						Intent intent = new Intent();
						intent.setAction("kr.pelvenix.smartui.pad.intent.action.CONNECTED_MESSAGESERVER");
						_Context.sendBroadcast(intent);
					}					
				}
			}
			
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler _ReceivedDataHandler = new Handler() { 
		public void handleMessage(Message msg) {
			if(msg.what == 1) {
				//텍스트 메세지를 수신한경우
				if (msg.arg1 == 21) {
					String commands = String.valueOf(msg.obj);
					// Fields 4, 5 and 6 hold sender id, sender name and content, so
					// "a|b|c|d|id7|nm|hi" is sent by id7 (nm) with text "hi"; split drops trailing
					// empty fields, so empty content fails the length check.
					String[] commandList = commands.split("\\|");
					if (commandList.length < 7) {
						Log.d( "Smart UI", "Malformed text message: " + commands );
						return;
					}
					
					Notification noti = new Notification(
				    		android.R.drawable.stat_notify_chat
							, commandList[6]
							, System.currentTimeMillis() );
				    noti.defaults |= Notification.DEFAULT_SOUND;
				    noti.flags |= Notification.FLAG_SHOW_LIGHTS;
				    
				    Intent intent = new Intent( _Context, coms0200a.class );
				    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    
				    PendingIntent content = PendingIntent.getActivity( _Context, 0, intent, 0 );
				    noti.setLatestEventInfo( _Context, "From. " + commandList[5] + "[" + commandList[4] + "] ", commandList[6], content );
				    
				    // ID 가 1인놈을 던진다.
				    _NotificationManager.notify(1, noti);
				    
				    //수신 메세지를 DB에 등록한다.
				    registerMessage(
				    		"1"
				    		, ""
				    		, commandList[6]
				    		, PreferenceUtil.getInstance().getDoctorId(_Context)					    		  
				    		, commandList[4]
					    	, commandList[5] );
				    
				    //음성메세지를 수신한 경우
				} else if (msg.arg1 == 22) {
					String commands = String.valueOf(msg.obj);
					String[] commandList = commands.split("\\|");
					if (commandList.length < 7) {
						Log.d( "Smart UI", "Malformed voice message: " + commands );
						return;
					}
					
					//수신경로
					String mediaUrl = commandList[6];
					//수신 화일명
					String name = mediaUrl.substring( mediaUrl.lastIndexOf("/") + 1, mediaUrl.length() );
					String contents = "This is a voice message.";
					String notiTitle = "From. " + commandList[5] + "[" + commandList[4] + "] " + contents;
					
					//외부 메모리 사용가능여부 체크
					if (!IoUtil.getInstance(_Context).ExternalStorageIsMounted()) {
						String errMsg = _Context.getString(R.string.message_Your_machines_external_storage_is_unmounted);
						Log.d( "Smart UI", errMsg );
					}
					else if (!isDownloadableMedia( mediaUrl, name )) {
						Log.d( "Smart UI", "Invalid voice message location: " + mediaUrl );
					}
					else {						
					    //수신 모듈 소스로 부터 데이터를 가져오기 위한 다운로드 요청을 생성한다
					    Uri source = Uri.parse( mediaUrl );
					    Request req = new Request( source );

					    //다운로드 진행중 표시될 제목과 서술을 설정한다
					    req.setTitle( notiTitle );
					    req.setDescription( notiTitle );
					    					    
					    //다운로드시 이동통신 네트워크 사용금지
					    req.setAllowedNetworkTypes( DownloadManager.Request.NETWORK_WIFI );
					    
					    //다운로드된 파일명과 저장 경로 설정
					    req.setDestinationInExternalPublicDir( Environment.DIRECTORY_DOWNLOADS, name );
					    					    
					    //다운로드 폴더를 생성한다
					    File dir = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DOWNLOADS );
					    // The destination lies inside this folder; the result of mkdirs is not
					    // checked.
					    dir.mkdirs();
					    
					    //다운로드 요청을 등록한다
					    _DownloadManager.enqueue( req );
					    
					    //수신 메세지를 DB에 등록한다.
					    registerMessage(
					    		"2"
					    		, name
					    		, contents
					    		, PreferenceUtil.getInstance().getDoctorId(_Context)					    		  
					    		, commandList[4]
						    	, commandList[5] );
					}
				}
			}
		};
	};
	
	//소켓 소멸
	public void shutdown() throws IOException {
		// Clearing the flag first ends the run loop after its current pass, so it does not
		// reconnect once the receiver below is gone.
		_IsRunning = false;
		// Cleared before the receiver is shut down so no Send call reaches a closing receiver.
		_IsConnected = false;
		// There is no receiver while the server has not been reached.
		if (_MessageReceiver != null)
			_MessageReceiver.shutdown(_SocketChannel);
		_MessageReceiver = null;
		// Wakes run from its 300 ms sleep so the loop can see the cleared flag.
		interrupt();
	}
	
	//소켓 접속
	public boolean connect() {
		// Returns true only after the channel is open, non-blocking and registered for reads with
		// an empty StringBuffer attached to its key; any exception is logged and yields false.
		boolean ret = false;
		try {
			//소켓 채널을 연다.
			InetAddress host = InetAddress.getByName(_HostIpAddr);
			// This form of open blocks until the TCP connection is made, before the switch to
			// non-blocking mode.
			_SocketChannel = SocketChannel.open(new InetSocketAddress(host, _HostPortNum));
			//소켓을 논블럭드 모드로 설정한다.
			_SocketChannel.configureBlocking(false);
			//읽기용 셀렉터를 생성한다.
			_ReadSelector = Selector.open();
			//읽기용 셀렉터를 등록한다.
			_SocketChannel.register(_ReadSelector, SelectionKey.OP_READ, new StringBuffer());
			ret = true;
		} catch (UnknownHostException uhe) {
			Log.e( "Smart UI", Arrays.toString(uhe.getStackTrace()) + "\n" + uhe.getMessage() );
		} catch (ConnectException ce) {
			Log.e( "Smart UI", Arrays.toString(ce.getStackTrace()) + "\n" + ce.getMessage() );
		} catch (Exception e) {
			Log.e( "Smart UI", Arrays.toString(e.getStackTrace()) + "\n" + e.getMessage() );
		}
		return ret;
	}
	
	//로그인 전송
	public boolean SendLogInReq(String type, String classCode, String id, String name){
		// A false result means nothing was sent, and the caller decides whether to retry.
		if (!_IsConnected)
			return false;
		else {
			// For example, SendLogInReq("D","C01","id7","nm") sends "1|11|D|C01|id7|nm".
			String message = "1|11" + "|" + type + "|" + classCode + "|" + id + "|" + name;
			_MessageReceiver.sendMessage(message);
			return true;
		}
	}
	
	//로그아웃 전송
	public boolean SendLogOutReq(String type, String classCode, String id){
		if (!_IsConnected)
			return false;
		else {
			String message = "1|12" + "|" + type + "|" + classCode + "|" + id;
			_MessageReceiver.sendMessage(message);
			return true;
		}
	}
	
	//텍스트 메세지 전송
	public boolean SendTextMessageTransformReq(String receiverType, String receiverClassCode, String receiverId, String contents){
		if (!_IsConnected)
			return false;
		else {
			String message = "1|21" + "|" + receiverType + "|" + receiverClassCode + "|" + receiverId + "|" + contents;
			_MessageReceiver.sendMessage(message);
			return true;
		}
	}
	
	//음성 메세지 전송
	public boolean SendVoiceMessageTransformReq(String receiverType, String receiverClassCode, String receiverId, String uri){
		if (!_IsConnected)
			return false;
		else {
			String message = "1|22" + "|" + receiverType + "|" + receiverClassCode + "|" + receiverId + "|" + uri;
			_MessageReceiver.sendMessage(message);
			return true;
		}
	}

	//소켓 접속정보 리턴
	public boolean isConnected() {
		return _IsConnected;
	}
	
	//동작 활성화 정보 리턴
	public boolean isRunning() {
		return _IsRunning;
	}
	
	//음성 메세지 수신경로 및 화일명 확인
	private static boolean isDownloadableMedia(String mediaUrl, String name) {
		// Only http and https locations are accepted, in any letter case.
		String scheme = Uri.parse( mediaUrl ).getScheme();
		if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")))
			return false;
		// The name becomes the file name under Downloads, so an empty name, "." and ".." are
		// refused.
		return name.length() > 0 && !name.equals(".") && !name.equals("..");
	}
	
	//수신 메세지 등록
	private void registerMessage(
			String typeCode
			, String name
			, String contents
			, String receiverId
			, String senderId
			, String senderName ) {
		// Values are bound as parameters, and the time comes from SQLite's DATETIME('now'), which
		// is in UTC.
		SQLiteDatabase db = null;
		try {
			//메세지를 등록한다.
			String query = "INSERT INTO TbReceivedMessage "
				+ "(TypeCd,Name,Contents,ReceivedDTime,ReceiverId,SenderId,SenderNm) "
				+ "VALUES (?,?,?,DATETIME('now'),?,?,?)";
			db = _DbOpenHelper.getWritableDatabase();
			db.execSQL(query, new Object[] { typeCode, name, contents, receiverId, senderId, senderName });
		} finally {
			// The database is closed even when the insert throws, and the exception still reaches
			// the handler.
			if (db != null)
				db.close();
		}	
	}
}
