package app.image;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

public final class CompressCallable implements Callable<Flowable<ArrayList<File>>> {

    public final ImageCompressor compressor;
    public final ArrayList files;

    public CompressCallable(final ImageCompressor compressor, final ArrayList files) {
        this.compressor = compressor;
        this.files = files;
    }

    /**
     * The IOException is not thrown out of call(). It is returned, wrapped by Flowable.error, and success
     * is wrapped by Flowable.just.
     */
    @Override
    public Flowable<ArrayList<File>> call() {

        Flowable<ArrayList<File>> result;

        try {
            result = Flowable.just(ImageCompressor.compressFiles(compressor, files));
        } catch (final IOException exception) {
            result = Flowable.error(exception);
        }

        return result;
    }
}
