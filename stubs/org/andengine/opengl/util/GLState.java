/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.opengl.util;

/** Nothing is drawn here: the state calls are accepted and do nothing. */
public class GLState {
	public void enableDither() {
	}
}
