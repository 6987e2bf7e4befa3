package co.dorrilia.drawables;

import android.graphics.drawable.ColorDrawable;

/**
 * ColorDrawable whose intrinsic width and height are fixed at construction. Views that size to
 * their content use these pixel values instead of a plain ColorDrawable's unsized default.
 */
public class SizedColorDrawable extends ColorDrawable {

	private int _width;
	private int _height;
	
	/**
	 * Allows us to set the width & height of a color drawable so it's always the same size
	 * @param size The pixel width/height
	 */
	public SizedColorDrawable(int size) {
		// Color 0 is fully transparent in ARGB, so only the fixed size has any effect.
		this(0, size, size);
	}

	/**
	 *  Allows us to set the width & height of a color drawable so it's always the same size
	 * @param width The pixel width
	 * @param height The pixel height
	 */
	public SizedColorDrawable(int width, int height) {
		this(0, width, height);
	}

	/**
	 * Allows us to set the width & height of a color drawable so it's always the same size
	 * @param color The color to base the ColorDrawable from
	 * @param width The pixel width
	 * @param height The pixel height
	 */
	public SizedColorDrawable(int color, int width, int height) {
		super(color);
		this._width = width;
		this._height = height;
	}

	@Override
	public int getIntrinsicWidth() {
		return _width;
	}

	@Override
	public int getIntrinsicHeight() {
		return _height;
	}

}
