package com.me.graphics;

import android.graphics.Rect;

public class ImageUtils {
    /**
     * Produces a Rect covering the centred region of the original bitmap which has the same
     * aspect ratio as the given width and height requirements, without the region getting
     * larger than the original bitmap.
     * @param imgw the width of the original bitmap
     * @param imgh the height of the original bitmap
     * @param reqw the desired width of the resulting output
     * @param reqh the desired height of the resulting output
     * @return the centred crop region within the original bitmap
     */
    public static Rect centerCropRect(int imgw, int imgh, int reqw, int reqh) {
        int x = 0;
        int y = 0;
        int w = imgw;
        int h = imgh;

        // Ratios are height over width, so a larger value means a taller shape. Float division
        // avoids integer truncation.
        float requestedRatio = (float)reqh / (float)reqw;
        float imgRatio = (float)imgh / (float)imgw;

        if (requestedRatio > imgRatio) {
            // Req is taller than we can show the img at
            // Take a tall slice the vertical size of the image
            w = Math.round((float)h / requestedRatio);
            // Centres the slice horizontally. Example: image 100x50 with request 50x50 gives w 50,
            // x 25, so the Rect is (25,0,75,50).
            x = (imgw - w) / 2;
        } else if (requestedRatio < imgRatio) {
            // Req is wider than we can show the img at full height
            // Take a wide slice the horizontal size of the image
            h = Math.round((float)w * requestedRatio);
            y = (imgh - h) / 2;
        }

        // When the ratios are equal, the whole image is returned unchanged.
        return new Rect(x, y, x + w, y + h);
    }

    /**
     * Returns the destination Rect in request coordinates. Its edges extend past the request by
     * the crop offset, so drawing the whole bitmap into it shows the centred crop in view.
     */
    public static Rect scaleCenterRect(int imgw, int imgh, int reqw, int reqh) {
        Rect rect = centerCropRect(imgw, imgh, reqw, reqh);
        // Example: 100x50 image and 50x50 request give left 25, so xStretch is 25 and the Rect is
        // (-25,0,75,50).
        int xStretch = Math.round((float)rect.left * (float)reqh / (float)imgh);
        int yStretch = Math.round((float)rect.top * (float)reqw / (float)imgw);
        rect.left = -xStretch;
        rect.top = -yStretch;
        rect.right = reqw + xStretch;
        rect.bottom = reqh + yStretch;
        return rect;
    }

}
