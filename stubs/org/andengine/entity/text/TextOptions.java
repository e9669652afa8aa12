/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

/** Nothing is drawn here, so the alignment of the lines is not kept. */
public class TextOptions {
	public TextOptions(final HorizontalAlign pHorizontalAlign) {
	}
}
