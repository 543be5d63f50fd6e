package ui.pattern;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Fills the whole canvas with a repeating two-color checkerboard built from one 2 x 2 block tile.
 */
public class PatternDrawable extends Drawable {
	private Paint paint;
	private int size;
	private int primaryColor, secondaryColor;

	public static final class PatternConfig {
		/**
		 * Size of each block in pixels. So the whole tile will be 2 * size.
		 */
		private int size = 40;

		/**
		 * Color of the primary tile.
		 */
		private int primaryColor = 0xffc2c2c2;

		/**
		 * Color of the secondary tile.
		 */
		private int secondaryColor = 0xfff3f3f3;
	}

	private PatternDrawable(final PatternConfig config) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		size = config.size;
		primaryColor = config.primaryColor;
		secondaryColor = config.secondaryColor;
		buildTile();
	}

	public static PatternDrawable create() {
		return new PatternDrawable(new PatternConfig());
	}

	/**
	 * Build the pattern tiles.
	 */
	private void buildTile() {
		// With the default size of 40 the tile is 80 x 80 pixels: primary at (0,0) and (40,40),
		// secondary at (40,0)... see offsets below.
		Bitmap tile = Bitmap.createBitmap(2 * size, 2 * size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		// Draw 2 x 2 block,
		Canvas canvas = new Canvas(tile);
		Rect block = new Rect(0, 0, size, size);
		// Draw the primary color
		paint.setColor(primaryColor);
		canvas.drawRect(block, paint);
		// offset the next block.
		block.offset(size, size);
		canvas.drawRect(block, paint);
		// Draw the secondary color.
		paint.setColor(secondaryColor);
		// The block moves from (size,size) to (0,size), then to (size,0), so the secondary color
		// fills the two off-diagonal cells.
		block.offset(-size, 0);// The offset here x is negative and y is 0
		canvas.drawRect(block, paint);
		block.offset(size, -size);// Offset x is positive and y is negative.
		// Draw the last block.
		canvas.drawRect(block, paint);
		// Repeat the 2 x 2 tile
		this.paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
	}

	@Override
	public void draw(final Canvas canvas) {
		// drawPaint covers the whole clip, and the shader repeats the tile from the canvas origin
		// rather than from the bounds.
		canvas.drawPaint(paint);
	}

	@Override
	public void setAlpha(final int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(final ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return paint.getAlpha() == 255 && paint.getColorFilter() == null ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
	}
}
