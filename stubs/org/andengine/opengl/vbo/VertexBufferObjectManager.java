/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.opengl.vbo;

/** Nothing is drawn here, so there are no vertex buffers to manage. */
public class VertexBufferObjectManager {
}
