/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.engine.options;

/** Every pointer's events reach the engine here, so multi-touch needs no switching on. */
public class TouchOptions {
	public TouchOptions setNeedsMultiTouch(final boolean pNeedsMultiTouch) {
		return this;
	}
}
