/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

/** A typeface at a size; nothing is drawn, so load() has no glyphs to prepare. */
public class Font {
	private final Typeface mTypeface;
	private final float mSize;

	public Font(final Typeface pTypeface, final float pSize) {
		this.mTypeface = pTypeface;
		this.mSize = pSize;
	}

	public Typeface getTypeface() {
		return this.mTypeface;
	}

	public float getSize() {
		return this.mSize;
	}

	public void load() {
	}
}
