package it.melvivia.android.wallpaper.halloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The star-catching mini-game, launched as an Activity, in simulated time. */
@RunWith(RobolectricTestRunner.class)
public class HalloweenLiveExtraActivityTest {

	private HalloweenLiveExtraActivity activity;
	private Engine engine;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(HalloweenLiveExtraActivity.class).setup().get();
		engine = activity.getEngine();
	}

	private static void idle(final long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The first child of the scene whose texture's asset path contains the name. */
	private static Sprite sprite(final Scene scene, final String asset) {
		for(int i = 0; i < scene.getChildCount(); i++) {
			final Entity child = scene.getChildByIndex(i);
			if(child instanceof Sprite && ((Sprite) child).getTextureRegion().toString().contains(asset)) {
				return (Sprite) child;
			}
		}
		return null;
	}

	/** The text of the scene that starts with the prefix, trimmed. */
	private static String text(final Scene scene, final String prefix) {
		for(int i = 0; i < scene.getChildCount(); i++) {
			final Entity child = scene.getChildByIndex(i);
			if(child instanceof Text && ((Text) child).getText().toString().startsWith(prefix)) {
				return ((Text) child).getText().toString().trim();
			}
		}
		return null;
	}

	private String hud(final String prefix) {
		return text(engine.getCamera().getHUD(), prefix);
	}

	private Sprite star() { return sprite(engine.getScene(), "star_"); }
	private Sprite cauldron() { return sprite(engine.getScene(), "pentolone"); }
	private Sprite witch() { return sprite(engine.getScene(), "strega"); }

	/**
	 * Idles a tick at a time until the star on screen is no longer the one given. The check for a
	 * catch sees the star where its physics body is, straight below where it started, so the
	 * cauldron is placed just after a star appears.
	 */
	private void waitForANewStar(final Sprite star) {
		for(int i = 0; i < 250 && star() == star; i++) {
			idle(16);
		}
		assertNotSame(star, star());
	}

	/**
	 * The falling star, once one starts clear of the cauldron's and the witch's physics bodies, the
	 * cauldron parked out of reach meanwhile. The bodies stay where the two started (x 144 to 400):
	 * a star falling onto them bounces off before it can touch the cauldron, and bounces on there,
	 * up to 51 pixels past them.
	 */
	private Sprite aStarClearOfTheBodies() {
		cauldron().setPosition(-1000, cauldron().getY());
		Sprite star = star();
		while(star.getX() < 415) {
			waitForANewStar(star);
			star = star();
		}
		return star;
	}

	/** Puts the cauldron under the falling star, left of it, and waits for the catch; returns the star's value. */
	private int catchTheStar() {
		final Sprite star = aStarClearOfTheBodies();
		cauldron().setPosition(star.getX() - 20, cauldron().getY());
		waitForANewStar(star);
		return star.getTag();
	}

	/** Idles until the main scene's first star falls, so that the star is still where it started. */
	private void toMainScene() {
		idle(2990);
		waitForANewStar(null);
	}

	@Test
	public void splashThenMainSceneWithTheHud() {
		idle(2900);
		assertTrue(sprite(engine.getScene(), "splash.png").isVisible());
		assertEquals("loading...", text(engine.getScene(), "loading"));
		idle(200);
		assertTrue(sprite(engine.getScene(), "background.png").isVisible());
		assertTrue(cauldron().isVisible() && witch().isVisible() && star().isVisible());
		assertTrue(sprite(engine.getScene(), "control_left").isVisible() && sprite(engine.getScene(), "control_right").isVisible());
		assertEquals("LEVEL: 1", hud("LEVEL"));
		assertEquals("SCORE:", hud("SCORE"));
		assertEquals("TIME: 57", hud("TIME"));
	}

	@Test
	public void catchingAStarAddsItsValueAndANewStarFalls() {
		toMainScene();
		final int value = catchTheStar();
		assertEquals("SCORE: " + value, hud("SCORE"));
		assertEquals(String.valueOf(value), text(engine.getScene(), String.valueOf(value)));
		assertTrue("a new star falls from the top", star().getY() < 20);
	}

	@Test
	public void aMissedStarTakesItsValueOffNeverBelowZero() {
		toMainScene();
		// Touching the cauldron with the star left of its x scores nothing: the star falls on.
		Sprite star = aStarClearOfTheBodies();
		cauldron().setPosition(star.getX() + 30, cauldron().getY());
		waitForANewStar(star);
		assertEquals("SCORE: 0", hud("SCORE"));
		assertEquals("-" + star.getTag(), text(engine.getScene(), "-"));

		final int caught = catchTheStar();
		cauldron().setPosition(-1000, cauldron().getY());
		star = star();
		waitForANewStar(star);
		assertEquals("SCORE: " + Math.max(0, caught - star.getTag()), hud("SCORE"));
	}

	@Test
	public void onScreenButtonsMoveTheCauldronAndTheWitch() {
		toMainScene();
		final float cauldronX = cauldron().getX();
		final float witchX = witch().getX();
		touch(688, 432); // right button
		idle(1000);
		assertEquals(cauldronX + 200, cauldron().getX(), 10);
		assertEquals(witchX + 200, witch().getX(), 10);
		assertTrue(witch().isFlippedHorizontal());

		touch(128, 432); // left button
		idle(1000);
		assertEquals(cauldronX, cauldron().getX(), 10);
		assertFalse(witch().isFlippedHorizontal());
	}

	/** A touch on the content view at camera (x, y): the 800x480 camera is stretched over the view. */
	private void touch(final float cameraX, final float cameraY) {
		final View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		final long now = SystemClock.uptimeMillis();
		content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				cameraX * content.getWidth() / 800f, cameraY * content.getHeight() / 480f, 0));
	}

	@Test
	public void afterSixtySecondsTimeIsOverAndTheLauncherReturns() {
		idle(60_000);
		assertFalse(activity.isFinishing());
		idle(1100);
		assertEquals("TIME: OVER", hud("TIME"));
		assertEquals(HalloweenLiveActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		idle(500);
		assertNull("the launcher is started once", shadowOf(activity).getNextStartedActivity());
	}
}
