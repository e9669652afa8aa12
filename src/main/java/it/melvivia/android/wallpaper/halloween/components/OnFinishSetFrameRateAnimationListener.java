package it.melvivia.android.wallpaper.halloween.components;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * When the animation it listens to finishes, sets that sprite animating again, for ever, at the
 * frame duration it was given.
 */
public class OnFinishSetFrameRateAnimationListener implements AnimatedSprite.IAnimationListener {

	private final long frameDuration;

	public OnFinishSetFrameRateAnimationListener(final long pFrameDuration) {
		this.frameDuration = pFrameDuration;
	}

	@Override
	public void onAnimationFinished(final AnimatedSprite pAnimatedSprite) {
		pAnimatedSprite.animate(this.frameDuration);
	}
}
