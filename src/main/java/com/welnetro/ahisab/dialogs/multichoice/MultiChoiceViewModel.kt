package com.welnetro.ahisab.dialogs.multichoice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the multi-choice dialog: its rows with their selection, kept across recreation. */
class MultiChoiceViewModel : ViewModel() {
    val items = MutableLiveData<ArrayList<MultiChoiceData>>()
}
