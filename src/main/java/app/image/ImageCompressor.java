package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * This class can be used for compressing an image to given quality and file type. The output image can be
 * given a max height and max file width.
 * The output image keeps it aspect ratio
 */
public final class ImageCompressor {

    /**
     * By default output is fit within 612x816 and written as JPEG at quality 80.
     */
    public float maxWidth = 612f;
    public float maxHeight = 816f;
    public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public int quality = 80;
    public String destinationDir;

    /**
     * The public constructor which takes an application context and assigns the destination directory at
     * {@code Internal Cache Directory}, in a sub directory named "images"
     *
     * @param context the Application or activity or fragment context
     */
    public ImageCompressor(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Output goes to "<cache dir>/images". The directory is created on the first compressFiles
        // call.
        this.destinationDir = context.getCacheDir()
                .getPath() + File.separator + "images";
    }

    /**
     * The actual heavy-lifting image compression method which reads the given list of files into bitmaps,
     * scales and writes into the {@link #destinationDir} directory with
     * given {@link #format}, {@link #quality} after resizing to the given {@link #maxWidth} and
     * {@link #maxHeight}
     *
     * @param imageFiles the list of image files to compress
     * @return the new compressed list of image files. If any one or more image failed to save or if
     * temp directory has no "w" permissions then an IOException is thrown
     */
    public static final ArrayList compressFiles(final ImageCompressor compressor, final ArrayList imageFiles) throws IOException {
        final var compressedFiles = new ArrayList();

        for (final File imageFile : (ArrayList<File>) imageFiles) {
            Intrinsics.checkNotNullExpressionValue(imageFile, "imageFile");
            // Only the input's file name is kept, so two inputs with the same name map to the same
            // output file.
            final var destinationPath = compressor.destinationDir + File.separator + imageFile.getName();

            final var parentDir = new File(destinationPath).getParentFile();
            // The mkdirs result is not checked. If the directory is still missing, opening the
            // stream throws and aborts the batch.
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }

            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(destinationPath);
                final var bitmap = BitmapScaler.decodeScaled(imageFile, compressor.maxWidth, compressor.maxHeight);
                // A null bitmap stops the whole batch. Files already written stay on disk but are
                // not returned.
                if (bitmap == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                bitmap.compress(compressor.format, compressor.quality, stream);
            } finally {
                if (stream != null) {
                    stream.flush();
                    stream.close();
                }
            }
            // A file is added only after its stream closed without error, so the result follows
            // input order.
            compressedFiles.add(new File(destinationPath));
        }

        return compressedFiles;
    }
}
