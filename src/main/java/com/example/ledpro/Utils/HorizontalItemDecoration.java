/*
 * Spreads a fixed gap between neighbouring items of a horizontal RecyclerView, leaving the outer
 * edges without a gap. The gap is given in dp and turned into pixels once, in the constructor.
 */
package com.example.ledpro.Utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private int space; // 间距

    /**
     * @param dpValue 间距（输入DP值）
     * @param context 上下文
     */
    public HorizontalItemDecoration(int dpValue, Context context) {
        this.space = dip2px(dpValue, context);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int pos = parent.getChildAdapterPosition(view);

        int count = parent.getAdapter().getItemCount();

        // Inner sides each get half the gap, so two neighbours add up to the full gap; with only
        // one item, position 0 wins and its right side still gets half.
        if (pos == 0) {// 横向列表头部第一项
            outRect.left = 0;
            outRect.right = space / 2;
        } else if (pos == count - 1) {// 横向列表尾部最后一项
            outRect.left = space / 2;
            outRect.right = 0;
        } else {// 横向列表中间项
            outRect.left = space / 2;
            outRect.right = space / 2;
        }

    }


    public int dip2px(float dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
