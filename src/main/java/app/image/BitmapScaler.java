package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapScaler {

    /**
     * Decodes the bitmap of a given file
     *
     * @param imageFile the file to decode
     * @param maxWidth the max width supported
     * @param maxHeight the max height supported
     * @return the bitmap decoded file with given max width and max height
     */
    public static final Bitmap decodeScaled(final File imageFile, final float maxWidth, final float maxHeight) {
        var actualHeight = 0;
        var actualWidth = 0;
        Bitmap bmp = null;

        Intrinsics.checkNotNullParameter(imageFile, "imageFile");

        Bitmap scaledBitmap;
        // Let's sub sample our image and scale
        // by the images aspect ratio
        var options = new BitmapFactory.Options();

        // by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the
        // bounds are loaded. If
        // you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        // This is a bounds-only pass, so bmp stays null here. Only outWidth and outHeight are
        // filled.
        bmp = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        actualHeight = options.outHeight;
        actualWidth = options.outWidth;

        var imgRatio = (float)actualWidth / (float)actualHeight;
        var maxRatio = maxWidth / maxHeight;

        // For example, 4000x4000 against a 612x816 box is wider than the box ratio (1.0 > 0.75),
        // so it becomes 612x612. An image already inside the box keeps its size.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // An image proportionally taller than the box is fitted to maxHeight and its width
            // scaled to match.
            if (imgRatio < maxRatio) {
                imgRatio = (float)maxHeight / actualHeight;
                actualWidth = (int)(imgRatio * actualWidth);
                actualHeight = (int)maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = (float)maxWidth / actualWidth;
                actualHeight = (int)(imgRatio * actualHeight);
                actualWidth = (int)maxWidth;
            } else {
                actualHeight = (int)maxHeight;
                actualWidth = (int)maxWidth;
            }
        }
        // setting inSampleSize value allows to load a scaled down version of the original image;
        // it is doubled while the halved source still covers the target size
        var inSampleSize = 1;
        // For example, 4000x3000 targeted at 612x459: the halves are 2000x1500, and 2 passes
        // (1000>=612, 750>=459) but 4 fails (375<459). inSampleSize is 4 and the decode is about
        // 1000x750. 700x700 targeted at 612x612 has halves of 350x350, below the target, so it
        // keeps 1.
        if (options.outHeight > actualHeight || options.outWidth > actualWidth) {
            final var halfHeight = options.outHeight / 2;
            final var halfWidth = options.outWidth / 2;
            for (inSampleSize = 1; halfHeight / inSampleSize >= actualHeight && halfWidth / inSampleSize >= actualWidth; inSampleSize *= 2) {
            }
        }
        options.inSampleSize = inSampleSize;

        // inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

        // Gives the decoder a 16 KB scratch buffer.
        options.inTempStorage = new byte[16*1024];

        // If this decode runs out of memory, bmp stays null from the bounds pass and the null
        // check below throws.
        try {
            //  load the bitmap from its path
            bmp = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        try {
            // This is the target canvas at the exact computed size. The sampled decode is only
            // close to it.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
            scaledBitmap = null;
        }

        // options.outWidth and outHeight are read after the full decode, so they describe the
        // sampled bitmap.
        var ratioX = actualWidth / (float)options.outWidth;
        var ratioY = actualHeight / (float)options.outHeight;
        var middleX = actualWidth / 2f;
        var middleY = actualHeight / 2f;
        var filteringMatrix = new Matrix();
        // The scale pivots on the canvas centre, and the bitmap is drawn centred on that point, so
        // it fills the canvas.
        filteringMatrix.setScale(ratioX, ratioY, middleX, middleY);

        if (scaledBitmap == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        var bmpCanvas = new Canvas(scaledBitmap);
        bmpCanvas.setMatrix(filteringMatrix);
        if (bmp == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        bmpCanvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2,
                new Paint(Paint.FILTER_BITMAP_FLAG));
        // The source pixels are released here, and bmp must not be drawn after this.
        bmp.recycle();
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(imageFile.getAbsolutePath());
            // Orientation 6, 3 and 8 rotate by 90, 180 and 270. Any other value, including the
            // default 0, copies the bitmap unrotated.
            var orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            var matrix = new Matrix();

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90.0F);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180.0F);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270.0F);
            }
            // A 90 or 270 rotation swaps the sides, so a 612x459 result comes back 459x612.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                    matrix, true); // rotating bitmap
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        return scaledBitmap;
    }
}
