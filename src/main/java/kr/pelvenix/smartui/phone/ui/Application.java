package kr.pelvenix.smartui.phone.ui;

import kr.pelvenix.smartui.phone.framework.common.cough.MessageReceiverController;

/**
 * <pre>
 * Application.java
 * </pre>
 */
public class Application extends android.app.Application {

	/**
	 * Created on the first request and reused after that, so every caller shares the same
	 * controller thread.
	 */
	private MessageReceiverController _MessageReceiverController = null;

	/**
	 * 처음 호출 시 MessageReceiverController 를 생성하고 daemon thread 로 시작
	 */
	public MessageReceiverController getMessageReceiverController() {
		if(_MessageReceiverController == null ) {
			_MessageReceiverController = new MessageReceiverController(this) ;
			// Daemon status has to be set before start, since Thread throws once the thread is
			// running. It also means this thread alone does not keep the JVM alive.
			_MessageReceiverController.setDaemon(true) ;
			_MessageReceiverController.start() ;
		}
		return _MessageReceiverController ;
	}
}
