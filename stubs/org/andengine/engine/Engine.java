/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * Runs a game: while started it ticks from a Handler on the main Looper about 60 times a second,
 * in SystemClock's seconds. Each tick adds to the total seconds, runs the engine's update
 * handlers, then updates the scene and the camera's HUD. Touches on the surface reach the scene in
 * camera coordinates, the surface stretched over the camera (FillResolutionPolicy).
 */
public class Engine {
	private static final long TICK_MILLISECONDS = 16;

	private final Camera mCamera;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			Engine.this.onUpdate((now - Engine.this.mLastTickMilliseconds) / 1000f);
			Engine.this.mLastTickMilliseconds = now;
			Engine.this.mHandler.postDelayed(this, TICK_MILLISECONDS);
		}
	};
	private Scene mScene;
	private float mSecondsElapsedTotal;
	private long mLastTickMilliseconds;
	private boolean mRunning;
	private int mSurfaceWidth;
	private int mSurfaceHeight;

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	/** onCreateResources, then onCreateScene (its scene becomes this engine's), then onPopulateScene, each from the callback before it. */
	public void onCreateGame(final IGameInterface pGameInterface) throws Exception {
		pGameInterface.onCreateResources(() -> {
			try {
				pGameInterface.onCreateScene(pScene -> {
					this.setScene(pScene);
					try {
						pGameInterface.onPopulateScene(pScene, () -> { });
					} catch (final Exception e) {
						throw new IllegalStateException(e);
					}
				});
			} catch (final Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public float getSecondsElapsedTotal() {
		return this.mSecondsElapsedTotal;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.remove(pUpdateHandler);
	}

	public void start() {
		if(!this.mRunning) {
			this.mRunning = true;
			this.mLastTickMilliseconds = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, TICK_MILLISECONDS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsedTotal += pSecondsElapsed;
		for(final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if(this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		this.mCamera.onUpdate(pSecondsElapsed);
	}

	public void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
		this.mSurfaceWidth = pSurfaceWidth;
		this.mSurfaceHeight = pSurfaceHeight;
	}

	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		if(this.mScene == null) {
			return false;
		}
		final float scaleX = this.mSurfaceWidth > 0 ? this.mCamera.getWidth() / this.mSurfaceWidth : 1;
		final float scaleY = this.mSurfaceHeight > 0 ? this.mCamera.getHeight() / this.mSurfaceHeight : 1;
		return this.mScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getX() * scaleX,
				pMotionEvent.getY() * scaleY, pMotionEvent.getActionMasked()));
	}
}
