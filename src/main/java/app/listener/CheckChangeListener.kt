package app.listener

import android.widget.CompoundButton
import com.welnetro.ahisab.dialogs.slider.SliderDialog
import com.google.android.material.chip.Chip
import model.CheckableItem

class CheckChangeListener(val target: Any, val type: Int) : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(type){
            // type picks how target is cast; a type that does not match the target's class fails
            // with a ClassCastException.
            0->(target as JumaahViewModel).mJumaah.setHasChecked(isChecked)
            1->(target as SliderDialog).viewModel.isChecked.value = isChecked
            2->{
                val chip = (target as Chip)
                // Both listeners on the chip get the change; j receives the chip itself and i
                // receives buttonView.
                chip.j?.onCheckedChanged(chip, isChecked)
                chip.i?.onCheckedChanged(buttonView, isChecked)
            }
            else->{
                // Every type other than 0 to 2 is taken to be a CheckableItem.
                target as CheckableItem
                // Only pushes the value when it differs from the current one.
                if (target.checked.d() != isChecked) { target.checked.j(isChecked) }
            }
        }
    }
}
