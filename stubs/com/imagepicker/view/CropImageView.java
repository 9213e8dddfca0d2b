// Stand-in for the image picker library's crop view (shows the image; the frame style is kept).
package com.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    public enum Style {RECTANGLE, CIRCLE}

    private Style style = Style.RECTANGLE;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFocusStyle(Style style) {
        this.style = style;
    }

    public Style getFocusStyle() {
        return style;
    }
}
