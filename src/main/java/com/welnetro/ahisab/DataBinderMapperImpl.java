/*
 * Turns the root view of an inflated layout into the matching data binding object for this app's
 * layouts. getDataBinder looks up the layout resource id in the static layoutIds table to get a
 * local index from 1 to 117. It then reads the root view's tag and branches on the index in groups
 * of 50: indices 1 to 50 go to createBindingForLayout, and the rest are handled inline. Each
 * branch accepts only its expected tag strings and throws on any other. Many branches map views
 * into a slot array, build the binding, set its dirty flags, clear tags, store the binding on the
 * root and invalidate it, in that order.
 */
package com.welnetro.ahisab;

import app.databinding.ActivityFSBindingImpl;
import bindings.ActivityIntroduceBinding;
import bindings.ActivityLocationBinding;
import bindings.ActivityLocationSearchBinding;
import bindings.ActivityMainBinding;
import bindings.ActivityMasjidBinding;
import bindings.ActivityPaidBinding;
import bindings.ActivityPreferenceBinding;
import bindings.ActivityRingtoneBindingImpl;
import bindings.ActivityVisibilityBinding;
import bindings.ActivityWidgetEditorBinding;
import bindings.ActivityWidgetEditorLandBinding;
import app.databinding.AddAgendaBinding2;
import app.databinding.AgendaItemBinding;
import app.databinding.DropDownMenuBinding;
import app.databinding.PrayerTimesBinding;
import app.databinding.SimpleBindingImpl;
import app.databinding.TooltipBinding;
import app.databinding.CardListBinding;
import app.databinding.ChoiceItemBinding;
import app.databinding.ColorBarBinding;
import app.databinding.ContentBinding;
import bindings.ActivityDkmaBinding;
import app.databinding.ContentBinding2;
import bindings.ContentColorPickerBinding;
import bindings.ContentIntroduceFindPrayerTimesBinding;
import bindings.ContentIntroduceFindPrayerTimesGettingGpsBinding;
import bindings.DialogAdjustmentBinding;
import bindings.DialogCalibrationBinding;
import bindings.DialogCustomAnglesBinding;
import bindings.DialogElevationBinding;
import bindings.DialogHijriInformationBinding;
import bindings.DialogHijriNotificationBinding;
import bindings.DialogHourMinuteBinding;
import bindings.DialogJumaahBinding;
import bindings.DialogMoreBinding;
import bindings.DialogMuteBinding;
import bindings.DialogProgressCoolBinding;
import bindings.DialogRenameBinding;
import bindings.DialogShawwalBinding;
import bindings.DialogSingleChoiceBinding;
import bindings.DialogSliderBinding;
import bindings.DialogTimetableStaticEditBinding;
import bindings.DialogUpcomingListBinding;
import app.databinding.EntryFormBinding;
import app.databinding.FormFieldsBinding;
import bindings.FragmentAgendaBinding;
import bindings.FragmentColorBinding;
import bindings.FragmentHijriEventBinding;
import bindings.FragmentIntroduceFindPrayerTimesBinding;
import bindings.FragmentIntroduceListBinding;
import bindings.FragmentQiblaLandBinding;
import app.databinding.HeaderTextBinding;
import bindings.HomeCautionBinding;
import app.databinding.HomeFragmentBinding;
import bindings.HomeFragmentLandBinding;
import app.databinding.HijriEventBinding;
import app.databinding.HijriFragmentBinding;
import bindings.ItemAdjustmentBinding;
import bindings.ItemCalendarEventBinding;
import bindings.ItemCalendarEventHeaderBinding;
import bindings.ItemColorBinding;
import bindings.ItemDownloadBinding;
import bindings.ItemHijriEventHeaderBinding;
import bindings.ItemHomePrayerBinding;
import bindings.ItemHomePrayerDividerBinding;
import bindings.ItemHomePrayerSpaceBottomBinding;
import bindings.ItemHomePrayerSpaceTopBinding;
import bindings.ItemIntroduceHeaderBinding;
import bindings.ItemIntroduceSingleChoiceBinding;
import bindings.ItemLocationManualBinding;
import bindings.ItemLocationTitleBinding;
import bindings.ItemMenuBottomBinding;
import bindings.ItemMonthlyBinding;
import bindings.ItemPreferenceBinding;
import bindings.ItemPreferenceDividerBinding;
import bindings.ItemPreferenceMessageBinding;
import bindings.ItemPreferenceTitleBinding;
import bindings.ItemRingtoneBinding;
import bindings.ItemRingtoneMessageBinding;
import bindings.ItemSingleChoiceBinding;
import bindings.ItemSingleChoiceDrawableBinding;
import bindings.ItemSingleChoiceMessageBinding;
import bindings.ItemSingleChoiceTitleBinding;
import bindings.ItemStaticTimetableAddYearBinding;
import bindings.ItemStaticTimetableBinding;
import bindings.ItemStaticTimetableInfoBinding;
import bindings.ItemStaticTimetableYearBinding;
import app.databinding.ItemTimetableBinding;
import bindings.ItemUpcomingBinding;
import bindings.ItemWidgetEditorBackgroundBinding;
import bindings.ItemWidgetEditorHighlightsBinding;
import app.databinding.ListScreenBinding;
import app.databinding.ListScreenBinding2;
import app.databinding.LoadingBinding;
import app.databinding.LocationItemBinding;
import app.databinding.MainBindingImpl;
import app.databinding.MasjidItemBindingImpl;
import app.databinding.MethodItemBinding;
import app.databinding.MultiChoiceItemBinding;
import app.databinding.ParameterBindingImpl;
import bindings.PopupInnerShapeBinding;
import app.databinding.PrayerTimesBinding2;
import app.databinding.QiblaFragmentBinding2;
import app.databinding.QiblaMapFragmentBinding;
import app.databinding.RingtoneItemBinding;
import app.databinding.SettingsLayoutBinding;
import app.databinding.SingleViewBinding;
import app.databinding.SwitchChoiceItemBindingImpl;
import app.databinding.TabsBinding;
import app.databinding.TimePickerDialogBindingImpl;
import app.databinding.TimezoneItemBinding;
import app.databinding.ToolbarBinding2;
import bindings.ToolbarMainBinding;
import app.databinding.ViewModelFormBindingImpl;
import bindings.ViewWheelHourMinutePickerBinding;
import bindings.ViewWheelTimePickerBinding;
import app.databinding.VisibilityItemBinding;
import app.databinding.WheelPickerBinding;
import app.databinding.WheelPickerPanelBinding;
import app.databinding.WidgetEditorItemBindingImpl;

import app.strings2.StringConstants;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.MapBindings;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.aigestudio.wheelpicker.WheelPicker;
import com.welnetro.ahisab.main.hijri.calendar.CalendarContainer;
import com.welnetro.ahisab.views.ButtonOutline;
import com.welnetro.ahisab.views.ButtonTonal;
import com.welnetro.ahisab.views.CircleStrokeView;
import com.welnetro.ahisab.views.CoolRecyclerView;
import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.views.LineView;
import com.welnetro.ahisab.views.MaterialSwitch;
import com.welnetro.ahisab.views.RoundedCircleView;
import com.welnetro.ahisab.views.TextInputLayoutStroke;
import com.welnetro.ahisab.views.TextViewOnPrimary;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;
import com.welnetro.ahisab.views.WheelHourMinutePicker;
import com.welnetro.ahisab.views.WheelTimePickerView;
import com.daasuu.bl.BubbleLayout;
import com.google.android.gms.measurement.KN.fnCZKXOeeGK;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.fjym.BnfAvthENl;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;
import com.sothree.slidinguppanel.constants.MiscStrings;

import java.util.ArrayList;
import java.util.List;

import listeners.BindingListener;

/**
 * The data binding runtime calls the two getDataBinder overrides with a layout id and inflated
 * views, and this class answers only for ids listed in layoutIds. Its only state is that static
 * table, which is filled once when the class loads and is only read afterwards, so instances hold
 * nothing of their own. collectDependencies names one further mapper for the runtime to consult
 * alongside this one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps each layout resource id to the local index used by the switches below.
    public static final SparseIntArray layoutIds = new SparseIntArray(117);

    static {
        // Each R.layout id is put once, with a value from 1 to 117 assigned in order of layout
        // name, and the capacity of 117 passed above equals the entry count. SparseIntArray.get
        // returns 0 for a key that was never put, so no layout may be given 0: getDataBinder reads
        // 0 as "not a layout of this mapper". Putting an existing key again replaces its value, so
        // a second put for the same layout id would leave the later index in force.
        layoutIds.put(R.layout.activity_add_agenda, 1);
        layoutIds.put(R.layout.activity_dkma, 2);
        layoutIds.put(R.layout.activity_download, 3);
        layoutIds.put(R.layout.activity_fs, 4);
        layoutIds.put(R.layout.activity_help, 5);
        layoutIds.put(R.layout.activity_introduce, 6);
        layoutIds.put(R.layout.activity_introduce_language, 7);
        layoutIds.put(R.layout.activity_location, 8);
        layoutIds.put(R.layout.activity_location_edit, 9);
        layoutIds.put(R.layout.activity_location_manual, 10);
        layoutIds.put(R.layout.activity_location_search, 11);
        layoutIds.put(R.layout.activity_main, 12);
        layoutIds.put(R.layout.activity_masjid, 13);
        layoutIds.put(R.layout.activity_monthly_fs, 14);
        layoutIds.put(R.layout.activity_montly, 15);
        layoutIds.put(R.layout.activity_paid, 16);
        layoutIds.put(R.layout.activity_preference, 17);
        layoutIds.put(R.layout.activity_ringtone, 18);
        layoutIds.put(R.layout.activity_static_timetable, 19);
        layoutIds.put(R.layout.activity_text_html, 20);
        layoutIds.put(R.layout.activity_timezone, 21);
        layoutIds.put(R.layout.activity_visiblity, 22);
        layoutIds.put(R.layout.activity_widget_editor, 23);
        layoutIds.put(R.layout.content_color_picker, 24);
        layoutIds.put(R.layout.content_introduce_find_prayer_times, 25);
        layoutIds.put(R.layout.content_introduce_find_prayer_times_getting_gps, 26);
        layoutIds.put(R.layout.content_introduce_find_prayer_times_location_info, 27);
        layoutIds.put(R.layout.dialog_adjustment, 28);
        layoutIds.put(R.layout.dialog_calibration, 29);
        layoutIds.put(R.layout.dialog_color, 30);
        layoutIds.put(R.layout.dialog_custom_angles, 31);
        layoutIds.put(R.layout.dialog_duha, 32);
        layoutIds.put(R.layout.dialog_elevation, 33);
        layoutIds.put(R.layout.dialog_hijri_converter, 34);
        layoutIds.put(R.layout.dialog_hijri_information, 35);
        layoutIds.put(R.layout.dialog_hijri_notification, 36);
        layoutIds.put(R.layout.dialog_hour_minute, 37);
        layoutIds.put(R.layout.dialog_jumaah, 38);
        layoutIds.put(R.layout.dialog_jump_to, 39);
        layoutIds.put(R.layout.dialog_menu_bottom, 40);
        layoutIds.put(R.layout.dialog_more, 41);
        layoutIds.put(R.layout.dialog_mute, 42);
        layoutIds.put(R.layout.dialog_progress_cool, 43);
        layoutIds.put(R.layout.dialog_rename, 44);
        layoutIds.put(R.layout.dialog_search_info_location, 45);
        layoutIds.put(R.layout.dialog_shawwal, 46);
        layoutIds.put(R.layout.dialog_single_choice, 47);
        layoutIds.put(R.layout.dialog_slider, 48);
        layoutIds.put(R.layout.dialog_timetable_static_edit, 49);
        layoutIds.put(R.layout.dialog_upcoming_list, 50);
        layoutIds.put(R.layout.fragment_agenda, 51);
        layoutIds.put(R.layout.fragment_color, 52);
        layoutIds.put(R.layout.fragment_hijri, 53);
        layoutIds.put(R.layout.fragment_hijri_event, 54);
        layoutIds.put(R.layout.fragment_home, 55);
        layoutIds.put(R.layout.fragment_introduce_calc_method, 56);
        layoutIds.put(R.layout.fragment_introduce_find_prayer_times, 57);
        layoutIds.put(R.layout.fragment_introduce_list, 58);
        layoutIds.put(R.layout.fragment_qibla, 59);
        layoutIds.put(R.layout.fragment_qibla_map, 60);
        layoutIds.put(R.layout.home_caution, 61);
        layoutIds.put(R.layout.item_adjustment, 62);
        layoutIds.put(R.layout.item_agenda, 63);
        layoutIds.put(R.layout.item_calendar_event, 64);
        layoutIds.put(R.layout.item_calendar_event_header, 65);
        layoutIds.put(R.layout.item_color, 66);
        layoutIds.put(R.layout.item_download, 67);
        layoutIds.put(R.layout.item_hijri_event, 68);
        layoutIds.put(R.layout.item_hijri_event_header, 69);
        layoutIds.put(R.layout.item_home_date_menu, 70);
        layoutIds.put(R.layout.item_home_prayer, 71);
        layoutIds.put(R.layout.item_home_prayer_divider, 72);
        layoutIds.put(R.layout.item_home_prayer_space_bottom, 73);
        layoutIds.put(R.layout.item_home_prayer_space_top, 74);
        layoutIds.put(R.layout.item_introduce_header, 75);
        layoutIds.put(R.layout.item_introduce_multi_choice, 76);
        layoutIds.put(R.layout.item_introduce_single_choice, 77);
        layoutIds.put(R.layout.item_location, 78);
        layoutIds.put(R.layout.item_location_manual, 79);
        layoutIds.put(R.layout.item_location_saved_empty, 80);
        layoutIds.put(R.layout.item_location_title, 81);
        layoutIds.put(R.layout.item_masjid, 82);
        layoutIds.put(R.layout.item_menu_bottom, 83);
        layoutIds.put(R.layout.item_method, 84);
        layoutIds.put(R.layout.item_monthly, 85);
        layoutIds.put(R.layout.item_multi_choice, 86);
        layoutIds.put(R.layout.item_preference, 87);
        layoutIds.put(R.layout.item_preference_divider, 88);
        layoutIds.put(R.layout.item_preference_line, 89);
        layoutIds.put(R.layout.item_preference_message, 90);
        layoutIds.put(R.layout.item_preference_title, 91);
        layoutIds.put(R.layout.item_ringtone, 92);
        layoutIds.put(R.layout.item_ringtone_message, 93);
        layoutIds.put(R.layout.item_ringtone_title, 94);
        layoutIds.put(R.layout.item_single_choice, 95);
        layoutIds.put(R.layout.item_single_choice_button, 96);
        layoutIds.put(R.layout.item_single_choice_drawable, 97);
        layoutIds.put(R.layout.item_single_choice_message, 98);
        layoutIds.put(R.layout.item_single_choice_title, 99);
        layoutIds.put(R.layout.item_static_timetable, 100);
        layoutIds.put(R.layout.item_static_timetable_add_year, 101);
        layoutIds.put(R.layout.item_static_timetable_info, 102);
        layoutIds.put(R.layout.item_static_timetable_year, 103);
        layoutIds.put(R.layout.item_timezone, 104);
        layoutIds.put(R.layout.item_upcoming, 105);
        layoutIds.put(R.layout.item_visibility, 106);
        layoutIds.put(R.layout.item_widget_editor, 107);
        layoutIds.put(R.layout.item_widget_editor_background, 108);
        layoutIds.put(R.layout.item_widget_editor_highlights, 109);
        layoutIds.put(R.layout.marker_set_location, 110);
        layoutIds.put(R.layout.popup_inner_shape, 111);
        layoutIds.put(R.layout.toolbar, 112);
        layoutIds.put(R.layout.toolbar_main, 113);
        layoutIds.put(R.layout.toolbar_preference_alarm, 114);
        layoutIds.put(R.layout.tooltip_calendar_item, 115);
        layoutIds.put(R.layout.view_wheel_hour_minute_picker, 116);
        // 117 is the highest index. The group switch in getDataBinder covers groups 0 to 2, which
        // reach up to index 150. A new layout given 118 lands in group (118 - 1) / 50 = 2 and
        // needs a case 118 there. Index 151 would give group 3, which has no case label yet.
        layoutIds.put(R.layout.view_wheel_time_picker, 117);
    }

    // Handles the local indices 1 to 50.
    public static ViewDataBinding createBindingForLayout(
            DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
        // Returns a binding when the tag equals the case's expected string, and otherwise throws
        // IllegalArgumentException with the received tag appended. An index outside 1 to 50
        // matches no label and falls through to the null return at the end. The method is public
        // and static, so a direct caller must itself pass a value from layoutIds and a non-null
        // tag. A null tag never equals any literal and ends in the exception with "null" appended.
        switch (localizedLayoutId) {
            case 1: {
                // Tags take the form layout/<name>_0, as stored on the root view. Matching is
                // exact and case-sensitive, and String.equals is called on the literal, so a null
                // tag gives false rather than a NullPointerException.
                if ("layout/activity_add_agenda_0".equals(tag)) {
                    // AddAgendaBinding2 is handed only the component and the root view. This
                    // method does no slot mapping, tag clearing or invalidation for this layout,
                    // unlike the branches that call MapBindings.
                    return new AddAgendaBinding2(component, view);
                }
                // The message prefix comes from fnCZKXOeeGK.invalidAgendaTagMessage instead of a
                // literal like the other cases. The received tag is still appended after it, so
                // the thrown message shows what the view carried.
                throw new IllegalArgumentException(fnCZKXOeeGK.invalidAgendaTagMessage + tag);
            }
            case 2: {
                if ("layout/activity_dkma_0".equals(tag)) {
                    // ActivityDkmaBinding is built from the component and root alone. Whatever
                    // view lookup or first bind it needs is left to that class, because nothing
                    // further is done here before the return.
                    return new ActivityDkmaBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_dkma is invalid. Received: " + tag);
            }
            case 3: {
                if ("layout/activity_download_0".equals(tag)) {
                    // activity_download is served by MainBindingImpl. The binding class name
                    // doesn't follow the layout name, so when changing this screen, match it by
                    // the tag string and the index 3, not by class name.
                    return new MainBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_download is invalid. Received: " + tag);
            }
            case 4: {
                if ("layout/activity_fs_0".equals(tag)) {
                    // ActivityFSBindingImpl is the one class in this group with an Impl suffix
                    // taken from app.databinding, and it is constructed with the same two
                    // arguments as the other direct cases.
                    return new ActivityFSBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_fs is invalid. Received: " + tag);
            }
            case 5: {
                if ("layout/activity_help_0".equals(tag)) {
                    // activity_help is served by PrayerTimesBinding2. tooltip_calendar_item at
                    // index 115 uses the similarly named PrayerTimesBinding, so the two classes
                    // are not interchangeable despite the shared stem.
                    return new PrayerTimesBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
            }
            case 6: {
                if ("layout/activity_introduce_0".equals(tag)) {
                    return new ActivityIntroduceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_introduce is invalid. Received: " + tag);
            }
            case 7: {
                if ("layout/activity_introduce_language_0".equals(tag)) {
                    // The 6 sets the slot count, so views land at indices 0 to 5 and index 0 is
                    // the root. CardListBinding.viewIds is the id table passed in, and null is
                    // passed as the fourth argument. Slots are read by fixed index, so renumbering
                    // views in activity_introduce_language without updating these casts either
                    // throws ClassCastException or passes the wrong view.
                    Object[] bindings = MapBindings.mapBindings(component, view, 6, null, CardListBinding.viewIds);
                    ConstraintLayout root = (ConstraintLayout) bindings[0];
                    ImageView image2 = (ImageView) bindings[2];
                    CoolRecyclerView list4 = (CoolRecyclerView) bindings[4];
                    Space space5 = (Space) bindings[5];
                    Space space3 = (Space) bindings[3];
                    TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                    // The constructor gets the root, the image, the list and the title text, but
                    // not the two Space slots, which are only cast. Arguments are positional:
                    // text1 comes last though it is slot 1, so their order must follow the
                    // constructor's parameter list, not slot order.
                    CardListBinding binding = new CardListBinding(component, view, root, image2, list4, text1);
                    // -1L has all 64 bits set, so every bit this binding tests reads as dirty when
                    // invalidateAll runs a few lines below.
                    binding.dirtyFlags = -1L;
                    // The plain tag that chose this branch was already copied into tag by
                    // getDataBinder before this method ran, so clearing it on rootLayout, and on
                    // titleView next, loses nothing this method still needs.
                    binding.rootLayout.setTag(null);
                    binding.titleView.setTag(null);
                    // The binding is attached to the root view before invalidateAll() runs, so code that looks
                    // the binding up from the view finds it during that call.
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for activity_introduce_language is invalid. Received: " + tag);
            }
            case 8: {
                if ("layout/activity_location_0".equals(tag)) {
                    // ActivityLocationBinding needs only the component and view. A second variant
                    // of activity_location, such as a landscape one, would need its own tag check
                    // here, as cases 23, 55 and 59 have.
                    return new ActivityLocationBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_location is invalid. Received: " + tag);
            }
            case 9: {
                if ("layout/activity_location_edit_0".equals(tag)) {
                    // activity_location_edit is served by EntryFormBinding. The tag string, not
                    // the class name, is what ties this branch to the layout.
                    return new EntryFormBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_location_edit is invalid. Received: " + tag);
            }
            case 10: {
                if ("layout/activity_location_manual_0".equals(tag)) {
                    // activity_location_manual is served by ListScreenBinding2. activity_timezone
                    // at index 21 uses ListScreenBinding, a different class, so a change meant for
                    // one screen must go to the right binding.
                    return new ListScreenBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_location_manual is invalid. Received: " + tag);
            }
            case 11: {
                if ("layout/activity_location_search_0".equals(tag)) {
                    return new ActivityLocationSearchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_location_search is invalid. Received: " + tag);
            }
            case 12: {
                if ("layout/activity_main_0".equals(tag)) {
                    // ActivityMainBinding is built directly. A tag from any other layout reaching
                    // index 12 is rejected by the throw below, not bound to the wrong class.
                    return new ActivityMainBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            }
            case 13: {
                if ("layout/activity_masjid_0".equals(tag)) {
                    return new ActivityMasjidBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_masjid is invalid. Received: " + tag);
            }
            case 14: {
                if ("layout/activity_monthly_fs_0".equals(tag)) {
                    // activity_monthly_fs is served by SettingsLayoutBinding, while
                    // activity_montly at index 15 uses ContentBinding2. The two similar layout
                    // names lead to unrelated classes.
                    return new SettingsLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_monthly_fs is invalid. Received: " + tag);
            }
            case 15: {
                if ("layout/activity_montly_0".equals(tag)) {
                    // The tag literal keeps the layout's own spelling, activity_montly. It must
                    // match the resource name character for character, or every inflation of this
                    // screen throws.
                    return new ContentBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_montly is invalid. Received: " + tag);
            }
            case 16: {
                if ("layout/activity_paid_0".equals(tag)) {
                    return new ActivityPaidBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_paid is invalid. Received: " + tag);
            }
            case 17: {
                if ("layout/activity_preference_0".equals(tag)) {
                    return new ActivityPreferenceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_preference is invalid. Received: " + tag);
            }
            case 18: {
                if ("layout/activity_ringtone_0".equals(tag)) {
                    // ActivityRingtoneBindingImpl is taken from the bindings package, while most
                    // Impl-suffixed classes here come from app.databinding. Both packages are
                    // imported, so check the import when replacing a class.
                    return new ActivityRingtoneBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_ringtone is invalid. Received: " + tag);
            }
            case 19: {
                if ("layout/activity_static_timetable_0".equals(tag)) {
                    // activity_static_timetable is served by ItemTimetableBinding, while
                    // item_static_timetable at index 100 uses ItemStaticTimetableBinding. Keep the
                    // two apart when editing either.
                    return new ItemTimetableBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_static_timetable is invalid. Received: " + tag);
            }
            case 20: {
                if ("layout/activity_text_html_0".equals(tag)) {
                    // activity_text_html is served by LoadingBinding with no setup beyond
                    // construction.
                    return new LoadingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_text_html is invalid. Received: " + tag);
            }
            case 21: {
                // The expected tag is the constant BnfAvthENl.timezoneLayoutTag, not a literal. If
                // that constant ever differs from the tag the activity_timezone root carries,
                // every inflation of that layout ends in the exception below.
                if (BnfAvthENl.timezoneLayoutTag.equals(tag)) {
                    return new ListScreenBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_timezone is invalid. Received: " + tag);
            }
            case 22: {
                if ("layout/activity_visiblity_0".equals(tag)) {
                    // The literal keeps the layout's own spelling, activity_visiblity, which must
                    // match the resource name exactly.
                    return new ActivityVisibilityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_visiblity is invalid. Received: " + tag);
            }
            case 23: {
                if ("layout/activity_widget_editor_0".equals(tag)) {
                    // This is the portrait branch, with five slots. Index 0 is cast to
                    // ConstraintLayout only so its tag can be cleared. Both branches read the same
                    // slot numbers, but each passes its own class's viewsWithIds table. A view id
                    // added to one orientation's table therefore doesn't reach the other.
                    Object[] bindings = MapBindings.mapBindings(component, view, 5, null, ActivityWidgetEditorBinding.viewsWithIds);
                    LinearLayout linearLayout2 = (LinearLayout) bindings[2];
                    FrameLayout frame3 = (FrameLayout) bindings[3];
                    CoolRecyclerView list4 = (CoolRecyclerView) bindings[4];
                    View view1 = (View) bindings[1];
                    ActivityWidgetEditorBinding binding = new ActivityWidgetEditorBinding(component, view, linearLayout2, frame3, list4, view1);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                // layout-land/ marks the landscape resource variant, which gets its own binding
                // class with the same constructor shape. A tag matching neither variant falls to
                // the exception below.
                if ("layout-land/activity_widget_editor_0".equals(tag)) {
                    Object[] bindings = MapBindings.mapBindings(component, view, 5, null, ActivityWidgetEditorLandBinding.viewsWithIds);
                    LinearLayout linearLayout2 = (LinearLayout) bindings[2];
                    FrameLayout frame3 = (FrameLayout) bindings[3];
                    CoolRecyclerView list4 = (CoolRecyclerView) bindings[4];
                    View view1 = (View) bindings[1];
                    ActivityWidgetEditorLandBinding binding = new ActivityWidgetEditorLandBinding(component, view, linearLayout2, frame3, list4, view1);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for activity_widget_editor is invalid. Received: " + tag);
            }
            case 24: {
                // The expected tag is the constant StringConstants.colorPickerLayoutTag, not a
                // literal. The check is still exact equality, like the literal cases.
                if (StringConstants.colorPickerLayoutTag.equals(tag)) {
                    // This layout has eight slots, 0 to 7. The binding is built with (component,
                    // view, 0) and receives none of the cast views. Each cast still throws
                    // ClassCastException if its slot holds another type, so changing a view's
                    // class in content_color_picker fails at this point.
                    Object[] bindings = MapBindings.mapBindings(component, view, 8, null, ContentColorPickerBinding.viewsWithIds);
                    ButtonOutline button6 = (ButtonOutline) bindings[6];
                    ButtonOutline button7 = (ButtonOutline) bindings[7];
                    ColorPickerView colorPicker4 = (ColorPickerView) bindings[4];
                    TextInputEditText input2 = (TextInputEditText) bindings[2];
                    BrightnessSlideBar brightnessBar5 = (BrightnessSlideBar) bindings[5];
                    TextInputLayoutStroke inputLayout1 = (TextInputLayoutStroke) bindings[1];
                    View view3 = (View) bindings[3];
                    // The third constructor argument is the int 0. The same (component, view, 0)
                    // form recurs at indices 40, 72 to 74, 80 and 102, each after a MapBindings
                    // call whose slots go no further than the casts.
                    ContentColorPickerBinding binding = new ContentColorPickerBinding(component, view, 0);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for content_color_picker is invalid. Received: " + tag);
            }
            case 25: {
                if ("layout/content_introduce_find_prayer_times_0".equals(tag)) {
                    // There are 14 slots. Only the circles in slots 4, 12, 8 and 6 and the text in
                    // slot 1 reach the constructor, in that order. The remaining texts are cast
                    // and go no further. After construction only the root and the title field have
                    // their tags cleared.
                    Object[] bindings = MapBindings.mapBindings(component, view, 14, null, ContentIntroduceFindPrayerTimesBinding.viewsWithIds);
                    RoundedCircleView circle4 = (RoundedCircleView) bindings[4];
                    RoundedCircleView circle12 = (RoundedCircleView) bindings[12];
                    RoundedCircleView circle8 = (RoundedCircleView) bindings[8];
                    RoundedCircleView circle6 = (RoundedCircleView) bindings[6];
                    TextViewPrimary text2 = (TextViewPrimary) bindings[2];
                    TextViewSecondary text3 = (TextViewSecondary) bindings[3];
                    TextViewPrimary text5 = (TextViewPrimary) bindings[5];
                    TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                    TextViewPrimary text13 = (TextViewPrimary) bindings[13];
                    TextViewPrimary text9 = (TextViewPrimary) bindings[9];
                    TextViewPrimary text7 = (TextViewPrimary) bindings[7];
                    TextViewPrimary text10 = (TextViewPrimary) bindings[10];
                    TextViewSecondary text11 = (TextViewSecondary) bindings[11];
                    ContentIntroduceFindPrayerTimesBinding binding = new ContentIntroduceFindPrayerTimesBinding(component, view, circle4, circle12, circle8, circle6, text1);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.title.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for content_introduce_find_prayer_times is invalid. Received: " + tag);
            }
            case 26: {
                if ("layout/content_introduce_find_prayer_times_getting_gps_0".equals(tag)) {
                    // There are four slots. The progress indicator in slot 2 and the text in slot
                    // 1 go to the constructor, and both are cleared afterwards through the
                    // binding's fields progress2 and text1. The text in slot 3 is only cast.
                    Object[] bindings = MapBindings.mapBindings(component, view, 4, null, ContentIntroduceFindPrayerTimesGettingGpsBinding.viewsWithIds);
                    CircularProgressIndicator progress2 = (CircularProgressIndicator) bindings[2];
                    TextViewPrimary text3 = (TextViewPrimary) bindings[3];
                    TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                    ContentIntroduceFindPrayerTimesGettingGpsBinding binding = new ContentIntroduceFindPrayerTimesGettingGpsBinding(component, view, progress2, text1);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.progress2.setTag(null);
                    binding.text1.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for content_introduce_find_prayer_times_getting_gps is invalid. Received: " + tag);
            }
            case 27: {
                if ("layout/content_introduce_find_prayer_times_location_info_0".equals(tag)) {
                    // content_introduce_find_prayer_times_location_info is served by
                    // ParameterBindingImpl, built directly, while its sibling layouts at 25 and 26
                    // are mapped in this method.
                    return new ParameterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for content_introduce_find_prayer_times_location_info is invalid. Received: " + tag);
            }
            case 28: {
                if ("layout/dialog_adjustment_0".equals(tag)) {
                    // There are six slots. Slot 2 is a plain Button, while slots 4 and 5 are
                    // ButtonOutline. The constructor order is 4, 2, 5, 3, 1, which matches neither
                    // slot order nor view type, so follow it exactly when adding a view.
                    Object[] bindings = MapBindings.mapBindings(component, view, 6, null, DialogAdjustmentBinding.viewsWithIds);
                    ButtonOutline button4 = (ButtonOutline) bindings[4];
                    Button button2 = (Button) bindings[2];
                    ButtonOutline button5 = (ButtonOutline) bindings[5];
                    CoolRecyclerView list3 = (CoolRecyclerView) bindings[3];
                    TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                    DialogAdjustmentBinding binding = new DialogAdjustmentBinding(component, view, button4, button2, button5, list3, text1);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    // Only the root and the title field are cleared. The buttons and the list
                    // passed to the constructor keep whatever tags MapBindings left on them.
                    binding.title.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_adjustment is invalid. Received: " + tag);
            }
            case 29: {
                if ("layout/dialog_calibration_0".equals(tag)) {
                    return new DialogCalibrationBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_calibration is invalid. Received: " + tag);
            }
            case 30: {
                if ("layout/dialog_color_0".equals(tag)) {
                    // There are nine slots. The root of dialog_color is a ScrollView, not a
                    // ConstraintLayout, so the root cast below differs from most cases. It throws
                    // if the layout's root type changes.
                    Object[] bindings = MapBindings.mapBindings(component, view, 9, null, TabsBinding.viewIds);
                    ButtonTonal button8 = (ButtonTonal) bindings[8];
                    ImageView image4 = (ImageView) bindings[4];
                    RoundedCircleView circle2 = (RoundedCircleView) bindings[2];
                    ViewStub stub7 = (ViewStub) bindings[7];
                    // The ViewStub in slot 7 is wrapped in a ViewStubProxy right away. A stub is
                    // replaced in the hierarchy once it inflates, and the proxy is what the
                    // binding keeps in place of the stub.
                    ViewStubProxy stubHolder7 = new ViewStubProxy(stub7);
                    TabLayout tabs1 = (TabLayout) bindings[1];
                    TextViewPrimary text5 = (TextViewPrimary) bindings[5];
                    CircleStrokeView circle3 = (CircleStrokeView) bindings[3];
                    ViewPager2 pager6 = (ViewPager2) bindings[6];
                    TabsBinding binding = new TabsBinding(component, view, button8, image4, circle2, stubHolder7, tabs1, text5, circle3, pager6);
                    binding.dirtyFlags = -1L;
                    ((ScrollView) bindings[0]).setTag(null);
                    // The proxy is told its containing binding before the binding is stored on the
                    // root and invalidated. The link therefore already exists when invalidateAll
                    // runs.
                    binding.tabStubHolder.setContainingBinding(binding);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_color is invalid. Received: " + tag);
            }
            case 31: {
                if ("layout/dialog_custom_angles_0".equals(tag)) {
                    // There are seven slots. The constructor takes the inputs in slots 4 and 6,
                    // then the layouts in slots 1 and 2. Afterwards the tags on fajrLayout and
                    // ishaLayout, plus the root, are cleared. The texts in slots 3 and 5 are cast
                    // only.
                    Object[] bindings = MapBindings.mapBindings(component, view, 7, null, DialogCustomAnglesBinding.viewsWithIds);
                    TextInputEditText input4 = (TextInputEditText) bindings[4];
                    TextInputEditText input6 = (TextInputEditText) bindings[6];
                    TextInputLayoutStroke inputLayout1 = (TextInputLayoutStroke) bindings[1];
                    TextInputLayoutStroke inputLayout2 = (TextInputLayoutStroke) bindings[2];
                    TextViewPrimary text3 = (TextViewPrimary) bindings[3];
                    TextViewPrimary text5 = (TextViewPrimary) bindings[5];
                    DialogCustomAnglesBinding binding = new DialogCustomAnglesBinding(component, view, input4, input6, inputLayout1, inputLayout2);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.fajrLayout.setTag(null);
                    binding.ishaLayout.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_custom_angles is invalid. Received: " + tag);
            }
            case 32: {
                if ("layout/dialog_duha_0".equals(tag)) {
                    // dialog_duha is served by TimePickerDialogBindingImpl through its
                    // sViewsWithIds table, with seven slots. The constructor takes menu 5, text 3,
                    // time picker 2 and hour-minute picker 1. Its fields labelView, timePicker and
                    // hourMinutePicker are then cleared. The line in slot 6 and the input layout
                    // in slot 4 are cast only.
                    Object[] bindings = MapBindings.mapBindings(component, view, 7, null, TimePickerDialogBindingImpl.sViewsWithIds);
                    LineView line6 = (LineView) bindings[6];
                    ExposedDropDownMenu menu5 = (ExposedDropDownMenu) bindings[5];
                    TextInputLayoutStroke inputLayout4 = (TextInputLayoutStroke) bindings[4];
                    TextViewSecondary text3 = (TextViewSecondary) bindings[3];
                    WheelTimePickerView timePicker2 = (WheelTimePickerView) bindings[2];
                    WheelHourMinutePicker hourMinutePicker1 = (WheelHourMinutePicker) bindings[1];
                    TimePickerDialogBindingImpl binding = new TimePickerDialogBindingImpl(component, view, menu5, text3, timePicker2, hourMinutePicker1);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.labelView.setTag(null);
                    binding.timePicker.setTag(null);
                    binding.hourMinutePicker.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_duha is invalid. Received: " + tag);
            }
            case 33: {
                if ("layout/dialog_elevation_0".equals(tag)) {
                    // This case passes null instead of an id table, so the three slots are filled
                    // without any id lookup, and slot 0 is still the root. The root is cast here
                    // and handed to the constructor, which makes it reachable later as container.
                    Object[] bindings = MapBindings.mapBindings(component, view, 3, null, null);
                    TextInputEditText input2 = (TextInputEditText) bindings[2];
                    ConstraintLayout root = (ConstraintLayout) bindings[0];
                    TextInputLayoutStroke inputLayout1 = (TextInputLayoutStroke) bindings[1];
                    // The edit text, the root and the input layout are passed in slot order 2, 0,
                    // 1. Their tags are cleared below through the fields editText, container and
                    // inputLayout.
                    DialogElevationBinding binding = new DialogElevationBinding(component, view, input2, root, inputLayout1);
                    // The listener is created before the dirty flags and tags are set up, so it
                    // already exists when invalidateAll() first runs. It takes the binding and the int 3.
                    binding.listener = new BindingListener(binding, 3);
                    binding.dirtyFlags = -1L;
                    binding.editText.setTag(null);
                    binding.container.setTag(null);
                    binding.inputLayout.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_elevation is invalid. Received: " + tag);
            }
            case 34: {
                if ("layout/dialog_hijri_converter_0".equals(tag)) {
                    // dialog_hijri_converter is served by WheelPickerBinding through its idToIndex
                    // table, with 13 slots. The constructor takes button 1, texts 3 then 2,
                    // switchers 4 and 5, and pickers 9, 8, 10. The four LineView slots are only
                    // cast. Swapping texts 3 and 2 would exchange the title and subtitle fields.
                    Object[] bindings = MapBindings.mapBindings(component, view, 13, null, WheelPickerBinding.idToIndex);
                    MaterialButton button1 = (MaterialButton) bindings[1];
                    LineView line11 = (LineView) bindings[11];
                    LineView line12 = (LineView) bindings[12];
                    LineView line6 = (LineView) bindings[6];
                    LineView line7 = (LineView) bindings[7];
                    TextViewPrimary text3 = (TextViewPrimary) bindings[3];
                    TextViewPrimary text2 = (TextViewPrimary) bindings[2];
                    TextSwitcher switcher4 = (TextSwitcher) bindings[4];
                    TextSwitcher switcher5 = (TextSwitcher) bindings[5];
                    WheelPicker picker9 = (WheelPicker) bindings[9];
                    WheelPicker picker8 = (WheelPicker) bindings[8];
                    WheelPicker picker10 = (WheelPicker) bindings[10];
                    WheelPickerBinding binding = new WheelPickerBinding(component, view, button1, text3, text2, switcher4, switcher5, picker9,
                            picker8, picker10);
                    binding.dirtyFlags = -1L;
                    // The button, the root, titleView and subtitleView are cleared. The switchers
                    // and pickers handed to the constructor are left as MapBindings left them.
                    binding.button.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.titleView.setTag(null);
                    binding.subtitleView.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_hijri_converter is invalid. Received: " + tag);
            }
            case 35: {
                if ("layout/dialog_hijri_information_0".equals(tag)) {
                    // There are 21 slots, 0 to 20. The constructor takes the four buttons in order
                    // 1, 3, 4, 2 and then seven plain View slots in order 14, 16, 12, 8, 10, 18,
                    // 6. The scroll view, the line and the texts are cast only. The tags cleared
                    // afterwards are only on the root and the four buttons.
                    Object[] bindings = MapBindings.mapBindings(component, view, 21, null, DialogHijriInformationBinding.viewsWithIds);
                    MaterialButton button1 = (MaterialButton) bindings[1];
                    MaterialButton button3 = (MaterialButton) bindings[3];
                    MaterialButton button4 = (MaterialButton) bindings[4];
                    MaterialButton button2 = (MaterialButton) bindings[2];
                    ScrollView scroll5 = (ScrollView) bindings[5];
                    LineView line20 = (LineView) bindings[20];
                    TextViewPrimary text9 = (TextViewPrimary) bindings[9];
                    TextViewPrimary text11 = (TextViewPrimary) bindings[11];
                    TextViewPrimary text15 = (TextViewPrimary) bindings[15];
                    TextViewPrimary text17 = (TextViewPrimary) bindings[17];
                    TextViewPrimary text13 = (TextViewPrimary) bindings[13];
                    TextViewPrimary text19 = (TextViewPrimary) bindings[19];
                    TextViewPrimary text7 = (TextViewPrimary) bindings[7];
                    View view14 = (View) bindings[14];
                    View view16 = (View) bindings[16];
                    View view12 = (View) bindings[12];
                    View view8 = (View) bindings[8];
                    View view10 = (View) bindings[10];
                    View view18 = (View) bindings[18];
                    View view6 = (View) bindings[6];
                    DialogHijriInformationBinding binding = new DialogHijriInformationBinding(component, view, button1, button3, button4, button2, view14, view16, view12, view8,
                            view10, view18, view6);
                    binding.dirtyFlags = -1L;
                    binding.button1.setTag(null);
                    binding.button3.setTag(null);
                    binding.button4.setTag(null);
                    binding.button2.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_hijri_information is invalid. Received: " + tag);
            }
            case 36: {
                if ("layout/dialog_hijri_notification_0".equals(tag)) {
                    // There are 19 slots. The constructor receives buttons 5, 3, 4, 2, menus 18,
                    // 16, 12, 14, 10, then texts 6 and 1. The input layouts, the inner
                    // ConstraintLayout in slot 8 and the scroll view in slot 7 are cast without
                    // being passed on.
                    Object[] bindings = MapBindings.mapBindings(component, view, 19, null, DialogHijriNotificationBinding.viewsWithIds);
                    MaterialButton button5 = (MaterialButton) bindings[5];
                    MaterialButton button3 = (MaterialButton) bindings[3];
                    MaterialButton button4 = (MaterialButton) bindings[4];
                    MaterialButton button2 = (MaterialButton) bindings[2];
                    ExposedDropDownMenu menu18 = (ExposedDropDownMenu) bindings[18];
                    ExposedDropDownMenu menu16 = (ExposedDropDownMenu) bindings[16];
                    ExposedDropDownMenu menu12 = (ExposedDropDownMenu) bindings[12];
                    ExposedDropDownMenu menu14 = (ExposedDropDownMenu) bindings[14];
                    ExposedDropDownMenu menu10 = (ExposedDropDownMenu) bindings[10];
                    ConstraintLayout layout8 = (ConstraintLayout) bindings[8];
                    ScrollView scroll7 = (ScrollView) bindings[7];
                    TextInputLayoutStroke inputLayout17 = (TextInputLayoutStroke) bindings[17];
                    TextInputLayoutStroke inputLayout15 = (TextInputLayoutStroke) bindings[15];
                    TextInputLayoutStroke inputLayout11 = (TextInputLayoutStroke) bindings[11];
                    TextInputLayoutStroke inputLayout13 = (TextInputLayoutStroke) bindings[13];
                    TextInputLayoutStroke inputLayout9 = (TextInputLayoutStroke) bindings[9];
                    TextViewSecondary text6 = (TextViewSecondary) bindings[6];
                    TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                    DialogHijriNotificationBinding binding = new DialogHijriNotificationBinding(component, view, button5, button3, button4, button2, menu18, menu16, menu12, menu14, menu10,
                            text6, text1);
                    binding.dirtyFlags = -1L;
                    // The fields applyButton, endButton, resetButton and startButton are cleared
                    // in that order, then the root and primaryText. The five menus keep their
                    // tags.
                    binding.applyButton.setTag(null);
                    binding.endButton.setTag(null);
                    binding.resetButton.setTag(null);
                    binding.startButton.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.primaryText.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_hijri_notification is invalid. Received: " + tag);
            }
            case 37: {
                if ("layout/dialog_hour_minute_0".equals(tag)) {
                    return new DialogHourMinuteBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_hour_minute is invalid. Received: " + tag);
            }
            case 38: {
                if ("layout/dialog_jumaah_0".equals(tag)) {
                    // There are eight slots. The constructor takes the switch in slot 5, texts 1
                    // and 3, and the time picker in slot 2. The lines and the Space are cast only.
                    // The title, summaryText and wheelPicker fields are cleared along with the
                    // root.
                    Object[] bindings = MapBindings.mapBindings(component, view, 8, null, DialogJumaahBinding.viewsWithIds);
                    LineView line6 = (LineView) bindings[6];
                    LineView line7 = (LineView) bindings[7];
                    Space space4 = (Space) bindings[4];
                    MaterialSwitch toggle5 = (MaterialSwitch) bindings[5];
                    TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                    TextViewSecondary text3 = (TextViewSecondary) bindings[3];
                    WheelTimePickerView timePicker2 = (WheelTimePickerView) bindings[2];
                    DialogJumaahBinding binding = new DialogJumaahBinding(component, view, toggle5, text1, text3, timePicker2);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.title.setTag(null);
                    binding.summaryText.setTag(null);
                    binding.wheelPicker.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_jumaah is invalid. Received: " + tag);
            }
            case 39: {
                if ("layout/dialog_jump_to_0".equals(tag)) {
                    // dialog_jump_to is served by WheelPickerPanelBinding, with eight slots and
                    // its sViewsWithIds table. The constructor takes menu 3, text 1 and pickers 5,
                    // 4, 6. Slot 2 and the line in slot 7 are cast only.
                    Object[] bindings = MapBindings.mapBindings(component, view, 8, null, WheelPickerPanelBinding.sViewsWithIds);
                    LineView line7 = (LineView) bindings[7];
                    ExposedDropDownMenu menu3 = (ExposedDropDownMenu) bindings[3];
                    TextInputLayoutStroke inputLayout2 = (TextInputLayoutStroke) bindings[2];
                    TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                    WheelPicker picker5 = (WheelPicker) bindings[5];
                    WheelPicker picker4 = (WheelPicker) bindings[4];
                    WheelPicker picker6 = (WheelPicker) bindings[6];
                    WheelPickerPanelBinding binding = new WheelPickerPanelBinding(component, view, menu3, text1, picker5, picker4, picker6);
                    // This binding class names its flag field mDirtyFlags, not dirtyFlags. Setting
                    // it to -1L marks every bit dirty, as in the other cases. A copied block must
                    // use the field name of the class it builds.
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.titleView.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_jump_to is invalid. Received: " + tag);
            }
            case 40: {
                if ("layout/dialog_menu_bottom_0".equals(tag)) {
                    // There are two slots. The list in slot 1 is cast to a plain RecyclerView, not
                    // CoolRecyclerView, and the binding is built with (component, view, 0), so
                    // only the root's tag is cleared.
                    Object[] bindings = MapBindings.mapBindings(component, view, 2, null, SimpleBindingImpl.sViewsWithIds);
                    RecyclerView list1 = (RecyclerView) bindings[1];
                    SimpleBindingImpl binding = new SimpleBindingImpl(component, view, 0);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_menu_bottom is invalid. Received: " + tag);
            }
            case 41: {
                if ("layout/dialog_more_0".equals(tag)) {
                    // There are 19 slots. Buttons 2, 14, 17, 8, 11, 5, texts 3, 15, 18, 9, 12, 6
                    // and views 1, 13, 16, 7, 10, 4 go to the constructor in that order, 18 views
                    // in all besides component and root. Only the root has its tag cleared
                    // afterwards.
                    Object[] bindings = MapBindings.mapBindings(component, view, 19, null, DialogMoreBinding.viewsWithIds);
                    MaterialButton button2 = (MaterialButton) bindings[2];
                    MaterialButton button14 = (MaterialButton) bindings[14];
                    MaterialButton button17 = (MaterialButton) bindings[17];
                    MaterialButton button8 = (MaterialButton) bindings[8];
                    MaterialButton button11 = (MaterialButton) bindings[11];
                    MaterialButton button5 = (MaterialButton) bindings[5];
                    TextViewPrimary text3 = (TextViewPrimary) bindings[3];
                    TextViewPrimary text15 = (TextViewPrimary) bindings[15];
                    TextViewPrimary text18 = (TextViewPrimary) bindings[18];
                    TextViewPrimary text9 = (TextViewPrimary) bindings[9];
                    TextViewPrimary text12 = (TextViewPrimary) bindings[12];
                    TextViewPrimary text6 = (TextViewPrimary) bindings[6];
                    View view1 = (View) bindings[1];
                    View view13 = (View) bindings[13];
                    View view16 = (View) bindings[16];
                    View view7 = (View) bindings[7];
                    View view10 = (View) bindings[10];
                    View view4 = (View) bindings[4];
                    DialogMoreBinding binding = new DialogMoreBinding(component, view, button2, button14, button17, button8, button11, button5, text3,
                            text15, text18, text9, text12, text6, view1, view13, view16, view7, view10, view4);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_more is invalid. Received: " + tag);
            }
            case 42: {
                if ("layout/dialog_mute_0".equals(tag)) {
                    // There are 11 slots. The constructor takes buttons 6 and 7, view 3, switch 2,
                    // then texts 5, 1 and 4. Each of those seven fields, plus the root, has its
                    // tag cleared below. The line in slot 10, the Space in slot 8 and the text in
                    // slot 9 are cast only.
                    Object[] bindings = MapBindings.mapBindings(component, view, 11, null, DialogMuteBinding.viewsWithIds);
                    MaterialButton button6 = (MaterialButton) bindings[6];
                    MaterialButton button7 = (MaterialButton) bindings[7];
                    View view3 = (View) bindings[3];
                    LineView line10 = (LineView) bindings[10];
                    Space space8 = (Space) bindings[8];
                    MaterialSwitch toggle2 = (MaterialSwitch) bindings[2];
                    TextViewSecondary text5 = (TextViewSecondary) bindings[5];
                    TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                    TextViewSecondary text9 = (TextViewSecondary) bindings[9];
                    TextViewPrimary text4 = (TextViewPrimary) bindings[4];
                    DialogMuteBinding binding = new DialogMuteBinding(component, view, button6, button7, view3, toggle2, text5, text1, text4);
                    binding.dirtyFlags = -1L;
                    binding.button6.setTag(null);
                    binding.button7.setTag(null);
                    binding.view3.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.toggle2.setTag(null);
                    binding.text5.setTag(null);
                    binding.text1.setTag(null);
                    binding.text4.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_mute is invalid. Received: " + tag);
            }
            case 43: {
                if ("layout/dialog_progress_cool_0".equals(tag)) {
                    // dialog_progress_cool is built directly, with no slot mapping here.
                    return new DialogProgressCoolBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_progress_cool is invalid. Received: " + tag);
            }
            case 44: {
                if ("layout/dialog_rename_0".equals(tag)) {
                    return new DialogRenameBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_rename is invalid. Received: " + tag);
            }
            case 45: {
                if ("layout/dialog_search_info_location_0".equals(tag)) {
                    // dialog_search_info_location is served by FormFieldsBinding.
                    // activity_location_edit at index 9 uses EntryFormBinding, a separate class.
                    return new FormFieldsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_search_info_location is invalid. Received: " + tag);
            }
            case 46: {
                if ("layout/dialog_shawwal_0".equals(tag)) {
                    // There are 13 slots, and the root of dialog_shawwal is a ScrollView. The
                    // constructor takes buttons 11 and 12, the calendar container in slot 10, the
                    // seven secondary texts 2 to 8, and the primary text 1. The line in slot 9 is
                    // cast only.
                    Object[] bindings = MapBindings.mapBindings(component, view, 13, null, DialogShawwalBinding.viewsWithIds);
                    ButtonOutline button11 = (ButtonOutline) bindings[11];
                    ButtonOutline button12 = (ButtonOutline) bindings[12];
                    LineView line9 = (LineView) bindings[9];
                    CalendarContainer calendar10 = (CalendarContainer) bindings[10];
                    TextViewSecondary text2 = (TextViewSecondary) bindings[2];
                    TextViewSecondary text3 = (TextViewSecondary) bindings[3];
                    TextViewSecondary text4 = (TextViewSecondary) bindings[4];
                    TextViewSecondary text5 = (TextViewSecondary) bindings[5];
                    TextViewSecondary text6 = (TextViewSecondary) bindings[6];
                    TextViewSecondary text7 = (TextViewSecondary) bindings[7];
                    TextViewSecondary text8 = (TextViewSecondary) bindings[8];
                    TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                    DialogShawwalBinding binding = new DialogShawwalBinding(component, view, button11, button12, calendar10, text2, text3,
                            text4, text5, text6, text7, text8, text1);
                    binding.dirtyFlags = -1L;
                    ((ScrollView) bindings[0]).setTag(null);
                    // mTextLabel1 to mTextLabel7 and mTextPrimary are cleared. The two buttons and
                    // the calendar container keep their tags.
                    binding.mTextLabel1.setTag(null);
                    binding.mTextLabel2.setTag(null);
                    binding.mTextLabel3.setTag(null);
                    binding.mTextLabel4.setTag(null);
                    binding.mTextLabel5.setTag(null);
                    binding.mTextLabel6.setTag(null);
                    binding.mTextLabel7.setTag(null);
                    binding.mTextPrimary.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_shawwal is invalid. Received: " + tag);
            }
            case 47: {
                if ("layout/dialog_single_choice_0".equals(tag)) {
                    // There are four slots. The constructor takes the line in slot 1 and the list
                    // in slot 2. The line in slot 3 is only cast, and only the root's tag is
                    // cleared.
                    Object[] bindings = MapBindings.mapBindings(component, view, 4, null, DialogSingleChoiceBinding.viewsWithIds);
                    LineView line3 = (LineView) bindings[3];
                    LineView line1 = (LineView) bindings[1];
                    CoolRecyclerView list2 = (CoolRecyclerView) bindings[2];
                    DialogSingleChoiceBinding binding = new DialogSingleChoiceBinding(component, view, line1, list2);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_single_choice is invalid. Received: " + tag);
            }
            case 48: {
                if ("layout/dialog_slider_0".equals(tag)) {
                    // There are eight slots. The constructor order is view 3, switch 2, slider 4,
                    // then texts 1 and 5. Those five fields are cleared as divider, toggle,
                    // slider, title and info, along with the root. The line in slot 7 and the
                    // Space in slot 6 are cast only.
                    Object[] bindings = MapBindings.mapBindings(component, view, 8, null, DialogSliderBinding.viewsWithIds);
                    View view3 = (View) bindings[3];
                    LineView line7 = (LineView) bindings[7];
                    Space space6 = (Space) bindings[6];
                    MaterialSwitch toggle2 = (MaterialSwitch) bindings[2];
                    Slider slider4 = (Slider) bindings[4];
                    TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                    TextViewSecondary text5 = (TextViewSecondary) bindings[5];
                    DialogSliderBinding binding = new DialogSliderBinding(component, view, view3, toggle2, slider4, text1, text5);
                    binding.dirtyFlags = -1L;
                    binding.divider.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.toggle.setTag(null);
                    binding.slider.setTag(null);
                    binding.title.setTag(null);
                    binding.info.setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_slider is invalid. Received: " + tag);
            }
            case 49: {
                if ("layout/dialog_timetable_static_edit_0".equals(tag)) {
                    // There are six slots. The constructor takes the button in slot 1, view 2, the
                    // LinearLayout in slot 5, then texts 4 and 3. Only addYearButton, divider and
                    // the root are cleared.
                    Object[] bindings = MapBindings.mapBindings(component, view, 6, null, DialogTimetableStaticEditBinding.viewsWithIds);
                    MaterialButton button1 = (MaterialButton) bindings[1];
                    View view2 = (View) bindings[2];
                    LinearLayout linearLayout5 = (LinearLayout) bindings[5];
                    TextViewSecondary text4 = (TextViewSecondary) bindings[4];
                    TextViewPrimary text3 = (TextViewPrimary) bindings[3];
                    DialogTimetableStaticEditBinding binding = new DialogTimetableStaticEditBinding(component, view, button1, view2, linearLayout5, text4, text3);
                    binding.dirtyFlags = -1L;
                    binding.addYearButton.setTag(null);
                    binding.divider.setTag(null);
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_timetable_static_edit is invalid. Received: " + tag);
            }
            case 50: {
                if ("layout/dialog_upcoming_list_0".equals(tag)) {
                    // There are four slots, with the same layout shape as dialog_single_choice.
                    // This constructor takes only the list in slot 2, and the lines in slots 1 and
                    // 3 are cast only.
                    Object[] bindings = MapBindings.mapBindings(component, view, 4, null, DialogUpcomingListBinding.viewsWithIds);
                    LineView line3 = (LineView) bindings[3];
                    LineView line1 = (LineView) bindings[1];
                    CoolRecyclerView list2 = (CoolRecyclerView) bindings[2];
                    DialogUpcomingListBinding binding = new DialogUpcomingListBinding(component, view, list2);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for dialog_upcoming_list is invalid. Received: " + tag);
            }
        }
        // Reached only for an index with no case label in this method, i.e. one outside 1 to 50.
        // getDataBinder sends only indices 1 to 50 here, so this null comes up only on a direct
        // call with another value.
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 1 matches the single mapper added, and a new list is built on each call.
        // The data binding runtime consults the returned androidx base-adapters mapper along with
        // this one when it resolves a layout id.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a layout id that was never put, and every stored value
        // is at least 1. The > 0 test therefore separates this mapper's layouts from all others.
        // An unknown id skips every lookup and reaches the null at the end.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The plain tag, not a keyed tag, is read once and passed to every case. It is checked
            // for null before the switch, so a missing tag fails with one RuntimeException instead
            // of a layout-specific IllegalArgumentException.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Layouts are handled in groups of 50 local indices.
            switch ((localizedLayoutId - 1) / 50) {
                // Index 50 gives (50 - 1) / 50 = 0 and stays in this group. Index 51 gives 50 / 50
                // = 1, index 100 gives 99 / 50 = 1, and index 101 gives 100 / 50 = 2. Subtracting
                // 1 first keeps 50 and 100 in the lower group. Stored indices stop at 117, so
                // group 3 never arises, and such a value would find no case and fall to the final
                // null.
                case 0:
                    // Each of the indices 1 to 50 has a case in the called method, and each case
                    // either returns a binding or throws. This call therefore never yields null
                    // for the indices routed to it.
                    return createBindingForLayout(component, view, localizedLayoutId, tag);
                case 1:
                    // Indices 51 to 100 are handled inline. Each of the 50 labels returns or
                    // throws, so the null after this inner switch is reached only if the group
                    // arithmetic above changes.
                    switch (localizedLayoutId) {
                        case 51: {
                            if ("layout/fragment_agenda_0".equals(tag)) {
                                return new FragmentAgendaBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_agenda is invalid. Received: " + tag);
                        }
                        case 52: {
                            if ("layout/fragment_color_0".equals(tag)) {
                                // There are five slots. The root in slot 0 is itself passed to the
                                // constructor, along with buttons 3 and 4, the list in slot 2 and
                                // the text in slot 1. Afterwards only rootLayout has its tag
                                // cleared.
                                Object[] bindings = MapBindings.mapBindings(component, view, 5, null, FragmentColorBinding.viewsWithIds);
                                ButtonOutline button3 = (ButtonOutline) bindings[3];
                                ButtonOutline button4 = (ButtonOutline) bindings[4];
                                ConstraintLayout root = (ConstraintLayout) bindings[0];
                                CoolRecyclerView list2 = (CoolRecyclerView) bindings[2];
                                TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                                FragmentColorBinding binding = new FragmentColorBinding(component, view, button3, button4, root, list2, text1);
                                binding.dirtyFlags = -1L;
                                binding.rootLayout.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for fragment_color is invalid. Received: " + tag);
                        }
                        case 53: {
                            if ("layout/fragment_hijri_0".equals(tag)) {
                                return new HijriFragmentBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_hijri is invalid. Received: " + tag);
                        }
                        case 54: {
                            if ("layout/fragment_hijri_event_0".equals(tag)) {
                                return new FragmentHijriEventBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_hijri_event is invalid. Received: " + tag);
                        }
                        case 55: {
                            // fragment_home accepts two tags. The literal portrait tag is checked
                            // first, then the landscape constant, and each builds its own binding
                            // class.
                            if ("layout/fragment_home_0".equals(tag)) {
                                return new HomeFragmentBinding(component, view);
                            }
                            // The landscape tag is the constant
                            // StringConstants.landscapeHomeFragmentLayout, not a literal. A tag
                            // matching neither check falls to the exception below.
                            if (StringConstants.landscapeHomeFragmentLayout.equals(tag)) {
                                return new HomeFragmentLandBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                        }
                        case 56: {
                            if ("layout/fragment_introduce_calc_method_0".equals(tag)) {
                                // fragment_introduce_calc_method is served by
                                // ViewModelFormBindingImpl, built directly.
                                return new ViewModelFormBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_introduce_calc_method is invalid. Received: " + tag);
                        }
                        case 57: {
                            if ("layout/fragment_introduce_find_prayer_times_0".equals(tag)) {
                                return new FragmentIntroduceFindPrayerTimesBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_introduce_find_prayer_times is invalid. Received: " + tag);
                        }
                        case 58: {
                            if ("layout/fragment_introduce_list_0".equals(tag)) {
                                Object[] bindings = MapBindings.mapBindings(component, view, 2, null, FragmentIntroduceListBinding.viewsWithIds);
                                CoolRecyclerView list1 = (CoolRecyclerView) bindings[1];
                                FragmentIntroduceListBinding binding = new FragmentIntroduceListBinding(component, view, list1);
                                binding.dirtyFlags = -1L;
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for fragment_introduce_list is invalid. Received: " + tag);
                        }
                        case 59: {
                            // The landscape tag is tested before the portrait one. The two
                            // literals differ, so the order doesn't change which class is built.
                            if ("layout-land/fragment_qibla_0".equals(tag)) {
                                return new FragmentQiblaLandBinding(component, view);
                            }
                            if ("layout/fragment_qibla_0".equals(tag)) {
                                // The portrait variant of fragment_qibla is served by
                                // QiblaFragmentBinding2, while the landscape one uses
                                // FragmentQiblaLandBinding.
                                return new QiblaFragmentBinding2(component, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_qibla is invalid. Received: " + tag);
                        }
                        case 60: {
                            if ("layout/fragment_qibla_map_0".equals(tag)) {
                                return new QiblaMapFragmentBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_qibla_map is invalid. Received: " + tag);
                        }
                        case 61: {
                            if ("layout/home_caution_0".equals(tag)) {
                                return new HomeCautionBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for home_caution is invalid. Received: " + tag);
                        }
                        case 62: {
                            if ("layout/item_adjustment_0".equals(tag)) {
                                return new ItemAdjustmentBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_adjustment is invalid. Received: " + tag);
                        }
                        case 63: {
                            if ("layout/item_agenda_0".equals(tag)) {
                                return new AgendaItemBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_agenda is invalid. Received: " + tag);
                        }
                        case 64: {
                            if ("layout/item_calendar_event_0".equals(tag)) {
                                return new ItemCalendarEventBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_calendar_event is invalid. Received: " + tag);
                        }
                        case 65: {
                            if ("layout/item_calendar_event_header_0".equals(tag)) {
                                return new ItemCalendarEventHeaderBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_calendar_event_header is invalid. Received: " + tag);
                        }
                        case 66: {
                            if ("layout/item_color_0".equals(tag)) {
                                // There are six slots. The constructor takes the button in slot 5,
                                // the stroke view in slot 1, then images 2, 4, 3, in that order.
                                // The strokeView, checkIcon, deleteIcon and lockIcon fields are
                                // cleared with the root, while the button keeps its tag.
                                Object[] bindings = MapBindings.mapBindings(component, view, 6, null, ItemColorBinding.viewsWithIds);
                                MaterialButton button5 = (MaterialButton) bindings[5];
                                CircleStrokeView circle1 = (CircleStrokeView) bindings[1];
                                ImageView image2 = (ImageView) bindings[2];
                                ImageView image4 = (ImageView) bindings[4];
                                ImageView image3 = (ImageView) bindings[3];
                                ItemColorBinding binding = new ItemColorBinding(component, view, button5, circle1, image2, image4, image3);
                                binding.dirtyFlags = -1L;
                                binding.strokeView.setTag(null);
                                binding.checkIcon.setTag(null);
                                binding.deleteIcon.setTag(null);
                                binding.lockIcon.setTag(null);
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for item_color is invalid. Received: " + tag);
                        }
                        case 67: {
                            if ("layout/item_download_0".equals(tag)) {
                                return new ItemDownloadBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_download is invalid. Received: " + tag);
                        }
                        case 68: {
                            if ("layout/item_hijri_event_0".equals(tag)) {
                                // There are 20 slots, read through HijriEventBinding.VIEW_IDS. All
                                // 19 non-root slots are passed to the constructor, so this layout
                                // has no cast-only views. The order starts with views 15 and 16,
                                // the three horizontal scroll views 4, 7, 10 and the images 6, 9,
                                // 12, and it must follow the constructor exactly.
                                Object[] bindings = MapBindings.mapBindings(component, view, 20, null, HijriEventBinding.VIEW_IDS);
                                View view15 = (View) bindings[15];
                                View view16 = (View) bindings[16];
                                HorizontalScrollView scroll4 = (HorizontalScrollView) bindings[4];
                                HorizontalScrollView scroll7 = (HorizontalScrollView) bindings[7];
                                HorizontalScrollView scroll10 = (HorizontalScrollView) bindings[10];
                                ImageView image6 = (ImageView) bindings[6];
                                ImageView image9 = (ImageView) bindings[9];
                                ImageView image12 = (ImageView) bindings[12];
                                TextViewSecondary text14 = (TextViewSecondary) bindings[14];
                                TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                                TextViewPrimary text2 = (TextViewPrimary) bindings[2];
                                TextViewPrimary text3 = (TextViewPrimary) bindings[3];
                                TextViewSecondary text13 = (TextViewSecondary) bindings[13];
                                TextViewPrimary text5 = (TextViewPrimary) bindings[5];
                                TextViewPrimary text8 = (TextViewPrimary) bindings[8];
                                TextViewPrimary text11 = (TextViewPrimary) bindings[11];
                                View view17 = (View) bindings[17];
                                View view18 = (View) bindings[18];
                                View view19 = (View) bindings[19];
                                HijriEventBinding binding = new HijriEventBinding(component, view, view15, view16, scroll4, scroll7, scroll10, image6, image9, image12,
                                        text14, text1, text2, text3, text13, text5, text8, text11,
                                        view17, view18, view19);
                                // This class also uses mDirtyFlags. The tags cleared afterwards
                                // cover 14 fields and the root. The scroll views, passed as
                                // titleOne, titleTwo and the like, are among them, and the views
                                // in slots 15 and 16 are not.
                                binding.mDirtyFlags = -1L;
                                binding.titleSize.setTag(null);
                                binding.titleOne.setTag(null);
                                binding.titleTwo.setTag(null);
                                binding.titleImageOne.setTag(null);
                                binding.titleImageTwo.setTag(null);
                                binding.titleImageThird.setTag(null);
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                binding.txtCountDown.setTag(null);
                                binding.txtDayName.setTag(null);
                                binding.txtGregorianDate.setTag(null);
                                binding.txtGregorianMonth.setTag(null);
                                binding.txtHijriDate.setTag(null);
                                binding.titleOneView.setTag(null);
                                binding.titleTwoView.setTag(null);
                                binding.titleThirdView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for item_hijri_event is invalid. Received: " + tag);
                        }
                        case 69: {
                            if ("layout/item_hijri_event_header_0".equals(tag)) {
                                return new ItemHijriEventHeaderBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_hijri_event_header is invalid. Received: " + tag);
                        }
                        case 70: {
                            if ("layout/item_home_date_menu_0".equals(tag)) {
                                // item_home_date_menu is served by HeaderTextBinding, built
                                // directly.
                                return new HeaderTextBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_home_date_menu is invalid. Received: " + tag);
                        }
                        case 71: {
                            if ("layout/item_home_prayer_0".equals(tag)) {
                                return new ItemHomePrayerBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_home_prayer is invalid. Received: " + tag);
                        }
                        case 72: {
                            if ("layout/item_home_prayer_divider_0".equals(tag)) {
                                // A single slot with no id table, so only the root is mapped. The
                                // binding takes (component, view, 0) and gets no views, and its
                                // root tag is cleared.
                                Object[] bindings = MapBindings.mapBindings(component, view, 1, null, null);
                                ItemHomePrayerDividerBinding binding = new ItemHomePrayerDividerBinding(component, view, 0);
                                binding.dirtyFlags = -1L;
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for item_home_prayer_divider is invalid. Received: " + tag);
                        }
                        case 73: {
                            if ("layout/item_home_prayer_space_bottom_0".equals(tag)) {
                                // The same single-slot shape as item_home_prayer_divider. Only the
                                // root is mapped and only its tag is cleared, before the binding
                                // is stored and invalidated.
                                Object[] bindings = MapBindings.mapBindings(component, view, 1, null, null);
                                ItemHomePrayerSpaceBottomBinding binding = new ItemHomePrayerSpaceBottomBinding(component, view, 0);
                                binding.dirtyFlags = -1L;
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for item_home_prayer_space_bottom is invalid. Received: " + tag);
                        }
                        case 74: {
                            if ("layout/item_home_prayer_space_top_0".equals(tag)) {
                                // The same single-slot pattern again, for the top spacer. If these
                                // spacer layouts gain bound views, the slot count of 1 must grow
                                // with them, or those views are never reached.
                                Object[] bindings = MapBindings.mapBindings(component, view, 1, null, null);
                                ItemHomePrayerSpaceTopBinding binding = new ItemHomePrayerSpaceTopBinding(component, view, 0);
                                binding.dirtyFlags = -1L;
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for item_home_prayer_space_top is invalid. Received: " + tag);
                        }
                        case 75: {
                            if ("layout/item_introduce_header_0".equals(tag)) {
                                // Two slots with no id table. The text in slot 1 is passed to the
                                // constructor and later cleared through the field text1.
                                Object[] bindings = MapBindings.mapBindings(component, view, 2, null, null);
                                TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                                ItemIntroduceHeaderBinding binding = new ItemIntroduceHeaderBinding(component, view, text1);
                                binding.dirtyFlags = -1L;
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                binding.text1.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for item_introduce_header is invalid. Received: " + tag);
                        }
                        case 76: {
                            if ("layout/item_introduce_multi_choice_0".equals(tag)) {
                                // item_introduce_multi_choice is served by
                                // SwitchChoiceItemBindingImpl, while item_multi_choice at index 86
                                // uses MultiChoiceItemBinding.
                                return new SwitchChoiceItemBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_introduce_multi_choice is invalid. Received: " + tag);
                        }
                        case 77: {
                            if ("layout/item_introduce_single_choice_0".equals(tag)) {
                                return new ItemIntroduceSingleChoiceBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_introduce_single_choice is invalid. Received: " + tag);
                        }
                        case 78: {
                            if ("layout/item_location_0".equals(tag)) {
                                return new LocationItemBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_location is invalid. Received: " + tag);
                        }
                        case 79: {
                            if ("layout/item_location_manual_0".equals(tag)) {
                                return new ItemLocationManualBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_location_manual is invalid. Received: " + tag);
                        }
                        case 80: {
                            if ("layout/item_location_saved_empty_0".equals(tag)) {
                                // Two slots through SingleViewBinding.viewIds. The root here is a
                                // RelativeLayout, and the text in slot 1 is only cast, since the
                                // binding is built with 0 instead of views.
                                Object[] bindings = MapBindings.mapBindings(component, view, 2, null, SingleViewBinding.viewIds);
                                TextViewSecondary text1 = (TextViewSecondary) bindings[1];
                                SingleViewBinding binding = new SingleViewBinding(component, view, 0);
                                binding.dirtyFlags = -1L;
                                ((RelativeLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for item_location_saved_empty is invalid. Received: " + tag);
                        }
                        case 81: {
                            if ("layout/item_location_title_0".equals(tag)) {
                                return new ItemLocationTitleBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_location_title is invalid. Received: " + tag);
                        }
                        case 82: {
                            if ("layout/item_masjid_0".equals(tag)) {
                                // item_masjid is served by MasjidItemBindingImpl, distinct from
                                // ActivityMasjidBinding at index 13.
                                return new MasjidItemBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_masjid is invalid. Received: " + tag);
                        }
                        case 83: {
                            if ("layout/item_menu_bottom_0".equals(tag)) {
                                return new ItemMenuBottomBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_menu_bottom is invalid. Received: " + tag);
                        }
                        case 84: {
                            if ("layout/item_method_0".equals(tag)) {
                                return new MethodItemBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_method is invalid. Received: " + tag);
                        }
                        case 85: {
                            if ("layout/item_monthly_0".equals(tag)) {
                                return new ItemMonthlyBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_monthly is invalid. Received: " + tag);
                        }
                        case 86: {
                            if ("layout/item_multi_choice_0".equals(tag)) {
                                return new MultiChoiceItemBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_multi_choice is invalid. Received: " + tag);
                        }
                        case 87: {
                            if ("layout/item_preference_0".equals(tag)) {
                                return new ItemPreferenceBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_preference is invalid. Received: " + tag);
                        }
                        case 88: {
                            if ("layout/item_preference_divider_0".equals(tag)) {
                                return new ItemPreferenceDividerBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_preference_divider is invalid. Received: " + tag);
                        }
                        case 89: {
                            if ("layout/item_preference_line_0".equals(tag)) {
                                // item_preference_line is served by ColorBarBinding, built
                                // directly.
                                return new ColorBarBinding(component, view);
                            }
                            // The message prefix is the constant
                            // MiscStrings.itemPreferenceTagMessage, not the literal pattern used
                            // elsewhere. The received tag is still appended.
                            throw new IllegalArgumentException(MiscStrings.itemPreferenceTagMessage + tag);
                        }
                        case 90: {
                            if ("layout/item_preference_message_0".equals(tag)) {
                                // Two slots with no id table, and the root is cast to
                                // ConstraintLayout. The secondary text in slot 1 is passed in and
                                // cleared as text1.
                                Object[] bindings = MapBindings.mapBindings(component, view, 2, null, null);
                                TextViewSecondary text1 = (TextViewSecondary) bindings[1];
                                ItemPreferenceMessageBinding binding = new ItemPreferenceMessageBinding(component, view, text1);
                                binding.dirtyFlags = -1L;
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                binding.text1.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for item_preference_message is invalid. Received: " + tag);
                        }
                        case 91: {
                            if ("layout/item_preference_title_0".equals(tag)) {
                                return new ItemPreferenceTitleBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_preference_title is invalid. Received: " + tag);
                        }
                        case 92: {
                            if ("layout/item_ringtone_0".equals(tag)) {
                                return new ItemRingtoneBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_ringtone is invalid. Received: " + tag);
                        }
                        case 93: {
                            if ("layout/item_ringtone_message_0".equals(tag)) {
                                // Same two-slot shape as item_preference_message, but the root of
                                // item_ringtone_message is a RelativeLayout. Copying the other
                                // case's cast here would throw ClassCastException.
                                Object[] bindings = MapBindings.mapBindings(component, view, 2, null, null);
                                TextViewSecondary text1 = (TextViewSecondary) bindings[1];
                                ItemRingtoneMessageBinding binding = new ItemRingtoneMessageBinding(component, view, text1);
                                binding.dirtyFlags = -1L;
                                ((RelativeLayout) bindings[0]).setTag(null);
                                binding.text1.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for item_ringtone_message is invalid. Received: " + tag);
                        }
                        case 94: {
                            if ("layout/item_ringtone_title_0".equals(tag)) {
                                // item_ringtone_title is served by RingtoneItemBinding, while
                                // item_ringtone at index 92 uses ItemRingtoneBinding.
                                return new RingtoneItemBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_ringtone_title is invalid. Received: " + tag);
                        }
                        case 95: {
                            if ("layout/item_single_choice_0".equals(tag)) {
                                return new ItemSingleChoiceBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_single_choice is invalid. Received: " + tag);
                        }
                        case 96: {
                            if ("layout/item_single_choice_button_0".equals(tag)) {
                                // item_single_choice_button is served by ChoiceItemBinding,
                                // separate from ItemSingleChoiceBinding at index 95.
                                return new ChoiceItemBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_single_choice_button is invalid. Received: " + tag);
                        }
                        case 97: {
                            if ("layout/item_single_choice_drawable_0".equals(tag)) {
                                return new ItemSingleChoiceDrawableBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_single_choice_drawable is invalid. Received: " + tag);
                        }
                        case 98: {
                            if ("layout/item_single_choice_message_0".equals(tag)) {
                                // The secondary text in slot 1 is passed to the constructor and
                                // cleared through the field title.
                                Object[] bindings = MapBindings.mapBindings(component, view, 2, null, null);
                                TextViewSecondary text1 = (TextViewSecondary) bindings[1];
                                ItemSingleChoiceMessageBinding binding = new ItemSingleChoiceMessageBinding(component, view, text1);
                                binding.dirtyFlags = -1L;
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                binding.title.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for item_single_choice_message is invalid. Received: " + tag);
                        }
                        case 99: {
                            if ("layout/item_single_choice_title_0".equals(tag)) {
                                // Same shape as item_single_choice_message, except that slot 1 is
                                // a TextViewPrimary. The field cleared is again title.
                                Object[] bindings = MapBindings.mapBindings(component, view, 2, null, null);
                                TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                                ItemSingleChoiceTitleBinding binding = new ItemSingleChoiceTitleBinding(component, view, text1);
                                binding.dirtyFlags = -1L;
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                binding.title.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for item_single_choice_title is invalid. Received: " + tag);
                        }
                        case 100: {
                            if ("layout/item_static_timetable_0".equals(tag)) {
                                return new ItemStaticTimetableBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_static_timetable is invalid. Received: " + tag);
                        }
                    }
                    // Closes group 1. The inner switch covers every index from 51 to 100, so this
                    // null is reached only if the routing arithmetic changes.
                    return null;
                case 2:
                    switch (localizedLayoutId) {
                        case 101: {
                            if ("layout/item_static_timetable_add_year_0".equals(tag)) {
                                // Two slots through
                                // ItemStaticTimetableAddYearBinding.viewsWithIds. The button in
                                // slot 1 goes to the constructor, and only the root's tag is
                                // cleared.
                                Object[] bindings = MapBindings.mapBindings(component, view, 2, null, ItemStaticTimetableAddYearBinding.viewsWithIds);
                                ButtonOutline button1 = (ButtonOutline) bindings[1];
                                ItemStaticTimetableAddYearBinding binding = new ItemStaticTimetableAddYearBinding(component, view, button1);
                                binding.dirtyFlags = -1L;
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for item_static_timetable_add_year is invalid. Received: " + tag);
                        }
                        case 102: {
                            if ("layout/item_static_timetable_info_0".equals(tag)) {
                                // Two slots. The text in slot 1 is only cast, because the binding
                                // takes 0 instead of views. Only the root's tag is cleared.
                                Object[] bindings = MapBindings.mapBindings(component, view, 2, null, ItemStaticTimetableInfoBinding.viewsWithIds);
                                TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                                ItemStaticTimetableInfoBinding binding = new ItemStaticTimetableInfoBinding(component, view, 0);
                                binding.dirtyFlags = -1L;
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for item_static_timetable_info is invalid. Received: " + tag);
                        }
                        case 103: {
                            if ("layout/item_static_timetable_year_0".equals(tag)) {
                                // Five slots with no id table. The constructor takes buttons 2, 4,
                                // 3 and the text in slot 1. The buttons are cleared as
                                // buttonFirst, buttonSecond and buttonThird, so the middle
                                // constructor argument is slot 4, not slot 3.
                                Object[] bindings = MapBindings.mapBindings(component, view, 5, null, null);
                                MaterialButton button2 = (MaterialButton) bindings[2];
                                MaterialButton button4 = (MaterialButton) bindings[4];
                                MaterialButton button3 = (MaterialButton) bindings[3];
                                TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                                ItemStaticTimetableYearBinding binding = new ItemStaticTimetableYearBinding(component, view, button2, button4, button3, text1);
                                binding.dirtyFlags = -1L;
                                binding.buttonFirst.setTag(null);
                                binding.buttonSecond.setTag(null);
                                binding.buttonThird.setTag(null);
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                binding.titleView.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for item_static_timetable_year is invalid. Received: " + tag);
                        }
                        case 104: {
                            if ("layout/item_timezone_0".equals(tag)) {
                                // item_timezone is served by TimezoneItemBinding, built directly.
                                return new TimezoneItemBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_timezone is invalid. Received: " + tag);
                        }
                        case 105: {
                            if ("layout/item_upcoming_0".equals(tag)) {
                                return new ItemUpcomingBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_upcoming is invalid. Received: " + tag);
                        }
                        case 106: {
                            if ("layout/item_visibility_0".equals(tag)) {
                                return new VisibilityItemBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_visibility is invalid. Received: " + tag);
                        }
                        case 107: {
                            if ("layout/item_widget_editor_0".equals(tag)) {
                                // item_widget_editor is served by WidgetEditorItemBindingImpl,
                                // built directly, while its background and highlights items below
                                // are mapped here.
                                return new WidgetEditorItemBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_widget_editor is invalid. Received: " + tag);
                        }
                        case 108: {
                            if ("layout/item_widget_editor_background_0".equals(tag)) {
                                // There are 16 slots. The constructor takes circles 2 and 3, image
                                // 4, menu 7, slider 11, the input layout in slot 1, texts 9, 10,
                                // 13, 15, 5 and views 6, 8, 12, 14. Slot 1 is the Material
                                // TextInputLayout, not TextInputLayoutStroke.
                                Object[] bindings = MapBindings.mapBindings(component, view, 16, null, ItemWidgetEditorBackgroundBinding.viewsWithIds);
                                CircleStrokeView circle2 = (CircleStrokeView) bindings[2];
                                CircleStrokeView circle3 = (CircleStrokeView) bindings[3];
                                ImageView image4 = (ImageView) bindings[4];
                                ExposedDropDownMenu menu7 = (ExposedDropDownMenu) bindings[7];
                                Slider slider11 = (Slider) bindings[11];
                                TextInputLayout inputLayout1 = (TextInputLayout) bindings[1];
                                TextViewPrimary text9 = (TextViewPrimary) bindings[9];
                                TextViewPrimary text10 = (TextViewPrimary) bindings[10];
                                TextViewPrimary text13 = (TextViewPrimary) bindings[13];
                                TextViewPrimary text15 = (TextViewPrimary) bindings[15];
                                TextViewSecondary text5 = (TextViewSecondary) bindings[5];
                                View view6 = (View) bindings[6];
                                View view8 = (View) bindings[8];
                                View view12 = (View) bindings[12];
                                View view14 = (View) bindings[14];
                                ItemWidgetEditorBackgroundBinding binding = new ItemWidgetEditorBackgroundBinding(component, view, circle2, circle3, image4, menu7, slider11, inputLayout1, text9, text10,
                                        text13, text15, text5, view6, view8, view12, view14);
                                binding.dirtyFlags = -1L;
                                // Only circle2, circle3, image4, the root, inputLayout1 and text5
                                // have their tags cleared. The menu, the slider and the other
                                // texts keep theirs.
                                binding.circle2.setTag(null);
                                binding.circle3.setTag(null);
                                binding.image4.setTag(null);
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                binding.inputLayout1.setTag(null);
                                binding.text5.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for item_widget_editor_background is invalid. Received: " + tag);
                        }
                        case 109: {
                            if ("layout/item_widget_editor_highlights_0".equals(tag)) {
                                // There are 14 slots. The constructor takes circles 4 and 5, image
                                // 6, menu 2, input layout 1, texts 11, 9, 3, 13 and views 7, 10,
                                // 8, 12. Unlike the background item, the menu here is among the
                                // views cleared below.
                                Object[] bindings = MapBindings.mapBindings(component, view, 14, null, ItemWidgetEditorHighlightsBinding.viewsWithIds);
                                CircleStrokeView circle4 = (CircleStrokeView) bindings[4];
                                CircleStrokeView circle5 = (CircleStrokeView) bindings[5];
                                ImageView image6 = (ImageView) bindings[6];
                                ExposedDropDownMenu menu2 = (ExposedDropDownMenu) bindings[2];
                                TextInputLayout inputLayout1 = (TextInputLayout) bindings[1];
                                TextViewPrimary text11 = (TextViewPrimary) bindings[11];
                                TextViewPrimary text9 = (TextViewPrimary) bindings[9];
                                TextViewSecondary text3 = (TextViewSecondary) bindings[3];
                                TextViewPrimary text13 = (TextViewPrimary) bindings[13];
                                View view7 = (View) bindings[7];
                                View view10 = (View) bindings[10];
                                View view8 = (View) bindings[8];
                                View view12 = (View) bindings[12];
                                ItemWidgetEditorHighlightsBinding binding = new ItemWidgetEditorHighlightsBinding(component, view, circle4, circle5, image6, menu2, inputLayout1, text11, text9,
                                        text3, text13, view7, view10, view8, view12);
                                binding.dirtyFlags = -1L;
                                binding.circle4.setTag(null);
                                binding.circle5.setTag(null);
                                binding.image6.setTag(null);
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                binding.menu2.setTag(null);
                                binding.inputLayout1.setTag(null);
                                binding.text3.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for item_widget_editor_highlights is invalid. Received: " + tag);
                        }
                        case 110: {
                            if ("layout/marker_set_location_0".equals(tag)) {
                                // marker_set_location is served by TooltipBinding, with three
                                // slots. The root is a BubbleLayout, passed to the constructor and
                                // cleared through the field root. The LinearLayout in slot 1 is
                                // only cast.
                                Object[] bindings = MapBindings.mapBindings(component, view, 3, null, TooltipBinding.VIEW_IDS);
                                BubbleLayout root = (BubbleLayout) bindings[0];
                                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                                TextView text2 = (TextView) bindings[2];
                                TooltipBinding binding = new TooltipBinding(component, view, root, text2);
                                // TooltipBinding uses mDirtyFlags, like the other bindings from
                                // app.databinding that set flags here, except ToolbarBinding2
                                // below.
                                binding.mDirtyFlags = -1L;
                                binding.root.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for marker_set_location is invalid. Received: " + tag);
                        }
                        case 111: {
                            if ("layout/popup_inner_shape_0".equals(tag)) {
                                return new PopupInnerShapeBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for popup_inner_shape is invalid. Received: " + tag);
                        }
                        case 112: {
                            if ("layout/toolbar_0".equals(tag)) {
                                // One slot with no id table. The array is indexed directly, so the
                                // Toolbar root is the only view mapped, and it is handed to the
                                // constructor.
                                Toolbar toolbar = (Toolbar) MapBindings.mapBindings(component, view, 1, null, null)[0];
                                ToolbarBinding2 binding = new ToolbarBinding2(component, view, toolbar);
                                binding.dirtyFlags = -1L;
                                binding.toolbar.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
                        }
                        case 113: {
                            if ("layout/toolbar_main_0".equals(tag)) {
                                // Four slots. The root in slot 0 is passed along with buttons 2
                                // and 3 and the text in slot 1, and it is the only view cleared,
                                // as container.
                                Object[] bindings = MapBindings.mapBindings(component, view, 4, null, ToolbarMainBinding.viewsWithIds);
                                MaterialButton button2 = (MaterialButton) bindings[2];
                                MaterialButton button3 = (MaterialButton) bindings[3];
                                ConstraintLayout root = (ConstraintLayout) bindings[0];
                                TextViewOnPrimary text1 = (TextViewOnPrimary) bindings[1];
                                ToolbarMainBinding binding = new ToolbarMainBinding(component, view, button2, button3, root, text1);
                                binding.dirtyFlags = -1L;
                                binding.container.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for toolbar_main is invalid. Received: " + tag);
                        }
                        case 114: {
                            if ("layout/toolbar_preference_alarm_0".equals(tag)) {
                                // toolbar_preference_alarm is served by DropDownMenuBinding
                                // through its sViewIdMap table, with three slots. Menu 2 and input
                                // layout 1 go to the constructor. The root and the textInputLayout
                                // field are cleared, while the menu keeps its tag.
                                Object[] bindings = MapBindings.mapBindings(component, view, 3, null, DropDownMenuBinding.sViewIdMap);
                                ExposedDropDownMenu menu2 = (ExposedDropDownMenu) bindings[2];
                                TextInputLayoutStroke inputLayout1 = (TextInputLayoutStroke) bindings[1];
                                DropDownMenuBinding binding = new DropDownMenuBinding(component, view, menu2, inputLayout1);
                                binding.mDirtyFlags = -1L;
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                binding.textInputLayout.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            // The message prefix is the constant
                            // StringConstants.toolbarPreferenceAlarmTagMessage, with the received
                            // tag appended.
                            throw new IllegalArgumentException(StringConstants.toolbarPreferenceAlarmTagMessage + tag);
                        }
                        case 115: {
                            if ("layout/tooltip_calendar_item_0".equals(tag)) {
                                // tooltip_calendar_item is served by PrayerTimesBinding, with nine
                                // slots. The constructor takes texts 2, 1, 4, 6, 8 and views 3, 5,
                                // 7, so all eight non-root slots reach it. Only the root is
                                // cleared.
                                Object[] bindings = MapBindings.mapBindings(component, view, 9, null, PrayerTimesBinding.sViewsWithIds);
                                TextViewPrimary text2 = (TextViewPrimary) bindings[2];
                                TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                                TextViewPrimary text4 = (TextViewPrimary) bindings[4];
                                TextViewPrimary text6 = (TextViewPrimary) bindings[6];
                                TextViewPrimary text8 = (TextViewPrimary) bindings[8];
                                View view3 = (View) bindings[3];
                                View view5 = (View) bindings[5];
                                View view7 = (View) bindings[7];
                                PrayerTimesBinding binding = new PrayerTimesBinding(component, view, text2, text1, text4, text6, text8, view3,
                                        view5, view7);
                                binding.mDirtyFlags = -1L;
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for tooltip_calendar_item is invalid. Received: " + tag);
                        }
                        case 116: {
                            if ("layout/view_wheel_hour_minute_picker_0".equals(tag)) {
                                // Five slots. The constructor takes only the pickers in slots 2
                                // and 4. The texts in slots 1 and 3 are cast only.
                                Object[] bindings = MapBindings.mapBindings(component, view, 5, null, ViewWheelHourMinutePickerBinding.viewsWithIds);
                                TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                                TextViewPrimary text3 = (TextViewPrimary) bindings[3];
                                WheelPicker picker2 = (WheelPicker) bindings[2];
                                WheelPicker picker4 = (WheelPicker) bindings[4];
                                ViewWheelHourMinutePickerBinding binding = new ViewWheelHourMinutePickerBinding(component, view, picker2, picker4);
                                binding.dirtyFlags = -1L;
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for view_wheel_hour_minute_picker is invalid. Received: " + tag);
                        }
                        case 117: {
                            if ("layout/view_wheel_time_picker_0".equals(tag)) {
                                // Six slots. The constructor takes the text in slot 1 and the
                                // pickers in slots 5, 3, 4. The inner ConstraintLayout in slot 2
                                // is cast only. Only the root and text1 are cleared.
                                Object[] bindings = MapBindings.mapBindings(component, view, 6, null, ViewWheelTimePickerBinding.viewsWithIds);
                                ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
                                TextViewPrimary text1 = (TextViewPrimary) bindings[1];
                                WheelPicker picker5 = (WheelPicker) bindings[5];
                                WheelPicker picker3 = (WheelPicker) bindings[3];
                                WheelPicker picker4 = (WheelPicker) bindings[4];
                                ViewWheelTimePickerBinding binding = new ViewWheelTimePickerBinding(component, view, text1, picker5, picker3, picker4);
                                binding.dirtyFlags = -1L;
                                ((ConstraintLayout) bindings[0]).setTag(null);
                                binding.text1.setTag(null);
                                view.setTag(androidx.databinding.library.R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException("The tag for view_wheel_time_picker is invalid. Received: " + tag);
                        }
                    }
                    // Closes group 2, which covers indices 101 to 117. Nothing above 117 is
                    // stored, so every routed index has a label here, and this null is reached
                    // only if layoutIds gains an entry without a case.
                    return null;
            }
        }
        // Reached when layoutId is not in layoutIds, or in the unreachable case of a group above
        // 2. Returning null instead of throwing leaves the layout to any other mapper the runtime
        // consults.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // An empty array returns null before any lookup, so views[0] below is never read past the
        // end.
        if (views.length == 0) {
            return null;
        }
        // For a layout of this mapper, the first view must carry a plain tag, which matches the
        // single-view check. An untagged first view of an unknown layout passes without error.
        if (layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Every path that doesn't throw returns null, so this method never builds a binding from
        // several root views.
        return null;
    }

    /** Layouts are inflated by id here; a tag is not looked up (0: not a layout of this mapper). */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /** Variables are set by their numbers (1, 2, ...); there is no table of their names. */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
