/*
 * Lock screen that the user opens by dragging a zipper down, with a clock, date, battery gauge and
 * a slide-down settings panel drawn over the zipper layout. Zipper drags and zipper animator
 * frames both feed updateWidgets, which fades each widget and slides it off to the left as the
 * zipper passes it. The settings panel and its toggle slider are animated by CounterTask instances
 * on one shared Timer, and each new run cancels the one before it. Sizes are set from the holder's
 * measured dimensions when attached, the battery is read on each resume, and the zipper opening
 * finishes the screen.
 */
package com.EvviRa.zipperlockscreen;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EvviRa.LockScreen;
import com.EvviRa.zipperlockscreen.Losangleszipperlockscreen.R;
import com.adsnetwork.admobmanager.AdmobManager;
import com.adsnetwork.admobmanager.MarketHelper;
import com.adsnetwork.admobmanager.Utils;
import com.google.android.gms.ads.AdListener;
import com.me.android.util.CounterTask;
import com.me.android.view.ProgressView;
import com.me.android.view.ZipperView;
import com.me.transition.EaseInOutSine;
import com.me.transition.EaseOutBounce;
import com.me.transition.EaseOutSine;
import com.me.transition.Transition;

import java.util.Timer;
import java.util.TimerTask;

public class ZipperLockScreen extends LockScreen implements
		ZipperAnimator.AnimationListener, View.OnClickListener, ZipperView.ZipperListener {

	/**
	 * Peak alpha of the dimming overlay, on the 0 to 255 drawable scale.
	 */
	private static final int MAX_OVERLAY_ALPHA = 170;

	private static final int BUTTONS_ALPHA = 200;

	/**
	 * The ratios below are fractions of the holder's height or width, so the layout scales with
	 * the screen; for a 1920 px tall holder the settings panel gets 1920 * 0.09375 = 180 px.
	 */
	private static final float SETTING_RATIO = 0.09375f;

	private static final float BATTERY_RATIO = 0.0984375f;

	private static final float BATTERY_MARGIN_RATIO = 0.05277778f;

	private static final float TIME_TEXT_RATIO = 0.09375f;

	private static final float BATTERY_TEXT_RATIO = 0.0703125f;

	private static final float TIME_MARGIN_TOP_RATIO = 0.14114584f;

	private static final float TIME_MARGIN_LEFT_RATIO = 0.02962963f;

	private static final float DATE_TEXT_RATIO = 0.03515625f;

	private static final float SEC_TEXT_RATIO = 0.05625f;

	private TimerTask sliderTask;

	private View viewHolder;

	private View settingLayout;

	private TimerTask settingTask;

	private TextView timeText;

	private TextView dateText;

	private ProgressView batteryView;

	private TextView batteryLevel;

	/**
	 * Single timer shared by the slider and settings animations; onDestroy cancels it.
	 */
	private Timer timer = new Timer();

	/**
	 * Easing for the widget fade and slide in updateWidgets, while bounceTransition drives the
	 * slider and panel motion.
	 */
	private Transition transition = new EaseInOutSine();

	private Transition bounceTransition = new EaseOutBounce();

	private ZipperView zipperView;

	private ZipperAnimator zipperAnimator;

	private TextView secText;

	@Override
	protected View onCreateView() {
		View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.layout_lock_screen, null);
		viewHolder = view.findViewById(R.id.viewHolder);
		settingLayout = view.findViewById(R.id.settingLayout);
		timeText = viewHolder.findViewById(R.id.timeText);
		secText = viewHolder.findViewById(R.id.secText);
		dateText = viewHolder.findViewById(R.id.dateText);
		batteryLevel = viewHolder.findViewById(R.id.batteryLevel);
		batteryView = viewHolder.findViewById(R.id.batteryView);
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/metrophobic.ttf");
		timeText.setTypeface(typeface);
		secText.setTypeface(typeface);
		dateText.setTypeface(typeface);
		batteryLevel.setTypeface(typeface);
		ImageView privacy = settingLayout
				.findViewById(R.id.privacy);
		ImageView setting = viewHolder.findViewById(R.id.setting);
		ImageView moreApps = viewHolder.findViewById(R.id.moreApps);
		privacy.setOnClickListener(this);
		setting.setOnClickListener(this);
		moreApps.setOnClickListener(this);
		viewHolder.findViewById(R.id.overlay).setOnClickListener(this);
		settingLayout.findViewById(R.id.check).setOnClickListener(this);
		setting.getDrawable().setAlpha(BUTTONS_ALPHA);
		moreApps.getDrawable().setAlpha(BUTTONS_ALPHA);
		zipperView = viewHolder.findViewById(R.id.zipperView);
		zipperView.addZipperListener(this);
		zipperAnimator = new ZipperAnimator(zipperView);
		zipperAnimator.addAnimationListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.privacy:
			Utils.openLink(this, getString(R.string.policyyLink));
			finish();
			break;
		case R.id.check:
			// Reads the saved state, animates the slider to its opposite and then stores the new
			// state.
			boolean enabled = isEnabled(this);
			slideActivation(!enabled);
			setEnabled(this, !enabled);
			break;
		case R.id.moreApps:
			finish();
			MarketHelper.openDevInMarket(this, getString(R.string.dev_account));
			break;
		case R.id.setting:
			manageSetting(true);
			break;
		case R.id.overlay:
			manageSetting(false);
			break;
		}
	}

	/**
	 * Cancels any running slide first, so two tasks never pull the slider toward different ends.
	 */
	private void slideActivation(boolean on) {
		if (sliderTask != null) {
			sliderTask.cancel();
		}
		final View slider = settingLayout.findViewById(R.id.slider);
		View check = settingLayout.findViewById(R.id.check);
		final int start = slider.getLeft();
		// When turning on, the slider ends flush with the right edge of the check track; when
		// turning off, it ends at the track's left edge.
		final int end = on ? check.getRight() - slider.getWidth() : check
				.getLeft();
		sliderTask = new CounterTask(200, 10) {

			@Override
			public void onTick(long milis) {
				// offsetLeftAndRight moves by a delta, so the eased target position is turned into
				// an offset from the slider's current left.
				int off = (int) Math
						.round(bounceTransition.value(milis, start, end,
								getTotalMillis()) - slider.getLeft());
				slider.offsetLeftAndRight(off);
			}

			@Override
			protected void onFinish(boolean canceled) {
				sliderTask = null;
			}
		};
		timer.scheduleAtFixedRate(sliderTask, 0, 10);
	}

	/**
	 * Opens (on) or closes the settings panel by sliding the holder and panel together and fading
	 * the overlay.
	 */
	private void manageSetting(final boolean on) {
		if (settingTask != null) {
			settingTask.cancel();
		}
		final ImageView overlay = viewHolder
				.findViewById(R.id.overlay);
		final View slider = settingLayout.findViewById(R.id.slider);
		View check = settingLayout.findViewById(R.id.check);
		final Transition fade = new EaseOutSine();
		final int start = viewHolder.getTop();
		int alphaStart, alphaTo;
		final int end;
		if (on) {
			// Opening pushes the holder down by the panel's height; the panel sits above it
			// through its negative top margin, set in onAttachToWindow.
			end = settingLayout.getHeight();
			alphaStart = 0;
			alphaTo = MAX_OVERLAY_ALPHA;
		} else {
			end = 0;
			alphaStart = MAX_OVERLAY_ALPHA;
			alphaTo = 0;
		}
		// Opening while disabled snaps the slider to the left of the track, so the toggle shows
		// the saved state before it is seen.
		if (on && !isEnabled(this)) {
			slider.offsetLeftAndRight(check.getLeft() - slider.getLeft());
		}
		settingTask = new CounterTask(200, 10) {

			@Override
			public void onTick(long milis) {
				int off = (int) Math
						.round(bounceTransition.value(milis, start, end,
								getTotalMillis()) - viewHolder.getTop());
				// The fade runs over the first 150 ms only; later ticks leave the overlay at its
				// last alpha.
				int alpha = (int) Math.round(fade.value(milis, alphaStart,
						alphaTo, 150));
				if (milis <= 150) {
					overlay.getDrawable().setAlpha(alpha);
				}
				viewHolder.offsetTopAndBottom(off);
				// Both views move by the same offset, so the panel stays attached to the holder's
				// top edge.
				settingLayout.offsetTopAndBottom(off);
				if (on) {
					overlay.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFinish(boolean canceled) {
				settingTask = null;
				// A canceled close means a new open has taken over, so the overlay is hidden only
				// when a close completes.
				if (!on && !canceled) {
					overlay.setVisibility(View.INVISIBLE);
				}
			}
		};
		timer.scheduleAtFixedRate(settingTask, 0, 10);
	}

	/**
	 * For each widget, the distance of the zipper's top below the widget's top selects the fade
	 * and slide; with a 1920 px holder the effect completes over 480 px, so at 240 px the eased
	 * value is about halfway.
	 */
	private void updateWidgets() {
		int to = zipperView.getZipperBounds().top;
		int anim = viewHolder.getHeight() / 4;

		int start = ((ViewGroup.MarginLayoutParams) timeText.getLayoutParams()).leftMargin;
		float end = -timeText.getPaint().measureText(
				timeText.getText().toString());
		int top = to - timeText.getTop();
		timeText.setTextColor(timeText.getTextColors().withAlpha(
				(int) Math.round(transition.value(top, 255, 0, anim))));
		timeText.offsetLeftAndRight((int) Math.round(transition.value(top,
				start, end, anim)
				- timeText.getLeft()));

		// secText and dateText reuse timeText's left margin as their start, and the two battery
		// widgets use batteryView's margin.
		start = ((ViewGroup.MarginLayoutParams) timeText.getLayoutParams()).leftMargin;
		end = -secText.getPaint().measureText(secText.getText().toString());
		top = to - secText.getTop();
		secText.setTextColor(secText.getTextColors().withAlpha(
				(int) Math.round(transition.value(top, 255, 0, anim))));
		secText.offsetLeftAndRight((int) Math.round(transition.value(top,
				start, end, anim)
				- secText.getLeft()));

		// A negative end equal to the text width places the text just off the left edge when the
		// effect completes.
		end = -dateText.getPaint().measureText(dateText.getText().toString());
		top = to - dateText.getTop();
		dateText.setTextColor(dateText.getTextColors().withAlpha(
				(int) Math.round(transition.value(top, 255, 0, anim))));
		dateText.offsetLeftAndRight((int) Math.round(transition.value(top,
				start, end, anim)
				- dateText.getLeft()));

		start = ((ViewGroup.MarginLayoutParams) batteryView.getLayoutParams()).leftMargin;
		end = -batteryLevel.getPaint().measureText(
				batteryLevel.getText().toString());
		top = to - batteryLevel.getTop();
		batteryLevel.setTextColor(batteryLevel.getTextColors().withAlpha(
				(int) Math.round(transition.value(top, 255, 0, anim))));
		batteryLevel.offsetLeftAndRight((int) Math.round(transition.value(top,
				start, end, anim)
				- batteryLevel.getLeft()));
		end = -batteryView.getWidth();
		top = to - batteryView.getTop();

		batteryView.setAlpha((int) Math.round(transition.value(top, 255, 0,
				anim)));
		batteryView.offsetLeftAndRight((int) Math.round(transition.value(top,
				start, end, anim)
				- batteryView.getLeft()));

	}

	@Override
	protected void onAttachToWindow() {
		AdmobManager.loadBanner(this, getView()
				.findViewById(R.id.adContainer),
				getString(R.string.admod_banner))
				.setAdListener(new AdListener() {

			@Override
			public void onAdLeftApplication() {
				ZipperLockScreen.this.finish();
			}
		});

		// All sizes come from the holder's measured size; if it is still 0 by 0, every derived
		// size is 0.
		int width = viewHolder.getWidth(), height = viewHolder.getHeight();
		int settingHeight = Math.round(height * SETTING_RATIO);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) settingLayout
				.getLayoutParams();
		params.height = settingHeight;
		params.topMargin = -settingHeight;

		params = (RelativeLayout.LayoutParams) batteryView.getLayoutParams();
		int batteryHeight = Math.round(height * BATTERY_RATIO);
		params.height = batteryHeight;
		// The gauge is twice as wide as it is tall; with a 1920 px holder it is 189 by 378 px.
		params.width = 2 * batteryHeight;
		params.leftMargin = Math.round(width * BATTERY_MARGIN_RATIO);

		params = (RelativeLayout.LayoutParams) timeText.getLayoutParams();
		params.topMargin = Math.round(height * TIME_MARGIN_TOP_RATIO);
		params.leftMargin = Math.round(width * TIME_MARGIN_LEFT_RATIO);

		// Text sizes are in raw pixels, so a 1920 px holder gives a 180 px clock.
		timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, height
				* TIME_TEXT_RATIO);
		secText.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * SEC_TEXT_RATIO);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, height
				* DATE_TEXT_RATIO);
		batteryLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, height
				* BATTERY_TEXT_RATIO);

		batteryView.setAlpha(255);
	}

	/**
	 * Shows the charge of the sticky battery broadcast each time the screen comes back.
	 */
	@Override
	protected void onResume() {
		Intent battery = registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		// Multiplying before dividing keeps integer precision: level 45 of scale 50 gives 4500 /
		// 50 = 90 percent, where 45 / 50 * 100 would give 0.
		int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
				/ battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		batteryView.setProgress(level);
		batteryLevel.setText(getString(R.string.battery_pattern, level));
	}

	@Override
	protected void onDestroy() {
		// The screen is not shown again, so both timer threads end here.
		timer.purge();
		timer.cancel();
		zipperAnimator.release();
		AdmobManager.showInterstitial();
	}

	/**
	 * Both the animator's frames and the user's drag moves refresh the widgets, so they follow the
	 * zipper either way.
	 */
	@Override
	public void onAnimationFrame(ZipperAnimator zip) {
		updateWidgets();
	}

	@Override
	public void onDraggingStart(ZipperView zipper) {

	}

	@Override
	public void onDragMove(ZipperView zipper) {
		updateWidgets();
	}

	@Override
	public void onDraggingEnd(ZipperView zipper) {

	}

	/**
	 * Finishes the lock screen once the animator reports the zipper fully open.
	 */
	@Override
	public void onZipperOpened(ZipperAnimator zip) {
		finish();
	}

	@Override
	public void onZipperClosed(ZipperAnimator zip) {

	}
}
