package app.image;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CompressCallable<V> implements Callable {

    public final ImageCompressor compressor;
    public final ArrayList files;

    public CompressCallable(final ImageCompressor compressor, final ArrayList files) {
        this.compressor = compressor;
        this.files = files;
    }

    /**
     * The IOException is not thrown out of call(). It is returned, wrapped by v.c.a.c, and success
     * is wrapped by v.c.a.d.
     */
    @Override
    public Object call() {

        v.c.a result;

        try {
            result = v.c.a.d(ImageCompressor.compressFiles(compressor, files));
        } catch (final IOException exception) {
            result = v.c.a.c(exception);
        }

        return result;
    }
}
