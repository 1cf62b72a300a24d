/*
 * Gives the toolbar its theme surface colour whenever the binding is fully invalidated, applying
 * it on the next executeBindings() pass.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.theme.ColorSchemeHolder;
import app.theme.ThemeManager;

/**
 * Sets the toolbar background from the theme's surface colour. The single bit 0x1 is set only by
 * invalidateAll().
 */
public final class ToolbarBinding2 extends ToolbarBinding {
  public long dirtyFlags;

  public ToolbarBinding2(Object bindingComponent, View root, Toolbar toolbar) {
    super(bindingComponent, root, toolbar);
    // dirtyFlags otherwise starts at 0, so this sets the only bit and the colour is applied on the
    // first pass.
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
   dirtyFlags = this.dirtyFlags;
   // Clearing under the lock lets an invalidateAll() made during binding queue another pass.
   this.dirtyFlags = 0;
    }
    int colorSurface = 0;
   long dirtyFlags_1 = dirtyFlags & 0x1L;
    if (dirtyFlags_1 != 0) {
      ThemeManager themeManagerInstance = ThemeManager.getInstance();
      ColorSchemeHolder colorSchemeHolderColors = null;
      if (themeManagerInstance != null) {
        colorSchemeHolderColors = themeManagerInstance.getColors();
      }
      if (colorSchemeHolderColors != null) {
        // With no ThemeManager or colour holder, the background is still set, to 0.
        colorSurface = colorSchemeHolderColors.getSurfaceColor();
      }
    }
    if (dirtyFlags_1 != 0) {
      this.toolbar.setBackgroundColor(colorSurface);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observable fields, so change callbacks report nothing dirty.
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return true;
  }
}
