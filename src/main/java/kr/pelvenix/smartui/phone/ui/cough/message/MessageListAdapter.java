/*
 * Feeds MessageListItem records from a caller-owned list to a list view. Position 0 is drawn with
 * a title row layout and shows no item data; each later position inflates the given layout and
 * fills date, contents, sender and type from the item at the same index. The per-field getters
 * read straight from the source list, returning an empty string (or 0 for the number) for negative
 * positions and throwing for positions past the end. Counts and lookups follow the list as it is
 * now, since the adapter keeps the caller's list reference.
 */
package kr.pelvenix.smartui.phone.ui.cough.message;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.pelvenix.smartui.phone.R;

/*!
* Message list adapter.
*/
public class MessageListAdapter extends ArrayAdapter<MessageListItem> {
	
	private Context _Context;
	private int _Layout;
	private ArrayList<MessageListItem> _Source;
	protected View.OnClickListener _ListItemViewClickListener = null;
	
	public MessageListAdapter(Context context, int layout, ArrayList<MessageListItem> source, View.OnClickListener ListItemViewClickListener) {
		
		super(context, layout, source);
		
		_Context = context;
		_Layout = layout;
		_Source = source;
		_ListItemViewClickListener = ListItemViewClickListener;
		
	}

	@Override
	public int getCount() {
		
		// The count includes position 0, whose item is covered by the title row.
		return _Source.size();
		
	}

	@Override
	public MessageListItem getItem(int position) {
		
		// Negative positions yield null; positions at or past the size throw
		// IndexOutOfBoundsException from ArrayList.get.
		if( position <= -1 ) { return null; }
		
		return _Source.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		
		// The id is just the position, so ids shift when items are inserted or removed.
		return position;
		
	}

	public int getItemIndex(int no) {
		
		int index = -1;
		
		// Linear scan that returns the index of the first item with a matching number, or -1; with
		// numbers 3, 8, 8 a search for 8 gives 1.
		for (int i=0 ; i<=_Source.size()-1 ; i++) {
			
			MessageListItem object = _Source.get(i);
			
			if( object.getNo() == no ) {
				index = i;
				break;
			}
			
		}
		
		return index;
		
	}

	public int getItemNo(int position) {
		
		// 0 is returned for negative positions, so a real item numbered 0 cannot be told apart
		// from no item.
		int no = 0;
		
		if( position <= -1 ) { return no; }
		
		MessageListItem object = _Source.get(position);
		no = object.getNo();
		
		return no;
		
	}
	
	public String getTypeCd(int position) {
		
		// The string getters below share this shape: an empty string for a negative position,
		// otherwise the stored field as is.
		String value = "";
		
		if( position <= -1 ) { return value; }
		
		MessageListItem object = _Source.get(position);
		value = object.getTypeCd();
		
		return value;
		
	}
	
	public String getName(int position) {
		
		String value = "";
		
		if( position <= -1 ) { return value; }
		
		MessageListItem object = _Source.get(position);
		value = object.getName();
		
		return value;
		
	}

	public String getContents(int position) {
		
		String value = "";
		
		if( position <= -1 ) { return value; }
		
		MessageListItem object = _Source.get(position);
		value = object.getContents();
		
		return value;
		
	}
	
	public String getReceivedDateTime(int position) {
		
		String value = "";
		
		if( position <= -1 ) { return value; }
		
		MessageListItem object = _Source.get(position);
		value = object.getReceivedDateTime();
		
		return value;
		
	}

	public String getReceiverId(int position) {
		
		String value = "";
		
		if( position <= -1 ) { return value; }
		
		MessageListItem object = _Source.get(position);
		value = object.getReceiverId();
		
		return value;
		
	}
	
	public String getSenderId(int position) {
		
		String value = "";
		
		if( position <= -1 ) { return value; }
		
		MessageListItem object = _Source.get(position);
		value = object.getSenderId();
		
		return value;
		
	}
	
	public String getSenderName(int position) {
		
		String value = "";
		
		if( position <= -1 ) { return value; }
		
		MessageListItem object = _Source.get(position);
		value = object.getSenderName();
		
		return value;
		
	}
	
	@Override
	public int getViewTypeCount() {
		// Two view types, the title row and the message row.
		return 2;
	}
	
	@Override
	public View getView(int position, View row, ViewGroup parent) {
		
		LayoutInflater inflater = null;
		View view = row;
		
		try {
			
			// Every position 0 or above inflates a new view; the passed-in row is returned
			// unchanged only for negative positions.
			if (position == 0) {
			 
				inflater = (LayoutInflater) _Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.cough_messagelist_list_item_title, parent, false);
			
			}
			else if ( position >= 1 ) {
			
				inflater = (LayoutInflater) _Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(_Layout, parent, false);
			
			}
			
			if( position != 0 ) {
					
				if (position >= 1) {
				
					TextView textViewItemReceivedDateTime = (TextView) view.findViewById(R.id.textViewItemReceivedDateTime1);
					TextView textViewItemContents = (TextView) view.findViewById(R.id.textViewItemContents1);
					TextView textViewItemSenderName = (TextView) view.findViewById(R.id.textViewItemSenderName1);
					TextView textViewItemTypeName = (TextView) view.findViewById(R.id.textViewItemTypeName1);
					
					textViewItemReceivedDateTime.setText(getReceivedDateTime(position));
					textViewItemContents.setText(getContents(position));
					// Sender is shown as name followed by id in brackets, e.g. Ann and a7 give
					// Ann[a7].
					textViewItemSenderName.setText(getSenderName(position) + "[" + getSenderId(position) + "]");
					// Type code "1" shows Text; every other code, including an empty one, shows
					// Voice.
					textViewItemTypeName.setText((getTypeCd(position).equals("1")?"Text":"Voice"));
					
				}
				
			}
		}
		catch(Exception ex) {
			// Any exception, such as a missing view id in the layout, is logged and the partly
			// filled view is still returned.
			Log.d("Smart UIX","getView");
		}
		
		return view;
		
	}
	
}
