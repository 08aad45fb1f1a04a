/*
 * Streams a file as an OkHttp request body and reports upload progress to an UploadCallbacks
 * listener on the main thread. writeTo copies the file in 2048-byte chunks, posts a percentage
 * after each chunk reaches the sink, then posts onFinish. A read or write IOException posts
 * onError and is rethrown, so the request still fails.
 */
package garvidor.companyapp.training.Component;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private File mFile;
    private UploadCallbacks mListener;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(final File file, final UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() throws IOException {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        Handler handler = new Handler(Looper.getMainLooper());
        long uploaded = 0;

        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                // report the progress on the main thread
                handler.post(new ProgressUpdater(uploaded, fileLength));
            }
        } catch (IOException e) {
            handler.post(() -> mListener.onError());
            throw e;
        }
        handler.post(() -> mListener.onFinish());
    }

    private class ProgressUpdater implements Runnable {
        /**
         * The values are captured when the update is posted, so each update reports its own chunk
         * even if the main thread runs it later.
         */
        private long mUploaded;
        private long mTotal;

        public ProgressUpdater(long uploaded, long total) {
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            // Long math avoids int overflow. When every read fills the buffer, a 5000-byte file
            // reports 40, 81 and 100. An empty file posts no progress at all, because the loop
            // never runs; it gets only onFinish.
            mListener.onProgressUpdate(mTotal == 0 ? 100 : (int) (100 * mUploaded / mTotal));
        }
    }
}
