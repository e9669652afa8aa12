/*
 * Runs an animated Halloween live wallpaper: it draws a layered picture, moves sprites across it
 * on repeating timers, and simulates a tappable shutter falling onto a pumpkin with Box2D. The
 * engine first calls onCreateEngineOptions, which builds the camera and the star lists. Next,
 * onCreateResources loads each image from gfx/ into its own texture atlas and creates the physics
 * world. Then onCreateScene runs initScene, which needs those regions and that world, to build the
 * sprites, bodies, touch areas, timers and contact listener. Each timer calls a fly* method that
 * reuses one sprite, resets it to a start point and chains MoveModifiers across the screen.
 */
package it.melvivia.android.wallpaper.halloween;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import it.melvivia.android.wallpaper.halloween.components.OnFinishSetFrameRateAnimationListener;
import it.melvivia.android.wallpaper.halloween.components.ZuccaSchiacciataAnimationListener;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

/**
 * Extends the AndEngine live wallpaper base, whose engine calls onCreateEngineOptions,
 * onCreateResources, onCreateScene and onPopulateScene in that order; the instance fields below
 * are filled in during those steps, not in a constructor.
 */
public class HalloweenLiveService extends BaseLiveWallpaperService {

    // ===========================================================
    // Constants
    // ===========================================================

    public static final String SHARED_PREFS_NAME = "hlwnsettings";

    /**
     * Camera size in pixels, equal to the 544x819 atlases of cielo.png, prato.png and
     * finestra.png, so those images fill the view exactly. The fly* methods derive their ranges
     * from these values with integer division, e.g. CAMERA_HEIGHT / 3 is 273, CAMERA_HEIGHT / 2 is
     * 409, CAMERA_WIDTH / 3 is 181 and CAMERA_WIDTH * 2 / 3 is 362.
     */
    private static int CAMERA_WIDTH = 544;
    private static int CAMERA_HEIGHT = 819;

    // ===========================================================
    // Fields
    // ===========================================================

    private Camera camera;

    /**
     * Built in initScene and handed to the engine by onCreateScene; the timers, touch areas and
     * physics world are all registered on it.
     */
    private Scene scene;

    private Background background; // cielo.png
    private BitmapTextureAtlas backgroundTextureAtlas;
    private ITextureRegion backgroundTextureRegion;

    /**
     * The three clouds start hidden at the left start point; each is shown and moved only by its
     * own repeating timer in initScene.
     */
    private Sprite nuvola; // cloud.png
    private Sprite nuvola2; // cloud2.png
    private Sprite nuvola3; // cloud3.png
    private BitmapTextureAtlas nuvolaTextureAtlas;
    private ITextureRegion nuvolaTextureRegion;
    private BitmapTextureAtlas nuvola2TextureAtlas;
    private ITextureRegion nuvola2TextureRegion;
    private BitmapTextureAtlas nuvola3TextureAtlas;
    private ITextureRegion nuvola3TextureRegion;

    private Sprite collina; // prato.png
    private BitmapTextureAtlas collinaTextureAtlas;
    private ITextureRegion collinaTextureRegion;

    private Sprite albero; // ramo.png
    private BitmapTextureAtlas alberoTextureAtlas;
    private ITextureRegion alberoTextureRegion;

    private Sprite anta; // anta.png
    private BitmapTextureAtlas antaTextureAtlas;
    private ITextureRegion antaTextureRegion;

    private Sprite finestra; // finestra.png
    private BitmapTextureAtlas finestraTextureAtlas;
    private ITextureRegion finestraTextureRegion;

    /**
     * Invisible side walls: each gets a static box body so the falling shutter body is kept
     * between them.
     */
    private Sprite antaDx; // guida_dx.png
    private Sprite antaSx; // guida_sx.png
    private BitmapTextureAtlas antaDxTextureAtlas;
    private ITextureRegion antaDxTextureRegion;
    private BitmapTextureAtlas antaSxTextureAtlas;
    private ITextureRegion antaSxTextureRegion;

    /**
     * The whole and squashed pumpkins sit at the same x and carry the same body user data;
     * beginContact hides the first and shows the second.
     */
    private AnimatedSprite zucca; // zucca1_290x210.png
    private AnimatedSprite zuccaSchiacciata; // zucca2_290x180.png
    private BitmapTextureAtlas zuccaTextureAtlas;
    private ITiledTextureRegion zuccaTextureRegion;
    private BitmapTextureAtlas zuccaSchiacciataTextureAtlas;
    private ITiledTextureRegion zuccaSchiacciataTextureRegion;

    private AnimatedSprite casa; // casa.png
    private BitmapTextureAtlas casaTextureAtlas;
    private ITiledTextureRegion casaTextureRegion;

    /**
     * Parallel lists filled by addStar at index numero, so one index refers to a star's sprite,
     * its body and its handler.
     */
    private List<Sprite> star;
    private List<Body> starBody;
    private List<PhysicsHandler> starHandler;
    /**
     * Next insertion index for the three star lists and the tag given to the new star sprite;
     * starts at 0 in onCreateEngineOptions.
     */
    private int numero;
    private BitmapTextureAtlas starPinkTextureAtlas;
    private ITextureRegion starPinkTextureRegion;

    /**
     * Created in onCreateResources and stepped each frame once initScene registers it as a scene
     * update handler.
     */
    private PhysicsWorld phWorld;
    private Body antaBody;
    private Body antaDxBody;
    private Body antaSxBody;
    private Body zuccaBody;
    private Body zuccaSchiacciataBody;

    /**
     * Links the shutter sprite to antaBody so the sprite follows the simulated body.
     */
    private PhysicsConnector antaPhysicsConnector;

    private AnimatedSprite strega; // strega.png
    private BitmapTextureAtlas stregaTextureAtlas;
    private ITiledTextureRegion stregaTextureRegion;

    private AnimatedSprite fantasma; // fantasmino.png
    private BitmapTextureAtlas fantasmaTextureAtlas;
    private ITiledTextureRegion fantasmaTextureRegion;

    /**
     * Six bat sprites share one tiled region; each has its own fly* method and timer, so several
     * can be on screen at once.
     */
    private AnimatedSprite pipistrello; // pipistrelli.png

    private AnimatedSprite pipistrello2; // pipistrelli.png

    private AnimatedSprite pipistrello3; // pipistrelli.png
    private AnimatedSprite pipistrello4; // pipistrelli.png

    private AnimatedSprite pipistrello5; // pipistrelli.png
    private AnimatedSprite pipistrello6; // pipistrelli.png
    private BitmapTextureAtlas pipistrelloTextureAtlas;
    private ITiledTextureRegion pipistrelloTextureRegion;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================
    @Override
    public EngineOptions onCreateEngineOptions() {
        // Camera covering 0..544 by 0..819, the coordinate space every position in this class
        // uses.
        this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

        // The star lists are created here, the first lifecycle step, so they exist before any call
        // to addStar.
        this.star = new ArrayList<Sprite>();
        this.starBody = new ArrayList<Body>();
        this.starHandler = new ArrayList<PhysicsHandler>();
        this.numero = 0;

        // Full screen, portrait orientation locked, and a resolution policy that stretches the
        // camera view to fill the surface.
        final EngineOptions engineOptions = new EngineOptions(true,
                ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
                this.camera);

        // Multi-touch lets more than one finger produce touch events, so the shutter and a pumpkin
        // can be tapped at the same time.
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);

        return engineOptions;
    }

    @Override
    public void onCreateResources(final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        // Must run before the createFromAsset calls below, since each asset name is resolved under
        // gfx/.
        BitmapTextureAtlasTextureRegionFactory
                .setAssetBasePath("gfx/");

        // cielo.png
        this.backgroundTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
                544, 819, TextureOptions.DEFAULT);
        // Each region is placed at 0,0 in its own atlas sized to fit the image, so one atlas holds
        // exactly one image.
        this.backgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.backgroundTextureAtlas, this,
                        "cielo.png", 0, 0);
        // Uploads the atlas to the GPU; a region from an atlas that was never loaded draws without
        // its image.
        this.backgroundTextureAtlas.load();

        // cloud.png
        this.nuvolaTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
                276, 165, TextureOptions.DEFAULT);
        this.nuvolaTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.nuvolaTextureAtlas, this,
                        "cloud.png", 0, 0);
        this.nuvolaTextureAtlas.load();

        // cloud2.png
        this.nuvola2TextureAtlas = new BitmapTextureAtlas(getTextureManager(),
                315, 243, TextureOptions.DEFAULT);
        this.nuvola2TextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.nuvola2TextureAtlas, this,
                        "cloud2.png", 0, 0);
        this.nuvola2TextureAtlas.load();

        // cloud3.png
        this.nuvola3TextureAtlas = new BitmapTextureAtlas(getTextureManager(),
                244, 152, TextureOptions.DEFAULT);
        this.nuvola3TextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.nuvola3TextureAtlas, this,
                        "cloud3.png", 0, 0);
        this.nuvola3TextureAtlas.load();

        // prato.png
        this.collinaTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
                544, 819, TextureOptions.DEFAULT);
        this.collinaTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.collinaTextureAtlas, this,
                        "prato.png", 0, 0);
        this.collinaTextureAtlas.load();

        // strega.png
        this.stregaTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
                560, 112, TextureOptions.DEFAULT);
        // Split into 5 columns by 1 row, so each frame of the 560x112 strip is 112x112 and animate
        // cycles through the 5 frames.
        this.stregaTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(this.stregaTextureAtlas, this,
                        "strega.png", 0, 0, 5, 1);
        this.stregaTextureAtlas.load();

        // casa.png
        this.casaTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
                1644, 1308, TextureOptions.DEFAULT);
        // A 6 by 6 grid over 1644x1308 gives 36 frames of 274x218 each; the CASA_ARRAY_FRAME
        // arrays in initScene index into these.
        this.casaTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(this.casaTextureAtlas, this,
                        "casa.png", 0, 0, 6, 6);
        this.casaTextureAtlas.load();

        // pipistrelli.png
        this.pipistrelloTextureAtlas = new BitmapTextureAtlas(
                getTextureManager(), 560, 80, TextureOptions.NEAREST);
        // 7 columns by 1 row over 560x80, so each bat frame is 80x80.
        this.pipistrelloTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(this.pipistrelloTextureAtlas, this,
                        "pipistrelli.png", 0, 0, 7, 1);
        this.pipistrelloTextureAtlas.load();

        // ramo.png
        this.alberoTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
                431, 391, TextureOptions.DEFAULT);
        this.alberoTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.alberoTextureAtlas, this,
                        "ramo.png", 0, 0);
        this.alberoTextureAtlas.load();


        // fantasmino.png
        this.fantasmaTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
                318, 56, TextureOptions.NEAREST);
        // 6 columns by 1 row over 318x56, so each frame is 53x56.
        this.fantasmaTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(this.fantasmaTextureAtlas, this,
                        "fantasmino.png", 0, 0, 6, 1);
        this.fantasmaTextureAtlas.load();

        // finestra.png
        this.finestraTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
                544, 819, TextureOptions.DEFAULT);
        this.finestraTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.finestraTextureAtlas, this,
                        "finestra.png", 0, 0);
        this.finestraTextureAtlas.load();

        // anta.png
        this.antaTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
                479, 399, TextureOptions.DEFAULT);
        this.antaTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.antaTextureAtlas, this, "anta.png",
                        0, 0);
        this.antaTextureAtlas.load();

        // guida_dx.png
        this.antaDxTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
                21, 754, TextureOptions.DEFAULT);
        this.antaDxTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.antaDxTextureAtlas, this, "guida_dx.png",
                        0, 0);
        this.antaDxTextureAtlas.load();

        // guida_sx.png
        this.antaSxTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
                20, 762, TextureOptions.DEFAULT);
        this.antaSxTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.antaSxTextureAtlas, this, "guida_sx.png",
                        0, 0);
        this.antaSxTextureAtlas.load();

        // zucca1_290x210.png
        this.zuccaTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
                290, 630, TextureOptions.NEAREST);
        // One column by 3 rows over 290x630 gives three 290x210 frames, matching the size in the
        // file name.
        this.zuccaTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(this.zuccaTextureAtlas, this,
                        "zucca1_290x210.png", 0, 0, 1, 3);
        this.zuccaTextureAtlas.load();

        // zucca2_290x180.png
        this.zuccaSchiacciataTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
                290, 540, TextureOptions.NEAREST);
        // Same layout as the whole pumpkin but three 290x180 frames over 290x540.
        this.zuccaSchiacciataTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(this.zuccaSchiacciataTextureAtlas, this,
                        "zucca2_290x180.png", 0, 0, 1, 3);
        this.zuccaSchiacciataTextureAtlas.load();

        // star_pink.png
        this.starPinkTextureAtlas = new BitmapTextureAtlas(
                getTextureManager(), 128, 128, TextureOptions.DEFAULT);
        // A single 128x128 image; addStar draws it at scale 0.25, i.e. 32x32 on screen.
        this.starPinkTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.starPinkTextureAtlas, this,
                        "star_pink.png", 0, 0);
        this.starPinkTextureAtlas.load();

        // Gravity of (0, 9.80665) pulls toward larger y, which is down the screen in AndEngine
        // coordinates; the false flag turns body sleeping off.
        this.phWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);

        // The engine moves on to onCreateScene only after this callback, so it must stay the last
        // step.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
            throws Exception {
        // Relies on the texture regions and phWorld from onCreateResources, which the engine
        // always runs first.
        this.initScene();

        pOnCreateSceneCallback.onCreateSceneFinished(this.scene);
    }

    @Override
    public void onPopulateScene(final Scene pScene,
                                final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
            throws Exception {

        // All entities are already attached in initScene, so nothing is added here; the callback
        // is still needed for the engine to start the scene.
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    // ===========================================================
    // Methods
    // ===========================================================

    protected void initScene() {
        // Children are drawn in attach order, so the order below sets the layering: clouds behind
        // the hill, bats 1 to 4 and the strega behind the branch, bats 5 and 6 and the ghost in
        // front of it, the window frame over all of those, and the shutter and pumpkins on top.
        this.scene = new Scene();

        // The sky image at 0,0 is the background, drawn before every child.
        this.background = new SpriteBackground(new Sprite(0, 0,
                this.backgroundTextureRegion, getVertexBufferObjectManager()));
        this.scene.setBackground(this.background);

        this.nuvola = new Sprite(HalloweenConstants.NUVOLA_START_POSX, HalloweenConstants.NUVOLA_START_POSY, this.nuvolaTextureRegion,
                this.mEngine.getVertexBufferObjectManager());
        // Hidden so the cloud shows only while its timer's move is running.
        this.nuvola.setVisible(false);
        this.scene.attachChild(this.nuvola);

        this.nuvola2 = new Sprite(HalloweenConstants.NUVOLA_START_POSX, HalloweenConstants.NUVOLA2_START_POSY, this.nuvola2TextureRegion,
                this.mEngine.getVertexBufferObjectManager());
        this.nuvola2.setVisible(false);
        this.scene.attachChild(this.nuvola2);

        this.nuvola3 = new Sprite(HalloweenConstants.NUVOLA_START_POSX, HalloweenConstants.NUVOLA3_START_POSY, this.nuvola3TextureRegion,
                this.mEngine.getVertexBufferObjectManager());
        this.nuvola3.setVisible(false);
        this.scene.attachChild(this.nuvola3);

        // Full-screen overlay at 0,0 in front of the clouds.
        this.collina = new Sprite(0, 0, this.collinaTextureRegion,
                this.mEngine.getVertexBufferObjectManager());
        this.scene.attachChild(this.collina);

        this.casa = new AnimatedSprite(HalloweenConstants.CASA_START_POSX, HalloweenConstants.CASA_START_POSY, this.casaTextureRegion,
                this.mEngine.getVertexBufferObjectManager());
        // The two-argument animate loops, so the house plays pattern 2 until the 30 s timer picks
        // another; the first array gives the frame durations and the second the frame indices.
        this.casa.animate(HalloweenConstants.CASA_ARRAY_ANIMAZIONI_2,
                HalloweenConstants.CASA_ARRAY_FRAME_2);
        this.scene.attachChild(this.casa);


        this.pipistrello = new AnimatedSprite(HalloweenConstants.PIPISTRELLO_START_POSX, HalloweenConstants.PIPISTRELLO_START_POSY,
                this.pipistrelloTextureRegion, getVertexBufferObjectManager());
        // Loops through all 7 tiles at 300 ms each; the sprite keeps animating while hidden, so it
        // is already flapping when shown.
        this.pipistrello.animate(300);
        this.pipistrello.setVisible(false);
        this.scene.attachChild(this.pipistrello);

        this.pipistrello2 = new AnimatedSprite(HalloweenConstants.PIPISTRELLO_START_POSX, HalloweenConstants.PIPISTRELLO_START_POSY,
                this.pipistrelloTextureRegion, getVertexBufferObjectManager());
        this.pipistrello2.animate(300);
        this.pipistrello2.setVisible(false);
        this.scene.attachChild(this.pipistrello2);

        this.pipistrello3 = new AnimatedSprite(HalloweenConstants.PIPISTRELLO_START_POSX, HalloweenConstants.PIPISTRELLO_START_POSY,
                this.pipistrelloTextureRegion, getVertexBufferObjectManager());
        this.pipistrello3.animate(300);
        this.pipistrello3.setVisible(false);
        this.scene.attachChild(this.pipistrello3);

        this.pipistrello4 = new AnimatedSprite(HalloweenConstants.PIPISTRELLO_START_POSX, HalloweenConstants.PIPISTRELLO_START_POSY,
                this.pipistrelloTextureRegion, getVertexBufferObjectManager());
        this.pipistrello4.animate(300);
        this.pipistrello4.setVisible(false);
        this.scene.attachChild(this.pipistrello4);

        this.strega = new AnimatedSprite(HalloweenConstants.STREGA_START_POSX, HalloweenConstants.STREGA_START_POSY,
                this.stregaTextureRegion, this.mEngine.getVertexBufferObjectManager());
        // Scaling only changes drawing size; getHeightScaled in flyTheWitch then returns the
        // scaled height.
        strega.setScale(HalloweenConstants.STREGA_SCALE);
        this.strega.animate(300);
        this.strega.setVisible(false);
        this.scene.attachChild(this.strega);

        // The branch is attached after bats 1 to 4 and the strega, so it covers them as they pass.
        this.albero = new Sprite(HalloweenConstants.ALBERO_START_POSX, HalloweenConstants.ALBERO_START_POSY, this.alberoTextureRegion,
                this.mEngine.getVertexBufferObjectManager());
        this.scene.attachChild(this.albero);


        // Bats 5 and 6 are attached after the branch, so they pass in front of it.
        this.pipistrello5 = new AnimatedSprite(HalloweenConstants.PIPISTRELLO_START_POSX, HalloweenConstants.PIPISTRELLO_START_POSY,
                this.pipistrelloTextureRegion, getVertexBufferObjectManager());
        this.pipistrello5.animate(300);
        this.pipistrello5.setVisible(false);
        this.scene.attachChild(this.pipistrello5);

        this.pipistrello6 = new AnimatedSprite(HalloweenConstants.PIPISTRELLO_START_POSX, HalloweenConstants.PIPISTRELLO_START_POSY,
                this.pipistrelloTextureRegion, getVertexBufferObjectManager());
        this.pipistrello6.animate(300);
        this.pipistrello6.setVisible(false);
        this.scene.attachChild(this.pipistrello6);

        this.fantasma = new AnimatedSprite(HalloweenConstants.FANTASMA_START_POSX, HalloweenConstants.FANTASMA_START_POSY,
                this.fantasmaTextureRegion, getVertexBufferObjectManager());
        // Slower cycle than the bats: 500 ms per frame over the 6 tiles.
        this.fantasma.animate(500);
        fantasma.setScale(HalloweenConstants.FANTASMA_SCALE);
        this.fantasma.setVisible(false);
        this.scene.attachChild(this.fantasma);

        // The full-screen window frame covers everything attached before it; only the shutter, the
        // side walls and the pumpkins draw above it.
        this.finestra = new Sprite(0, 0, this.finestraTextureRegion,
                this.mEngine.getVertexBufferObjectManager());
        this.scene.attachChild(this.finestra);

        // The shutter: a sprite whose position follows a dynamic physics body, and which reacts to
        // taps.
        this.anta = new Sprite(HalloweenConstants.ANTA_START_POSX, HalloweenConstants.ANTA_START_POSY, this.antaTextureRegion,
                this.mEngine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        // An impulse of -90 along y points against gravity, so each tap throws the
                        // shutter upward before it falls again; the final true wakes the body.
                        antaBody.applyLinearImpulse(0, -90f, 239.5f, 199.5f, true);
                        break;
                }
                // Returning true marks the touch as handled for every action, not only
                // ACTION_DOWN.
                return true;
            }
        };
        anta.setTag(HalloweenConstants.ANTA_TAG);
        // Density 1, elasticity 0.5, friction 0.4 for the shutter's fixture.
        final FixtureDef antaFixtureDef = PhysicsFactory.createFixtureDef(1,
                0.5f, 0.4f);
        // The box body takes its size and position from the sprite's bounds; being dynamic, it
        // falls under gravity as soon as the world is stepped.
        this.antaBody = PhysicsFactory.createBoxBody(this.phWorld, anta,
                BodyDef.BodyType.DynamicBody, antaFixtureDef);
        // Position true, rotation false: the sprite moves with the body but keeps its own
        // rotation, so it stays upright whatever angle the body has.
        this.antaPhysicsConnector = new PhysicsConnector(anta, antaBody, true,
                false);
        this.phWorld.registerPhysicsConnector(this.antaPhysicsConnector);
        // These user-data names are what beginContact compares.
        antaBody.setUserData(HalloweenConstants.ANTA_NAME);
        this.scene.attachChild(anta);


        // A wall 21 pixels wide at x 513, spanning x 513 to 534 near the right edge.
        this.antaDx = new Sprite(513, 0, this.antaDxTextureRegion,
                this.mEngine.getVertexBufferObjectManager());
        antaDx.setTag(HalloweenConstants.ANTA_DX_TAG);
        // Low elasticity 0.1 and no friction let the shutter slide along the wall without much
        // bounce.
        final FixtureDef antaDxFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0f);
        antaDxBody = PhysicsFactory.createBoxBody(phWorld, antaDx, BodyDef.BodyType.StaticBody, antaDxFixtureDef);
        final PhysicsConnector antaDxPhysicsConnector = new PhysicsConnector(
                antaDx, antaDxBody, true, false);
        this.phWorld.registerPhysicsConnector(antaDxPhysicsConnector);
        antaDxBody.setUserData(HalloweenConstants.ANTA_DX_NAME);
        antaDx.setVisible(false);
        this.scene.attachChild(antaDx);

        // A wall 20 pixels wide at x 10, spanning x 10 to 30 near the left edge.
        this.antaSx = new Sprite(10, 0, this.antaSxTextureRegion,
                this.mEngine.getVertexBufferObjectManager());
        antaSx.setTag(HalloweenConstants.ANTA_SX_TAG);
        final FixtureDef antaSxFixtureDef = PhysicsFactory.createFixtureDef(1, 0.1f, 0f);
        antaSxBody = PhysicsFactory.createBoxBody(phWorld, antaSx, BodyDef.BodyType.StaticBody, antaSxFixtureDef);
        final PhysicsConnector antaSxPhysicsConnector = new PhysicsConnector(
                antaSx, antaSxBody, true, false);
        this.phWorld.registerPhysicsConnector(antaSxPhysicsConnector);
        antaSxBody.setUserData(HalloweenConstants.ANTA_SX_NAME);
        antaSx.setVisible(false);
        this.scene.attachChild(antaSx);

        // The whole pumpkin: tapping it plays a fast burst of its frames before it returns to the
        // idle rate.
        this.zucca = new AnimatedSprite(HalloweenConstants.ZUCCA_START_POSX, HalloweenConstants.ZUCCA_START_POSY, this.zuccaTextureRegion,
                this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        // Plays at 30 ms per frame with a loop count of 8. The listener is given
                        // 300, the same per-frame duration set below.
                        this.animate(30L, 8, new OnFinishSetFrameRateAnimationListener(300L));
                        break;
                }
                return true;
            }
        };
        // Both pumpkin sprites use ZUCCA_TAG, so a lookup by tag does not tell them apart.
        zucca.setTag(HalloweenConstants.ZUCCA_TAG);
        // Idle loop over the 3 frames at 300 ms each, the same rate the touch listener is given
        // after a burst.
        this.zucca.animate(300);
        final FixtureDef zuccaFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.9f);
        // The pumpkin body is static: gravity and impacts never move it. Its elasticity of 0.5
        // makes the shutter bounce off it.
        this.zuccaBody = PhysicsFactory.createBoxBody(this.phWorld, zucca, BodyDef.BodyType.StaticBody, zuccaFixtureDef);
        // The connector is registered even though a static body never moves, so sprite and body
        // stay aligned.
        this.phWorld.registerPhysicsConnector(new PhysicsConnector(zucca, zuccaBody, true, false));
        zuccaBody.setUserData(HalloweenConstants.ZUCCA_NAME);
        this.scene.attachChild(zucca);

        // The squashed pumpkin starts at the same x with an offset in y, and stays hidden until
        // the shutter touches a pumpkin.
        this.zuccaSchiacciata = new AnimatedSprite(HalloweenConstants.ZUCCA_START_POSX,
                HalloweenConstants.ZUCCA_START_POSY + HalloweenConstants.ZUCCA_SCHIACCIATA_START_OFFSET_Y, this.zuccaSchiacciataTextureRegion,
                this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        // Same burst as the whole pumpkin: 30 ms per frame, loop count 8, then the
                        // listener is given 300 ms.
                        this.animate(30L, 8, new OnFinishSetFrameRateAnimationListener(300L));
                        break;
                }
                return true;
            }
        };
        zuccaSchiacciata.setTag(HalloweenConstants.ZUCCA_TAG);
        final FixtureDef zuccaSchiacciataFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.9f);
        // Visibility does not affect Box2D, so this static body collides with the shutter even
        // while its sprite is hidden.
        this.zuccaSchiacciataBody = PhysicsFactory.createBoxBody(this.phWorld, zuccaSchiacciata, BodyDef.BodyType.StaticBody, zuccaSchiacciataFixtureDef);
        this.phWorld.registerPhysicsConnector(new PhysicsConnector(zuccaSchiacciata, zuccaSchiacciataBody, true, false));
        // Same user data as zuccaBody, so beginContact treats a hit on either pumpkin body the
        // same way.
        zuccaSchiacciataBody.setUserData(HalloweenConstants.ZUCCA_NAME);
        zuccaSchiacciata.setVisible(false);
        this.scene.attachChild(zuccaSchiacciata);

        // Only sprites registered as touch areas get onAreaTouched, so only the shutter and the
        // two pumpkins react to taps.
        this.scene.registerTouchArea(anta);
        this.scene.registerTouchArea(zucca);
        this.scene.registerTouchArea(zuccaSchiacciata);

        // Registering the world steps the simulation on each scene update; without it no body
        // moves and no contact is reported.
        this.scene.registerUpdateHandler(phWorld);

        // Repeats every 120 s, first firing 120 s after start. The 100 s move ends before the next
        // firing, so one crossing never overlaps another; the end x of CAMERA_WIDTH + 100, i.e.
        // 644, is past the right edge.
        this.scene.registerUpdateHandler(new TimerHandler(120f, true,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        nuvola.setPosition(HalloweenConstants.NUVOLA_START_POSX, HalloweenConstants.NUVOLA_START_POSY);
                        nuvola.setVisible(true);
                        nuvola.registerEntityModifier(new MoveModifier(100,
                                HalloweenConstants.NUVOLA_START_POSX, CAMERA_WIDTH + 100,
                                HalloweenConstants.NUVOLA_START_POSY, HalloweenConstants.NUVOLA_START_POSY) {
                            @Override
                            protected void onModifierFinished(
                                    final IEntity pItem) {
                                // Hiding and moving back to the start here means the cloud is
                                // visible only while crossing.
                                nuvola.setVisible(false);
                                nuvola.setPosition(HalloweenConstants.NUVOLA_START_POSX, HalloweenConstants.NUVOLA_START_POSY);
                                super.onModifierFinished(pItem);
                            }
                        });
                    }
                }));

        // Every 100 s, with an 80 s crossing for the second cloud, again shorter than the period.
        this.scene.registerUpdateHandler(new TimerHandler(100f, true,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        nuvola2.setPosition(HalloweenConstants.NUVOLA_START_POSX, HalloweenConstants.NUVOLA2_START_POSY);
                        nuvola2.setVisible(true);
                        nuvola2.registerEntityModifier(new MoveModifier(80,
                                HalloweenConstants.NUVOLA_START_POSX, CAMERA_WIDTH + 100,
                                HalloweenConstants.NUVOLA2_START_POSY, HalloweenConstants.NUVOLA2_START_POSY) {
                            @Override
                            protected void onModifierFinished(
                                    final IEntity pItem) {
                                nuvola2.setVisible(false);
                                nuvola2.setPosition(HalloweenConstants.NUVOLA_START_POSX, HalloweenConstants.NUVOLA2_START_POSY);
                                super.onModifierFinished(pItem);
                            }
                        });
                    }
                }));

        // Every 150 s, with a 120 s crossing for the third cloud.
        this.scene.registerUpdateHandler(new TimerHandler(150f, true,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        nuvola3.setPosition(HalloweenConstants.NUVOLA_START_POSX, HalloweenConstants.NUVOLA3_START_POSY);
                        nuvola3.setVisible(true);
                        nuvola3.registerEntityModifier(new MoveModifier(120,
                                HalloweenConstants.NUVOLA_START_POSX, CAMERA_WIDTH + 100,
                                HalloweenConstants.NUVOLA3_START_POSY, HalloweenConstants.NUVOLA3_START_POSY) {
                            @Override
                            protected void onModifierFinished(
                                    final IEntity pItem) {
                                nuvola3.setVisible(false);
                                nuvola3.setPosition(HalloweenConstants.NUVOLA_START_POSX, HalloweenConstants.NUVOLA3_START_POSY);
                                super.onModifierFinished(pItem);
                            }
                        });
                    }
                }));


        // Every 30 s the house gets a random pattern. Math.random() * 7 truncates to 0..6; 6 falls
        // to default, which repeats case 1, so pattern 2 comes up with chance 2/7 and each other
        // pattern with 1/7.
        this.scene.registerUpdateHandler(new TimerHandler(30f, true,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        int caso = (int) (Math.random() * 7d);
                        switch (caso) {
                            case 0:
                                // false plays the pattern once, leaving the last frame shown until
                                // the next timer firing.
                                casa.animate(
                                        HalloweenConstants.CASA_ARRAY_ANIMAZIONI_1,
                                        HalloweenConstants.CASA_ARRAY_FRAME_1,
                                        false);
                                break;
                            case 1:
                                casa.animate(
                                        HalloweenConstants.CASA_ARRAY_ANIMAZIONI_2,
                                        HalloweenConstants.CASA_ARRAY_FRAME_2);
                                break;
                            case 2:
                                casa.animate(
                                        HalloweenConstants.CASA_ARRAY_ANIMAZIONI_3,
                                        HalloweenConstants.CASA_ARRAY_FRAME_3);
                                break;
                            case 3:
                                casa.animate(
                                        HalloweenConstants.CASA_ARRAY_ANIMAZIONI_4,
                                        HalloweenConstants.CASA_ARRAY_FRAME_4,
                                        false);
                                break;
                            case 4:
                                casa.animate(
                                        HalloweenConstants.CASA_ARRAY_ANIMAZIONI_5,
                                        HalloweenConstants.CASA_ARRAY_FRAME_5,
                                        false);
                                break;
                            case 5:
                                // Loop count 3: the pattern repeats three times and then stops.
                                casa.animate(
                                        HalloweenConstants.CASA_ARRAY_ANIMAZIONI_6,
                                        HalloweenConstants.CASA_ARRAY_FRAME_6, 3);
                                break;
                            default:
                                casa.animate(
                                        HalloweenConstants.CASA_ARRAY_ANIMAZIONI_2,
                                        HalloweenConstants.CASA_ARRAY_FRAME_2);
                        }
                    }
                }));

        // Every 15 s; the witch's flight lasts 6 s, so it ends well before the next call.
        this.scene.registerUpdateHandler(new TimerHandler(15f, true,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        flyTheWitch();
                    }
                }));

        // Every 80 s; the ghost's flight lasts 20 s.
        this.scene.registerUpdateHandler(new TimerHandler(80f, true,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        flyTheGhost();
                    }
                }));

        // The six bat timers run at 8, 12, 6, 10, 7 and 9 s, while each bat's flight is three 2 s
        // legs, 6 s in all, so the bats appear at different moments.
        this.scene.registerUpdateHandler(new TimerHandler(8f, true,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        flyTheBat();
                    }
                }));

        this.scene.registerUpdateHandler(new TimerHandler(12f, true,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        flyTheBatReverse();
                    }
                }));

        this.scene.registerUpdateHandler(new TimerHandler(6f, true,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        flyTheBat3();
                    }
                }));

        this.scene.registerUpdateHandler(new TimerHandler(10f, true,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        flyTheBatReverse4();
                    }
                }));

        this.scene.registerUpdateHandler(new TimerHandler(7f, true,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        flyTheBat5();
                    }
                }));

        this.scene.registerUpdateHandler(new TimerHandler(9f, true,
                new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        flyTheBatReverse6();
                    }
                }));

        // One listener for the whole world; beginContact is the only callback with behavior.
        phWorld.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                try {
                    // Box2D does not fix which body is A and which is B, hence the test below
                    // checks both orders.
                    Body bodyA = contact.getFixtureA().getBody();
                    // Constant.equals(name) below is written so a body with null user data, such
                    // as a star body, just fails the test.
                    String nameA = (String) bodyA.getUserData();
                    Body bodyB = contact.getFixtureB().getBody();
                    String nameB = (String) bodyB.getUserData();

                    // the window shutter hit the pumpkin: show the squashed one
                    if ((HalloweenConstants.ANTA_NAME.equals(nameA) && HalloweenConstants.ZUCCA_NAME.equals(nameB)) ||
                            (HalloweenConstants.ANTA_NAME.equals(nameB) && HalloweenConstants.ZUCCA_NAME.equals(nameA))) {
                        // The swap happens when contact begins: the whole pumpkin is hidden and
                        // the squashed one shown in its place.
                        zucca.setVisible(false);
                        zuccaSchiacciata.setVisible(true);
                        // Plays the squashed frames at 100 ms each with loop count 2; the listener
                        // receives both sprites so it can act on either when the animation ends.
                        zuccaSchiacciata.animate(100L, 2, new ZuccaSchiacciataAnimationListener(zucca, zuccaSchiacciata));
                    }
                } catch (Exception e) {
                }
            }

            // Contact end, pre-solve and post-solve need no handling; the simulation resolves the
            // bounce itself.
            @Override
            public void endContact(Contact contact) {

            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {

            }
        });

    }

    ////////////////////////////////////////////////////////////////
    private void flyTheGhost() {
        // With integer division CAMERA_HEIGHT / 2 is 409 and CAMERA_HEIGHT / 3 is 273, so yRandom
        // lies in [273, 682).
        float yRandom = (float) (Math.random() * (CAMERA_HEIGHT / 2))
                + CAMERA_HEIGHT / 3; // tra 1/3 e 5/6 di 819
        // The same range shifted up by the ghost's scaled height, so the flight can end higher
        // than it started; with random 0.5 it is 204.5 - height + 273.
        float yFinalRandom = (float) (Math
                .random() * (CAMERA_HEIGHT / 2)
                - fantasma.getHeightScaled())
                + CAMERA_HEIGHT / 3;

        fantasma.setPosition(HalloweenConstants.FANTASMA_START_POSX, yRandom);
        fantasma.setVisible(true);

        // The move runs right to left, from x 624 (CAMERA_WIDTH + 80) to -100 over 20 s, with y
        // going from yRandom to yFinalRandom in a straight line.
        fantasma.registerEntityModifier(new MoveModifier(20, CAMERA_WIDTH + 80, -100, yRandom, yFinalRandom) {
            @Override
            protected void onModifierFinished(final IEntity pItem) {
                // Hidden and sent back to its start after each flight, so the next call starts
                // clean.
                fantasma.setVisible(false);
                fantasma.setPosition(HalloweenConstants.FANTASMA_START_POSX, HalloweenConstants.FANTASMA_START_POSY);
                super.onModifierFinished(pItem);
            }
        });
    }

    ////////////////////////////////////////////////////////////////
    private void flyTheWitch() {
        // Any start height in [0, 819).
        float yRandom = (float) (Math.random() * CAMERA_HEIGHT);
        // The end height lies in [-h, 819 - h), h being the strega's scaled height, so the flight
        // can finish partly above the top edge.
        float yFinalRandom = (float) (Math
                .random()
                * CAMERA_HEIGHT - strega.getHeightScaled());

        strega.setPosition(HalloweenConstants.STREGA_START_POSX, yRandom);
        strega.setVisible(true);

        // Six seconds from x 644 to -100, right to left, straight from the start height to the end
        // height.
        strega.registerEntityModifier(new MoveModifier(6, CAMERA_WIDTH + 100, -100,
                yRandom, yFinalRandom) {
            @Override
            protected void onModifierFinished(final IEntity pItem) {
                // The reset on finish hides the sprite until flyTheWitch shows it again 15 s
                // later.
                strega.setVisible(false);
                strega.setPosition(HalloweenConstants.STREGA_START_POSX, HalloweenConstants.STREGA_START_POSY);
                super.onModifierFinished(pItem);
            }
        });
    }

    ////////////////////////////////////////////////////////////////
    private void flyTheBat() {
        // Start height in [30, 303): 273 from CAMERA_HEIGHT / 3 plus the 30 offset; the other bat
        // methods use offsets 20, 25 and 33.
        float yRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3)) + 30;
        float yFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3) - pipistrello
                .getHeightScaled()) + 30;
        float ySecondFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3) - pipistrello
                .getHeightScaled()) + 30;
        // The third leg uses CAMERA_HEIGHT / 2, i.e. 409, so the bat can finish lower than the
        // first two legs reach.
        float yThirdFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 2) - pipistrello
                .getHeightScaled()) + 30;

        pipistrello.setPosition(HalloweenConstants.PIPISTRELLO_START_POSX, yRandom);
        pipistrello.setVisible(true);

        // three legs across the screen, one third each
        pipistrello.registerEntityModifier(new MoveModifier(2, HalloweenConstants.PIPISTRELLO_START_POSX, CAMERA_WIDTH/3, yRandom, yFinalRandom) {
            @Override
            protected void onModifierFinished(final IEntity pItem) {
                // Each leg is registered from the finish callback of the one before, so the legs
                // run in sequence: x 181 to 362 here, then 362 to 644.
                pipistrello.registerEntityModifier(new MoveModifier(2, CAMERA_WIDTH/3, CAMERA_WIDTH*2/3, yFinalRandom, ySecondFinalRandom) {
                    @Override
                    protected void onModifierFinished(final IEntity pItem) {
                        // The last leg has no finish callback, so the bat stays visible just past
                        // the right edge at x 644 until the next call repositions it.
                        pipistrello.registerEntityModifier(new MoveModifier(2, CAMERA_WIDTH*2/3, CAMERA_WIDTH + 100, ySecondFinalRandom, yThirdFinalRandom));
                    }
                });

                // The next leg is registered before super runs the modifier's own finish handling.
                super.onModifierFinished(pItem);
            }
        });
    }

    ////////////////////////////////////////////////////////////////
    private void flyTheBatReverse() {
        // Same scheme as flyTheBat with a 20 offset, but flying right to left through x 644, 362,
        // 181 and -100.
        float yRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3)) + 20;
        float yFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3) - pipistrello2
                .getHeightScaled()) + 20;
        float ySecondFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3) - pipistrello2
                .getHeightScaled()) + 20;
        float yThirdFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 2) - pipistrello2
                .getHeightScaled()) + 20;

        // Starts off screen on the right at x 644 instead of at PIPISTRELLO_START_POSX.
        pipistrello2.setPosition(CAMERA_WIDTH + 100, yRandom);
        pipistrello2.setVisible(true);

        pipistrello2.registerEntityModifier(new MoveModifier(2, CAMERA_WIDTH + 100, CAMERA_WIDTH*2/3, yRandom, yFinalRandom) {
            @Override
            protected void onModifierFinished(final IEntity pItem) {
                pipistrello2.registerEntityModifier(new MoveModifier(2, CAMERA_WIDTH*2/3, CAMERA_WIDTH/3, yFinalRandom, ySecondFinalRandom) {
                    @Override
                    protected void onModifierFinished(final IEntity pItem) {
                        // Final leg ends at x -100, off the left edge, with no finish callback, so
                        // the bat stays there visible until the next call.
                        pipistrello2.registerEntityModifier(new MoveModifier(2, CAMERA_WIDTH/3, -100, ySecondFinalRandom, yThirdFinalRandom));
                    }
                });

                super.onModifierFinished(pItem);
            }
        });
    }

    ////////////////////////////////////////////////////////////////
    private void flyTheBat3() {
        // Same left-to-right three-leg path as flyTheBat on pipistrello3, with a 25 offset; its 6
        // s timer equals the 6 s path, so the last leg is just done when the next call starts.
        float yRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3)) + 25;
        float yFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3) - pipistrello3
                .getHeightScaled()) + 25;
        float ySecondFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3) - pipistrello3
                .getHeightScaled()) + 25;
        float yThirdFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 2) - pipistrello3
                .getHeightScaled()) + 25;

        pipistrello3.setPosition(HalloweenConstants.PIPISTRELLO_START_POSX, yRandom);
        pipistrello3.setVisible(true);

        pipistrello3.registerEntityModifier(new MoveModifier(2, HalloweenConstants.PIPISTRELLO_START_POSX, CAMERA_WIDTH/3, yRandom, yFinalRandom) {
            @Override
            protected void onModifierFinished(final IEntity pItem) {
                pipistrello3.registerEntityModifier(new MoveModifier(2, CAMERA_WIDTH/3, CAMERA_WIDTH*2/3, yFinalRandom, ySecondFinalRandom) {
                    @Override
                    protected void onModifierFinished(final IEntity pItem) {
                        pipistrello3.registerEntityModifier(new MoveModifier(2, CAMERA_WIDTH*2/3, CAMERA_WIDTH + 100, ySecondFinalRandom, yThirdFinalRandom));
                    }
                });

                super.onModifierFinished(pItem);
            }
        });
    }

    ////////////////////////////////////////////////////////////////
    private void flyTheBatReverse4() {
        // Right-to-left three-leg path on pipistrello4 with a 33 offset, so its band is [33, 306)
        // at the start.
        float yRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3)) + 33;
        float yFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3) - pipistrello4
                .getHeightScaled()) + 33;
        float ySecondFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3) - pipistrello4
                .getHeightScaled()) + 33;
        float yThirdFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 2) - pipistrello4
                .getHeightScaled()) + 33;

        pipistrello4.setPosition(CAMERA_WIDTH + 100, yRandom);
        pipistrello4.setVisible(true);

        pipistrello4.registerEntityModifier(new MoveModifier(2, CAMERA_WIDTH + 100, CAMERA_WIDTH*2/3, yRandom, yFinalRandom) {
            @Override
            protected void onModifierFinished(final IEntity pItem) {
                pipistrello4.registerEntityModifier(new MoveModifier(2, CAMERA_WIDTH*2/3, CAMERA_WIDTH/3, yFinalRandom, ySecondFinalRandom) {
                    @Override
                    protected void onModifierFinished(final IEntity pItem) {
                        pipistrello4.registerEntityModifier(new MoveModifier(2, CAMERA_WIDTH/3, -100, ySecondFinalRandom, yThirdFinalRandom));
                    }
                });

                super.onModifierFinished(pItem);
            }
        });
    }

    ////////////////////////////////////////////////////////////////
    private void flyTheBat5() {
        // Same path and 30 offset as flyTheBat, but on pipistrello5, which is drawn in front of
        // the branch.
        float yRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3)) + 30;
        float yFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3) - pipistrello5
                .getHeightScaled()) + 30;
        float ySecondFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3) - pipistrello5
                .getHeightScaled()) + 30;
        float yThirdFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 2) - pipistrello5
                .getHeightScaled()) + 30;

        pipistrello5.setPosition(HalloweenConstants.PIPISTRELLO_START_POSX, yRandom);
        pipistrello5.setVisible(true);

        pipistrello5.registerEntityModifier(new MoveModifier(2, HalloweenConstants.PIPISTRELLO_START_POSX, CAMERA_WIDTH/3, yRandom, yFinalRandom) {
            @Override
            protected void onModifierFinished(final IEntity pItem) {
                pipistrello5.registerEntityModifier(new MoveModifier(2, CAMERA_WIDTH/3, CAMERA_WIDTH*2/3, yFinalRandom, ySecondFinalRandom) {
                    @Override
                    protected void onModifierFinished(final IEntity pItem) {
                        pipistrello5.registerEntityModifier(new MoveModifier(2, CAMERA_WIDTH*2/3, CAMERA_WIDTH + 100, ySecondFinalRandom, yThirdFinalRandom));
                    }
                });

                super.onModifierFinished(pItem);
            }
        });
    }

    ////////////////////////////////////////////////////////////////
    private void flyTheBatReverse6() {
        // Right-to-left path with a 20 offset on pipistrello6, also drawn in front of the branch.
        float yRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3)) + 20;
        float yFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3) - pipistrello6
                .getHeightScaled()) + 20;
        float ySecondFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 3) - pipistrello6
                .getHeightScaled()) + 20;
        float yThirdFinalRandom = (float) (Math.random() * (CAMERA_HEIGHT / 2) - pipistrello6
                .getHeightScaled()) + 20;

        pipistrello6.setPosition(CAMERA_WIDTH + 100, yRandom);
        pipistrello6.setVisible(true);

        pipistrello6.registerEntityModifier(new MoveModifier(2, CAMERA_WIDTH + 100, CAMERA_WIDTH*2/3, yRandom, yFinalRandom) {
            @Override
            protected void onModifierFinished(final IEntity pItem) {
                pipistrello6.registerEntityModifier(new MoveModifier(2, CAMERA_WIDTH*2/3, CAMERA_WIDTH/3, yFinalRandom, ySecondFinalRandom) {
                    @Override
                    protected void onModifierFinished(final IEntity pItem) {
                        pipistrello6.registerEntityModifier(new MoveModifier(2, CAMERA_WIDTH/3, -100, ySecondFinalRandom, yThirdFinalRandom));
                    }
                });

                super.onModifierFinished(pItem);
            }
        });
    }

    /**
     * Creates one falling, spinning star with a dynamic body and adds it at index numero in all
     * three lists.
     */
    private void addStar() {
        // List.add at index numero requires numero to be no greater than the list's size,
        // otherwise it throws IndexOutOfBoundsException.
        star.add(this.numero, new Sprite(0f, 0f,
                this.starPinkTextureRegion,
                this.mEngine.getVertexBufferObjectManager()) {
            @Override
            protected void preDraw(GLState pGLState, Camera pCamera) {
                // enable dithering for the sprite
                super.preDraw(pGLState, pCamera);
                // Dithering is switched on after the base preDraw, so it applies while this sprite
                // is drawn.
                pGLState.enableDither();
            }
        });
        Sprite tmpStar = star.get(this.numero);

        // Start x anywhere in [0, 544) along the top edge.
        float xRandom = (float) (Math.random() * CAMERA_WIDTH);
        // Computed before setScale, so getWidthScaled still returns the full 128 and the end x
        // lies in [-128, 416).
        float xFinalRandom = (float) (Math.random() * CAMERA_WIDTH - tmpStar
                .getWidthScaled());

        tmpStar.setPosition(xRandom, 0f);
        tmpStar.setVisible(true);
        // The tag equals the star's index in the lists when it is added.
        tmpStar.setTag(this.numero);
        tmpStar.setScale(0.25f);

        // Endless rotation, one full turn every 3 s.
        tmpStar.registerEntityModifier(new LoopEntityModifier(
                new RotationModifier(3f, 0, 360))); // rotate

        // Falls from y 0 to 819, the bottom edge, in 3 s while moving from the start x to the end
        // x.
        tmpStar.registerEntityModifier(new MoveModifier(3,
                xRandom, xFinalRandom, 0, CAMERA_HEIGHT) {
            @Override
            protected void onModifierFinished(
                    final IEntity pItem) {
                super.onModifierFinished(pItem);
            }
        });

        // Elasticity 1 makes the star bounce back with full speed; friction 0.7 and density 1.
        final FixtureDef starFixtureDef = PhysicsFactory.createFixtureDef(1, 1f, 0.7f);

        starBody.add(this.numero, PhysicsFactory.createBoxBody(this.phWorld, tmpStar, BodyDef.BodyType.DynamicBody, starFixtureDef));
        // True, true: the connector writes both position and rotation from the body onto the
        // sprite on each update, alongside the modifiers above.
        this.phWorld.registerPhysicsConnector(new PhysicsConnector(tmpStar, starBody.get(numero), true, true));


        PhysicsHandler phStar = new PhysicsHandler(tmpStar);
        // Stored at the same index as the sprite and body so the three lists stay aligned.
        starHandler.add(this.numero, phStar);

        // The "STAR" label is on the sprite, not on the body, so beginContact reads null for star
        // bodies.
        tmpStar.setUserData("STAR");
        this.scene.attachChild(tmpStar);

        // Increased only after all three lists got their element, so the next star goes at the
        // following index.
        this.numero++;
    }

    /**
     * Detaches one star sprite chosen at random and removes it from the star list.
     */
    private void removeAStar(Sprite starSprite){
        // Index in [0, size); on an empty list this gives 0 and the get below throws
        // IndexOutOfBoundsException, so at least one star must exist.
        int i = (int)(Math.random()*star.size());
        scene.detachChild(star.get(i));
        // Removing by index shifts the later sprites down one place, while their tags keep the
        // values set in addStar.
        star.remove(i);
    }
///////////////////////////////////////////////////////////////////
}
