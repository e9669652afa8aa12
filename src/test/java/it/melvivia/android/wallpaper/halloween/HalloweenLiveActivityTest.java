/*
 * Checks the launcher screen built by Robolectric. Each test launches a fresh activity, then reads
 * both buttons' text and background resources, or clicks one button. A clicked button must start
 * the next screen and finish the launcher: Trick opens the mini-game activity and Treat sends the
 * set-wallpaper intent.
 */
package it.melvivia.android.wallpaper.halloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher screen's Trick and Treat buttons. */
@RunWith(RobolectricTestRunner.class)
public class HalloweenLiveActivityTest {

	private HalloweenLiveActivity launch() {
		// setup() takes the activity through create, start and resume, so its layout is inflated
		// and the buttons can be found.
		return Robolectric.buildActivity(HalloweenLiveActivity.class).setup().get();
	}

	@Test
	public void showsTrickAndTreatWithTheirBackgrounds() {
		final HalloweenLiveActivity activity = launch();
		final Button trick = activity.findViewById(R.id.buttonTrick);
		final Button treat = activity.findViewById(R.id.buttonTreat);
		assertEquals("Trick", trick.getText().toString());
		assertEquals("Treat", treat.getText().toString());
		// The shadow of a drawable records the resource id it was inflated from, so this checks
		// which image backs each button, not just that there is a background.
		assertEquals(R.drawable.trick, shadowOf(trick.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.treat, shadowOf(treat.getBackground()).getCreatedFromResId());
	}

	@Test
	public void trickOpensTheMiniGameAndCloses() {
		final HalloweenLiveActivity activity = launch();
		activity.findViewById(R.id.buttonTrick).performClick();
		// Robolectric records started intents instead of launching them; this takes the oldest
		// recorded one, and it is null if the click started nothing.
		final Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(HalloweenLiveExtraActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void treatOpensTheWallpaperPickerAndCloses() {
		final HalloweenLiveActivity activity = launch();
		activity.findViewById(R.id.buttonTreat).performClick();
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());
	}
}
