package garvidor.companyapp.training.Component;

import android.graphics.Paint;

// Line wrapping for RichText's justified drawing
public class TextJustifyUtils {

    /**
     * Takes from the start of block the words that fit in maxWidth.
     *
     * @return {the line (words with one space after each), the width left over to spread between the words};
     * the left over width is Float.MIN_VALUE when the whole block fits (a last line is not stretched)
     */
    public static Object[] createWrappedLine(String block, Paint paint, float spaceOffset, float maxWidth) {
        if (paint.measureText(block) <= maxWidth) {
            return new Object[]{block, Float.MIN_VALUE};
        }

        float widthLeft = maxWidth;
        StringBuilder line = new StringBuilder();
        for (String word : block.split(" ")) {
            float wordWidth = paint.measureText(word);
            if (wordWidth > widthLeft) {
                if (line.length() == 0) {
                    // a single word wider than the line: as many of its characters as fit
                    int count = Math.max(1, paint.breakText(word, true, maxWidth, null));
                    String part = word.substring(0, count);
                    return new Object[]{part, maxWidth - paint.measureText(part)};
                }
                // the spaces after the words are measured: give back the last one
                return new Object[]{line.toString(), widthLeft + spaceOffset};
            }
            line.append(word).append(" ");
            widthLeft -= wordWidth + spaceOffset;
        }
        return new Object[]{line.toString(), widthLeft + spaceOffset};
    }
}
