package com.galnoto.astrologytools.clickastro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import av.common.text.Localizer;

/**
 * Draws a chart of the twelve signs with the short names of the planets in theirs, in one of the
 * styles of R.array.chart_style: 0 North Indian (houses fixed, the ascendant's sign at the top),
 * 1 South Indian and 3 Kerala (signs fixed, Pisces at the top left; also any other value), 2 East
 * Indian (signs fixed, Aries at the top).
 */
public final class ChartView extends View {
    // Fixed lines of each style in a unit square: x1, y1, x2, y2
    private static final float T = 1f / 3, Q = 0.25f;
    private static final float[][] LINES = {
        {0, 0, 1, 1, 1, 0, 0, 1, 0.5f, 0, 1, 0.5f, 1, 0.5f, 0.5f, 1, 0.5f, 1, 0, 0.5f, 0, 0.5f, 0.5f, 0},
        {Q, 0, Q, 1, 3 * Q, 0, 3 * Q, 1, 0, Q, 1, Q, 0, 3 * Q, 1, 3 * Q, 0.5f, 0, 0.5f, Q, 0.5f, 3 * Q, 0.5f, 1,
            0, 0.5f, Q, 0.5f, 3 * Q, 0.5f, 1, 0.5f},
        {T, 0, T, 1, 2 * T, 0, 2 * T, 1, 0, T, 1, T, 0, 2 * T, 1, 2 * T, 0, 0, T, T, 1, 0, 2 * T, T, 0, 1, T, 2 * T, 1, 1, 2 * T, 2 * T}};
    // Where the texts of places 1..12 go: houses 1..12 in the North Indian style, signs Aries..Pisces
    // in the others
    private static final float[][] PLACES = {
        {0.5f, 0.25f, 0.25f, 0.1f, 0.1f, 0.25f, 0.25f, 0.5f, 0.1f, 0.75f, 0.25f, 0.9f, 0.5f, 0.75f, 0.75f, 0.9f,
            0.9f, 0.75f, 0.75f, 0.5f, 0.9f, 0.25f, 0.75f, 0.1f},
        {0.375f, 0.125f, 0.625f, 0.125f, 0.875f, 0.125f, 0.875f, 0.375f, 0.875f, 0.625f, 0.875f, 0.875f, 0.625f,
            0.875f, 0.375f, 0.875f, 0.125f, 0.875f, 0.125f, 0.625f, 0.125f, 0.375f, 0.125f, 0.125f},
        {0.5f, 0.17f, 0.22f, 0.08f, 0.08f, 0.22f, 0.17f, 0.5f, 0.08f, 0.78f, 0.22f, 0.92f, 0.5f, 0.83f, 0.78f, 0.92f,
            0.92f, 0.78f, 0.83f, 0.5f, 0.92f, 0.22f, 0.78f, 0.08f}};
    private static final int[] ORDER = {10, 2, 1, 5, 3, 6, 4, 7, 8, 9, 11};

    /** The text of each sign 1..12: its planets' short names, one per line. */
    public final String[] cells = new String[13];
    private int style;
    private int ascendantSign;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * signs[p] is the sign 1..12 of body p (1..11, 10 the ascendant); the extra planet 11 is shown
     * only when the setting asks for it.
     */
    public void setChart(int[] signs, String chartStyle) {
        try {
            style = Integer.parseInt(chartStyle.trim());
        } catch (RuntimeException e) {
            style = 1;
        }
        style = style < 0 || style > 2 ? 1 : style;
        ascendantSign = signs[10];
        java.util.Arrays.fill(cells, "");
        int count = AppUtils.gulikan.trim().equals("Yes") ? 11 : 10;
        for (int i = 0; i < count; i++) {
            int sign = signs[ORDER[i]];
            cells[sign] += (cells[sign].length() > 0 ? "\n" : "")
                    + Localizer.getString(AppUtils.language, "SPlan[" + ORDER[i] + "]");
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getWidth() - 2;
        float[] lines = LINES[style], places = PLACES[style];
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(1, 1, size, size, paint);
        for (int i = 0; i < lines.length; i += 4) {
            canvas.drawLine(lines[i] * size, lines[i + 1] * size, lines[i + 2] * size, lines[i + 3] * size, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 24);
        for (int sign = 1; sign <= 12; sign++) {
            // North Indian: the sign in house h is h - 1 signs on from the ascendant's
            int place = style == 0 ? (sign - ascendantSign + 12) % 12 : sign - 1;
            String text = style == 0 ? sign + (cells[sign].length() > 0 ? "\n" + cells[sign] : "") : cells[sign];
            String[] rows = text.split("\n");
            float y = places[2 * place + 1] * size - (rows.length - 1) * paint.getTextSize() / 2;
            for (String line : rows) {
                canvas.drawText(line, places[2 * place] * size, y + paint.getTextSize() / 3, paint);
                y += paint.getTextSize();
            }
        }
    }
}
