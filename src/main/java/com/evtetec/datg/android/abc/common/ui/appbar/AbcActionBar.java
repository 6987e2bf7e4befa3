package com.evtetec.datg.android.abc.common.ui.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.evtetec.datg.android.abc.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The app's action bar: an app bar holding the toolbar (id abcToolbar) that a screen sets as its
 * support action bar. A toolbar placed inside it in the layout is used; otherwise one is added.
 * Title and navigation icon are set on the bar and go to its toolbar. Written in Java so that
 * Kotlin callers can use both {@code bar.title = x} and {@code bar.setTitle(x)}.
 */
public class AbcActionBar extends AppBarLayout {

    public AbcActionBar(Context context) {
        this(context, null);
    }

    public AbcActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The toolbar inside this bar, added on first use when the layout has none.
     */
    public Toolbar getToolbar() {
        Toolbar toolbar = findViewById(R.id.abcToolbar);
        if (toolbar == null) {
            toolbar = new Toolbar(getContext());
            toolbar.setId(R.id.abcToolbar);
            addView(toolbar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return toolbar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getToolbar();
    }

    @Nullable
    public CharSequence getTitle() {
        return getToolbar().getTitle();
    }

    public void setTitle(@Nullable CharSequence title) {
        getToolbar().setTitle(title);
    }

    public void setNavigationIcon(@DrawableRes int icon) {
        getToolbar().setNavigationIcon(icon);
    }
}
