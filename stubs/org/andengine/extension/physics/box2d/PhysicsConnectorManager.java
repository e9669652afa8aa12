/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.Entity;

/** The connectors registered with a PhysicsWorld, in the order they were registered. */
public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	private static final long serialVersionUID = 1L;

	/** The first connector whose entity is the one given, or null. */
	public PhysicsConnector findPhysicsConnectorByShape(final Entity pShape) {
		for(final PhysicsConnector physicsConnector : this) {
			if(physicsConnector.getShape() == pShape) {
				return physicsConnector;
			}
		}
		return null;
	}
}
