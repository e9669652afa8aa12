/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.opengl.font;

/** Nothing is drawn here, so there are no font textures to manage. */
public class FontManager {
}
