/*
 * Holds a number, code, name and description for one list row, with no setters. The three-argument
 * constructor sets the description to "". A null passed in is stored as null.
 */
package kr.pelvenix.smartui.phone.framework.common;

public class ListItem
{
	private int _No = 0;
	private String _Code = "";
	private String _Name = "";
	private String _Desc = "";
	
	public ListItem(int no, String code, String name) 
	{
		super();
		
		_No = no;
		_Code = code;
		_Name = name;
		_Desc = "";
	}
	
	public ListItem(int no, String code, String name, String desc) 
	{
		super();		
		
		_No = no;
		_Code = code;
		_Name = name;
		_Desc = desc;
	}
		
	public int getNo()
	{
		return _No;
	}
	
	public String getCode()
	{
		return _Code;
	}	
	
	public String getName()
	{
		return _Name;
	}
	
	public String getDesc()
	{
		return _Desc;
	}
}
