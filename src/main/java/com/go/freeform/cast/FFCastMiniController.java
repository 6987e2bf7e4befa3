/*
 * Cast mini-player fragment that passes every override straight to MiniControllerFragment, so its
 * layout, buttons and session binding all come from the Cast framework, and it exposes that
 * controller through ControlButtonsContainer.
 */
package com.go.freeform.cast;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController;
import com.google.android.gms.cast.framework.media.widget.ControlButtonsContainer;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;

/**
 * A fragment which provides a "mini-player" for the cast session.
 */
public class FFCastMiniController extends MiniControllerFragment implements ControlButtonsContainer {

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater,container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the superclass's UIMediaController, which binds the mini-player's views to the
     * current cast session's media.
     */
    @Override
    public UIMediaController getUIMediaController() {
        return super.getUIMediaController();
    }
}
