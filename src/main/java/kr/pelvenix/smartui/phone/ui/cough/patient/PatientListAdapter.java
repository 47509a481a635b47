/*
 * Lists ListItem records in a ListView, drawing position 0 with the add-row layout and every other
 * position with the layout passed in. The constructor keeps the caller's list, so getCount,
 * getItem and the getItem… helpers read that same list directly. For a negative position the
 * helpers return a placeholder (null, 0 or an empty string) instead of touching the list. Each
 * patient row's image gets its position as a tag and the shared click listener, so one listener
 * can tell which row was tapped.
 */
package kr.pelvenix.smartui.phone.ui.cough.patient;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.framework.common.ListItem;

public class PatientListAdapter extends ArrayAdapter<ListItem> {
	private Context _Context = null;
	private int _Layout = -1;
	private ArrayList<ListItem> _Source = null;
	protected View.OnClickListener _ListItemViewClickListener = null;
	
	/** 생성자.
	 * @param context : 컨텍스트
	 * @param layout : 레이아웃 ID
	 * @param source : 소스
	 * @param listItemViewClickListener : 항목버튼 클릭리스너
	 */
	public PatientListAdapter(Context context, int layout, ArrayList<ListItem> source, View.OnClickListener listItemViewClickListener) {
		super(context, layout, source);
		_Context = context;
		_Layout = layout;
		_Source = source;
		_ListItemViewClickListener = listItemViewClickListener;
	}
	
	/** (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getCount()
	 */
	public int getCount() {
		return _Source.size();
	}
	
	/** (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getItem(int)
	 */
	public ListItem getItem(int position) {
		// A negative position returns null instead of throwing; a position past the end still
		// throws from ArrayList.get.
		if (position <= -1) return null;
		return _Source.get(position);
	}
	
	/** (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getItemId(int)
	 */
	public long getItemId(int position) {
		// The row id is the position itself, so ids shift whenever items are inserted or removed
		// ahead of a row.
		return position;
	}

	public int getItemIndex(int no) {
		int index = -1;
		// This is a linear scan where the first match wins; with duplicate numbers the lower index
		// is returned, and -1 means no match.
		for (int i=0;i<=_Source.size() -1;i++) {
			ListItem listItem = _Source.get(i);
			if (listItem.getNo() == no) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	public int getItemIndex(String code) {
		int index = -1;
		for (int i=0;i<=_Source.size() -1;i++) {
			ListItem listItem = _Source.get(i);
			// TextUtils.equals counts two nulls as equal, so a null code finds the first item
			// whose code is also null.
			if (TextUtils.equals(listItem.getCode(), code)) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	public int getItemNo(int position) {
		if (position <= -1) return 0;
		ListItem listItem = _Source.get(position);
		return listItem.getNo();
	}

	public String getItemCode(int position) {
		if (position <= -1) return "";
		ListItem listItem = _Source.get(position);
		return listItem.getCode();
	}
	
	public String getItemName(int position) {
		if (position <= -1) return "";
		ListItem listItem = _Source.get(position);
		return listItem.getName();
	}
	
	public String getItemDesc(int position) {
		if (position <= -1) return "";
		ListItem listItem = _Source.get(position);
		return listItem.getDesc();
	}


	/** (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getViewTypeCount()
	 */
	public int getViewTypeCount() {
		return 2;
	}
	
	/** (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		try {
			// A fresh view is inflated on every call and convertView is replaced, so the layout
			// always matches the position even if a recycled view came from the other layout.
			if (position == 0 ) {
				LayoutInflater layoutInflater = (LayoutInflater)_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = layoutInflater.inflate(R.layout.common_list_item_add, parent, false);
			}
			else if (position >= 1) {
				LayoutInflater layoutInflater = (LayoutInflater)_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = layoutInflater.inflate(_Layout, parent, false);
			}
			
			if (position == 0 ) {
				TextView textItemName = (TextView)view.findViewById(R.id.textViewCommonListItemAddText);
				textItemName.setText(getItemDesc(position));
			}
			else if (position >= 1) {
				TextView textItemName = (TextView)view.findViewById(R.id.textViewCoughPatientListItemPatientInfo);
				// For patient rows the desc string built by the activity is the whole visible
				// text.
				textItemName.setText(getItemDesc(position));
				ImageView imageItemButton = (ImageView)view.findViewById(R.id.imageViewCoughPatientListItemPatientInfo);
				// The position is stored as the tag; copa0100a reads it back with
				// Integer.parseInt(v.getTag().toString()) to find the patient number.
				imageItemButton.setTag(position);
				imageItemButton.setOnClickListener(_ListItemViewClickListener);
			}
		}
		catch(Exception e) {
			// A failure while inflating or binding is only logged, so the caller may get
			// convertView or a partly bound view.
			Log.d("Smart UIX", "getView");
		} 
		return view;
	}
}
