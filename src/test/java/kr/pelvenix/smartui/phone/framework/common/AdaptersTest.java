/*
 * Builds the three list adapters over the same two ListItem objects and checks which text each row
 * binds. It also checks what view each row's image hands to the shared click listener. Rows are
 * made with getView and no view to reuse, so every call inflates a new row.
 */
package kr.pelvenix.smartui.phone.framework.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.pelvenix.smartui.phone.R;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final ListView parent = new ListView(context);
	/**
	 * Index 0 is the item that ListAdapter22 shows as its add row. Index 1 is an ordinary entry
	 * shown in the other layouts.
	 */
	private final ArrayList<ListItem> items = new ArrayList<ListItem>(Arrays.asList(
			new ListItem(-1, "", "Add", "Add item"), new ListItem(5, "C5", "Kim", "Kim[C5]")));
	/**
	 * The listener sets this to whichever view was clicked, so a test can check its tag or its
	 * identity.
	 */
	private View clicked;

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void eachAdapterBindsItsRow() {
		View.OnClickListener listener = v -> clicked = v;

		ListAdapter1 adapter1 = new ListAdapter1(context, R.layout.common_list_item_1, items);
		// ListAdapter1 shows the item's third constructor value, Kim. The two adapters below show
		// the fourth, Kim[C5].
		assertEquals("Kim", text(adapter1.getView(1, null, parent), R.id.textViewCommonListItem1Text));

		View row21 = new ListAdapter21(context, R.layout.common_list_item_21, items, listener).getView(1, null, parent);
		assertEquals("Kim[C5]", text(row21, R.id.textViewCommonListItem21Text));
		row21.findViewById(R.id.imageViewCommonListItem21Image).performClick();
		// ListAdapter21 tags its image with the row position, so clicking row 1 hands over a view
		// tagged 1.
		assertEquals(1, clicked.getTag());

		ListAdapter22 adapter22 = new ListAdapter22(context, R.layout.common_list_item_22, items, listener);
		// Position 0 gets a different row with its own add text view.
		assertEquals("Add item", text(adapter22.getView(0, null, parent), R.id.textViewCommonListItemAddText));
		View row22 = adapter22.getView(1, null, parent);
		assertEquals("Kim[C5]", text(row22, R.id.textViewCommonListItem22Text));
		row22.findViewById(R.id.imageViewCommonListItem22More).performClick();
		// ListAdapter22 hands over the more image itself, so the check is identity rather than a
		// tag.
		assertSame(row22.findViewById(R.id.imageViewCommonListItem22More), clicked);
	}
}
