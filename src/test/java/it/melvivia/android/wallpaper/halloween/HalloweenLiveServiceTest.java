/*
 * Drives the live wallpaper in simulated time. Each test creates the service's wallpaper engine,
 * sizes its surface and makes it visible, then idles the main Looper so the game engine's 16 ms
 * ticks run its timers, animations and motion. Scene children are reached by their attach index,
 * so the tests depend on the order in which the service attaches them. The tests cover the opening
 * scene, the timed appearances of flyers and clouds, the shutter squashing the pumpkin, and the
 * effect of touches.
 */
package it.melvivia.android.wallpaper.halloween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live wallpaper, from the service's start, in simulated time. */
@RunWith(RobolectricTestRunner.class)
public class HalloweenLiveServiceTest {

	/** The surface is twice the 544x819 camera, so a touch at camera (x, y) is at (2x, 2y). */
	private static final int SURFACE_SCALE = 2;

	private WallpaperService.Engine wallpaperEngine;
	private Scene scene;

	@Before
	public void startWallpaper() {
		final HalloweenLiveService service = Robolectric.setupService(HalloweenLiveService.class);
		wallpaperEngine = service.onCreateEngine();
		wallpaperEngine.onCreate(wallpaperEngine.getSurfaceHolder());
		// With the surface at 1088x1638, the engine's touch scale of camera size over surface size
		// is 0.5 on each axis, which is what touch() relies on.
		wallpaperEngine.onSurfaceChanged(wallpaperEngine.getSurfaceHolder(), PixelFormat.RGBA_8888,
				544 * SURFACE_SCALE, 819 * SURFACE_SCALE);
		wallpaperEngine.onVisibilityChanged(true);
		// Read once after setup, so every child lookup below works on this scene object.
		scene = service.getEngine().getScene();
	}

	// children in attach order
	private Entity child(final int index) {
		return scene.getChildByIndex(index);
	}

	/**
	 * Each index is the child's place in attach order among the 20 children. Attaching a new child
	 * before one of these shifts the indices, and a cast then fails or picks the wrong sprite.
	 */
	private Sprite cloud2() { return (Sprite) child(1); }
	private AnimatedSprite house() { return (AnimatedSprite) child(4); }
	private AnimatedSprite bat3() { return (AnimatedSprite) child(7); }
	private AnimatedSprite witch() { return (AnimatedSprite) child(9); }
	private Sprite shutter() { return (Sprite) child(15); }
	private AnimatedSprite pumpkin() { return (AnimatedSprite) child(18); }
	private AnimatedSprite squashedPumpkin() { return (AnimatedSprite) child(19); }

	private static void idle(final long millis) {
		// idleFor advances SystemClock and runs every main-Looper task due in the span. For
		// example, idle(300) lets about 18 of the engine's 16 ms ticks run, each ticking by the
		// real uptime difference.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void touch(final float cameraX, final float cameraY) {
		final long now = SystemClock.uptimeMillis();
		wallpaperEngine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				cameraX * SURFACE_SCALE, cameraY * SURFACE_SCALE, 0));
	}

	/** Idles until the squashed pumpkin has shown and the whole one is back, the shutter at rest. */
	private void waitForTheShutterToSettle() {
		idle(6000);
		assertTrue(pumpkin().isVisible());
		assertFalse(squashedPumpkin().isVisible());
	}

	@Test
	public void sceneShowsTheHouseShutterAndPumpkinWithTheFlyersHidden() {
		assertTrue(((SpriteBackground) scene.getBackground()).getSprite().getTextureRegion().toString().endsWith("cielo.png"));
		// The indices 0 to 19 used by the accessors and the loops below assume exactly this count.
		assertEquals(20, scene.getChildCount());
		assertTrue(house().isAnimationRunning());
		// The house starts on the first frame of animation 2.
		assertEquals(HalloweenConstants.CASA_ARRAY_FRAME_2[0], house().getCurrentTileIndex());
		for(final int shown : new int[] {3, 4, 10, 14, 15, 18}) {
			assertTrue("child " + shown, child(shown).isVisible());
		}
		// clouds, bats, witch, ghost, the two guides and the squashed pumpkin
		for(final int hidden : new int[] {0, 1, 2, 5, 6, 7, 8, 9, 11, 12, 13, 16, 17, 19}) {
			assertFalse("child " + hidden, child(hidden).isVisible());
		}
	}

	@Test
	public void witchBatsCloudsAndHouseLiveOnTheirTimers() {
		idle(6100);
		assertTrue(bat3().isVisible());
		final float batX = bat3().getX();
		idle(5800);
		assertTrue(bat3().getX() > batX);
		// 544 is the camera width, so the bat's x has reached the right edge.
		assertTrue("the bat's pass ends off the camera", bat3().getX() >= 544);

		idle(3300); // 15.2 s
		assertTrue(witch().isVisible());
		final float witchX = witch().getX();
		idle(1000);
		assertTrue(witch().getX() < witchX);
		idle(5000); // 21.2 s: the 6 s pass is over
		assertFalse(witch().isVisible());

		// The house is on index 5 of animation 2 here, and 0.3 s later its frame has moved on.
		idle(8600); // 29.8 s: the house still plays animation 2, on its last frame
		assertEquals(HalloweenConstants.CASA_ARRAY_FRAME_2[5], house().getCurrentTileIndex());
		idle(300);
		assertNotEquals(HalloweenConstants.CASA_ARRAY_FRAME_2[5], house().getCurrentTileIndex());

		idle(70_100); // 100.2 s
		assertTrue(cloud2().isVisible());
		idle(80_000);
		assertFalse(cloud2().isVisible());
	}

	@Test
	public void shutterFallsOntoThePumpkinAndSquashesIt() {
		final float startY = shutter().getY();
		idle(300);
		assertTrue("the shutter falls", shutter().getY() > startY);
		assertTrue("touching the guides squashes nothing", pumpkin().isVisible());
		boolean squashed = false;
		// Polls every 50 ms, 40 times at most, giving a 2 s window. It stops at the first poll
		// where the squashed pumpkin shows and the whole one is hidden.
		for(int i = 0; i < 40 && !squashed; i++) {
			idle(50);
			squashed = squashedPumpkin().isVisible() && !pumpkin().isVisible();
		}
		assertTrue(squashed);
		assertTrue(squashedPumpkin().isAnimationRunning());
		// The shutter's bottom edge, y plus height, rests at 580 within 3 pixels.
		assertEquals(580, shutter().getY() + shutter().getHeight(), 3);
		waitForTheShutterToSettle();
	}

	@Test
	public void tappingTheShutterKicksItUpAndItSquashesThePumpkinAgain() {
		waitForTheShutterToSettle();
		final float restY = shutter().getY();
		// A point 100 pixels right of and below the shutter's top-left corner, which is expected
		// to fall on the shutter.
		touch(shutter().getX() + 100, restY + 100);
		idle(300);
		assertTrue("kicked up", shutter().getY() < restY - 20);
		boolean squashedAgain = false;
		for(int i = 0; i < 40 && !squashedAgain; i++) {
			idle(50);
			squashedAgain = squashedPumpkin().isVisible();
		}
		assertTrue(squashedAgain);
	}

	@Test
	public void tappingThePumpkinPlaysItFastThenBackAt300Ms() {
		waitForTheShutterToSettle();
		// Camera (245, 700) is the pumpkin's place in the scene.
		touch(245, 700);
		// At 30 ms frames, 300 ms is about 10 frames. Sampling every 16 ms gives 8 changes, within
		// 2.
		assertEquals("30 ms frames", 8, frameChangesIn(300), 2);
		idle(600); // 8 loops of 3 frames at 30 ms end after 720 ms
		// At 300 ms frames, a 600 ms window holds about 2 changes.
		assertEquals("300 ms frames", 2, frameChangesIn(600), 1);
	}

	/**
	 * Idles the whole span in 16 ms steps and counts the steps after which the tile index differs.
	 * For a 300 ms span, t takes the values 0, 16, ..., 288, so there are 19 steps and 304 ms
	 * pass.
	 */
	private int frameChangesIn(final long millis) {
		int changes = 0;
		int tile = pumpkin().getCurrentTileIndex();
		for(long t = 0; t < millis; t += 16) {
			idle(16);
			if(pumpkin().getCurrentTileIndex() != tile) {
				changes++;
				tile = pumpkin().getCurrentTileIndex();
			}
		}
		return changes;
	}
}
