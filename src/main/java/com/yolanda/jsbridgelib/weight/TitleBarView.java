/*
 * Custom title bar: a RelativeLayout that inflates its own child layout, caches the child views
 * once, applies any XML attributes set on the tag, then offers setters that change text, sizes,
 * colours, icons and visibility at runtime. Taps on the left and right areas go to one optional
 * TitleBarClickListener, which can be set or replaced after construction because it is read when
 * the tap happens. The view lookups in initView must run after inflation, since the setters rely
 * on the cached fields.
 */
package com.yolanda.jsbridgelib.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yolanda.jsbridgelib.R;

/**
 * 通用标题栏
 */
public class TitleBarView extends RelativeLayout {
    /**
     * 左边布局的TextView
     */
    private TextView tv_left;
    /**
     * 标题
     */
    private TextView tv_title;
    /**
     * 右边布局的TextView
     */
    private TextView tv_right;

    /**
     * 左边的imageview
     */
    private ImageView iv_left;
    /**
     * 左边的另一个imageview
     */
    private ImageView iv_left_other;
    /**
     * 右边的image
     */
    private ImageView iv_right;
    /**
     * 左边的布局
     */
    private RelativeLayout layout_left;
    /**
     * 右边的布局
     */
    private RelativeLayout layout_right;

    /**
     * Root of the inflated bar; setTitleBarBg and the toolbarColor attribute paint its background.
     */
    private RelativeLayout toolbar;
    /**
     * Area around the title that setTitleOnclick makes clickable.
     */
    private RelativeLayout rl_title;
    private ImageView iv_title_image;
    /**
     * Null until set; the left and right click handlers then skip the callback.
     */
    private TitleBarClickListener titleBarClickListener;

    /**
     * Bars built in code go through the three-argument constructor with no attributes and style 0,
     * so everything stays at the inflated layout's defaults.
     */
    public TitleBarView(Context context) {
        this(context, null);
    }

    /**
     * Hides the whole left area, icon and text together, so it no longer takes taps; showLeft
     * brings it back.
     */
    public void hideLeft() {
        layout_left.setVisibility(GONE);
    }

    public void hitIvLeft() {
        if (iv_left != null) {
            iv_left.setVisibility(GONE);
        }
    }

    public void hitIvOtherLeft() {
        if (iv_left_other != null) {
            iv_left_other.setVisibility(GONE);
        }
    }

    /**
     * Hides the title image without changing its drawable, so showTitleImage can show it again.
     */
    public void hitTitleImage(@DrawableRes final int resId) {
        if (iv_title_image != null) {
            iv_title_image.setVisibility(GONE);
        }
    }

    /**
     * Caches the child views by id; the layout must already be inflated into this view, or each
     * lookup returns null.
     */
    private void initView() {
        tv_left = findViewById(R.id.tv_left);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        iv_left = findViewById(R.id.iv_left);
        iv_left_other = findViewById(R.id.iv_left_other);
        iv_right = findViewById(R.id.iv_right);
        layout_left = findViewById(R.id.layout_left);
        layout_right = findViewById(R.id.layout_right);
        toolbar = findViewById(R.id.toolbar);
        rl_title = findViewById(R.id.rl_title);
        // Left text starts visible; setLeftDrawable hides it when an icon is chosen.
        tv_left.setVisibility(VISIBLE);
        iv_title_image = findViewById(R.id.iv_title_image);
    }

    /**
     * 设置左边图标和点击事件
     *
     * @param leftDrawable    左边的图标
     * @param leftClickListen 点击事件
     */
    public void setLeftDrawable(@DrawableRes int leftDrawable, @NonNull OnClickListener leftClickListen) {
        // Icon and text are exclusive here: choosing an icon hides the left text, and only a later
        // non-empty setLeftText shows it again.
        if (iv_left != null) {
            tv_left.setVisibility(GONE);
            iv_left.setImageResource(leftDrawable);
            iv_left.setOnClickListener(leftClickListen);
        }
    }

    /**
     * 设置左边文字
     *
     * @param text 左边的文字
     */
    public void setLeftText(String text) {
        // Null or empty text is ignored, keeping the previous text and visibility, so this cannot
        // clear the label.
        if (!TextUtils.isEmpty(text)) {
            tv_left.setText(text);
            tv_left.setVisibility(VISIBLE);
        }
    }

    public void setLeftTextSize(int size) {
        if (tv_left != null) {
            // The size is taken as scaled pixels, e.g. 16 gives 16sp, which follows the user's
            // font scale.
            tv_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * 设置右边图标
     *
     * @param rightDrawable 右边的图标
     */
    public void setRightDrawable(@DrawableRes int rightDrawable) {
        if (iv_right != null) {
            // Also makes the icon visible, since the rightImageVisibility attribute may have
            // hidden it.
            iv_right.setImageResource(rightDrawable);
            iv_right.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置右边文字
     *
     * @param text 右边的文字
     */
    public void setRightText(String text) {
        // As on the left, null or empty text is skipped.
        if (!TextUtils.isEmpty(text)) {
            tv_right.setText(text);
            tv_right.setVisibility(VISIBLE);
        }
    }

    public void setRightTextColor(int color) {
        if (tv_right != null) {
            tv_right.setTextColor(color);
        }
    }

    public void setRightTextSize(int size) {
        if (tv_right != null) {
            tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }


    /**
     * 设置标题
     *
     * @param title 标题文字
     */
    public void setTitle(String title) {
        // A null or empty title keeps the current one.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    public void setTitleBarBg(@ColorInt int bgColor) {
        toolbar.setBackgroundColor(bgColor);
    }

    public void setTitleBarClickListener(TitleBarClickListener titleBarClickListener) {
        this.titleBarClickListener = titleBarClickListener;
    }

    public void setTitleColor(int color) {
        if (tv_title != null) {
            tv_title.setTextColor(color);
        }
    }

    public void setTitleImage(@DrawableRes final int resId) {
        if (iv_title_image != null) {
            // Changes only the drawable; visibility stays as it was, unlike showTitleImage.
            iv_title_image.setImageResource(resId);
        }
    }

    public void setTitleOnclick(@NonNull OnClickListener onClickListener) {
        // The listener sits on the surrounding title area, so taps anywhere in it count, not just
        // on the text.
        rl_title.setOnClickListener(onClickListener);
    }

    public void setTitleSize(int size) {
        if (tv_title != null) {
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void showIvLeft() {
        if (iv_left != null) {
            iv_left.setVisibility(VISIBLE);
        }
    }

    public void showIvOtherLeft() {
        if (iv_left_other != null) {
            iv_left_other.setVisibility(VISIBLE);
        }
    }

    public void showLeft() {
        layout_left.setVisibility(VISIBLE);
    }

    public void showTitleImage(@DrawableRes final int resId) {
        if (iv_title_image != null) {
            iv_title_image.setImageResource(resId);
            iv_title_image.setVisibility(VISIBLE);
        }
    }

    public TitleBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styleable ids are compared with if/else rather than switch because library resource ids are
     * not compile-time constants; the suppression covers that lint check.
     */
    @SuppressLint("NonConstantResourceId")
    public TitleBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as parent makes the layout's views children of the bar, which
        // initView needs before its lookups.
        LayoutInflater.from(context).inflate(R.layout.jsbridge_title_bar, this);
        initView();
        // Values come from the XML tag, then the style named by defStyleAttr; no default style
        // resource is given (0).
        TypedArray ty = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView, defStyleAttr, 0);
        // Only attributes actually set are visited, so an unset attribute keeps the inflated
        // layout's value instead of the getX fallback.
        int n = ty.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ty.getIndex(i);
            if (attr == R.styleable.TitleBarView_leftTextColor) {
                tv_left.setTextColor(ty.getColor(attr, Color.BLACK));
            } else if (attr == R.styleable.TitleBarView_leftDrawable) {
                // The fallback drawable is used only when the attribute resolves to no resource
                // id.
                iv_left.setImageResource(ty.getResourceId(attr, R.mipmap.icon_back_black));
            } else if (attr == R.styleable.TitleBarView_leftText) {
                tv_left.setText(ty.getString(attr));
            } else if (attr == R.styleable.TitleBarView_centerTextColor) {
                tv_title.setTextColor(ty.getColor(attr, Color.BLACK));
            } else if (attr == R.styleable.TitleBarView_centerTitle) {
                tv_title.setText(ty.getString(attr));
            } else if (attr == R.styleable.TitleBarView_rightDrawable) {
                iv_right.setImageResource(ty.getResourceId(attr, 0));
            } else if (attr == R.styleable.TitleBarView_rightText) {
                tv_right.setText(ty.getString(attr));
            } else if (attr == R.styleable.TitleBarView_rightTextColor) {
                tv_right.setTextColor(ty.getColor(attr, Color.BLACK));
            } else if (attr == R.styleable.TitleBarView_leftImageVisibility) {
                // The attribute's int goes straight to setVisibility, so its values must match
                // View's constants: VISIBLE 0, INVISIBLE 4, GONE 8.
                this.iv_left.setVisibility(ty.getInt(attr, View.VISIBLE));
            } else if (attr == R.styleable.TitleBarView_rightImageVisibility) {
                this.iv_right.setVisibility(ty.getInt(attr, View.GONE));
            } else if (attr == R.styleable.TitleBarView_toolbarColor) {
                toolbar.setBackgroundColor(ty.getColor(attr, Color.WHITE));
            } else if (attr == R.styleable.TitleBarView_leftOtherDrawable) {
                iv_left_other.setImageResource(ty.getResourceId(attr, R.mipmap.icon_back_black));
            }
        }
        // The TypedArray must be recycled once read; nothing below uses it.
        ty.recycle();
        // The listener field is read at click time, so one set after construction still gets the
        // event.
        layout_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarClickListener != null) {
                    titleBarClickListener.leftClick();
                }
            }
        });
        layout_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleBarClickListener != null) {
                    titleBarClickListener.rightClick();
                }
            }
        });

    }

    /**
     * Callbacks for taps on the left and right areas of the bar.
     */
    public interface TitleBarClickListener {
        void leftClick();

        void rightClick();
    }

}
