/*
 * Shows a list of ListItem rows in which position 0 is an "add" row with its own layout and every
 * later position shows the item's description plus an image that reports clicks to a listener
 * supplied by the caller. The adapter keeps the caller's list itself, so getCount and every getter
 * read it directly. Position getters return defaults for negative positions. The lookup methods
 * turn a number or a code back into an index.
 */
package kr.pelvenix.smartui.phone.framework.common;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.pelvenix.smartui.phone.R;

public class ListAdapter22 extends ArrayAdapter<ListItem>
{
	/**
	 * One listener is shared by every row's image; the clicked view's tag carries the row position
	 * as an Integer, so the listener reads it back with getTag.
	 */
	protected View.OnClickListener _ListItemViewClickListener = null;
	
	private Context _Context = null;
	/**
	 * Layout resource used for every row after position 0.
	 */
	private int _Layout = 0;
	private ArrayList<ListItem> _Source;
	
	public ListAdapter22(Context context, int textViewResourceId, ArrayList<ListItem> objects, View.OnClickListener listItemViewClickListener) 
	{
		super(context, textViewResourceId, objects);	
		
		_Context =  context;
		_Layout = textViewResourceId;		
		_Source = objects;
		_ListItemViewClickListener = listItemViewClickListener;		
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
		// Negative positions return null; positions at or past the size still throw from
		// ArrayList.get.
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
		// The position serves as the row id, so an id follows its index and not its item when
		// items are inserted or removed.
		return position;
	}
	
	// 지정한 번호에 있는 데이터 인덱스 리턴 
	public int getItemIndex(int no)
	{
		// Stays -1 when no item has this number; when numbers repeat, the lowest index wins.
		int index = -1;
		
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
			// A null code matches only items whose code is null; otherwise equals is used, so "A"
			// matches an item coded "A" but not one coded null.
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
		
		// A negative position gives 0, the same result as an item whose number is 0.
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
		
		// A negative position gives ""; a valid position can still give null if the item was built
		// with a null code.
		if (position <= -1)
		{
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
		// Two row kinds: the add row at position 0 and the ordinary rows.
		return 2;		
	}
	
	// 지정한 위치(position)에 있는 데이터를 이용하여 아이템(row)을 생성해서 리턴 
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View currentView = convertView;
		
		// A new view is inflated for every position from 0 up, so convertView is returned
		// unchanged only for negative positions.
		try
		{		
			// 게시물 추가
			if (position == 0)
			{
				LayoutInflater vi = (LayoutInflater)_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				currentView  = vi.inflate(R.layout.common_list_item_add, parent, false);
			}
			// 게시물
			else if (position >= 1)
			{
				LayoutInflater vi = (LayoutInflater)_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				currentView  = vi.inflate(_Layout, parent, false);
			}
			
			// 게시물 추가
			if (position == 0)
			{
				TextView textItemName = (TextView)currentView.findViewById(R.id.textViewCommonListItemAddText);
				textItemName.setText(getItemDesc(position));
			}
			// 게시물
			else if (position >= 1)
			{
				TextView textItemName = (TextView)currentView.findViewById(R.id.textViewCommonListItem22Text);
				textItemName.setText(getItemDesc(position));
				
				ImageView imageItemButton = (ImageView)currentView.findViewById(R.id.imageViewCommonListItem22More);
				// The tag is set on each call, so the tag on this view always holds the position
				// it is currently showing.
				imageItemButton.setTag(position);
				imageItemButton.setOnClickListener(_ListItemViewClickListener);
			}
		}
		catch(Exception ex)
		{
			// Debug 로그 
			Log.d("Smart UIX", "getView");
		}
		
		// If any step throws, for example a view id missing from the layout, the exception is
		// logged and the view is returned as far as it was built.
		return currentView;
	}
}
