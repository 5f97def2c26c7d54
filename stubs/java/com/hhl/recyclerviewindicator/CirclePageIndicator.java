// Stand-in for com.hhl.recyclerviewindicator.CirclePageIndicator (a library no registry serves):
// one dot per page of a paged RecyclerView, the current page's dot highlighted.
package com.hhl.recyclerviewindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one dot per page of the attached RecyclerView, where a page is the grid's span count (1
 * for a non-grid layout manager) times pageColumn items. It redraws on every scroll and marks as
 * current the page given by rounding the horizontal scroll offset over the visible extent.
 */
public class CirclePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView recyclerView;
    private int pageColumn = 1;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                invalidate();
            }
        });
        invalidate();
    }

    public int getPageColumn() {
        return pageColumn;
    }

    /** How many columns of the list make one page. */
    public void setPageColumn(int pageColumn) {
        this.pageColumn = pageColumn;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (recyclerView == null || recyclerView.getAdapter() == null) return;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int rows = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int perPage = rows * pageColumn;
        int pages = (recyclerView.getAdapter().getItemCount() + perPage - 1) / perPage;
        int extent = recyclerView.computeHorizontalScrollExtent();
        int current = extent > 0 ? Math.round(recyclerView.computeHorizontalScrollOffset() / (float) extent) : 0;
        float radius = getHeight() / 2f * 0.6f;
        float step = radius * 3;
        float x = (getWidth() - step * (pages - 1)) / 2f;
        for (int page = 0; page < pages; page++, x += step) {
            paint.setColor(page == current ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
