package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.location.listeners.EntryViewModel;

/**
 * Pushes edits from a form text field back into the view model's LiveData: 0 the name, 1 the
 * latitude, 2 the longitude, any other index the elevation.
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
    FormBindingBase2 binding = owner;
    EntryViewModel viewModel = binding.getViewModel();
    // With no view model the edit is dropped and nothing is written back.
    if (viewModel == null) {
      return;
    }
    switch (fieldIndex)
    {
    case 0:
      viewModel.getCityName().setValue(TextViewBindingAdapter.getTextString(binding.firstEditText));
      return;
    case 1:
      viewModel.getLatitudeText().setValue(TextViewBindingAdapter.getTextString(binding.secondEditText));
      return;
    case 2:
      viewModel.getLongitudeText().setValue(TextViewBindingAdapter.getTextString(binding.thirdEditText));
      return;
    default:
      viewModel.getElevationText().setValue(TextViewBindingAdapter.getTextString(binding.fourthEditText));
    }
  }
}
