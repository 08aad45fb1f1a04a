// Stand-in for es.voghdev.pdfviewpager (PDFPagerAdapter), not served here. new PDFPagerAdapter(context, path)
// opens the PDF file at once (so the file may be deleted afterwards, as Pdfact does) with the platform's
// android.graphics.pdf.PdfRenderer; getCount() is its page count and each page of the pager is an ImageView
// showing that page rendered to a bitmap as wide as the screen. close() releases the renderer and the bitmaps.
// A file that can't be opened gives no pages.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;

public class PDFPagerAdapter extends PagerAdapter {

    private static final String TAG = "PDFPagerAdapter";
    private static final int MAX_BITMAP_PIXELS = 2048 * 2048;

    private final Context context;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private int pageCount;
    private final SparseArray<Bitmap> bitmaps = new SparseArray<>();

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        try {
            descriptor = ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            pageCount = renderer.getPageCount();
        } catch (Throwable e) {   // IOException, SecurityException, or no PDF support in this runtime
            Log.e(TAG, "can't open " + pdfPath, e);
            closeRenderer();
            pageCount = 0;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.setAdjustViewBounds(true);
        page.setBackgroundColor(Color.WHITE);
        Bitmap bitmap = render(position);
        if (bitmap != null) {
            page.setImageBitmap(bitmap);
        }
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View page = (View) object;
        if (page instanceof ImageView) {
            ((ImageView) page).setImageDrawable(null);
        }
        container.removeView(page);
        Bitmap bitmap = bitmaps.get(position);
        if (bitmap != null) {
            bitmaps.remove(position);
            bitmap.recycle();
        }
    }

    /** Renders a page as wide as the screen (height by the page's aspect), white behind it. */
    private synchronized Bitmap render(int position) {
        Bitmap cached = bitmaps.get(position);
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }
        if (renderer == null || position < 0 || position >= pageCount) {
            return null;
        }
        try (PdfRenderer.Page page = renderer.openPage(position)) {
            int width = Math.max(1, context.getResources().getDisplayMetrics().widthPixels);
            int height = Math.max(1, Math.round((float) width * page.getHeight() / Math.max(1, page.getWidth())));
            float shrink = (float) Math.sqrt((double) MAX_BITMAP_PIXELS / ((double) width * height));
            if (shrink < 1f) {
                width = Math.max(1, Math.round(width * shrink));
                height = Math.max(1, Math.round(height * shrink));
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            bitmaps.put(position, bitmap);
            return bitmap;
        } catch (Throwable e) {
            Log.e(TAG, "can't render page " + position, e);
            return null;
        }
    }

    /** Releases the renderer, the file and the page bitmaps. */
    public void close() {
        synchronized (this) {
            for (int i = 0; i < bitmaps.size(); i++) {
                bitmaps.valueAt(i).recycle();
            }
            bitmaps.clear();
            closeRenderer();
        }
    }

    private void closeRenderer() {
        if (renderer != null) {
            try {
                renderer.close();
            } catch (Throwable ignored) {
                // already closed
            }
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (Throwable ignored) {
                // already closed
            }
            descriptor = null;
        }
    }
}
