package com.welnetro.ahisab.dialogs.menubottom

import android.content.Context
import androidx.annotation.LayoutRes
import app.adapter2.SingleChoiceItemBinding

/** A row view of the bottom menu: item_menu_bottom and its binding. */
class MenuBottomItemView(context: Context, @LayoutRes layout: Int) : SingleChoiceItemBinding(context, layout)
