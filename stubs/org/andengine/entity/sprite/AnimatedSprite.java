/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Shows one tile of its tiled region at a time. animate(...) plays frames, each for its
 * milliseconds, and replaces any animation that runs: for ever, or as many times as asked, after
 * which the listener's onAnimationFinished is called.
 */
public class AnimatedSprite extends Sprite {
	private static final int LOOP_CONTINUOUSLY = -1;

	private final int mTileCount;
	private int mCurrentTileIndex;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mCurrentFrame;
	private float mFrameMillisElapsed;
	private int mLoopsLeft;
	private IAnimationListener mAnimationListener;
	private boolean mAnimationRunning;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTileCount = pTiledTextureRegion.getTileCount();
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public void animate(final long pFrameDurationEach) {
		this.animate(pFrameDurationEach, LOOP_CONTINUOUSLY, null);
	}

	public void animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pAnimationListener) {
		final long[] frameDurations = new long[this.mTileCount];
		final int[] frames = new int[this.mTileCount];
		for(int i = 0; i < this.mTileCount; i++) {
			frameDurations[i] = pFrameDurationEach;
			frames[i] = i;
		}
		this.animate(frameDurations, frames, pLoopCount, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames) {
		this.animate(pFrameDurations, pFrames, LOOP_CONTINUOUSLY, null);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
		this.animate(pFrameDurations, pFrames, pLoop ? LOOP_CONTINUOUSLY : 1, null);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		this.animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	/**
	 * Private here, unlike AndEngine, where the form taking frame durations, frames, a loop count
	 * and a listener is public, so here only the single-duration form can pass a listener.
	 */
	private void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount,
			final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoopsLeft = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mCurrentFrame = 0;
		this.mFrameMillisElapsed = 0;
		this.mCurrentTileIndex = pFrames[0];
		this.mAnimationRunning = true;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if(!this.mAnimationRunning) {
			return;
		}
		this.mFrameMillisElapsed += pSecondsElapsed * 1000;
		while(this.mFrameMillisElapsed >= this.mFrameDurations[this.mCurrentFrame]) {
			this.mFrameMillisElapsed -= this.mFrameDurations[this.mCurrentFrame];
			if(this.mCurrentFrame + 1 < this.mFrames.length) {
				this.mCurrentFrame++;
			} else if(this.mLoopsLeft == LOOP_CONTINUOUSLY || --this.mLoopsLeft > 0) {
				this.mCurrentFrame = 0;
			} else {
				this.mAnimationRunning = false;
				if(this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationFinished(this);
				}
				return;
			}
			this.mCurrentTileIndex = this.mFrames[this.mCurrentFrame];
		}
	}

	/**
	 * Only onAnimationFinished is declared here, unlike AndEngine, whose listener also has
	 * onAnimationStarted, onAnimationFrameChanged and onAnimationLoopFinished; this stub calls
	 * none of those.
	 */
	public interface IAnimationListener {
		public void onAnimationFinished(final AnimatedSprite pAnimatedSprite);
	}
}
