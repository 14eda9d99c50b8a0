/*
 * Callback that PaletteTarget invokes with each Palette it receives.
 */
package com.mivorio.dev918542.app1055337;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {
	void onPaletteReady(Palette palette);
}
