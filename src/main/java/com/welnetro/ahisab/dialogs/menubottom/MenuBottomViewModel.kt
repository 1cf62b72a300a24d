package com.welnetro.ahisab.dialogs.menubottom

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Items of the bottom menu dialog, kept across recreation. */
class MenuBottomViewModel : ViewModel() {
    val items = MutableLiveData<ArrayList<MenuBottomItemData>>()
}
