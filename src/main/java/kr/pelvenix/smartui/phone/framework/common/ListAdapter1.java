package kr.pelvenix.smartui.phone.framework.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.pelvenix.smartui.phone.R;

/**
 * Adapter that shows each ListItem's name in a one-text row. The row layout passed in must contain
 * textViewCommonListItem1Text.
 */
public class ListAdapter1 extends ArrayAdapter<ListItem>
{
	private Context _Context = null;
	private int _Layout = 0;
	private ArrayList<ListItem> _Source;
	
	public ListAdapter1(Context context, int textViewResourceId, ArrayList<ListItem> objects) 
	{
		super(context, textViewResourceId, objects);	
		
		_Context =  context;
		_Layout = textViewResourceId;		
		// This is the same list given to ArrayAdapter, so count and lookups follow any later
		// changes the caller makes to it.
		_Source = objects;	
	}
	
	// 아이템 갯수 구하기
	@Override
	public int getCount()
	{		
		return _Source.size();
	}
	
	// 지정한 위치(position)에 있는 데이터 리턴 
	@Override
	public ListItem getItem(int position)
	{
		// A negative position returns null. Positions at or past getCount() are not checked here
		// and go straight to ArrayList.get.
		if (position <= -1)
		{
			return null;
		}
		
		return _Source.get(position);
	}
	
	// 지정한 위치(position)에 있는 데이터와 관계된 아이템(row)의 ID를 리턴 
	@Override
	public long getItemId(int position)
	{
		// The ID is just the position, so an item's ID changes when items before it are inserted
		// or removed.
		return position;
	}
	
	// 지정한 번호에 있는 데이터 인덱스 리턴 
	public int getItemIndex(int no)
	{
		int index = -1;
		
		// The first match wins, and -1 means no item has that number.
		for (int i = 0; i <= _Source.size() - 1; i++)
		{
			ListItem item = _Source.get(i);
			if ( item.getNo() == no )
			{
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	// 지정한 코드에 있는 데이터 인덱스 리턴
	public int getItemIndex(String code)
	{
		int index = -1;
		
		for (int i = 0; i <= _Source.size() - 1; i++)
		{
			ListItem item = _Source.get(i);
			// Null-safe comparison: a null code matches only items whose code is also null.
			if ( code == null ? item.getCode() == null : code.equals(item.getCode()) )
			{
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	// 지정한 위치(position)에 있는 데이터 번호 리턴
	public int getItemNo(int position)
	{
		int no = 0;
		
		if (position <= -1)
		{
			return 0;
		}
		else
		{
			ListItem item = _Source.get(position);
			no = item.getNo();
		}
		
		return no;
	}
	
	// 지정한 위치(position)에 있는 데이터 코드 리턴
	public String getItemCode(int position)
	{
		String code = "";
		
		if (position <= -1)
		{
			// A negative position gives "", but a valid item can still return a null code.
			code = "";
		}
		else
		{
			ListItem item = _Source.get(position);
			code = item.getCode();
		}
		
		return code;		
	}	
	
	// 지정한 위치(position)에 있는 데이터 이름 리턴 
	public String getItemName(int position)
	{
		String name = "";
		
		if (position <= -1)
		{
			name = "";
		}
		else
		{
			ListItem item = _Source.get(position);
			name = item.getName();
		}
		
		return name;		
	}
	
	// 지정한 위치(position)에 있는 데이터 설명 리턴 
	public String getItemDesc(int position)
	{
		String desc = "";
		
		if (position <= -1)
		{
			desc = "";
		}
		else
		{
			ListItem item = _Source.get(position);
			desc = item.getDesc();
		}
		
		return desc;		
	}	
	
	// 아이템 레이아웃 유형 갯수 리턴
	public int getViewTypeCount()
	{
		return 1;		
	}
	
	// 지정한 위치(position)에 있는 데이터를 이용하여 아이템(row)을 생성해서 리턴 
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View currentView = convertView;
		
		// Inflate only when no recycled row is given. A recycled row always has its text
		// overwritten below.
		if (currentView == null)
		{
			LayoutInflater vi = (LayoutInflater)_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			currentView  = vi.inflate(_Layout, parent, false);
		}
		
		// 아이템 이름
		TextView textItemName = (TextView)currentView.findViewById(R.id.textViewCommonListItem1Text);
		textItemName.setText(getItemName(position));		
		
		return currentView;
	}
}
