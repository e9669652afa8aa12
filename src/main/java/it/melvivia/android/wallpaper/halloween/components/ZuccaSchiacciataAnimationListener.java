package it.melvivia.android.wallpaper.halloween.components;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * When the squashed pumpkin's animation finishes, hides the squashed pumpkin and shows the whole
 * one again.
 */
public class ZuccaSchiacciataAnimationListener implements AnimatedSprite.IAnimationListener {

	private final AnimatedSprite zucca;
	private final AnimatedSprite zuccaSchiacciata;

	public ZuccaSchiacciataAnimationListener(final AnimatedSprite pZucca, final AnimatedSprite pZuccaSchiacciata) {
		this.zucca = pZucca;
		this.zuccaSchiacciata = pZuccaSchiacciata;
	}

	@Override
	public void onAnimationFinished(final AnimatedSprite pAnimatedSprite) {
		this.zuccaSchiacciata.setVisible(false);
		this.zucca.setVisible(true);
	}
}
