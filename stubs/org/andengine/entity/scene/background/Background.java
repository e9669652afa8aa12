/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.entity.scene.background;

public class Background {
}
