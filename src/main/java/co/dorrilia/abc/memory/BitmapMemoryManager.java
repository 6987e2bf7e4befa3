package co.dorrilia.abc.memory;

import android.graphics.BitmapFactory;

public class BitmapMemoryManager {

	/**
	 * Power of two for inSampleSize. options needs outWidth/outHeight from a bounds-only decode.
	 * Example: 4000x3000 for 500x500 gives 4, which decodes to 1000x750.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// halfHeight and halfWidth larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}
}
