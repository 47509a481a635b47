/*
 * Drives a home screen with one animated mode button and three action buttons (send, received,
 * preferences). They share a mode stored as each view's tag: cough, then vest, then coughvest,
 * wrapping back to cough. Tapping the mode button advances its own tag and frame animation, then
 * flips every action button in two 150 ms halves. The first half's listener swaps the tag and the
 * front and back images at 90 degrees, and a posted runnable then plays the second half. Action
 * buttons open their screens only in cough mode. A broadcast receiver sends a login request when
 * the message server connects, and destruction sends a logout.
 */
package kr.pelvenix.smartui.phone.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kr.pelvenix.smartui.phone.R;
import kr.pelvenix.smartui.phone.framework.base.ActivityBase;
import kr.pelvenix.smartui.phone.framework.db.cough.DbOpenHelper;
import kr.pelvenix.smartui.phone.framework.util.PreferenceUtil;
import kr.pelvenix.smartui.phone.ui.cough.message.coms0100a;
import kr.pelvenix.smartui.phone.ui.cough.message.coms0200a;
import kr.pelvenix.smartui.phone.ui.cough.preference.copr0000a;

/**
 * <pre>
 * Main.java
 * </pre>
 */
public class Main extends ActivityBase {
	private DbOpenHelper _DbOpenHelper = null;

	private LinearLayout _LinearLayoutButtonMain = null;
	private ImageView _ImageViewButtonMain = null;
	private ImageView _ImageViewButtonMainBack = null;
	/**
	 * Frame animation taken from the mode button's background; onResume and fadeOutMainButton both
	 * stop the old one before replacing it.
	 */
	private AnimationDrawable _AnimationDrawableButtonMain = null;

	private LinearLayout _LinearLayoutButtonSend = null;
	private ImageView _ImageViewButtonSend = null;
	private ImageView _ImageViewButtonSendBack = null;

	private LinearLayout _LinearLayoutButtonReceived = null;
	private ImageView _ImageViewButtonReceived = null;
	private ImageView _ImageViewButtonReceivedBack = null;

	private LinearLayout _LinearLayoutButtonPreferences = null;
	private ImageView _ImageViewButtonPreferences = null;
	private ImageView _ImageViewButtonPreferencesBack = null;

	private IntentFilter _IntentFilter = null;

	/**
	 * These ids are compared against view tags with equals, which boxes them to Integer.
	 */
	private final int _MAINBUTTON_COUGH_ID = 1;
	/**
	 * Tags cycle 1 to 2 to 3 and back to 1, both in fadeOutMainButton and in each action
	 * listener's onAnimationEnd.
	 */
	private final int _MAINBUTTON_VEST_ID = 2;
	private final int _MAINBUTTON_COUGHVEST_ID = 3;

	/**
	 * Button Click Listener
	 */
	View.OnClickListener ButtonClickListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// All four image views share this listener, so the view id picks the branch; an
				// exception from any branch is shown in an error dialog instead of propagating.
				switch (v.getId()) {
				case R.id.imageViewButtonMain :
					// The mode button's tag changes here before the flips start, so each action
					// button's own tag catches up only when its first half ends.
					fadeOutMainButton();

					// Arguments: start at 0, swap at 90, end at 180, with depth 0 so neither half
					// moves the view along Z.
					rotateSendButton(0.0f, 90.0f, 180.0f, 0.0f);
					rotateReceivedButton(0.0f, 90.0f, 180.0f, 0.0f);
					rotatePreferencesButton(0.0f, 90.0f, 180.0f, 0.0f);
					break;

				case R.id.imageViewButtonSend :
					// Only cough mode opens a screen, and in vest or coughvest mode the tap does
					// nothing. The check reads the mode button's tag, not this button's.
					if (_ImageViewButtonMain.getTag().equals(_MAINBUTTON_COUGH_ID)) {
						Intent intent = new Intent(Main.this, coms0100a.class);
						startActivity(intent);
					}
					break;

				case R.id.imageViewButtonReceived :
					// Same cough-only gate on the mode button's tag as the send branch.
					if (_ImageViewButtonMain.getTag().equals(_MAINBUTTON_COUGH_ID)) {
						Intent intent = new Intent(Main.this, coms0200a.class);
						startActivity(intent);
					}
					break;

				case R.id.imageViewButtonPreferences :
					if (_ImageViewButtonMain.getTag().equals(_MAINBUTTON_COUGH_ID)) {
						Intent intent = new Intent(Main.this, copr0000a.class);
						startActivity(intent);
					}
					break;

				default :
					break;
				}
			} catch (Exception ex) {
				showOkDialogError(ex);
			}
		}
	};

	/**
	 * Receiver
	 */
	BroadcastReceiver IntentBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action is added to the filter in onCreate, so this is the one broadcast
			// the receiver expects.
			if (intent.getAction().equals("kr.pelvenix.smartui.pad.intent.action.CONNECTED_MESSAGESERVER")) {
				String HospitalCode = PreferenceUtil.getInstance().getHospitalCode(Main.this);
				String DoctorId = PreferenceUtil.getInstance().getDoctorId(Main.this);
				String DoctorName = PreferenceUtil.getInstance().getDoctorName(Main.this);

				// A login request goes out when at least one of the three stored values is
				// non-empty.
				if (!HospitalCode.isEmpty() || !DoctorId.isEmpty() || !DoctorName.isEmpty())
					((Application)getApplication()).getMessageReceiverController().SendLogInReq("d", HospitalCode, DoctorId, DoctorName);
			}
		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_main);

		_DbOpenHelper = new DbOpenHelper(this);

		_LinearLayoutButtonMain = (LinearLayout)findViewById(R.id.linearLayoutButtonMain);
		_ImageViewButtonMain = (ImageView)findViewById(R.id.imageViewButtonMain);

		_LinearLayoutButtonSend = (LinearLayout)findViewById(R.id.linearLayoutButtonSend);
		_ImageViewButtonSend = (ImageView)findViewById(R.id.imageViewButtonSend);
		_ImageViewButtonSendBack = (ImageView)findViewById(R.id.imageViewButtonSendBack);

		_LinearLayoutButtonReceived = (LinearLayout)findViewById(R.id.linearLayoutButtonReceived);
		_ImageViewButtonReceived = (ImageView)findViewById(R.id.imageViewButtonReceived);
		_ImageViewButtonReceivedBack = (ImageView)findViewById(R.id.imageViewButtonReceivedBack);

		_LinearLayoutButtonPreferences = (LinearLayout)findViewById(R.id.linearLayoutButtonPreferences);
		_ImageViewButtonPreferences = (ImageView)findViewById(R.id.imageViewButtonPreferences);
		_ImageViewButtonPreferencesBack = (ImageView)findViewById(R.id.imageViewButtonPreferencesBack);

		//Listener
		_ImageViewButtonMain.setOnClickListener(ButtonClickListner);
		_ImageViewButtonSend.setOnClickListener(ButtonClickListner);
		_ImageViewButtonReceived.setOnClickListener(ButtonClickListner);
		_ImageViewButtonPreferences.setOnClickListener(ButtonClickListner);

		_IntentFilter = new IntentFilter();
		_IntentFilter.addAction("kr.pelvenix.smartui.pad.intent.action.CONNECTED_MESSAGESERVER");

		// Registered here and unregistered in onDestroy, so the receiver stays active for the
		// activity's lifetime.
		registerReceiver(IntentBroadcastReceiver, _IntentFilter);
		// MessageReceiverController 가 없으면 생성, 시작
		((Application)getApplication()).getMessageReceiverController();
		// initialize must run before onResume, because onResume casts the mode button's
		// background, set there, to an AnimationDrawable.
		initialize();
	}

	@Override
	public void onDestroy() {
		// Calling the getter creates and starts the controller if none exists yet. Logout is sent
		// only while connected and when the hospital code or doctor id is non-empty.
		if( ( (Application)getApplication() ).getMessageReceiverController().isConnected() ) {
			String HospitalCode = PreferenceUtil.getInstance().getHospitalCode(Main.this);
			String DoctorId = PreferenceUtil.getInstance().getDoctorId(Main.this);

			if (!HospitalCode.isEmpty() || !DoctorId.isEmpty())
				((Application)getApplication()).getMessageReceiverController().SendLogOutReq("d", HospitalCode, DoctorId);
		}

		unregisterReceiver(IntentBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Stops any animation still running, then re-reads the background, since fadeOutMainButton
		// may have replaced it.
		if(_AnimationDrawableButtonMain != null && _AnimationDrawableButtonMain.isRunning())
			_AnimationDrawableButtonMain.stop();
		_AnimationDrawableButtonMain = (AnimationDrawable)_ImageViewButtonMain.getBackground();
		// Starting is posted to the view's queue rather than run inline, so it begins after
		// onResume returns.
		_ImageViewButtonMain.post(new Runnable() {

			@Override
			public void run() {
				_AnimationDrawableButtonMain.start();
			}
		});
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		try {
			// For the first release of the menu key, returns false without calling the superclass;
			// repeats and other keys fall through to super.
			if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0)
				return false;
		} catch (Exception ex) {
			showOkDialogError(ex);
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * @brief SEARCH KEY Disable
	 */
	@Override
	public boolean onSearchRequested() {
		return false;
	}

	/**
	 * <pre>
	 * 초기화
	 * initialize
	 * </pre>
	 */
	private void initialize() {
		// All tags start at the cough id, so every button begins in cough mode. The fronts show
		// cough images and the backs show vest images, the next mode in the cycle.
		_ImageViewButtonMain.setTag(_MAINBUTTON_COUGH_ID);
		_ImageViewButtonMain.setBackgroundResource(R.drawable.main_button_cough_anim);
		_ImageViewButtonSend.setTag(_MAINBUTTON_COUGH_ID);
		_ImageViewButtonSend.setImageResource(R.drawable.main_button_cough_send_selector);
		_ImageViewButtonSendBack.setImageResource(R.drawable.main_button_vest_send_selector);
		_ImageViewButtonReceived.setTag(_MAINBUTTON_COUGH_ID);
		_ImageViewButtonReceived.setImageResource(R.drawable.main_button_cough_received_selector);
		_ImageViewButtonReceivedBack.setImageResource(R.drawable.main_button_vest_received_selector);
		_ImageViewButtonPreferences.setTag(_MAINBUTTON_COUGH_ID);
		_ImageViewButtonPreferences.setImageResource(R.drawable.main_button_cough_preferences_selector);
		_ImageViewButtonPreferencesBack.setImageResource(R.drawable.main_button_vest_preferences_selector);
	}

	/**
	 *
	 * <pre>
	 * 3가지 타입으로 main button 교체 (cough → vest → coughvest → cough)
	 * fadeOutMainButton
	 * </pre>
	 */
	private void fadeOutMainButton() {
		// The running frame animation is stopped before the background is swapped, because the
		// field is then pointed at the new drawable.
		if(_AnimationDrawableButtonMain != null && _AnimationDrawableButtonMain.isRunning())
			_AnimationDrawableButtonMain.stop();

		// Cycle example: tag 1 becomes 2 with the vest animation, 2 becomes 3 with coughvest, and
		// 3 wraps to 1 with cough. A tag matching none keeps its background, which is still
		// restarted below.
		if(_ImageViewButtonMain.getTag().equals(_MAINBUTTON_COUGH_ID)) {
			_ImageViewButtonMain.setTag(_MAINBUTTON_VEST_ID);
			_ImageViewButtonMain.setBackgroundResource(R.drawable.main_button_vest_anim);
		} else if (_ImageViewButtonMain.getTag().equals(_MAINBUTTON_VEST_ID)) {
			_ImageViewButtonMain.setTag(_MAINBUTTON_COUGHVEST_ID);
			_ImageViewButtonMain.setBackgroundResource(R.drawable.main_button_coughvest_anim);
		} else if (_ImageViewButtonMain.getTag().equals(_MAINBUTTON_COUGHVEST_ID)) {
			_ImageViewButtonMain.setTag(_MAINBUTTON_COUGH_ID);
			_ImageViewButtonMain.setBackgroundResource(R.drawable.main_button_cough_anim);
		}

		// Re-read after setBackgroundResource; otherwise the field would still hold the stopped
		// drawable.
		_AnimationDrawableButtonMain = (AnimationDrawable)_ImageViewButtonMain.getBackground();
		_ImageViewButtonMain.post(new Runnable() {

			@Override
			public void run() {
				_AnimationDrawableButtonMain.start();
			}
		});
	}

	/**
	 *
	 * <pre>
	 * Send button 3D flip (fromDegrees → midDegrees)
	 * rotateSendButton
	 * </pre>
	 * @param fromDegrees
	 * @param midDegrees
	 * @param toDegrees
	 * @param depthZ
	 */
	private void rotateSendButton(float fromDegrees,
	                              float midDegrees,
	                              float toDegrees,
	                              float depthZ) {
		// The pivot is the layout's midpoint, so a 200 by 80 layout gives (100, 40). The whole
		// layout rotates, so the front and back images turn together.
		float centerX = _LinearLayoutButtonSend.getWidth() / 2.0f;
		float centerY = _LinearLayoutButtonSend.getHeight() / 2.0f;

		// reverse is true, so depth grows from 0 toward depthZ over this half; with depthZ 0 it
		// stays at 0.
		final Animation3DRotator rotatorAnimation
				= new Animation3DRotator(fromDegrees,
				midDegrees,
				centerX,
				centerY,
				depthZ,
				true);
		rotatorAnimation.setDuration(150);
		// The listener carries the remaining angles and the same pivot, so the second half starts
		// where this one stops.
		rotatorAnimation.setAnimationListener(new SendAnimationListener(midDegrees,
				toDegrees,
				depthZ,
				centerX,
				centerY));
		_LinearLayoutButtonSend.startAnimation(rotatorAnimation);
	}


	/**
	 * Send Animation Listener
	 */
	private class SendAnimationListener implements Animation.AnimationListener {

		/**
		 * Second-half parameters, read later by the swap runnable.
		 */
		private float _Mid = 0.0f;
		private float _End = 0.0f;
		private float _Depth = 0.0f;
		private float _CenterX = 0.0f;
		private float _CenterY = 0.0f;

		public SendAnimationListener(float mid,
		                             float end,
		                             float depthZ,
		                             float centerX,
		                             float centerY) {
			_Mid = mid;
			_End = end;
			_Depth = depthZ;
			_CenterX = centerX;
			_CenterY = centerY;
		}

		/**
		 * 나머지 반 회전 (midDegrees → toDegrees) 시작
		 */
		public void startSecondHalf() {
			// Posted rather than started inside onAnimationEnd, so the next animation begins after
			// this callback returns.
			_LinearLayoutButtonSend.post(new SendAnimationSwapRunnable());
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		/**
		 * Runs when the first half reaches the mid angle of 90, with the button edge-on. The front
		 * gets the new mode's image and the back gets the mode after it: from cough, the front
		 * shows vest and the back shows coughvest.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
				// * rotate animation 종료 후 button tag 값, image 교체
				if (_ImageViewButtonSend.getTag().equals(_MAINBUTTON_COUGH_ID)) {
					_ImageViewButtonSend.setTag(_MAINBUTTON_VEST_ID);
					_ImageViewButtonSend.setImageResource(R.drawable.main_button_vest_send_selector);

					_ImageViewButtonSendBack.setImageResource(R.drawable.main_button_coughvest_send_selector);
				} else if (_ImageViewButtonSend.getTag().equals(_MAINBUTTON_VEST_ID)) {
					_ImageViewButtonSend.setTag(_MAINBUTTON_COUGHVEST_ID);
					_ImageViewButtonSend.setImageResource(R.drawable.main_button_coughvest_send_selector);

					_ImageViewButtonSendBack.setImageResource(R.drawable.main_button_cough_send_selector);
				} else if (_ImageViewButtonSend.getTag().equals(_MAINBUTTON_COUGHVEST_ID)) {
					_ImageViewButtonSend.setTag(_MAINBUTTON_COUGH_ID);
					_ImageViewButtonSend.setImageResource(R.drawable.main_button_cough_send_selector);

					_ImageViewButtonSendBack.setImageResource(R.drawable.main_button_vest_send_selector);
				}

				// The second half always runs, even when the tag matched none of the three ids.
				startSecondHalf();
		}

		private class SendAnimationSwapRunnable implements Runnable {
			public void run() {
				// reverse false makes depth shrink from depthZ to 0, mirroring the first half; the
				// accelerating interpolator speeds the turn toward the end angle.
				Animation3DRotator rotatorAnimation2 =
						new Animation3DRotator(_Mid,
								_End,
								_CenterX,
								_CenterY,
								_Depth,
								false);
				rotatorAnimation2.setDuration(150);
				rotatorAnimation2.setInterpolator(new AccelerateInterpolator());
				_LinearLayoutButtonSend.startAnimation(rotatorAnimation2);
			}
		}
	}

	/**
	 * <pre>
	 * Received button 3D flip (fromDegrees → midDegrees)
	 * rotateReceivedButton
	 * </pre>
	 * @param fromDegrees
	 * @param midDegrees
	 * @param toDegrees
	 * @param depthZ
	 */
	private void rotateReceivedButton(float fromDegrees,
	                              float midDegrees,
	                              float toDegrees,
	                              float depthZ) {
		// Same pivot rule as rotateSendButton, measured on the received layout; a layout that has
		// not been laid out yet reports zero size and gives (0, 0).
		float centerX = _LinearLayoutButtonReceived.getWidth() / 2.0f;
		float centerY = _LinearLayoutButtonReceived.getHeight() / 2.0f;

		final Animation3DRotator rotatorAnimation
				= new Animation3DRotator(fromDegrees,
				midDegrees,
				centerX,
				centerY,
				depthZ,
				true);
		rotatorAnimation.setDuration(150);
		// Each call builds a fresh listener, so overlapping taps do not share angle state.
		rotatorAnimation.setAnimationListener(new ReceivedAnimationListener(midDegrees,
				toDegrees,
				depthZ,
				centerX,
				centerY));
		_LinearLayoutButtonReceived.startAnimation(rotatorAnimation);
	}

	/**
	 * Received Animation Listener
	 */
	private class ReceivedAnimationListener implements Animation.AnimationListener {

		private float _Mid = 0.0f;
		private float _End = 0.0f;
		private float _Depth = 0.0f;
		private float _CenterX = 0.0f;
		private float _CenterY = 0.0f;

		public ReceivedAnimationListener(float mid,
		                                 float end,
		                                 float depthZ,
		                                 float centerX,
		                                 float centerY) {
			_Mid = mid;
			_End = end;
			_Depth = depthZ;
			_CenterX = centerX;
			_CenterY = centerY;
		}

		/**
		 * 나머지 반 회전 (midDegrees → toDegrees) 시작
		 */
		public void startSecondHalf() {
			_LinearLayoutButtonReceived.post(new ReceivedAnimationSwapRunnable());
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		/**
		 * Same tag cycle as the send listener; for example from vest, the front becomes coughvest
		 * and the back becomes cough.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			// * rotate animation 종료 후 button tag 값, image 교체
			if (_ImageViewButtonReceived.getTag().equals(_MAINBUTTON_COUGH_ID)) {
				_ImageViewButtonReceived.setTag(_MAINBUTTON_VEST_ID);
				_ImageViewButtonReceived.setImageResource(R.drawable.main_button_vest_received_selector);

				_ImageViewButtonReceivedBack.setImageResource(R.drawable.main_button_coughvest_received_selector);
			} else if (_ImageViewButtonReceived.getTag().equals(_MAINBUTTON_VEST_ID)) {
				_ImageViewButtonReceived.setTag(_MAINBUTTON_COUGHVEST_ID);
				_ImageViewButtonReceived.setImageResource(R.drawable.main_button_coughvest_received_selector);

				_ImageViewButtonReceivedBack.setImageResource(R.drawable.main_button_cough_received_selector);
			} else if (_ImageViewButtonReceived.getTag().equals(_MAINBUTTON_COUGHVEST_ID)) {
				_ImageViewButtonReceived.setTag(_MAINBUTTON_COUGH_ID);
				_ImageViewButtonReceived.setImageResource(R.drawable.main_button_cough_received_selector);

				_ImageViewButtonReceivedBack.setImageResource(R.drawable.main_button_vest_received_selector);
			}

			// Hands off to the posted second half from 90 to 180 degrees.
			startSecondHalf();
		}

		private class ReceivedAnimationSwapRunnable implements Runnable {
			public void run() {
				// Uses the stored mid and end angles with the first half's pivot, so the turn
				// continues without a jump in position.
				Animation3DRotator rotatorAnimation2 =
						new Animation3DRotator(_Mid,
								_End,
								_CenterX,
								_CenterY,
								_Depth,
								false);
				rotatorAnimation2.setDuration(150);
				rotatorAnimation2.setInterpolator(new AccelerateInterpolator());
				_LinearLayoutButtonReceived.startAnimation(rotatorAnimation2);
			}
		}
	}

	/**
	 * <pre>
	 * Preferences button 3D flip (fromDegrees → midDegrees)
	 * rotatePreferencesButton
	 * </pre>
	 * @param fromDegrees
	 * @param midDegrees
	 * @param toDegrees
	 * @param depthZ
	 */
	private void rotatePreferencesButton(float fromDegrees,
	                              float midDegrees,
	                              float toDegrees,
	                              float depthZ) {
		// Measured when the flip starts, so the pivot follows the layout's current size.
		float centerX = _LinearLayoutButtonPreferences.getWidth() / 2.0f;
		float centerY = _LinearLayoutButtonPreferences.getHeight() / 2.0f;

		final Animation3DRotator rotatorAnimation
				= new Animation3DRotator(fromDegrees,
				midDegrees,
				centerX,
				centerY,
				depthZ,
				true);
		rotatorAnimation.setDuration(150);
		rotatorAnimation.setAnimationListener(new PreferencesAnimationListener(midDegrees,
				toDegrees,
				depthZ,
				centerX,
				centerY));
		// This layout's flip runs alongside the send and received flips started by the same tap.
		_LinearLayoutButtonPreferences.startAnimation(rotatorAnimation);
	}

	/**
	 * Preferences Animation Listener
	 */
	private class PreferencesAnimationListener implements Animation.AnimationListener {

		private float _Mid = 0.0f;
		private float _End = 0.0f;
		private float _Depth = 0.0f;
		private float _CenterX = 0.0f;
		private float _CenterY = 0.0f;

		public PreferencesAnimationListener(float mid,
		                                    float end,
		                                    float depthZ,
		                                    float centerX,
		                                    float centerY) {
			_Mid = mid;
			_End = end;
			_Depth = depthZ;
			_CenterX = centerX;
			_CenterY = centerY;
		}

		/**
		 * 나머지 반 회전 (midDegrees → toDegrees) 시작
		 */
		public void startSecondHalf() {
			_LinearLayoutButtonPreferences.post(new PreferencesAnimationSwapRunnable());
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		/**
		 * From coughvest, the tag wraps to cough, the front shows cough and the back vest,
		 * matching the state set by initialize.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			// * rotate animation 종료 후 button tag 값, image 교체
			if (_ImageViewButtonPreferences.getTag().equals(_MAINBUTTON_COUGH_ID)) {
				_ImageViewButtonPreferences.setTag(_MAINBUTTON_VEST_ID);
				_ImageViewButtonPreferences.setImageResource(R.drawable.main_button_vest_preferences_selector);

				_ImageViewButtonPreferencesBack.setImageResource(R.drawable.main_button_coughvest_preferences_selector);
			} else if (_ImageViewButtonPreferences.getTag().equals(_MAINBUTTON_VEST_ID)) {
				_ImageViewButtonPreferences.setTag(_MAINBUTTON_COUGHVEST_ID);
				_ImageViewButtonPreferences.setImageResource(R.drawable.main_button_coughvest_preferences_selector);

				_ImageViewButtonPreferencesBack.setImageResource(R.drawable.main_button_cough_preferences_selector);
			} else if (_ImageViewButtonPreferences.getTag().equals(_MAINBUTTON_COUGHVEST_ID)) {
				_ImageViewButtonPreferences.setTag(_MAINBUTTON_COUGH_ID);
				_ImageViewButtonPreferences.setImageResource(R.drawable.main_button_cough_preferences_selector);

				_ImageViewButtonPreferencesBack.setImageResource(R.drawable.main_button_vest_preferences_selector);
			}

			// Starts the second half the same way as the other two listeners.
			startSecondHalf();
		}

		private class PreferencesAnimationSwapRunnable implements Runnable {
			public void run() {
				Animation3DRotator rotatorAnimation2 =
						new Animation3DRotator(_Mid,
								_End,
								_CenterX,
								_CenterY,
								_Depth,
								false);
				rotatorAnimation2.setDuration(150);
				rotatorAnimation2.setInterpolator(new AccelerateInterpolator());
				// Runs from the preferences layout's queue, using only this listener's stored
				// values.
				_LinearLayoutButtonPreferences.startAnimation(rotatorAnimation2);
			}
		}
	}
}
