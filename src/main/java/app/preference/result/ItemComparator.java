/*
 * A Comparator whose mode chooses between ordering MethodData by localized title text and ordering
 * buttons in a MaterialButtonToggleGroup. target is the Context or toggle group that the chosen
 * mode needs, and a target of the wrong type for the mode fails with a ClassCastException.
 */
package app.preference.result;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

import mathutils.LocaleCollator;

public final class ItemComparator implements Comparator {

    public final int mode;
    public final Object target;

    public ItemComparator(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        // mode selects the kind of items being compared and how target is used
        switch (mode) {
            // Modes 0 and 1 run the same code: titles are resolved as string resources and
            // compared through LocaleCollator, so the order follows the resolved text, not the
            // resource ids.
            case 0:
                MethodData methodData1 = (MethodData) o1;
                MethodData methodData2 = (MethodData) o2;
                Context context1 = (Context) target;
                return LocaleCollator.compare(
                        context1.getString(methodData1.getTitle()), context1.getString(methodData2.getTitle())
                );
            case 1:
                MethodData methodData3 = (MethodData) o1;
                MethodData methodData4 = (MethodData) o2;
                Context context2 = (Context) target;
                return LocaleCollator.compare(
                        context2.getString(methodData3.getTitle()), context2.getString(methodData4.getTitle())
                );
            default:
                MaterialButton button1 = (MaterialButton) o1;
                MaterialButton button2 = (MaterialButton) o2;

                // Ordering is by the checked state, then by the pressed state (false before true), then
                // by child position. Buttons not in the group get index -1 and sort first.
                int value = Boolean.valueOf(button1.isChecked())
                        .compareTo(button2.isChecked());
                if (value == 0) {
                    value = Boolean.valueOf(button1.isPressed())
                            .compareTo(button2.isPressed());
                    if (value == 0) {
                        ViewGroup parent = (MaterialButtonToggleGroup) target;
                        int first = parent.indexOfChild(button1);
                        int second = parent.indexOfChild(button2);
                        // Example: two unchecked, unpressed buttons at child indexes 3 and 1 give
                        // 3 compared to 1, a positive result, so the button at index 1 comes
                        // first.
                        return Integer.valueOf(first).compareTo(second);
                    }
                }
                // Example: an unchecked button against a checked one gives false.compareTo(true),
                // which is -1, so the unchecked button sorts first.
                return value;
        }
    }
}
