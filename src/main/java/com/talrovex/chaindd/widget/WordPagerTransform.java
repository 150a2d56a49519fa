/*
 * Fades pages and shifts them down as they move away from the centre of a ViewPager. The centred
 * page has full alpha and no offset, while pages a full position or more away rest at alpha 0.4
 * and 30 pixels down.
 */
package com.talrovex.chaindd.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WordPagerTransform implements ViewPager.PageTransformer {
        private float alpha = 0.4f;
        private float translationY = 30;

        @Override
        public void transformPage(View view, float position) {
            if (position < -1) {    // (-Infinity,-1) 页面在屏幕左侧，即将或已经滑出屏幕左侧
                view.setAlpha(alpha);
                view.setTranslationY(translationY);

            } else if (position <= 0) { // [-1,0] 页面从屏幕中滑动出去，即将滑出屏幕
                // alpha从1变到0.4，Y坐标从0变到30
                view.setAlpha(alpha + (1 - alpha) * (position + 1));
                view.setTranslationY(-position * translationY);

            } else if (position <= 1) { // (0,1] 页面从屏幕外面移动到屏幕中间
                // At position 0.25, alpha is 0.4 + 0.6 * 0.75 = 0.85 and the offset is 7.5,
                // mirroring the left side.
                view.setAlpha(alpha + (1 - alpha) * (1 - position));
                view.setTranslationY(position * translationY);
            } else {    // (1,+Infinity] 页面在屏幕的右边，即将或已经滑进右侧
                view.setAlpha(alpha);
                view.setTranslationY(translationY);
            }
        }
    }
