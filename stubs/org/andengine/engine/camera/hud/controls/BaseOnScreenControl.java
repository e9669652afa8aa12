/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.engine.camera.hud.controls;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A base sprite with a knob on it, for a HUD. */
public abstract class BaseOnScreenControl extends HUD {
	private final Sprite mControlBase;
	private final Sprite mControlKnob;

	public BaseOnScreenControl(final float pX, final float pY, final ITextureRegion pControlBaseTextureRegion,
			final ITextureRegion pControlKnobTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion, pVertexBufferObjectManager);
		this.mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion, pVertexBufferObjectManager);
		this.attachChild(this.mControlBase);
		this.attachChild(this.mControlKnob);
	}

	public Sprite getControlBase() {
		return this.mControlBase;
	}

	public Sprite getControlKnob() {
		return this.mControlKnob;
	}

	/** Puts the knob in the middle of the base's scaled bounds. */
	public void refreshControlKnobPosition() {
		this.mControlKnob.setPosition(
				this.mControlBase.getXScaled() + (this.mControlBase.getWidthScaled() - this.mControlKnob.getWidth()) * 0.5f,
				this.mControlBase.getYScaled() + (this.mControlBase.getHeightScaled() - this.mControlKnob.getHeight()) * 0.5f);
	}

	public interface IOnScreenControlListener {
		public void onControlChange(final BaseOnScreenControl pBaseOnScreenControl, final float pValueX, final float pValueY);
	}
}
