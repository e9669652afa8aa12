/* Stand-in for AndEngine, which no registry reached here serves: only what this app calls. */
package org.andengine.entity.text;

import android.graphics.Paint;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A string whose size is measured with its font's typeface and size. */
public class Text extends Entity {
	private final Paint mPaint = new Paint();
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
			final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mPaint.setTypeface(pFont.getTypeface());
		this.mPaint.setTextSize(pFont.getSize());
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) {
		this.mText = pText;
		this.mWidth = this.mPaint.measureText(pText.toString());
		this.mHeight = this.mPaint.getFontSpacing();
	}
}
