/*
 * Starts the app the way the platform finds it: the launcher activity and the wallpaper service
 * are looked up through the PackageManager by their manifest intents, then built by Robolectric.
 * The activity's visible texts are printed. The wallpaper engine is then created, sized and made
 * visible, and the main Looper is idled one second at a time for 60 seconds. Each second, scene
 * children hidden at the start are checked for having come into the camera's view. The test
 * asserts nothing; its result is the printed summary of what shows and what passed by.
 */
package it.melvivia.android.wallpaper.halloween;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, as Android does it: the launcher activity and the wallpaper
 * service come from the manifest through the PackageManager; the activity is launched, the service
 * created and its wallpaper engine created, sized and made visible; then 60 seconds of simulated
 * time pass. Run it with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final PackageManager packageManager = context.getPackageManager();

		// Only this package's MAIN and LAUNCHER activity is matched; with none, launcher is null
		// and the next line fails.
		final ResolveInfo launcher = packageManager.resolveActivity(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName()), 0);
		// The class is loaded by its manifest name, and asSubclass throws if it is not an
		// Activity.
		final Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class)).setup().get();
		System.out.println("Launcher screen " + launcher.activityInfo.name + ":");
		final ViewGroup content = activity.findViewById(android.R.id.content);
		printViews(content);

		// get(0) takes the first wallpaper service the manifest declares and throws if there is
		// none.
		final ResolveInfo wallpaper = packageManager.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE)
				.setPackage(context.getPackageName()), PackageManager.GET_META_DATA).get(0);
		// The service is only created, neither bound nor started; onCreateEngine below is called
		// directly.
		final Service service = Robolectric.buildService(
				Class.forName(wallpaper.serviceInfo.name).asSubclass(Service.class)).create().get();
		final WallpaperService.Engine engine = ((WallpaperService) service).onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		// Sized to 320x470, so touches would scale by the camera size over these numbers.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 320, 470);
		engine.onVisibilityChanged(true);

		final org.andengine.engine.Engine gameEngine = ((BaseLiveWallpaperService) service).getEngine();
		final Scene scene = gameEngine.getScene();
		final float cameraWidth = gameEngine.getCamera().getWidth();
		// Only children hidden at this moment are tracked, so sprites visible from the start never
		// appear in the passed set.
		final List<Entity> hiddenAtStart = new ArrayList<Entity>();
		for(int i = 0; i < scene.getChildCount(); i++) {
			if(!scene.getChildByIndex(i).isVisible()) {
				hiddenAtStart.add(scene.getChildByIndex(i));
			}
		}
		final Set<String> passed = new LinkedHashSet<String>();
		// Sampled only on whole seconds, so a sprite that crosses the view between two samples is
		// missed.
		for(int second = 0; second < 60; second++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			for(final Entity child : hiddenAtStart) {
				// Counts the child when any part of it is inside horizontally (x from -width to
				// the camera width) and its bottom is below the top edge. There is no check
				// against the bottom edge.
				if(child.isVisible() && child.getX() > -child.getWidth() && child.getX() < cameraWidth && child.getY() > -child.getHeight()) {
					// The label is the texture region plus the child's index in the hidden list,
					// which tells apart sprites sharing a texture. The LinkedHashSet keeps
					// first-seen order and drops repeat sightings. The cast throws for a
					// non-Sprite child.
					passed.add(((Sprite) child).getTextureRegion() + " #" + hiddenAtStart.indexOf(child));
				}
			}
		}
		System.out.println("Wallpaper " + wallpaper.serviceInfo.name + " after 60 s, what shows:");
		System.out.println("  background " + ((SpriteBackground) scene.getBackground()).getSprite().getTextureRegion());
		for(int i = 0; i < scene.getChildCount(); i++) {
			final Entity child = scene.getChildByIndex(i);
			if(child.isVisible() && child instanceof Sprite) {
				// Coordinates are rounded to whole pixels by %.0f; the frame is added only for
				// animated sprites.
				System.out.printf("  %s at (%.0f, %.0f)%s%n", ((Sprite) child).getTextureRegion(), child.getX(), child.getY(),
						child instanceof AnimatedSprite ? ", frame " + ((AnimatedSprite) child).getCurrentTileIndex() : "");
			}
		}
		System.out.println("  came into view during the minute: " + passed);
	}

	/**
	 * Walks the view tree depth first, printing only leaf TextViews (buttons included) that are
	 * shown; groups themselves are never printed.
	 */
	private static void printViews(final View view) {
		if(view instanceof ViewGroup) {
			for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printViews(((ViewGroup) view).getChildAt(i));
			}
		} else if(view instanceof TextView && view.isShown()) {
			System.out.println("  " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
		}
	}
}
