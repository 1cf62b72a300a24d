package singlechoice

import android.content.Context
import androidx.annotation.LayoutRes
import app.adapter2.SingleChoiceItemBinding

/** The selectable row view of the single-choice dialog (item_single_choice and its binding). */
class SingleChoiceItemViewHolder(context: Context, @LayoutRes layout: Int) : SingleChoiceItemBinding(context, layout)
