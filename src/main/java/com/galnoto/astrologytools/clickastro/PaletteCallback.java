package com.galnoto.astrologytools.clickastro;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.graphics.Palette;

/**
 * Colours the collapsing toolbar with the picture's muted colour once the palette is ready.
 */
final class PaletteCallback implements Palette.PaletteAsyncListener {
    final PersonalDataActivity activity;
    final CollapsingToolbarLayout toolbar;

    PaletteCallback(PersonalDataActivity activity, CollapsingToolbarLayout toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    @Override
    public final void onGenerated(Palette palette) {
        toolbar.setContentScrimColor(palette.getMutedColor(0xFF3F51B5));
    }
}
