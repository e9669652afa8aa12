/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Moves the modifier on by up to pSecondsElapsed; returns the seconds it used. */
	public float onUpdate(final float pSecondsElapsed, final T pItem);

	public boolean isFinished();

	public void reset();
}
