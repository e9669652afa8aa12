/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * A WallpaperService that hosts an Engine. Its wallpaper engine creates the game once, runs the
 * engine while visible, gives it the surface size and hands it the touches.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	protected org.andengine.engine.Engine mEngine;
	private final TextureManager mTextureManager = new TextureManager();

	@Override
	public Engine onCreateEngine() {
		return new BaseWallpaperGLEngine();
	}

	public org.andengine.engine.Engine getEngine() {
		return this.mEngine;
	}

	/**
	 * This stub keeps a TextureManager of its own that manages nothing, whereas AndEngine's
	 * service returns the Engine's texture manager.
	 */
	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	protected class BaseWallpaperGLEngine extends Engine {
		@Override
		public void onCreate(final SurfaceHolder pSurfaceHolder) {
			super.onCreate(pSurfaceHolder);
			if(BaseLiveWallpaperService.this.mEngine == null) {
				BaseLiveWallpaperService.this.mEngine = new org.andengine.engine.Engine(BaseLiveWallpaperService.this.onCreateEngineOptions());
				try {
					BaseLiveWallpaperService.this.mEngine.onCreateGame(BaseLiveWallpaperService.this);
				} catch (final Exception e) {
					throw new IllegalStateException(e);
				}
			}
			this.setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceChanged(final SurfaceHolder pSurfaceHolder, final int pFormat, final int pWidth, final int pHeight) {
			super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
			BaseLiveWallpaperService.this.mEngine.setSurfaceSize(pWidth, pHeight);
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			if(pVisible) {
				BaseLiveWallpaperService.this.mEngine.start();
			} else {
				BaseLiveWallpaperService.this.mEngine.stop();
			}
		}

		@Override
		public void onTouchEvent(final MotionEvent pMotionEvent) {
			BaseLiveWallpaperService.this.mEngine.onTouchEvent(pMotionEvent);
		}

		@Override
		public void onDestroy() {
			BaseLiveWallpaperService.this.mEngine.stop();
			super.onDestroy();
		}
	}
}
