/*
 * Turns each image source of an Html.ImageGetter call into a drawable that the TextView can lay
 * out at once and fill in later. getDrawable returns a UrlDrawable holding a 48dp square
 * placeholder and starts a Glide bitmap load into a CustomTarget. When the bitmap arrives, the
 * target shrinks it to the TextView's content width if needed, swaps it into that same UrlDrawable
 * and resets the text. Every target stays in a set until recycle() clears the loads and empties
 * it.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashSet;
import java.util.Set;

import garvidor.companyapp.training.R;

// The images of RichText's html: a placeholder first, then the picture Glide loads, scaled to the text's width
public class GlideImageGeter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;
    private final Set<CustomTarget<Bitmap>> targets = new HashSet<>();

    public GlideImageGeter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        Drawable placeholder = ContextCompat.getDrawable(context, R.drawable.ic_placholder_large);
        // At density 2.0 this is (int) (48 * 2.0) = 96, so the placeholder and the UrlDrawable are
        // 96 by 96 pixels until the image arrives.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        if (placeholder != null) {
            placeholder.setBounds(0, 0, size, size);
            urlDrawable.setDrawable(placeholder);
        }
        // The text layout reserves space from UrlDrawable's bounds, and those bounds are not
        // passed down to the inner drawable, which is why both get bounds here and again in
        // onResourceReady.
        urlDrawable.setBounds(0, 0, size, size);

        CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
                // Content width of the TextView; it is 0 or less before the view has been laid
                // out, hence the screen-width fallback.
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (maxWidth <= 0) {
                    maxWidth = context.getResources().getDisplayMetrics().widthPixels;
                }
                int width = resource.getWidth();
                int height = resource.getHeight();
                // Only shrinks, keeping the aspect ratio in integer math: a 1200x800 bitmap with
                // maxWidth 600 gives height 800*600/1200 = 400 and width 600. Narrower bitmaps
                // keep their own pixel size.
                if (width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                drawable.setBounds(0, 0, width, height);
                urlDrawable.setDrawable(drawable);
                urlDrawable.setBounds(0, 0, width, height);
                // lays the text out again with the image's size
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        targets.add(target);
        Glide.with(context).asBitmap().load(source).into(target);
        return urlDrawable;
    }

    // stops the loads still running
    public void recycle() {
        for (CustomTarget<Bitmap> target : targets) {
            Glide.with(context).clear(target);
        }
        targets.clear();
    }

    // the drawable the text holds: shows whatever was loaded last
    private static class UrlDrawable extends Drawable {
        private Drawable drawable;

        void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and colour filter go only to the drawable held at that moment and are not
            // stored, so a value set while the placeholder shows is not carried over to the loaded
            // bitmap.
            if (drawable != null) {
                drawable.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            if (drawable != null) {
                drawable.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
