/*
 * Draws multi-line text whose lines, apart from the last of each paragraph, are stretched by
 * widening spaces to fill the width. init sets up the paint, applies XML attributes and registers
 * a GlobalLayoutListener; availableWidth stays 0 until that listener stores the inner width and
 * calls measureLayout. measureLayout splits the text with splitLines and addSpacesToFit and
 * computes the height, and onDraw draws the stored lines one step apart. The text and size setters
 * run measureLayout again because the line breaks depend on them.
 */
package com.velviza.ghashogh.control.text.justify;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

import java.util.ArrayList;
import java.util.List;

public class JustifiedTextView extends View {
    private String text = "";
    private Context context;
    private int lineSpacing = 0;
    private TextPaint paint;

    private int measuredWidth;
    private int measuredHeight;

    private List lines = new ArrayList<String>();

    /**
     * Package-visible so GlobalLayoutListener can mark the first layout and set availableWidth.
     */
    boolean laidOut = false;
    int availableWidth;
    private int textHeight;

    /**
     * Doubles one space at a time until the measured line reaches availableWidth. Each search
     * starts two characters past the last insertion to skip the pair just made, and wraps to index
     * 1 when no space is left. Example: "a b c" first becomes "a b  c"; from index 5 no space is
     * found, so the search wraps and the line becomes "a  b  c". A line with no space, or that
     * measures 0, comes back unchanged.
     */
    private static String addSpacesToFit(TextPaint paint, String line, int availableWidth) {
        float len = paint.measureText(line);
        int pos = 0;
        while (len < availableWidth && len > 0) {
            pos += 2;
            pos = line.indexOf(" ", pos);
            if (pos==-1) {
                pos = line.indexOf(" ",1);
                if (pos==-1) {
                    break;
                }
            }
            line = line.substring(0,pos) + "  " + line.substring(pos+1,line.length());
            len = paint.measureText(line);
        }

        return line;
    }

    final void measureLayout() {
        Rect rectText = new Rect();
        // The line height comes from the bounds of this fixed sample string, not from the text
        // shown, so it follows only the paint's size and typeface.
        String testText = "\u0627\u06cc\u0646 \u062d\u0633\u06cc\u0646 \u06a9\u06cc\u0633\u062a \u06a9\u0647 \u0639\u0627\u0644\u0645 \u0647\u0645\u0647 \u062f\u06cc\u0648\u0627\u0646\u0647 \u0627\u0648\u0633\u062a";
        paint.getTextBounds(testText, 0, testText.length(), rectText);
        this.textHeight = rectText.height();

        lines.clear();
        lines = splitLines(text);

        int linesSize = lines.size();

        // Each line takes textHeight plus lineSpacing, and one more spacing is added below. For
        // example, 3 lines of height 20 with spacing 4 and padding of 8 top and bottom give
        // 3*24+4+16 = 92.
        measuredHeight = linesSize*(textHeight+lineSpacing)+lineSpacing + (getPaddingTop() + getPaddingBottom());

        measuredWidth = this.getWidth();

        this.measure(measuredWidth, measuredHeight);
    }

    /**
     * The font size changes word widths, so the lines are split again before redrawing.
     */
    private void setTextSizePx(float size) {
        paint.setTextSize(size);
        measureLayout();
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        JustifiedTextAttributes attributes = new JustifiedTextAttributes(this.context,attrs);

        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.RIGHT);

        Typeface tf = Typeface.createFromAsset(DietApplication.appContext.getAssets(),"fonts/" + "text.ttf");
        paint.setTypeface(tf);

        paint.setTextSize(DietApplication.resources.getDimensionPixelSize(R.dimen.textSize1));
        paint.setColor(ContextCompat.getColor(this.getContext(),R.color.gray4));

        if (attrs != null) {
            String text = attributes.getText();
            int textColor = attributes.getTextColor();

            int textSize = attributes.getTextSize();
            int textSizeUnit = attributes.getTextSizeUnit();

            // setText runs measureLayout with the default size, and the size setter runs it again
            // with the final size.
            setText(text);
            setTextColor(textColor);

            // A unit of -1 from the attributes means the size is already in pixels; any other unit
            // goes through TypedValue conversion.
            if (textSizeUnit == -1) setTextSizePx(textSize);
            else setTextSize(textSizeUnit,textSize);
        }

        this.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    /**
     * Splits the text on newlines into paragraphs and on single spaces into words, then adds one
     * word plus a trailing space at a time. A line that measures exactly availableWidth is kept as
     * it is. A line that overflows drops its last word, is trimmed and stretched, and j steps back
     * so that word starts the next line. Example: if "aa bb " fits and "aa bb cc " overflows, "aa
     * bb" is stretched and "cc " becomes the paragraph's unstretched last line.
     */
    private List splitLines(final String text) {
        List lines = new ArrayList<String>();
        String textToPrint = "";
        for (String paragraph : text.split("\n")) {
            int j = 0;
            String[] wordsPerParagraphs = paragraph.split(" ");
            while (j < wordsPerParagraphs.length) {
                textToPrint += wordsPerParagraphs[j] + ' ';
                float lengthSoFar = paint.measureText(textToPrint);
                if (availableWidth == lengthSoFar) {
                    lines.add(textToPrint);
                    textToPrint = "";
                } else {
                    if (availableWidth < lengthSoFar) {
                        int len = wordsPerParagraphs[j].length();
                        textToPrint = textToPrint.substring(0, textToPrint.length() - len - 1); // -1 for the trailing space
                        if (textToPrint.trim().length() != 0) {
                            lines.add(addSpacesToFit(paint, textToPrint.trim(), availableWidth));
                            textToPrint = "";
                            j--;
                        }
                    } else {
                        if (j == wordsPerParagraphs.length - 1) { // Paragraph last word
                            // Last line, line fit
                            lines.add(textToPrint);
                            textToPrint = "";
                        }
                    }
                }
                j++;
            }
        }
        return lines;
    }

    public JustifiedTextView(Context context) {
        super(context);
        init(context,null);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context,attrs);
    }

    public JustifiedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context,attrs);
    }

    /**
     * Colour and alignment do not change the line breaks, so these setters only redraw.
     */
    public final void setTextColor(int color) {
        this.paint.setColor(color);
        this.invalidate();
    }

    public final void setTextSize(int unit, float size) {
        // Converts with the display metrics; for example, 14 sp at a scaled density of 2 gives 28
        // px.
        float pixel = TypedValue.applyDimension(unit, size, this.context.getResources().getDisplayMetrics());
        this.setTextSizePx(pixel);
    }

    public final void setTextAlign(Paint.Align align) {
        this.paint.setTextAlign(align);
        this.invalidate();
    }

    public final void setText(String text) {
        this.text = text;
        this.measureLayout();
        this.invalidate();
    }

    /**
     * Only redraws; the stored height keeps the old spacing until measureLayout runs again.
     */
    public final void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The baseline moves down before each line, so the first line is drawn at paddingTop +
        // textHeight + lineSpacing.
        int x, y = getPaddingTop();
        if (paint.getTextAlign() == Paint.Align.RIGHT) {
            // With right alignment the paint ends each line at x, so x is the right edge of the
            // text area.
            x = availableWidth + getPaddingLeft();
        } else {
            x = getPaddingLeft();
        }

        for (int i = 0; i < lines.size(); i++) {
            y += textHeight + lineSpacing;
            canvas.drawText((String) lines.get(i), x, y, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once measureLayout has a width, the view reports that width and its computed height
        // instead of the superclass result.
        if (this.measuredWidth > 0) {
            this.requestLayout();
            this.setMeasuredDimension(measuredWidth, measuredHeight);
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        this.invalidate();
    }
}
