/*
 * Holds the location-search screen's map container for the concrete binding, which passes the
 * container in together with the inflated root view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** Views of activity_location_search (pick a location on the map): the map container. */
public abstract class SearchLocationBinding extends ViewDataBinding {

    public final FrameLayout mapContainer;

    /**
     * Passes 0 as the observed-field count, so this binding registers no observable value for
     * change callbacks.
     */
    protected SearchLocationBinding(Object bindingComponent, View root, FrameLayout mapContainer) {
        super(bindingComponent, root, 0);
        this.mapContainer = mapContainer;
    }
}
