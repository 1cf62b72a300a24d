package app.listener

import android.widget.CompoundButton
import com.welnetro.ahisab.dialogs.slider.SliderDialog
import com.google.android.material.chip.Chip
import com.google.android.material.internal.MaterialCheckable
import model.CheckableItem

class CheckChangeListener(val target: Any, val type: Int) : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(type){
            // type picks how target is cast; a type that does not match the target's class fails
            // with a ClassCastException.
            0->(target as JumaahViewModel).enabled.value = isChecked
            1->(target as SliderDialog).viewModel.isChecked.value = isChecked
            2->{
                val chip = (target as Chip)
                // Both listeners on the chip get the change; the internal one receives the chip
                // itself and the user's one receives buttonView. Chip keeps both private.
                @Suppress("UNCHECKED_CAST")
                (chipListener(chip, "onCheckedChangeListenerInternal") as MaterialCheckable.OnCheckedChangeListener<Chip>?)
                    ?.onCheckedChanged(chip, isChecked)
                (chipListener(chip, "onCheckedChangeListener") as CompoundButton.OnCheckedChangeListener?)
                    ?.onCheckedChanged(buttonView, isChecked)
            }
            else->{
                // Every type other than 0 to 2 is taken to be a CheckableItem.
                target as CheckableItem
                // Only pushes the value when it differs from the current one.
                if (target.checked.value != isChecked) { target.checked.value = isChecked }
            }
        }
    }

    private fun chipListener(chip: Chip, name: String): Any? =
        Chip::class.java.getDeclaredField(name).apply { isAccessible = true }.get(chip)
}
