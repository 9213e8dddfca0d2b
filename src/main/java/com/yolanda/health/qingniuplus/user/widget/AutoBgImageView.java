/*
 * Gives an ImageView automatic pressed and disabled feedback. It wraps whatever background
 * drawable is set in a stateful layer that tints or fades that background as the view's state
 * changes.
 */
package com.yolanda.health.qingniuplus.user.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoBgImageView extends ImageView {
    public AutoBgImageView(final Context context) {
        super(context);
    }

    @Override
    public void setBackgroundDrawable(final Drawable d) {
        // A null background stays null, so clearing the background still works. The platform's
        // setBackground delegates to this method, so backgrounds set that way are wrapped too.
        super.setBackgroundDrawable(d == null ? null : new SAutoBgButtonBackgroundDrawable(d));
    }

    public AutoBgImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoBgImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    protected class SAutoBgButtonBackgroundDrawable extends LayerDrawable {
        /**
         * Multiplies each RGB channel by 0xcc/0xff and adds 1 to blue, so white 255,255,255
         * becomes 204,204,205, about 20% darker.
         */
        protected ColorFilter colorFilter = new LightingColorFilter(0xffcccccc, 0x00000001);
        /**
         * Alpha, out of 255, used while the view is disabled: roughly 39% opacity.
         */
        protected int alpha = 100;

        public SAutoBgButtonBackgroundDrawable(final Drawable d) {
            super(new Drawable[]{d});
        }

        // Darkens the background while pressed and fades it while disabled
        @Override
        protected boolean onStateChange(final int[] states) {
            boolean enabled = false;
            boolean pressed = false;

            for (final int state : states) {
                if (state == android.R.attr.state_enabled)
                    enabled = true;
                else if (state == android.R.attr.state_pressed)
                    pressed = true;
            }

            // mutate keeps the filter and alpha changes from reaching other drawables that share
            // this one's constant state. setAlpha(255) then clears any earlier fade before the new
            // look is chosen.
            mutate();
            setAlpha(255);
            if (enabled && pressed) {
                setColorFilter(colorFilter);
            } else if (!enabled) {
                setColorFilter(null);
                setAlpha(alpha);
            } else {
                setColorFilter(null);
            }

            invalidateSelf();

            return super.onStateChange(states);
        }

        @Override
        public boolean isStateful() {
            // Returning true makes the view pass its state changes to this drawable; without it,
            // onStateChange is not called.
            return true;
        }
    }
}
