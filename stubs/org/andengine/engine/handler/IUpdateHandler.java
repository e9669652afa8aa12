/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
