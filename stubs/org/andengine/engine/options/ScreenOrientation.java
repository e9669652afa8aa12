/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED, PORTRAIT_FIXED
}
