package kr.pelvenix.smartui.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private Main main;

	@Before
	public void start() throws Exception {
		StandIn.start();
		main = Robolectric.buildActivity(Main.class).setup().get();
	}

	@After
	public void stop() throws Exception {
		StandIn.stop();
	}

	private int resId(int viewId) {
		return Shadows.shadowOf(((ImageView) main.findViewById(viewId)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void opensInCoughModeWithItsFourButtons() {
		ImageView mainButton = (ImageView) main.findViewById(R.id.imageViewButtonMain);
		assertEquals(1, mainButton.getTag());
		assertEquals(4, ((AnimationDrawable) mainButton.getBackground()).getNumberOfFrames());
		assertEquals(R.drawable.main_button_cough_send_selector, resId(R.id.imageViewButtonSend));
		assertEquals(R.drawable.main_button_cough_received_selector, resId(R.id.imageViewButtonReceived));
		assertEquals(R.drawable.main_button_cough_preferences_selector, resId(R.id.imageViewButtonPreferences));
		assertTrue(main.findViewById(R.id.imageViewButtonSend).isShown());
	}
}
