/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.util.color;

public class Color {
	public static final int WHITE_ABGR_PACKED_INT = 0xFFFFFFFF;
}
