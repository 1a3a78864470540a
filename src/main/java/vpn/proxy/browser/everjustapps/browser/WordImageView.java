package vpn.proxy.browser.everjustapps.browser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button that shows its content description as a word over its shape, on a dark strip
 * so that it reads on any shape and bar. The word shows and hides with the button, and a tap on
 * it is the button's own.
 */
public class WordImageView extends AppCompatImageView {

    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint();

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wordPaint.setColor(Color.WHITE);
        wordPaint.setTypeface(Typeface.DEFAULT_BOLD);
        wordPaint.setTextAlign(Paint.Align.CENTER);
        stripPaint.setColor(0xB3000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() == null) {
            return;
        }
        String word = getContentDescription().toString();
        float density = getResources().getDisplayMetrics().scaledDensity;
        // 10sp, or smaller where the word would not fit the button's width.
        wordPaint.setTextSize(10 * density);
        float width = wordPaint.measureText(word);
        if (width > getWidth() - 4 * density) {
            wordPaint.setTextSize(wordPaint.getTextSize() * (getWidth() - 4 * density) / width);
            width = getWidth() - 4 * density;
        }
        Paint.FontMetrics metrics = wordPaint.getFontMetrics();
        float top = (getHeight() - (metrics.descent - metrics.ascent)) / 2;
        canvas.drawRect((getWidth() - width) / 2 - 2 * density, top, (getWidth() + width) / 2 + 2 * density,
                top + metrics.descent - metrics.ascent, stripPaint);
        canvas.drawText(word, getWidth() / 2f, top - metrics.ascent, wordPaint);
    }
}
