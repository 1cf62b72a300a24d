/*
 * Holds the editor list's adapter and the two slider transparencies. These change only through the
 * explicit setters, since the property setters are private.
 */
package widget.editor.ui

import app.adapter.MultiTypeAdapter

/**
 * What the widget editor's screen holds for its rows: the list's adapter and the outer and inner
 * transparencies that the rows' sliders show (0-255).
 */
class EditorState(val adapter: MultiTypeAdapter) {

    /**
     * Both transparencies start at 255, the top of the 0-255 range, until a setter is called.
     */
    var outerTransparency = 255
        private set
    var innerTransparency = 255
        private set

    fun setOuterTransparency(transparency: Int) {
        outerTransparency = transparency
    }

    fun setInnerTransparency(transparency: Int) {
        innerTransparency = transparency
    }
}
