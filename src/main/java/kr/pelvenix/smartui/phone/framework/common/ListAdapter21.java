package kr.pelvenix.smartui.phone.framework.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.pelvenix.smartui.phone.R;

/**
 * Adapter that shows each item's description with an image button. The row layout must contain
 * textViewCommonListItem21Text and imageViewCommonListItem21Image.
 */
public class ListAdapter21 extends ArrayAdapter<ListItem>
{
	protected View.OnClickListener _ListItemViewClickListener = null;
	
	private Context _Context = null;
	private int _Layout = 0;
	private ArrayList<ListItem> _Source;
	
	public ListAdapter21(Context context, int textViewResourceId, ArrayList<ListItem> objects, View.OnClickListener listItemViewClickListener) 
	{
		super(context, textViewResourceId, objects);	
		
		_Context =  context;
		_Layout = textViewResourceId;		
		_Source = objects;
		// One listener is shared by every row's button. It tells rows apart by the view tag set in
		// getView.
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
		if (position <= -1)
		{
			return null;
		}
		
		// Callers must keep the position below getCount(). Only negative values are guarded.
		return _Source.get(position);
	}
	
	// 지정한 위치(position)에 있는 데이터와 관계된 아이템(row)의 ID를 리턴 
	@Override
	public long getItemId(int position)
	{
		// The row ID equals the position, so it is not stable across inserts or removals.
		return position;
	}
	
	// 지정한 번호에 있는 데이터 인덱스 리턴 
	public int getItemIndex(int no)
	{
		int index = -1;
		
		for (int i = 0; i <= _Source.size() - 1; i++)
		{
			ListItem item = _Source.get(i);
			// Returns the first index whose number matches, or -1 when nothing matches.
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
			// Comparing with equals keeps a null code from throwing. Null matches only a null item
			// code.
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
		
		// Reuse the recycled row when there is one. Its fields are all reset below.
		if (currentView == null)
		{
			LayoutInflater vi = (LayoutInflater)_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			currentView  = vi.inflate(_Layout, parent, false);
		}
		
		// 아이템 설명
		TextView textItemName = (TextView)currentView.findViewById(R.id.textViewCommonListItem21Text);
		// The text shown is the description, not the name.
		textItemName.setText(getItemDesc(position));		
		
		ImageView imageItemButton = (ImageView)currentView.findViewById(R.id.imageViewCommonListItem21Image);
		// The tag must be reset on every call, because a recycled row may carry the tag of an
		// earlier position.
		imageItemButton.setTag(position);
		imageItemButton.setOnClickListener(_ListItemViewClickListener);
		
		return currentView;
	}
}
