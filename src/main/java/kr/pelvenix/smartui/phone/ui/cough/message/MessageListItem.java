/*
 * Holds one message's number, type code, name, contents, received time, receiver and sender ids
 * and sender name, all set once by the constructor and only read afterwards through getters.
 * MessageListAdapter reads these values by list position to fill its rows.
 */
package kr.pelvenix.smartui.phone.ui.cough.message;

/*!
* Message list item.
*/
public class MessageListItem {
	
	/**
	 * The defaults are replaced by whatever the constructor receives, so a null argument is stored
	 * and later returned as null.
	 */
	private int _No				=0;
	private String _TypeCd				="";
	private String _Name				="";
	private String _Contents				="";
	private String _ReceivedDateTime				="";
	private String _ReceiverId				="";
	private String _SenderId				="";
	private String _SenderName				="";

	public MessageListItem(
		int No,
		String TypeCd,
		String Name,
		String Contents,
		String ReceivedDateTime,
		String ReceiverId,
		String SenderId,
		String SenderName
	) {
		
		_No				= No			;
		_TypeCd			= TypeCd		;
		_Name			= Name			;
		_Contents		= Contents		;
		_ReceivedDateTime	= ReceivedDateTime	;
		_ReceiverId			= ReceiverId			;
		_SenderId			= SenderId			;
		_SenderName			= SenderName			;
	}
	
	public int getNo() {
		return _No;
	}

	public String getTypeCd() {
		return _TypeCd;
	}
	
	public String getName() {
		return _Name;
	}

	public String getContents() {
		return _Contents;
	}
	
	public String getReceivedDateTime() {
		return _ReceivedDateTime;
	}

	public String getReceiverId() {
		return _ReceiverId;
	}
	
	public String getSenderId() {
		return _SenderId;
	}
	
	public String getSenderName() {
		return _SenderName;
	}
	
}
