/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.opengl.texture;

/** Texture filtering: nothing is drawn here, so the options only name themselves. */
public enum TextureOptions {
	DEFAULT, NEAREST, BILINEAR
}
