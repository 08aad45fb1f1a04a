/*
 * Prints an existing file through the Android print framework by copying its bytes unchanged into
 * the print destination. The framework calls onLayout first, which reports one document with no
 * page count set. It then calls onWrite, which streams the file at the stored path and reports
 * every page written. The path is set once at construction and read only in onWrite.
 */
package garvidor.companyapp.training.Base_Partion.CourseNew.Adapter;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class AdapterListFileNewClosure6 extends PrintDocumentAdapter {
    public final String path;

    public AdapterListFileNewClosure6(String str) {
        this.path = str;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback callback, Bundle bundle) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // Passing true marks the layout as changed, so the framework asks for a new write after
        // each layout.
        callback.onLayoutFinished(new PrintDocumentInfo.Builder("Name of file").setContentType(0).build(), true);
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback callback) {
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(this.path);
            output = new FileOutputStream(destination.getFileDescriptor());
            // The copy works in 1024-byte chunks; read returns -1 at end of file, and any result
            // of zero or less ends the loop.
            byte[] buf = new byte[1024];
            while (true) {
                int bytesRead = input.read(buf);
                if (bytesRead <= 0) {
                    break;
                }
                output.write(buf, 0, bytesRead);
            }
            // The requested pageRanges are ignored: on success the whole file is sent and reported
            // as all pages.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            try {
                input.close();
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            callback.onWriteFailed(e.getMessage());
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            callback.onWriteFailed(e.getMessage());
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } catch (Throwable th) {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            throw th;
        }
    }
}
