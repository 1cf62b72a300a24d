package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import form.FormViewModel;

/**
 * Pushes edits from a form text field back into the view model's LiveData.
 */
public final class ViewModelInverseListener
  implements InverseBindingListener
{
  public final int fieldIndex;
  public final EntryFormBinding owner;
  
  public ViewModelInverseListener(EntryFormBinding paramEntryFormBinding, int paramInt)
  {
    fieldIndex = paramInt;
    owner = paramEntryFormBinding;
  }
  
  @Override
  public final void onChange()
  {
    // Index 0 is the first field; every other index is treated as the fifth field.
    switch (fieldIndex)
    {
    case 0: 
      {
        FormBindingBase2 localFormBindingBase2 = owner;
        String str = TextViewBindingAdapter.getTextString(localFormBindingBase2.firstEditText);
        FormViewModel localFormViewModel = localFormBindingBase2.viewModel;
        // With no view model or no LiveData the edit is dropped and nothing is written back.
        if (localFormViewModel != null)
        {
          B_2 localLiveData = localFormViewModel.firstText;
          if (localLiveData != null) {
            localLiveData.setValue(str);
          }
        }
        return;
      }
    default: 
      {
        FormBindingBase2 localFormBindingBase2 = owner;
        String str = TextViewBindingAdapter.getTextString(localFormBindingBase2.fifthEditText);
        FormViewModel localFormViewModel = localFormBindingBase2.viewModel;
        if (localFormViewModel != null)
        {
          B_2 localLiveData = localFormViewModel.fifthText;
          if (localLiveData != null) {
            localLiveData.setValue(str);
          }
        }
        return;
      }
    }
  }
}
