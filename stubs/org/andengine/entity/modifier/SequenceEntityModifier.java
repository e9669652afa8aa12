/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Plays its modifiers one after the other, then tells its listener. */
public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifierListener mEntityModifierListener;
	private final IEntityModifier[] mEntityModifiers;
	private int mCurrentIndex;
	private boolean mStarted;

	public SequenceEntityModifier(final IEntityModifierListener pEntityModifierListener,
			final IEntityModifier... pEntityModifiers) {
		this.mEntityModifierListener = pEntityModifierListener;
		this.mEntityModifiers = pEntityModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if(this.isFinished()) {
			return 0;
		}
		if(!this.mStarted) {
			this.mStarted = true;
			// A null listener throws here on the first update, unlike AndEngine, whose modifiers
			// add a listener only when it is not null.
			this.mEntityModifierListener.onModifierStarted(this, pItem);
		}
		float secondsLeft = pSecondsElapsed;
		while(secondsLeft > 0 && !this.isFinished()) {
			secondsLeft -= this.mEntityModifiers[this.mCurrentIndex].onUpdate(secondsLeft, pItem);
			if(this.mEntityModifiers[this.mCurrentIndex].isFinished()) {
				this.mCurrentIndex++;
			}
		}
		if(this.isFinished()) {
			this.mEntityModifierListener.onModifierFinished(this, pItem);
		}
		return pSecondsElapsed - secondsLeft;
	}

	@Override
	public boolean isFinished() {
		return this.mCurrentIndex == this.mEntityModifiers.length;
	}

	@Override
	public void reset() {
		this.mCurrentIndex = 0;
		this.mStarted = false;
		for(final IEntityModifier entityModifier : this.mEntityModifiers) {
			entityModifier.reset();
		}
	}
}
