/*
 * An AndEngine game activity that shows a splash scene and then swaps in a main scene after a
 * 3-second timer. In the main scene one star falls from the top with a random value. Two sprites,
 * carrello and strega, move sideways under on-screen buttons and an analog control. A catch adds
 * the star's value and a star reaching the bottom subtracts it; in both cases the star is replaced
 * by a new one. Order matters: onCreateResources loads every texture and creates phWorld before
 * loadScenes builds anything on them. The fields star, iScore and mainScene are shared between the
 * catch handler, the star's move modifier and the countdown timer, which ends by starting
 * HalloweenLiveActivity.
 */
package it.melvivia.android.wallpaper.halloween;

import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.camera.hud.controls.AnalogOnScreenControl;
import org.andengine.engine.camera.hud.controls.BaseOnScreenControl;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * Driven by the BaseGameActivity callbacks onCreateEngineOptions, onCreateResources, onCreateScene
 * and onPopulateScene, in that order; everything after the splash is built inside the timer
 * callback.
 */
public class HalloweenLiveExtraActivity extends BaseGameActivity {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 800;
	/**
	 * Together with CAMERA_WIDTH this sizes the camera, and it is the basis of every on-screen
	 * position below; the background atlas is also 800 by 480.
	 */
	private static final int CAMERA_HEIGHT = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera camera;

	/**
	 * Created with gravity (0, GRAVITY_EARTH) and sleeping off, and registered as an update
	 * handler of mainScene, so it only steps while the main scene is running.
	 */
	private PhysicsWorld phWorld;

	/**
	 * A bold 24-point white font on a 256 by 256 texture, shared by every Text in both scenes.
	 */
	private Font mFont;
	/**
	 * splashScene is handed to the engine first; mainScene is created by loadScenes and then set
	 * as the current scene.
	 */
	private Scene splashScene, mainScene;

	/**
	 * Each atlas holds one image at (0, 0) and is loaded once in onCreateResources; the star
	 * atlases are 128 by 128.
	 */
	private BitmapTextureAtlas splashTextureAtlas, mainTextureAtlas, starGoldTextureAtlas, starPinkTextureAtlas, starSpecialTextureAtlas, starMisteryTextureAtlas;
	private BitmapTextureAtlas carrelloTextureAtlas, stregaTextureAtlas, onScreenControlTexture,
	onScreenButtonLeftTexture, onScreenButtonRightTexture;
	/**
	 * The control base and knob regions share one atlas; each button has its own.
	 */
	private ITextureRegion splashTextureRegion, mainTextureRegion, starGoldTextureRegion, starPinkTextureRegion, starSpecialTextureRegion, starMisteryTextureRegion,
	onScreenControlBaseTextureRegion, onScreenControlKnobTextureRegion, onScreenControlButtonLeftTextureRegion, onScreenControlButtonRightTextureRegion;
	/**
	 * Tiled regions: carrello has 3 columns in a 384 by 128 atlas and strega has 5 in 640 by 128,
	 * so with the images filling their atlases each frame is 128 by 128.
	 */
	private ITiledTextureRegion carrelloTextureRegion, stregaTextureRegion;

	private AnimatedSprite carrello, strega;
	/**
	 * star always names the one star in play; createAStar overwrites it and removeAStar detaches
	 * the sprite passed in.
	 */
	private Sprite main, star, splash, controlArea, buttonLeft, buttonRight;

	/**
	 * starBody is replaced with each new star; carrelloBody and stregaBody are created once in
	 * loadScenes.
	 */
	private Body carrelloBody, starBody, stregaBody;

	/**
	 * Every Text gets its capacity from the length of the string it is created with, so later
	 * setText calls must stay within that length; the padded initial strings reserve the room.
	 */
	private Text loading, valueScore, plusValueScore, score, remainingText, level;

	/**
	 * iScore is kept in 0..999999 by addScore, and levelTime is the countdown length in seconds.
	 */
	private int iScore, iLevel, levelTime;

	/**
	 * Applied to each star before its scaled width is used to pick the end x of its fall.
	 */
	private float starScaleFactor = 0.4f;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Create the camera
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Create the engine options and set for fixed width and height
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
				camera);
		// Enable Multi Touch
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);

		// Return the engine options
		return engineOptions;
	}

	/**
	 * The asset base path must be set before any createFromAsset call, and the resources callback
	 * must come last so the engine moves on only after every atlas is loaded and phWorld exists.
	 */
	@Override
	public final void onCreateResources(
			final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
					throws Exception {
		// Select a base path for all texture files.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");

		// SplashBackground
		splashTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 525, 525,
				TextureOptions.DEFAULT);
		// The splash image must fit the 525 by 525 atlas at (0, 0).
		splashTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(splashTextureAtlas, this, "splash.png", 0, 0);
		splashTextureAtlas.load();

		// Background
		mainTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 800, 480,
				TextureOptions.DEFAULT);
		mainTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mainTextureAtlas, this, "background.png", 0, 0);
		mainTextureAtlas.load();

		// Font
		mFont = FontFactory.create(this.getFontManager(), this.getTextureManager(), 256, 256,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 24, Color.WHITE_ABGR_PACKED_INT);
		mFont.load();

		// Star
		starGoldTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,
				TextureOptions.DEFAULT);
		starGoldTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(starGoldTextureAtlas, this, "star_gold.png", 0, 0);
		starGoldTextureAtlas.load();

		// Star
		starPinkTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,
				TextureOptions.DEFAULT);
		starPinkTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(starPinkTextureAtlas, this, "star_pink.png", 0, 0);
		starPinkTextureAtlas.load();

		// Star
		starSpecialTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,
				TextureOptions.DEFAULT);
		starSpecialTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(starSpecialTextureAtlas, this, "star_special.png", 0, 0);
		starSpecialTextureAtlas.load();

		// Star
		starMisteryTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 128, 128,
				TextureOptions.DEFAULT);
		starMisteryTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(starMisteryTextureAtlas, this, "star_mistery.png", 0, 0);
		starMisteryTextureAtlas.load();

		// Carrello
		carrelloTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 384, 128,
				TextureOptions.NEAREST);
		// Cut into 3 columns and 1 row, giving the frames carrello.animate cycles through.
		carrelloTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				carrelloTextureAtlas, this, "pentolone.png", 0, 0, 3, 1);
		carrelloTextureAtlas.load();

		// Strega
		stregaTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 640, 128,
				TextureOptions.NEAREST);
		stregaTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				stregaTextureAtlas, this, "strega.png", 0, 0, 5, 1);
		stregaTextureAtlas.load();

		// Control Screen
		this.onScreenControlTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 128,
				TextureOptions.BILINEAR);
		// The base sits at x 0 and the knob at x 128 of the same 256 by 128 atlas, so each image
		// must be at most 128 pixels wide to avoid overlap.
		this.onScreenControlBaseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.onScreenControlTexture, this, "control_base_alt.png", 0, 0);
		this.onScreenControlKnobTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.onScreenControlTexture, this, "control_knob.png", 128, 0);
		this.onScreenControlTexture.load();

		// Button Left
		this.onScreenButtonLeftTexture = new BitmapTextureAtlas(this.getTextureManager(), 128,
				128, TextureOptions.DEFAULT);
		this.onScreenControlButtonLeftTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.onScreenButtonLeftTexture, this, "control_left.png", 0, 0);
		this.onScreenButtonLeftTexture.load();

		// Button Right
		this.onScreenButtonRightTexture = new BitmapTextureAtlas(this.getTextureManager(), 128,
				128, TextureOptions.DEFAULT);
		this.onScreenControlButtonRightTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.onScreenButtonRightTexture, this, "control_right.png", 0, 0);
		this.onScreenButtonRightTexture.load();

		// Init PhysicsWorld
		phWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);

		// Signals the engine to continue with onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	/**
	 * Turns off the acceleration sensor, builds the splash scene and hands it to the engine as the
	 * first scene shown.
	 */
	@Override
	public final void onCreateScene(
			final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
					throws Exception {
		// Init Sprite and Scene
		disableAccelerationSensor();

		this.initSplashScene();

		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}

	/**
	 * Only registers a timer here; the main scene is built when that timer fires, so the splash
	 * stays up in the meantime.
	 */
	@Override
	public final void onPopulateScene(final Scene pScene,
			final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
					throws Exception {
		// A non-repeating TimerHandler: it fires once after 3 seconds, unregisters itself,
		// detaches the splash sprite, builds the main scene and switches the engine to it.
		this.mEngine.registerUpdateHandler(new TimerHandler(3f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				HalloweenLiveExtraActivity.this.mEngine.unregisterUpdateHandler(pTimerHandler);
				HalloweenLiveExtraActivity.this.loadResources();

				splash.detachSelf();

				// Must run before setScene, since mainScene is only created inside loadScenes.
				loadScenes();

				HalloweenLiveExtraActivity.this.mEngine.setScene(mainScene);
			}
		}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Centres the splash sprite by giving it half the leftover space on each axis, which goes
	 * negative when the image is larger than the camera. The loading text sits near the
	 * bottom-right corner.
	 */
	private void initSplashScene() {
		splashScene = new Scene();

		splash = new Sprite(0, 0, splashTextureRegion,
				mEngine.getVertexBufferObjectManager()) {
					@Override
					protected void preDraw(GLState pGLState, Camera pCamera) {
						super.preDraw(pGLState, pCamera);
						// Dithering is enabled each time just before this sprite draws; every
						// sprite below repeats the same override.
						pGLState.enableDither();
					}
				};
		splash.setScale(1);
		splash.setPosition((CAMERA_WIDTH - splash.getWidth()) * 0.5f,
				(CAMERA_HEIGHT - splash.getHeight()) * 0.5f);
		splashScene.attachChild(splash);

		loading = new Text(0, 0, mFont, "loading...", new TextOptions(
				HorizontalAlign.CENTER), getVertexBufferObjectManager());
		// Right edge 160 pixels in from the camera's right and bottom edge 48 pixels up from its
		// bottom, measured with the text's scaled size.
		loading.setPosition(CAMERA_WIDTH - loading.getWidthScaled() - 160,
				CAMERA_HEIGHT - loading.getHeightScaled() - 48);
		splashScene.attachChild(loading);
	}

	public void loadResources() {

	}

	/**
	 * Builds the whole main scene: it resets score, level and time, adds the background and HUD
	 * texts, the first star, carrello and strega with their bodies and velocity handlers, the
	 * controls, the catch check and the countdown.
	 */
	private void loadScenes() {
		// Create main scene
		mainScene = new Scene();

		iScore = 0;
		iLevel = 1;
		levelTime = 60;

		// Attach main sprite class to scene
		main = new Sprite(0, 0, mainTextureRegion, mEngine.getVertexBufferObjectManager()) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};

		// Centres the scene itself so the background image sits in the middle of the camera.
		mainScene.setPosition((CAMERA_WIDTH - main.getWidth()) * 0.5f,
				(CAMERA_HEIGHT - main.getHeight()) * 0.5f);
		mainScene.attachChild(main);

		// The two trailing spaces make "TIME: 60  " 10 characters, exactly the length of "TIME:
		// OVER" set when time runs out.
		remainingText = new Text(0, 0, mFont, "TIME: " + levelTime + "  ", new TextOptions(
				HorizontalAlign.CENTER), getVertexBufferObjectManager());
		remainingText.setPosition(CAMERA_WIDTH - 200, 0);
		// 13 characters, the same as "SCORE: 999999", the longest text addScore can produce after
		// clamping.
		score = new Text(0, 0, mFont, "SCORE:       ", new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		score.setPosition(CAMERA_WIDTH / 2 - 80, 0);
		level = new Text(0, 0, mFont, "LEVEL: 1  ", new TextOptions(HorizontalAlign.LEFT),
				getVertexBufferObjectManager());
		level.setPosition(CAMERA_WIDTH / 2 - 240, 0);
		// The HUD is drawn in camera space, so level, score and time stay in a fixed top row.
		final HUD hud = new HUD();
		hud.attachChild(level);
		hud.attachChild(score);
		hud.attachChild(remainingText);
		camera.setHUD(hud);

		// Six spaces reserve room for "-1000", the longest value the miss animation writes.
		valueScore = new Text(0, 0, mFont, "      ", new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		valueScore.setVisible(false);
		mainScene.attachChild(valueScore);

		plusValueScore = new Text(0, 0, mFont, "      ", new TextOptions(HorizontalAlign.CENTER),
				getVertexBufferObjectManager());
		plusValueScore.setVisible(false);
		mainScene.attachChild(plusValueScore);

		// Must run after valueScore exists, because the star's move modifier writes to it, and
		// before the catch handler first reads star.
		createAStar();

		carrello = new AnimatedSprite(0, 0, carrelloTextureRegion,
				mEngine.getVertexBufferObjectManager()) {
					@Override
					protected void preDraw(GLState pGLState, Camera pCamera) {
						super.preDraw(pGLState, pCamera);
						pGLState.enableDither();
					}
				};

		// The right edge lands at the horizontal centre and the bottom on the camera's bottom; for
		// a 128 by 128 frame that is x = 400 - 128 = 272, y = 480 - 128 = 352.
		carrello.setPosition(CAMERA_WIDTH * 0.5f - carrello.getWidthScaled(),
				CAMERA_HEIGHT - carrello.getHeightScaled());

		// 100 milliseconds per frame, looping over all three tiles.
		carrello.animate(100);

		// Create carrello physic
		final FixtureDef carrelloFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.7f, 0.4f);
		carrelloBody = PhysicsFactory.createBoxBody(phWorld, carrello,
				BodyDef.BodyType.KinematicBody, carrelloFixtureDef);

		// With both update flags false, the connector does not copy the body's position or
		// rotation onto the sprite; the sprite moves only through the PhysicsHandlers below.
		phWorld.registerPhysicsConnector(new PhysicsConnector(carrello, carrelloBody, false, false));
		carrelloBody.setUserData("CARRELLO");

		// Create PhysicHandlers
		final PhysicsHandler physicsHandlerLeft = new PhysicsHandler(carrello);
		final PhysicsHandler physicsHandlerRight = new PhysicsHandler(carrello);

		carrello.registerUpdateHandler(physicsHandlerLeft);
		carrello.registerUpdateHandler(physicsHandlerRight);

		mainScene.attachChild(carrello);

		strega = new AnimatedSprite(0, 0, stregaTextureRegion,
				mEngine.getVertexBufferObjectManager()) {
					@Override
					protected void preDraw(GLState pGLState, Camera pCamera) {
						super.preDraw(pGLState, pCamera);
						pGLState.enableDither();
					}
				};

		// Placed directly left of carrello, sharing its top edge.
		strega.setPosition(carrello.getX() - strega.getWidthScaled(), carrello.getY());

		strega.animate(100);

		final FixtureDef stregaFixtureDef = PhysicsFactory.createFixtureDef(1f, 0.7f, 0.4f);
		stregaBody = PhysicsFactory.createBoxBody(phWorld, strega, BodyDef.BodyType.KinematicBody,
				stregaFixtureDef);

		phWorld.registerPhysicsConnector(new PhysicsConnector(strega, stregaBody, false, false));
		stregaBody.setUserData("STREGA");

		final PhysicsHandler physicsHandlerLeftStrega = new PhysicsHandler(strega);
		final PhysicsHandler physicsHandlerRightStrega = new PhysicsHandler(strega);

		strega.registerUpdateHandler(physicsHandlerLeftStrega);
		strega.registerUpdateHandler(physicsHandlerRightStrega);

		mainScene.attachChild(strega);

		// Anchored 160 pixels from the right edge with its base resting on the bottom edge, and
		// reporting changes every 0.1 seconds.
		final AnalogOnScreenControl rightAnalogOnScreenControl = new AnalogOnScreenControl(
				CAMERA_WIDTH - 160,
				CAMERA_HEIGHT - this.onScreenControlBaseTextureRegion.getHeight(), camera,
				this.onScreenControlBaseTextureRegion, this.onScreenControlKnobTextureRegion, 0.1f,
				200, this.getVertexBufferObjectManager(),
				new AnalogOnScreenControl.IAnalogOnScreenControlListener() {
					@Override
					public void onControlChange(
							final BaseOnScreenControl pBaseOnScreenControl,
							final float pValueX, final float pValueY) {

						// pValueX runs from -1 to 1, so this gives up to 200 pixels per second
						// either way; pValueY is ignored, keeping motion horizontal.
						physicsHandlerRight.setVelocity(pValueX * 200, 0);
					}

					@Override
					public void onControlClick(
							final AnalogOnScreenControl pAnalogOnScreenControl) {
					}
				});
		// Standard alpha blending so the 0.5 alpha below shows as half transparency.
		rightAnalogOnScreenControl.getControlBase().setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		rightAnalogOnScreenControl.getControlBase().setAlpha(0.5f);
		// Scaling about (0, 128), the bottom-left corner of a 128-pixel-high image, keeps that
		// corner on the bottom edge while it shrinks to 75%.
		rightAnalogOnScreenControl.getControlBase().setScaleCenter(0, 128);
		rightAnalogOnScreenControl.getControlBase().setScale(0.75f);
		rightAnalogOnScreenControl.getControlKnob().setAlpha(0.5f);
		rightAnalogOnScreenControl.getControlKnob().setScale(0.5f);
		rightAnalogOnScreenControl.refreshControlKnobPosition();

		buttonLeft = new Sprite(0, 0, this.onScreenControlButtonLeftTextureRegion,
				mEngine.getVertexBufferObjectManager()) {
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						Log.d("MenuActivity", "buttonLeft.onAreaTouched");
						// Only a press sets velocity, and nothing sets it back to zero, so the
						// sprites keep moving at -200 until another tap changes it. Moves and
						// releases are still consumed by returning true.
						if(pSceneTouchEvent.isActionDown()) {
							physicsHandlerLeft.setVelocity(-200, 0);

							// strega is unflipped when going left and flipped when going right, so
							// it faces its direction of travel.
							strega.setFlippedHorizontal(false);
							physicsHandlerLeftStrega.setVelocity(-200, 0);
						}
						return true;
					}

					@Override
					protected void preDraw(GLState pGLState, Camera pCamera) {
						super.preDraw(pGLState, pCamera);
						pGLState.enableDither();
					}
				};

		// x = 800 / 10 = 80, with the button resting on the bottom edge.
		buttonLeft.setPosition(CAMERA_WIDTH / 10,
				CAMERA_HEIGHT - buttonLeft.getHeightScaled());
		buttonLeft.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		buttonLeft.setAlpha(0.5f);
		buttonLeft.setScaleCenter(0, 128);
		buttonLeft.setScale(0.75f);

		mainScene.attachChild(buttonLeft);

		buttonRight = new Sprite(0, 0, this.onScreenControlButtonRightTextureRegion,
				mEngine.getVertexBufferObjectManager()) {
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
					{
						Log.d("MenuActivity", "buttonRight.onAreaTouched");
						if(pSceneTouchEvent.isActionDown()) {
							physicsHandlerLeft.setVelocity(200, 0);

							strega.setFlippedHorizontal(true);
							physicsHandlerLeftStrega.setVelocity(200, 0);
						}
						return true;
					}

					@Override
					protected void preDraw(GLState pGLState, Camera pCamera) {
						super.preDraw(pGLState, pCamera);
						pGLState.enableDither();
					}
				};

		buttonRight.setPosition(CAMERA_WIDTH - 160, CAMERA_HEIGHT - buttonRight.getHeightScaled());
		buttonRight.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		buttonRight.setAlpha(0.5f);
		buttonRight.setScaleCenter(0, 128);
		buttonRight.setScale(0.75f);

		mainScene.attachChild(buttonRight);

		// Steps phWorld once per scene update, moving dynamic star bodies under gravity.
		mainScene.registerUpdateHandler(phWorld);

		// Checks each frame whether carrello overlaps the current star; a hit counts only when the
		// star's x is greater than carrello's. With carrello at x 272, a star at x 300 scores, but
		// one at x 250 overlapping from the left does not.
		mainScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if(carrello.collidesWith(star)) {
					if(star.getX() > carrello.getX()) {
						// Show score + value
						plusValueScore.setPosition(star.getX(), star.getY() + star.getHeightScaled());
						// The tag holds the star's value set in createAStar.
						plusValueScore.setText(""+star.getTag());
						plusValueScore.setVisible(true);
						// Fades from full to zero alpha over half a second; because it starts at
						// 1, each catch makes the text visible again.
						plusValueScore.registerEntityModifier(new AlphaModifier(0.5f, 1, 0));

						// The order matters: the old star is removed while star still names it,
						// addScore then reads its tag, and only then does createAStar reassign
						// star. Swapping the last two would score the new star's value.
						removeAStar(star);
						addScore(star.getTag());
						createAStar();
					}
				}
			}

			@Override
			public void reset() {
			}
		});

		// Repeats every 0.05 seconds for as long as it stays registered.
		mainScene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Measured from the engine's total elapsed seconds, which include the 3-second
				// splash, so the first value shown is about 57. The int cast truncates, so at 12.7
				// s this gives 60 - 12 = 48, and time only goes negative once 61 s are reached.
				int time = levelTime - (int) mEngine.getSecondsElapsedTotal();
				if (time < 0) {
					// Unregistering first stops this callback from launching the next activity
					// again on the following tick.
					mainScene.unregisterUpdateHandler(pTimerHandler);
					remainingText.setText("TIME: OVER");
					Intent intent = new Intent(HalloweenLiveExtraActivity.this, HalloweenLiveActivity.class);
					HalloweenLiveExtraActivity.this.startActivity(intent);
					// Finishing makes the new activity replace this one rather than stack on it.
					HalloweenLiveExtraActivity.this.finish();
				} else {
					remainingText.setText("TIME: " +  time);
				}

			}
		}));

		// Attach touch areas
		mainScene.registerTouchArea(buttonLeft);
		// Like buttonLeft just above, this sprite only gets onAreaTouched calls once it is
		// registered as a touch area of mainScene.
		mainScene.registerTouchArea(buttonRight);
	}

	/**
	 * Creates the next star. It picks a value and texture, starts at a random x on the top edge,
	 * falls to a random x on the bottom over 3 seconds while spinning, and is given a dynamic body
	 * and attached to mainScene.
	 */
	private void createAStar() {
		int value = 50;
		ITextureRegion texture = starGoldTextureRegion;

		// random1 lies in [0, 100). The ifs are not chained, so each later, higher threshold
		// overrides the earlier one and they must stay in ascending order. The result is gold 50
		// about 50% of the time, pink 100 about 40%, special 250 about 6% and mystery 1000 about
		// 4%.
		float random1 = (float) (Math.random() * 100);
		if(random1 > 50) {
			texture = starPinkTextureRegion;
			value = 100;
		}
		if(random1 > 90) {
			texture = starSpecialTextureRegion;
			value = 250;
		}
		if(random1 > 96) {
			texture = starMisteryTextureRegion;
			value = 1000;
		}

		star = new Sprite(0, 0, texture, mEngine.getVertexBufferObjectManager()) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};

		star.setScale(starScaleFactor);

		// xRandom lies in [0, 800); xFinalRandom lies in [-w, 800 - w) for the scaled width w, so
		// a star can end partly past the left edge.
		float xRandom = (float)(Math.random() * CAMERA_WIDTH);
		float xFinalRandom = (float)((Math.random() * CAMERA_WIDTH) - star.getWidthScaled());

		star.setPosition(xRandom, 0);
		star.setVisible(true);
		// The value is stored in the tag, which both the catch and the miss paths read when
		// scoring.
		star.setTag(value);

		// One full turn every 3 seconds, repeated forever.
		star.registerEntityModifier(new LoopEntityModifier(new RotationModifier(3, 0, 360)));
		// Moves from y 0 to y 480 over 3 seconds, about 160 pixels per second. It only finishes
		// for an uncaught star, because a caught star is detached and stops receiving updates.
		star.registerEntityModifier(
				new MoveModifier(3, xRandom, xFinalRandom, 0, CAMERA_HEIGHT) {
					@Override
					protected void onModifierFinished(final IEntity pItem) {
						// Start Animation
						valueScore.setPosition(star.getX(), star.getY() - star.getHeightScaled());
						valueScore.setText("-"+star.getTag());
						valueScore.setVisible(true);
						// Grows the text from scale 1 to 2 and back over one second in total, then
						// the listener resets the scale and hides it.
						valueScore.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener()
						{
							@Override
							public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
							}

							@Override
							public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
								valueScore.setScale(1);
								valueScore.setVisible(false);
							}
						},
						new ScaleModifier(0.5f, 1, 2),
						new ScaleModifier(0.5f, 2, 1)));


						// Same order as the catch path: remove, score with the old tag, then
						// create the replacement.
						removeAStar(star);
						addScore(-star.getTag());
						createAStar();

						super.onModifierFinished(pItem);
					}
				});

		// Density 1, elasticity 1, friction 0.7; as a dynamic body it falls under phWorld's
		// gravity.
		final FixtureDef starFixtureDef = PhysicsFactory.createFixtureDef(1f, 1f, 0.7f);
		starBody = PhysicsFactory.createBoxBody(phWorld, star, BodyDef.BodyType.DynamicBody,
				starFixtureDef);
		// With both flags true, each physics step copies the body's position and rotation onto the
		// sprite, alongside the rotation and move modifiers.
		phWorld.registerPhysicsConnector(new PhysicsConnector(star, starBody, true, true));
		starBody.setUserData("STAR");

		mainScene.attachChild(star);
	}

	/**
	 * Finds the connector registered for the given sprite, unregisters it before destroying its
	 * body so the connector no longer reads from it, and then detaches the sprite from mainScene.
	 * It expects a star created by createAStar.
	 */
	private void removeAStar(Sprite star) {
		final PhysicsConnector starPhysicsConnector = phWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(star);
		phWorld.unregisterPhysicsConnector(starPhysicsConnector);
		phWorld.destroyBody(starPhysicsConnector.getBody());
		mainScene.detachChild(star);
	}

	/**
	 * Adds pScore and clamps the total to 0..999999. For example, 30 - 50 gives 0, and 999900 +
	 * 1000 gives 999999, which keeps the text within its 13-character capacity.
	 */
	private void addScore(int pScore) {

		// Detaching and re-attaching moves score to the end of the HUD's child list, so it is
		// drawn after level and remainingText.
		camera.getHUD().detachChild(score);

		iScore = iScore + pScore;

		if(iScore < 0) {
			iScore = 0;
		}

		if(iScore > 999999) {
			iScore = 999999;
		}

		score.setText("SCORE: " + iScore);
		camera.getHUD().attachChild(score);
	}
}
