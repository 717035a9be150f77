/*
 * A ProgressBar that paints a centred line of text over the bar after the normal drawing. setText
 * stores the string and invalidates the view. setText and onDraw both synchronize on the bar, so
 * the string is replaced under the same lock the draw reads it with.
 */
package com.app.viet.bcen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar that draws the text given to setText, e.g. "12345 / 67890", over the
 * bar.
 */
public class TextProgressBar extends ProgressBar {
	private String text = "";
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Converts 12 sp to pixels, so the text follows the user's font scale.
		textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public synchronized void setText(String pText) {
		text = pText;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// ascent is negative, so this baseline centres the glyphs. Height 40, ascent -11 and
		// descent 3 give (40+11-3)/2 = 24; x is the centre because the text is aligned CENTER.
		canvas.drawText(text, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
	}
}
