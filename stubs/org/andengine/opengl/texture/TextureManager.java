/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.opengl.texture;

/** Nothing is drawn here, so there are no textures to manage. */
public class TextureManager {
}
