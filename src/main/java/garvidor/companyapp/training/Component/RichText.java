/*
 * Shows HTML in a TextView with tappable images, an animated expand and collapse, and an optional
 * hand-drawn justified layout. setRichText turns each <video> block into an <img> whose source is
 * the poster address tagged with ThisIsVideo, and queues the video address in video_url. After
 * Html.fromHtml builds spans through GlideImageGeter and AlnTagHandler, each image span is wrapped
 * in a ClickableSpan that passes the whole URL list and its index to a listener. expand and
 * collapse share collapsedHeight and the animating flag, and onDraw draws text itself only when
 * wrapEnabled is set.
 */
package garvidor.companyapp.training.Component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import garvidor.companyapp.training.Base_Partion.Act_ShowPic_adpter;
import garvidor.companyapp.training.Base_Partion.Act_VideoPlayer;
import garvidor.companyapp.training.R;

public class RichText extends AppCompatTextView implements Drawable.Callback , View.OnAttachStateChangeListener {

    private Bitmap cache = null;
    private Paint paint = new Paint();
    /**
     * RIGHT makes onDraw lay words out from the right padding edge towards the left; any other
     * alignment lays them out from the left padding edge towards the right.
     */
    private Paint.Align _align = Paint.Align.RIGHT;
    private String block;
    private String[] blocks;
    private String[] lineAsWords;
    private String wrappedLine;
    private Object[] wrappedObj;
    private float dirtyRegionWidth = 0;
    private float spaceOffset = 0;
    private float horizontalOffset = 0;
    private float verticalOffset = 0;
    private float horizontalFontOffset = 0;
    private float strecthOffset;
    private float wrappedEdgeSpace;
    /**
     * Set through setDrawingCacheEnabled; once onDraw has built the cache bitmap, later custom
     * draws copy that bitmap instead of laying out the text again.
     */
    private boolean cacheEnabled = false;
    private boolean wrapEnabled = false;
    private GlideImageGeter glideImageGeter;
    private String url,image_url;
    private List<String>video_url;
    /**
     * Keeps the video rewrite loop running; changeVideoToImage clears it once it finds no further
     * <video> block.
     */
    private boolean loop=true;
    private RichText.OnExpandListener onExpandListener;
    private RichText.OnRichTextImageClickListener onRichTextImageClickListener;
    private boolean expanded;
    /**
     * True while an expand or collapse animation runs, so a second call in that time returns
     * false.
     */
    private boolean animating;
    private long animationDuration;
    /**
     * Line limit read at construction; collapse restores it, and a negative value disables both
     * expand and collapse.
     */
    private  final int maxLines;
    /**
     * Height measured by the last expand with the original line limit; collapse animates back down
     * to it.
     */
    private int collapsedHeight;
    private TimeInterpolator expandInterpolator;
    private TimeInterpolator collapseInterpolator;
    /**
     * Refreshes the view outline when a drawable reports a change; invalidateOutline needs API 21,
     * which is why the method carries the annotation.
     */
    @Override
    @RequiresApi(api = 21)
    public void invalidateDrawable(Drawable who) {
        invalidateOutline();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {

    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {

    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    /**
     * Lets the image getter made by the latest setRichText call release what it holds when the
     * view leaves its window.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        glideImageGeter.recycle();
    }
    /**
     * Called at the start of expand or collapse, before the height animation runs.
     */
    public interface OnExpandListener{
        void onCollapse(RichText view);
        void onExpand(RichText view);
    }
    /**
     * Receives every image URL of the current text in span order, plus the index of the tapped
     * image; video entries end in ThisIsVideo.
     */
    public interface OnRichTextImageClickListener {
        void imageClicked(List<String> imageUrls, int position);
    }

    public RichText(Context ctx) {
        this(ctx, null);
        setPadding(12, 0,12,12) ;
    }
    public RichText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setPadding(12, 0,12,12) ;
    }

    /**
     * Reads animation_duration from the ExpandableTextView attributes, with 750 ms as the default.
     * The XML line limit is copied into the final maxLines field because expand later replaces the
     * live limit with Integer.MAX_VALUE.
     */
    public RichText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPadding(12, 0,12,12) ;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView, defStyle, 0);
        animationDuration = a.getInt(R.styleable.ExpandableTextView_animation_duration, 750);
        a.recycle();
        maxLines = getMaxLines();
        expandInterpolator = new AccelerateDecelerateInterpolator();
        collapseInterpolator = new AccelerateDecelerateInterpolator();
    }
    /**
     * Converts the first <video>…</video> block into an <img> tag and queues its src address. The
     * block is cut off before its closing tag, so that tag is added back to let replace find the
     * whole block. The first extractword call returns src="http… up to the closing quote; a quote
     * is then appended, and the second call cuts from http up to that quote, which leaves the bare
     * address. video_url must exist before this runs, and both setRichText variants create it
     * first.
     */
    public String changeVideoToImage(String spandString, String start_tag, String end_tag) {
        int start_index = spandString.indexOf(start_tag);
        int end_index = spandString.indexOf(end_tag,start_index);
        image_url = "http://media.example/uploads/22-01-2020/image/dec/3259aa4fce330b29e2393dd51400bda4.png";
        if (start_index != -1 && end_index != -1 && end_index > start_index) {
            String video = spandString.substring(start_index,end_index) + "</video>";
            url = extractword(extractword(video,"src=\"http","\"")+"\"","http","\"");
            video_url.add(url);
            String img_tag = extractword(video,"poster=\"http","\"")+"\"";
            image_url = extractword(img_tag,"http","\"")+"?ThisIsVideo\"";
            return spandString.replace(video, "<img alt=\"\" src=\""+ image_url+"\" style=\"height:158px; width:300px\" />");
        }else
        {
            // No video block is left, so clearing loop ends the caller's while loop, and the
            // string comes back unchanged.
            loop = false;
        }
        return spandString;
    }
    /**
     * Installs a listener and then renders through the listener overload. For a tagged URL the
     * listener opens the video player with the tag removed and type online. For any other URL it
     * opens the picture viewer with the count, the position and a copy of all the URLs.
     */
    public void setRichText(String spandString, Context context) {
        setOnRichTextImageClickListener((imageUrls, position) -> {
            ArrayList<String> img_url = new ArrayList<>();
            img_url.addAll(imageUrls);
            Intent intent;
            if (imageUrls.get(position).contains("ThisIsVideo")){
                intent = new Intent(context, Act_VideoPlayer.class);
                intent.putExtra("file_name",imageUrls.get(position).replace("ThisIsVideo",""));
                intent.putExtra("type","online");
            }else {
                intent = new Intent(context, Act_ShowPic_adpter.class);
                intent.putExtra("img_count", imageUrls.size());
                intent.putExtra("img_position", position);
                intent.putStringArrayListExtra("img_url", img_url);
            }
            context.startActivity(intent);
        });
        setRichText(spandString, onRichTextImageClickListener);
    }
    /**
     * Renders the same way as the listener overload, but without link conversion or link colour.
     * Its click spans read the listener field when a tap happens, so a listener set later still
     * receives taps.
     */
    public void setRichTextWithOutListener(String spandString) {
        wrapEnabled = false;
        glideImageGeter = new GlideImageGeter(getContext(),this);
        video_url = new ArrayList<>();
        loop = true;
        // Each pass converts one video block, so two different blocks take three passes, the last
        // of which finds none.
        while (loop){
            spandString = changeVideoToImage(spandString, "<video", "</video>");
        }

        Spanned spanned = Html.fromHtml(spandString, glideImageGeter, new AlnTagHandler());
        SpannableStringBuilder stringBuilder;
        // When fromHtml returns a SpannableStringBuilder, the spans added below go onto the same
        // object that is later passed to setText.
        if (spanned instanceof SpannableStringBuilder) {
            stringBuilder = (SpannableStringBuilder) spanned;
        } else {
            stringBuilder = new SpannableStringBuilder(spanned);
        }
        ImageSpan[] imageSpans = stringBuilder.getSpans(0, stringBuilder.length(), ImageSpan.class);
        List<String> imageList = new ArrayList<>();
        int i = 0;
        // All click spans share imageList, which is complete before any tap can happen. A tagged
        // span takes the next queued video address, so the spans must come back in the same order
        // the videos were queued.
        for (final ImageSpan span : imageSpans) {
            String url = span.getSource();
            if (url.contains("ThisIsVideo")){
                url = video_url.get(0)+"ThisIsVideo";
                video_url.remove(0);
            }
            final int start = stringBuilder.getSpanStart(span);
            final int end = stringBuilder.getSpanEnd(span);
            imageList.add(url);
            final int finalIndex = i;
            ClickableSpan click = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onRichTextImageClickListener != null) {
                        onRichTextImageClickListener.imageClicked(imageList, finalIndex);
                    }
                }
            };
            // Removes any ClickableSpan already over the image, such as one from an enclosing
            // link, so a tap reaches only the image handler.
            ClickableSpan[] clickSpans = stringBuilder.getSpans(start, end, ClickableSpan.class);
            if (clickSpans != null && clickSpans.length != 0) {
                for (ClickableSpan clickableSpan : clickSpans) {
                    stringBuilder.removeSpan(clickableSpan);
                }
            }
            stringBuilder.setSpan(click, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i++;
        }
        // LinkMovementMethod routes touches to the ClickableSpans; without it, taps do nothing.
        setMovementMethod(LinkMovementMethod.getInstance());
        super.setText(spanned);
    }
    public void setRichText(String spandString, OnRichTextImageClickListener onRichTextImageClickListener) {
        wrapEnabled = false;
        glideImageGeter = new GlideImageGeter(getContext(),this);
        video_url = new ArrayList<>();
        loop = true;
        while (loop){
            spandString = changeVideoToImage(spandString, "<video", "</video>");
        }
        // Runs before fromHtml so that bare addresses become anchors and therefore clickable
        // spans.
        spandString = formatLinksInText(spandString);
        Spanned spanned = Html.fromHtml(spandString, glideImageGeter, new AlnTagHandler());
        SpannableStringBuilder stringBuilder;
        if (spanned instanceof SpannableStringBuilder) {
            stringBuilder = (SpannableStringBuilder) spanned;
        } else {
            stringBuilder = new SpannableStringBuilder(spanned);
        }
        ImageSpan[] imageSpans = stringBuilder.getSpans(0, stringBuilder.length(), ImageSpan.class);
        List<String> imageList = new ArrayList<>();
        int i = 0;
        for (final ImageSpan span : imageSpans) {
            String url = span.getSource();
            if (url.contains("ThisIsVideo")){
                url = video_url.get(0)+"ThisIsVideo";
                video_url.remove(0);
            }
            final int start = stringBuilder.getSpanStart(span);
            final int end = stringBuilder.getSpanEnd(span);
            imageList.add(url);
            final int finalIndex = i;
            ClickableSpan click = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onRichTextImageClickListener != null) {
                        onRichTextImageClickListener.imageClicked(imageList, finalIndex);
                    }
                }
            };
            ClickableSpan[] clickSpans = stringBuilder.getSpans(start, end, ClickableSpan.class);
            if (clickSpans != null && clickSpans.length != 0) {
                for (ClickableSpan clickableSpan : clickSpans) {
                    stringBuilder.removeSpan(clickableSpan);
                }
            }
            stringBuilder.setSpan(click, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i++;
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        setLinkTextColor(Color.parseColor("#2f80ed"));
        super.setText(spanned);
    }
    /**
     * Returns the text from the start of start_tag up to end_tag, not including end_tag, or null
     * when either tag is missing or the end does not come after the start. For a src tag, the end
     * search starts 6 characters in, past the quote of src=". For a poster tag it starts 9
     * characters in, past poster=".
     */
    public String extractword(String from_srt, String start_tag, String end_tag) {
        int start_index = from_srt.indexOf(start_tag);
        int end_index;
        if (start_tag.contains("src")){
            end_index = from_srt.indexOf(end_tag,start_index+6);
        }else {
            if (start_tag.contains("poster")){
                end_index = from_srt.indexOf(end_tag,start_index+9);
            }else {
                end_index = from_srt.indexOf(end_tag,start_index);
            }
        }
        if (start_index != -1 && end_index != -1 && end_index > start_index) {
            String part = from_srt.substring(start_index,end_index);
            return part;
        }
        return null;
    }
    public String formatLinksInText(String input) {
        String result;
        final String anchorRegex = "(?i)(?<!<a\\shref=[\"']|src=[\"'])" + "https?://\\S+?(?=<|\\s|>|\"|'|$)";
        Pattern pattern = Pattern.compile(anchorRegex);
        Matcher matcher = pattern.matcher(input);
        StringBuffer sb = new StringBuffer();
        while(matcher.find())
        {
            matcher.appendReplacement(sb,    Matcher.quoteReplacement(String.format("<a href=\"%s\">%s</a>",   matcher.group(), matcher.group())));
        }
        matcher.appendTail(sb);
        result = sb.toString();
        return result;
    }
    @Override
    public final void onDraw(Canvas canvas) {
        // With wrapping off, TextView draws normally, spans included; the custom path below draws
        // plain text only.
        if(!wrapEnabled){
            super.onDraw(canvas);
        }
        else {
            Canvas canvasToDrawOn;
            if (cacheEnabled) {

                // Once the cache bitmap has been built, it is drawn as is and layout is skipped.
                if (cache != null) {
                    canvas.drawBitmap(cache, 0, 0, paint);
                    return;
                } else {

                    cache = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_4444);
                    canvasToDrawOn = new Canvas(cache);
                }
            } else {
                canvasToDrawOn = canvas;
            }
            paint.setColor(getCurrentTextColor());
            paint.setTypeface(getTypeface());
            paint.setTextSize(getTextSize());
            paint.setTextAlign(_align);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);

            dirtyRegionWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
            int lines = this.getMaxLines();
            int linesCount = 1;

            // The zero-width lookarounds keep each newline as its own element, so "a\nb" splits
            // into "a", "\n" and "b".
            blocks = getText().toString().split("((?<=\n)|(?=\n))");

            // Each line moves down by the line height less half a pixel, and the first baseline
            // sits one such step below the top.
            horizontalFontOffset = getLineHeight() - (0.5f);
            // initialize vertical offset
            verticalOffset = horizontalFontOffset;

            // calculate space offset
            spaceOffset = paint.measureText(" ");

            for (int i = 0; i < blocks.length; i++) {
                if (linesCount > lines) {
                    break;
                }

                block = blocks[i];
                horizontalOffset = 0;

                if (block.length() == 0) {
                    continue;
                }

                if (block.equals("\n")) {
                    if (_align == Paint.Align.RIGHT) {
                        verticalOffset += horizontalFontOffset;
                    } else {
                        verticalOffset += horizontalFontOffset;
                    }
                    continue;
                }

                block = block.trim();

                if (block.length() == 0) {
                    continue;
                }

                // Returns the text that fits on one line and the spare width. A spare width of
                // Float.MIN_VALUE leaves the line unstretched; otherwise the spare width is shared
                // across the gaps, so 30 px over four words gives 10 px per gap.
                wrappedObj = TextJustifyUtils.createWrappedLine(block, paint, spaceOffset, dirtyRegionWidth);

                wrappedLine = (String) wrappedObj[0];
                wrappedEdgeSpace = (Float) wrappedObj[1];

                lineAsWords = wrappedLine.split(" ");

                if (wrappedEdgeSpace != Float.MIN_VALUE) {
                    strecthOffset = wrappedEdgeSpace / (lineAsWords.length - 1);
                } else {
                    strecthOffset = 0;
                }

                // With RIGHT alignment, the first word's right edge sits at the view width minus
                // the right padding, and each later word moves further left. At width 300 and
                // padding 12 the first word ends at 288, and a 40 px word with a 5 px space and 10
                // px of stretch puts the next word at 233.
                for (int j = 0; j < lineAsWords.length; j++) {
                    String word = lineAsWords[j];

                    // the last word of the last allowed line is drawn as an ellipsis
                    if (linesCount == lines && j == lineAsWords.length - 1) {
                        canvasToDrawOn.drawText("...", horizontalOffset, verticalOffset, paint);
                    } else if (j == 0) {
                        if (_align == Paint.Align.RIGHT) {
                            canvasToDrawOn.drawText(word, this.getWidth() - this.getPaddingRight(), verticalOffset, paint);
                            horizontalOffset += this.getWidth() - this.getPaddingRight();
                        } else {
                            canvasToDrawOn.drawText(word, this.getPaddingLeft(), verticalOffset, paint);
                            horizontalOffset += this.getPaddingLeft();
                        }
                    } else {
                        canvasToDrawOn.drawText(word, horizontalOffset, verticalOffset, paint);
                    }

                    if (_align == Paint.Align.RIGHT) {
                        horizontalOffset -= paint.measureText(word) + spaceOffset + strecthOffset;

                    } else {
                        horizontalOffset += paint.measureText(word) + spaceOffset + strecthOffset;
                    }
                }

                // Removes the drawn line from the block and steps i back so the rest of the same
                // block is wrapped next; the baseline moves down only if text remains.
                linesCount++;

                if (blocks[i].length() > 0) {
                    blocks[i] = blocks[i].substring(wrappedLine.length());
                    verticalOffset += (blocks[i].length() > 0) ? horizontalFontOffset : 0;

                    // block line is not finished yet
                    i--;
                }
            }

            // When caching, the bitmap that was just drawn is then copied onto the real canvas.
            if (cacheEnabled) {
                canvas.drawBitmap(cache, 0, 0, paint);
            }
        }
    }
    /**
     * Returns true only if an animation was started.
     */
    public boolean toggle(){
        return expanded ? collapse() : expand();
    }
    /**
     * Measuring at the current width with a free height records the collapsed size. Lifting the
     * line limit and measuring again gives the full size, and the layout height animates between
     * the two, for example from 120 to 480 px. At the end the height returns to WRAP_CONTENT, so
     * later text changes resize the view.
     */
    public boolean expand(){
        if(expanded || animating || maxLines < 0)
            return false;
        animating = true;

        if(onExpandListener !=null)
            onExpandListener.onExpand(this);

        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthSpec, heightSpec);

        collapsedHeight = getMeasuredHeight();
        
        setMaxLines(Integer.MAX_VALUE);
        
        measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        
        ValueAnimator valueAnimator = ValueAnimator.ofInt(collapsedHeight, getMeasuredHeight());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                setLayoutParams(params);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(params);
                expanded = true;
                animating = false;
            }
        });
        valueAnimator.setInterpolator(expandInterpolator);
        valueAnimator.setDuration(animationDuration).start();
        return true;
    }

    /**
     * Animates down to the height saved by the last expand. The line limit is restored only when
     * the animation ends, so the text stays whole while the view shrinks, and expanded stays true
     * until then.
     */
    public boolean collapse(){
        if(!expanded || animating || maxLines < 0)
            return false;
        animating = true;

        if(onExpandListener !=null)
            onExpandListener.onCollapse(this);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(getMeasuredHeight(), collapsedHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                setLayoutParams(params);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setMaxLines(maxLines);
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(params);
                expanded = false;
                animating = false;
            }
        });
        valueAnimator.setInterpolator(collapseInterpolator);
        valueAnimator.setDuration(animationDuration).start();
        return true;
    }
    public boolean isExpanded(){
        return expanded;
    }

    /**
     * Uses one interpolator instance for both directions; it applies to animations started after
     * this call.
     */
    public void setInterpolator(TimeInterpolator timeInterpolator){
        expandInterpolator = timeInterpolator;
        collapseInterpolator = timeInterpolator;
    }

    public void setExpandInterpolator(TimeInterpolator expandInterpolator) {
        this.expandInterpolator = expandInterpolator;
    }

    public TimeInterpolator getExpandInterpolator() {
        return expandInterpolator;
    }

    public void setCollapseInterpolator(TimeInterpolator collapseInterpolator) {
        this.collapseInterpolator = collapseInterpolator;
    }

    public TimeInterpolator getCollapseInterpolator() {
        return collapseInterpolator;
    }

    public void setOnExpandListener(RichText.OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    public OnExpandListener getOnExpandListener() {
        return onExpandListener;
    }

    public void setOnRichTextImageClickListener(OnRichTextImageClickListener onRichTextImageClickListener) {
        this.onRichTextImageClickListener = onRichTextImageClickListener;
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }
    @Override
    public int getMaxLines() {
        return super.getMaxLines();
    }

    /**
     * Does not call View's drawing cache; it only changes the flag used by the custom onDraw path.
     */
    @Override
    public void setDrawingCacheEnabled(boolean on) {
        this.cacheEnabled = on;
    }

    /**
     * Read only by the custom draw path, so it has no effect while wrapEnabled is off.
     */
    public void setTextAlign(Paint.Align align) {
        this._align = align;
    }

    /**
     * Adds 5 px to every bottom padding passed in, so the constructors' (12, 0, 12, 12) ends up
     * with a bottom of 17.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left + 0, top + 0, right + 0, bottom + 5);
    }
}
