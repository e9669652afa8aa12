/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** The scene that the camera updates on top of the engine's scene. */
public class HUD extends Scene {
}
