/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.engine.options.resolutionpolicy;

/** The surface is stretched over the whole camera, aspect ratio not kept: see Engine.onTouchEvent. */
public class FillResolutionPolicy {
}
