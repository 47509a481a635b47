package kr.pelvenix.smartui.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.StandIn;
import kr.pelvenix.smartui.phone.ui.cough.message.coms0100a;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private Main main;

	@Before
	public void start() throws Exception {
		StandIn.start();
		// setup takes Main through create, start and resume, so its views exist and the tests can
		// click them directly.
		main = Robolectric.buildActivity(Main.class).setup().get();
	}

	@After
	public void stop() throws Exception {
		// StandIn.stop waits for the controller to connect before shutting it down, so a test in
		// which Main never connects fails here.
		StandIn.stop();
	}

	private int resId(int viewId) {
		// Returns the drawable resource that the image view was given, as recorded by the shadow.
		return Shadows.shadowOf(((ImageView) main.findViewById(viewId)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void opensInCoughModeWithItsFourButtons() {
		ImageView mainButton = (ImageView) main.findViewById(R.id.imageViewButtonMain);
		// Tag 1 is the starting value. Each click raises it by one up to 3, and the next click
		// returns it to 1.
		assertEquals(1, mainButton.getTag());
		assertEquals(4, ((AnimationDrawable) mainButton.getBackground()).getNumberOfFrames());
		assertEquals(R.drawable.main_button_cough_send_selector, resId(R.id.imageViewButtonSend));
		assertEquals(R.drawable.main_button_cough_received_selector, resId(R.id.imageViewButtonReceived));
		assertEquals(R.drawable.main_button_cough_preferences_selector, resId(R.id.imageViewButtonPreferences));
		assertTrue(main.findViewById(R.id.imageViewButtonSend).isShown());
	}

	private int clickMain() {
		ImageView mainButton = (ImageView) main.findViewById(R.id.imageViewButtonMain);
		mainButton.performClick();
		// 500 ms of looper time lets the flip animations run through both halves before the checks
		// below.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Each sub button turned its first half, then its second.
		for (int layout : new int[] { R.id.linearLayoutButtonSend, R.id.linearLayoutButtonReceived, R.id.linearLayoutButtonPreferences }) {
			List<Animation> turns = Shadows.shadowOf((View) main.findViewById(layout)).getAnimations();
			// Only the most recent animation on each layout is checked, and it must use an
			// AccelerateInterpolator.
			assertTrue(turns.get(turns.size() - 1).getInterpolator() instanceof AccelerateInterpolator);
		}
		// The frame count of the new main-button animation tells the steps apart: 4 after moving
		// to tag 2 or 1, and 8 after moving to tag 3.
		return ((AnimationDrawable) mainButton.getBackground()).getNumberOfFrames();
	}

	@Test
	public void mainButtonCyclesTheModesAndFlipsTheSubButtons() {
		// First click: tag 2, with vest images on the front and the coughvest send image on the
		// back of the send button.
		assertEquals(4, clickMain());
		assertEquals(2, main.findViewById(R.id.imageViewButtonMain).getTag());
		assertEquals(2, main.findViewById(R.id.imageViewButtonSend).getTag());
		assertEquals(R.drawable.main_button_vest_send_selector, resId(R.id.imageViewButtonSend));
		assertEquals(R.drawable.main_button_coughvest_send_selector, resId(R.id.imageViewButtonSendBack));
		assertEquals(R.drawable.main_button_vest_preferences_selector, resId(R.id.imageViewButtonPreferences));

		// Second click: tag 3, where the back of the received button shows the cough image.
		assertEquals(8, clickMain());
		assertEquals(3, main.findViewById(R.id.imageViewButtonReceived).getTag());
		assertEquals(R.drawable.main_button_cough_received_selector, resId(R.id.imageViewButtonReceivedBack));

		// Third click: back to tag 1 and the cough send image.
		assertEquals(4, clickMain());
		assertEquals(1, main.findViewById(R.id.imageViewButtonMain).getTag());
		assertEquals(R.drawable.main_button_cough_send_selector, resId(R.id.imageViewButtonSend));
	}

	@Test
	public void subButtonsOpenTheirScreensInCoughModeOnly() {
		main.findViewById(R.id.imageViewButtonSend).performClick();
		// In tag 1, the send button must start coms0100a.
		Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(coms0100a.class.getName(), opened.getComponent().getClassName());

		clickMain();
		main.findViewById(R.id.imageViewButtonSend).performClick();
		main.findViewById(R.id.imageViewButtonReceived).performClick();
		// After one main-button click, neither sub button starts anything, so no started activity
		// is queued.
		assertNull(Shadows.shadowOf(main).getNextStartedActivity());
	}
}
