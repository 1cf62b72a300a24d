/*
 * Drives one RecyclerView list for many different screens. The constructor that is called picks a
 * fixed mode from the listener's interface, and every later call switches on that mode. For each
 * mode, mapItem builds a separate item object and createDiffCallback builds an ItemDiffCallback
 * with a tag specific to that mode. getItemViewType reads a row type from the item in modes whose
 * lists mix row kinds, and onCreateViewHolder picks a layout or view class from the mode and that
 * row type. onBindViewHolder pushes the item at a position, plus the one shared listener, into the
 * row's data binding, then styles icons, colors, margins and visibility from ThemeManager.current.
 */
package app.adapter

import app.adapter2.BindingViewHolder
import app.adapter2.MappedListAdapter
import app.adapter2.SingleChoiceItemBinding
import app.color.dialog.ColorItemView
import app.databinding.AdjustmentItemBinding
import app.databinding.AgendaBaseBinding
import app.databinding.BaseMethodItemBinding
import app.databinding.ColorItemBinding
import app.databinding.HighlightsEditorBinding
import app.databinding.MultiChoiceItemBinding
import app.databinding.PreferenceHeaderBinding
import app.databinding.PreferenceItemBinding
import app.databinding.RingtoneItemBinding
import app.databinding.StaticTimetableItemBinding
import app.databinding.TimezoneItemBindingBase
import app.databinding.ViewAdapters
import app.databinding.WidgetEditorItemBinding
import bindings.ItemHomePrayerBinding
import app.agenda.AgendaItemView
import app.home.prayer.PrayerItemView
import app.preference.result.MethodData
import app.preference.view.PreferenceHeaderItem
import app.preference.view.PreferenceItemView
import app.color.dialog.ColorData
import app.masjid.MasjidData
import icons.CalendarIcon
import drawables.IconDrawable
import app.icons.size.IconSizes
import app.icons.tint.IconColors
import app.theme.ColorUtil
import app.theme.ColorVariant
import app.theme.ThemeManager
import widget.editor.ui.HighlightsStyleClickListener
import widget.editor.ui.ItemClickListener
import widget.editor.ui.HighlightsColorClickListener
import widget.editor.ui.EditorItem
import widget.editor.ui.ItemEditClickListener
import widget.editor.ui.HighlightsHolder
import widget.editor.ui.HighlightsPreviewHolder
import widget.editor.ui.OpacitySliderHolder
import app.dialogs.ElevationPositiveListener
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import com.welnetro.ahisab.dialogs.color.ColorAdapter.IColorAdapter
import com.welnetro.ahisab.dialogs.multichoice.MultiChoiceAdapter.MultiChoiceAdapterI
import com.welnetro.ahisab.dialogs.multichoice.MultiChoiceData
import com.welnetro.ahisab.location.LocationAdapter.LocationAdapterI
import com.welnetro.ahisab.location.LocationData
import com.welnetro.ahisab.main.agenda.AgendaAdapter.IAgendaAdapter
import com.welnetro.ahisab.main.agenda.AgendaData
import com.welnetro.ahisab.main.home.HomeAdapter.IHomeAdapter
import com.welnetro.ahisab.main.home.HomePrayerData
import com.welnetro.ahisab.masjid.MasjidAdapter.MasjidAdapterI
import com.welnetro.ahisab.preference.PreferenceAdapter.PreferenceAdapterI
import com.welnetro.ahisab.preference.PreferenceData
import com.welnetro.ahisab.preference.adjustment.AdjustmentAdapter.AdjustmentAdapterI
import com.welnetro.ahisab.preference.adjustment.AdjustmentItemData
import com.welnetro.ahisab.preference.method.MethodAdapter.IMethodAdapter
import com.welnetro.ahisab.preference.methodstatic.StaticTimeTableItemViewModel
import com.welnetro.ahisab.preference.methodstatic.StaticTimetableItemI
import com.welnetro.ahisab.preference.visibility.VisibilityAdapter.IVisibilityAdapter
import com.welnetro.ahisab.preference.visibility.VisibilityData
import com.welnetro.ahisab.ringtone.RingtoneAdapter.IRingtoneAdapter
import com.welnetro.ahisab.ringtone.RingtoneData
import com.welnetro.ahisab.ringtone.download.DownloadAdapter.IDownloadAdapter
import com.welnetro.ahisab.ringtone.download.DownloadData
import com.welnetro.ahisab.timezone.TimezoneAdapter.TimeZoneAdapterI
import com.welnetro.ahisab.timezone.TimezoneData
import com.welnetro.ahisab.widget.editor.WidgetEditorAdapter.IWidgetEditorAdapter
import com.google.android.material.color.MaterialColors
import com.welnetro.ahisab.R
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

class MultiTypeAdapter : MappedListAdapter {
	/**
	 * Mode code for the whole adapter, listed in the table below. Only the constructors assign it,
	 * so it is always one of 0 to 14 and never changes after construction. Each `when` uses it to
	 * pick a branch, which means the `else` branches can only be reached in mode 14.
	 */
	@JvmField
	val viewType: Int
	/**
	 * The listener passed to the constructor, held as Any. onBindViewHolder casts it back to the
	 * interface that matches viewType. Each constructor sets the listener and the mode together,
	 * so that cast lines up with the type that was actually passed in.
	 */
	@JvmField
	val listener: Any

	// ViewTypes
	// 0: adjustment
	// 1: method
	// 2: color
	// 3: static timetable
	// 4: multi choice
	// 5: visibility
	// 6: ringtone
	// 7: location
	// 8: timezone
	// 9: widget editor
	// 10: agenda
	// 11: ringtone download
	// 12: home prayer
	// 13: masjid
	// 14: preferences

	constructor(listener: IColorAdapter) : super() {
		// Every constructor follows one pattern: the Kotlin overload picked by the listener's
		// static type decides the mode. For example, passing an IColorAdapter gives mode 2. To add
		// a mode, add a constructor and a branch in all four `when` blocks below.
		this.listener = listener
		viewType = 2
	}

	constructor(listener: MultiChoiceAdapterI) : super() {
		this.listener = listener
		viewType = 4
	}

	constructor(listener: LocationAdapterI) : super() {
		this.listener = listener
		viewType = 7
	}

	constructor(listener: IAgendaAdapter) : super() {
		this.listener = listener
		viewType = 10
	}

	constructor(listener: IHomeAdapter) : super() {
		this.listener = listener
		viewType = 12
	}

	constructor(listener: MasjidAdapterI) : super() {
		this.listener = listener
		viewType = 13
	}

	constructor(listener: PreferenceAdapterI) : super() {
		this.listener = listener
		viewType = 14
	}

	constructor(listener: AdjustmentAdapterI) : super() {
		this.listener = listener
		viewType = 0
	}

	constructor(listener: IMethodAdapter) : super() {
		this.listener = listener
		viewType = 1
	}

	constructor(listener: StaticTimetableItemI) : super() {
		this.listener = listener
		viewType = 3
	}

	constructor(listener: IVisibilityAdapter) : super() {
		this.listener = listener
		viewType = 5
	}

	constructor(listener: IRingtoneAdapter) : super() {
		this.listener = listener
		viewType = 6
	}

	constructor(listener: IDownloadAdapter) : super() {
		this.listener = listener
		viewType = 11
	}

	constructor(listener: TimeZoneAdapterI) : super() {
		this.listener = listener
		viewType = 8
	}

	constructor(listener: IWidgetEditorAdapter) : super() {
		this.listener = listener
		viewType = 9
	}

	/**
	 * Returns a new object for the given item, made either by the item's copy() or by calling its
	 * constructor with the same field values. The cast throws ClassCastException if the list holds
	 * a type other than the one this mode expects. The caller decides what the result is used for.
	 */
	public override fun mapItem(item: Any?): Any? {
		return when (viewType) {
			// ColorData is rebuilt through its constructor from id, hex, selection, delete state
			// and lock flag.
			2 -> {
				val from = item as ColorData
				ColorData(
					from.id,
					from.hex,
					from.isSelected,
					from.isDeleteState,
					from.isLock
				)
			}
			5 -> {
				val from = item as VisibilityData
				from.copy()
			}
			7 -> {
				val from = item as LocationData
				from.copy()
			}
			10 -> {
				val from = item as AgendaData
				from.copy()
			}
			12 -> {
				val from = item as HomePrayerData
				from.copy()
			}
			13 -> {
				val from = item as MasjidData
				// MasjidData is rebuilt field by field. The methods and types values are passed
				// through as they are, not rebuilt.
				MasjidData(
					from.id,
					from.name,
					from.address,
					from.latitude,
					from.longitude,
					from.methods,
					from.types
				)
			}
			0 -> {
				val from = item as AdjustmentItemData
				from.copy()
			}
			1 -> {
				val from = item as MethodData
				// Named arguments are used here, so the parameter order of MethodData's
				// constructor does not matter.
				MethodData(
					id = from.id,
					summary = from.summary,
					summary2Text = from.summary2Text,
					title = from.title,
					summary2 = from.summary2,
					isSelected = from.isSelected
				)
			}
			3 -> {
				val from = item as StaticTimeTableItemViewModel
				from.copy()
			}
			4 -> {
				val from = item as MultiChoiceData
				from.copy()
			}
			6 -> {
				val from = item as RingtoneData
				from.copy()
			}
			8 -> {
				val from = item as TimezoneData
				from.copy()
			}
			9 -> {
				val from = item as EditorItem
				// EditorItem is rebuilt with all ten fields. The options value is passed through
				// as it is.
				EditorItem(
					from.kind,
					from.type,
					from.title,
					from.value,
					from.summary,
					from.mode,
					from.extra,
					from.options,
					from.index,
					from.placement
				)
			}
			11 -> {
				val from = item as DownloadData
				from.copy()
			}
			else -> {
				// Only reached in mode 14, whose items are PreferenceData.
				val from = item as PreferenceData
				from.copy()
			}
		}
	}

	/**
	 * Builds the DiffUtil callback that compares the new list with the current items. The last
	 * argument is a tag that this method fixes for each mode. The tags are their own numbers and
	 * do not follow the mode codes: for example, mode 4 passes 5, mode 7 passes 10 and mode 12
	 * passes 18. Any edit here must keep each mode paired with the tag it now passes.
	 */
	public override fun createDiffCallback(list: List<Any?>): DiffUtil.Callback {
		when (viewType) {
			0 -> {
				return ItemDiffCallback(list, this, items, 0)
			}
			1 -> {
				return ItemDiffCallback(list, this, items, 1)
			}
			2 -> {
				return ItemDiffCallback(list, this, items, 2)
			}
			3 -> {
				return ItemDiffCallback(list, this, items, 3)
			}
			4 -> {
				return ItemDiffCallback(list, this, items, 5)
			}
			5 -> {
				return ItemDiffCallback(list, this, items, 6)
			}
			6 -> {
				return ItemDiffCallback(list, this, items, 7)
			}
			7 -> {
				return ItemDiffCallback(list, this, items, 10)
			}
			8 -> {
				return ItemDiffCallback(list, this, items, 11)
			}
			9 -> {
				return ItemDiffCallback(list, this, items, 13)
			}
			10 -> {
				return ItemDiffCallback(list, this, items, 14)
			}
			11 -> {
				return ItemDiffCallback(list, this, items, 15)
			}
			12 -> {
				return ItemDiffCallback(list, this, items, 18)
			}
			13 -> {
				return ItemDiffCallback(list, this, items, 19)
			}
			else -> {
				// Mode 14 passes tag 21.
				return ItemDiffCallback(list, this, items, 21)
			}
		}
	}

	/**
	 * Decides the row type that RecyclerView hands back to onCreateViewHolder. Modes 6, 7, 9, 12
	 * and 14 read it from a field of the item, so one list can mix titles, dividers and entries.
	 * Every other mode uses the superclass value. The number returned here must match the cases in
	 * onCreateViewHolder for the same mode.
	 */
	override fun getItemViewType(position: Int): Int {
		when (viewType) {
			6 -> return (items[position] as RingtoneData).viewId
			7 -> return (items[position] as LocationData).type
			9 -> return (items[position] as EditorItem).type
			12 -> return (items[position] as HomePrayerData).type
			14 -> return (items[position] as PreferenceData).type
			else -> return super.getItemViewType(position)
		}
	}

	/**
	 * Fills the recycled row at a position. Most branches cast the holder to BindingViewHolder and
	 * set binding variables; the numbers passed to setVariable are the binding's variable ids.
	 * Several branches then read the item back from the binding rather than from items, so they
	 * must run after setVariable. They finish with executePendingBindings so that the view is
	 * updated before this method returns.
	 */
	public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Shared chevron icon used by the method, timetable, ringtone and timezone rows.
		val icoRight: CalendarIcon = CalendarIcon.ico_right
		val listener1: Any = this.listener

		when (this.viewType) {
			0 -> {
				val baseHolder = holder as BindingViewHolder
				val base = baseHolder.view.binding as AdjustmentItemBinding
				base.setItem(items[position] as AdjustmentItemData)
				base.setListener(listener1 as AdjustmentAdapterI)
				// A non-zero adjustment value is drawn with the theme's text colors, and zero with
				// its icon colors. For example, a value of 2 gets text colors and a value of 0
				// gets icon colors.
				if ((items[position] as AdjustmentItemData).value != 0) base.mValueText.setTextColor(
					ThemeManager.current.colors.textColors
				)
				else base.mValueText.setTextColor(ThemeManager.current.colors.iconColors)
				base.executePendingBindings()
				return
			}
			1 -> {
				val oneLineHolder = holder as BindingViewHolder
				val oneLineView = oneLineHolder.view
				val oneLine = oneLineView.binding as BaseMethodItemBinding
				oneLine.setItem(items[position] as MethodData)
				oneLine.setCallback(listener1 as IMethodAdapter)

				// invalidation stays off while the icon is configured
				val icon = IconDrawable(oneLineView.context, icoRight).apply {
					invalidationEnabled = false
					invalidateSelf()
					// autoMirror is applied only to this chevron and the other ico_right icons;
					// the check, lock, delete and status icons in the other branches are not
					// mirrored.
					IconSizes.autoMirror(this)
					IconSizes.sizeRes(this, R.dimen.ico_size)
					invalidationEnabled = true
					invalidateSelf()
					invalidateSelf()
				}
				oneLine.iconView.setImageDrawable(icon)

				val data = items[position] as MethodData
				val summary2: Int = data.summary2
				val summary2Text: String? = data.summary2Text
				// The second summary line is hidden only when there is neither a resource id (0
				// means none) nor a text. For example, summary2 = 0 with a text of "x" stays
				// visible.
				val visibility: Int =
					if (summary2 == 0 && summary2Text == null) View.GONE else View.VISIBLE
				oneLine.mSummary2.setVisibility(visibility)
				ViewAdapters.setTextResource(oneLine.mSummary2, data.summary2)
				// The text is applied after the resource, so when both are present the text wins.
				if (summary2Text != null) oneLine.mSummary2.setText(summary2Text)
				oneLine.executePendingBindings()
				return
			}
			2 -> {
				val colorHolder = holder as BindingViewHolder
				val holderView = colorHolder.view
				// The row's variable 1 gets the ColorData and variable 2 gets the listener. The
				// branch then reads the color back from ColorItemBinding and skips all icon and
				// click setup when it is null.
				holderView.binding.setVariable(1, items[position])
				holderView.binding.setVariable(2, listener1 as IColorAdapter)
				val colorItemView = holderView as ColorItemView
				val colorBinding = colorItemView.binding as ColorItemBinding
				val data = colorBinding.color
				if (data != null) {
					// The swatch click goes through ElevationPositiveListener, built with the tag
					// 2, the item view and the data.
					colorBinding.colorView.setOnClickListener(ElevationPositiveListener(2, colorItemView, data))
					val hex: String? = data.hex
					// The hex string must be a format that Color.parseColor accepts; otherwise it
					// throws IllegalArgumentException and binding fails.
					val color: Int = Color.parseColor(hex)
					// All three overlay icons below are tinted with the color that
					// ThemeManager.contrastColor returns for the swatch color.
					val contrastColor: Int = ThemeManager.contrastColor(color)

					val checkIcon = IconDrawable(
						colorItemView.context,
						CalendarIcon.ico_check
					).apply {
						invalidationEnabled = false
						invalidateSelf()
						IconSizes.sizeRes(this, R.dimen.ico_size)
						IconColors.colorInt(this, contrastColor)
						invalidationEnabled = true
						invalidateSelf()
						invalidateSelf()
					}

					(colorItemView.binding as ColorItemBinding).checkIcon.setImageDrawable(checkIcon)

					val lockIcon = IconDrawable(
						colorItemView.context,
						CalendarIcon.ico_lock
					).apply {
						invalidationEnabled = false
						invalidateSelf()
						IconSizes.sizeRes(this, R.dimen.ico_size)
						IconColors.colorInt(this, contrastColor)
						invalidationEnabled = true
						invalidateSelf()
						invalidateSelf()
					}

					(colorItemView.binding as ColorItemBinding).lockIcon.setImageDrawable(lockIcon)

					val deleteIcon = IconDrawable(
						colorItemView.context,
						CalendarIcon.ico_delete
					).apply {
						invalidationEnabled = false
						invalidateSelf()
						IconSizes.sizeRes(this, R.dimen.ico_size)
						IconColors.colorInt(this, contrastColor)
						invalidationEnabled = true
						invalidateSelf()
						invalidateSelf()
					}

					(colorItemView.binding as ColorItemBinding).deleteIcon.setImageDrawable(deleteIcon)
				}
				return
			}
			3 -> {
				val timetableHolder = holder as BindingViewHolder
				val timetableView = timetableHolder.view
				// Unlike most branches, this one treats the binding as nullable; when it is null
				// the row is left unbound.
				val timetable = timetableView.binding as StaticTimetableItemBinding?
				if (timetable != null) {
					timetable.setItem(items[position] as StaticTimeTableItemViewModel)
					timetable.setListener(listener1 as StaticTimetableItemI)

					val icon = IconDrawable(timetableView.context, icoRight).apply {
						invalidationEnabled = false
						invalidateSelf()
						IconSizes.autoMirror(this)
						IconSizes.sizeRes(this, R.dimen.ico_size)
						invalidationEnabled = true
						invalidateSelf()
						invalidateSelf()
					}
					timetable.mIcon.setImageDrawable(icon)
					timetable.executePendingBindings()
				}
				return
			}
			4 -> {
				val multiChoiceHolder = holder as BindingViewHolder
				// Mode 4 passes the listener as variable 5, not 2 as in most other modes.
				val multiChoiceItemView: SingleChoiceItemBinding = multiChoiceHolder.view
				val binding = multiChoiceItemView.binding
				binding.setVariable(1, items[position])
				binding.setVariable(5, listener1 as MultiChoiceAdapterI)
				// A non-null titleText replaces whatever title the binding set through variable 1.
				val title: String? = (items[position] as MultiChoiceData).titleText
				if (title != null) {
					(multiChoiceItemView.binding as MultiChoiceItemBinding).titleView.setText(
						title
					)
				}
				binding.executePendingBindings()
				return
			}
			5 -> {
				val visibilityHolder = holder as BindingViewHolder
				val binding = visibilityHolder.view.binding
				binding.setVariable(1, items[position])
				binding.setVariable(2, listener1 as IVisibilityAdapter)
				binding.executePendingBindings()
				return
			}
			6 -> {
				val ringtoneHolder = holder as BindingViewHolder
				val ringtoneItemView: SingleChoiceItemBinding = ringtoneHolder.view
				val binding = ringtoneItemView.binding
				// Only rows inflated as RingtoneItemBinding have the chevron icon. Title and
				// message rows from onCreateViewHolder skip it but still get the item and
				// listener.
				if (binding is RingtoneItemBinding) {
					val iconView = binding.icon
					val icon = IconDrawable(ringtoneItemView.context, icoRight).apply {
						invalidationEnabled = false
						invalidateSelf()
						IconSizes.autoMirror(this)
						IconSizes.sizeRes(this, R.dimen.ico_size)
						invalidationEnabled = true
						invalidateSelf()
						invalidateSelf()
					}
					iconView.setImageDrawable(icon)
				}
				// In this mode the item goes to variable 3 and the listener to variable 2.
				binding.setVariable(3, items[position])
				binding.setVariable(2, listener1 as IRingtoneAdapter)
				binding.executePendingBindings()
				return
			}
			7 -> {
				val locationHolder = holder as BindingViewHolder
				val binding = locationHolder.view.binding
				binding.setVariable(1, items[position])
				// Location rows take the listener as variable 5.
				binding.setVariable(5, listener1 as LocationAdapterI)
				binding.executePendingBindings()
				return
			}
			8 -> {
				val timeZoneHolder = holder as BindingViewHolder
				val timeZoneOneLine: SingleChoiceItemBinding = timeZoneHolder.view
				// The timezone row uses typed setters instead of setVariable, and the chevron goes
				// into its checkIcon view.
				val timezoneBinding = timeZoneOneLine.binding as TimezoneItemBindingBase
				timezoneBinding.setItem(items[position] as TimezoneData)
				timezoneBinding.setListener(listener1 as TimeZoneAdapterI)
				val icon = IconDrawable(timeZoneOneLine.context, icoRight).apply {
					invalidationEnabled = false
					invalidateSelf()
					IconSizes.autoMirror(this)
					IconSizes.sizeRes(this, R.dimen.ico_size)
					invalidationEnabled = true
					invalidateSelf()
					invalidateSelf()
				}
				timezoneBinding.checkIcon.setImageDrawable(icon)
				timezoneBinding.executePendingBindings()
				return
			}
			9 -> {
				val editorHolder = holder as BindingViewHolder
				val editorItemView: SingleChoiceItemBinding = editorHolder.view
				val binding = editorItemView.binding
				// The item and listener are set for every editor row. After that, the instance
				// check picks extra setup for the slider holder or the highlights holder.
				// HighlightsPreviewHolder rows get no extra setup.
				binding.setVariable(1, items[position])
				binding.setVariable(2, listener1 as IWidgetEditorAdapter)

				if (editorItemView is OpacitySliderHolder) {
					val editorBinding = editorItemView.binding as WidgetEditorItemBinding
					val item: EditorItem? = editorBinding.item
					if (item != null) {
						// mutate() gives this row its own copy of the drawable state, so setColor
						// and setStroke do not change the shared rounded_border resource used by
						// other views. The fill color is 0 and the stroke uses the theme's
						// unselected color.
						val drawable = ContextCompat.getDrawable(editorItemView.context, R.drawable.rounded_border) as GradientDrawable?
						if (drawable != null) {
							drawable.mutate()
							drawable.setColor(0)
							drawable.setStroke(
								editorItemView.resources.getDimensionPixelOffset(R.dimen.item_stroke_width),
								ThemeManager.current.colors.unselectedColor
							)
							editorBinding.mBorder.setBackground(drawable)
						}
						editorBinding.mInputLayout.setDefaultHintTextColor(
							ColorStateList.valueOf(ThemeManager.current.colors.primaryColor)
						)
						editorBinding.mInputLayout.setTypeface(ThemeManager.current.boldTypeface)
						val value = item.value
						val options = item.options
						if (options != null) {
							// The false argument is AutoCompleteTextView's filter flag, so setting
							// the current value does not open or filter the drop-down list. The
							// drop-down is only set up when the item has options.
							editorBinding.mDropDown.setText(value, false)
							val dropDown = editorBinding.mDropDown
							dropDown.setAdapter(
								ArrayAdapter(
									dropDown.context,
									android.R.layout.simple_dropdown_item_1line,
									android.R.id.text1,
									options.toTypedArray()
								)
							)
							// The 0 passed to ItemClickListener marks this as the slider editor;
							// the highlights editor passes 1.
							dropDown.setOnItemClickListener(ItemClickListener(0, editorItemView, item))
						}
						// the slider rows are hidden for one particular value
						val visibility: Int =
							if (editorItemView.context.getString(R.string.none) == value) View.GONE else View.VISIBLE
						editorBinding.mSliderTitle.setVisibility(visibility)
						editorBinding.mSliderIcon.setVisibility(visibility)
						editorBinding.mSliderValue.setVisibility(visibility)
						editorBinding.mSlider.setVisibility(visibility)
						// The three option buttons share one listener class, with indexes 0, 1 and
						// 2.
						editorBinding.mFirstOption.setOnClickListener(ItemEditClickListener(item, editorItemView, 0))
						editorBinding.mSecondOption.setOnClickListener(ItemEditClickListener(item, editorItemView, 1))
						editorBinding.mThirdOption.setOnClickListener(ItemEditClickListener(item, editorItemView, 2))
						val theme = ThemeManager.current
						val context = editorItemView.context
						val slider = editorBinding.mSlider
						val colors = theme.colors
						slider.setThumbTintList(ColorStateList.valueOf(colors.primaryColor))
						// The inactive track and inactive ticks use ColorUtil.withAlpha with 20
						// and 50. The active ticks use the default text color with 50.
						slider.setTrackTintList(ColorStateList.valueOf(ColorUtil.withAlpha(context, 20)))
						slider.setTrackActiveTintList(ColorStateList.valueOf(colors.primaryColor))
						slider.setHaloTintList(ColorStateList.valueOf(colors.primaryColor))
						slider.setTickActiveTintList(
							ColorStateList.valueOf(ColorUtil.colorWithAlpha(context, colors.textColors.defaultColor, 50))
						)
						slider.setTickInactiveTintList(ColorStateList.valueOf(ColorUtil.withAlpha(context, 50)))
						// bind() on the holder runs after the slider is styled and before the
						// extra rows are shown or hidden.
						editorItemView.bind()
						val extra = item.extra
						// Extra rows appear only for a non-empty extra string. Inside that case,
						// the toggle also requires mode == 0. For example, extra "x" with mode 1
						// shows the label, icon, value and divider, but not the toggle.
						if (extra != null && extra.length != 0) {
							editorBinding.mExtraLabel.setVisibility(View.VISIBLE)
							editorBinding.mExtraIcon.setVisibility(View.VISIBLE)
							editorBinding.mExtraValue.setVisibility(View.VISIBLE)
							editorBinding.mExtraDivider.setVisibility(View.VISIBLE)
							editorBinding.mExtraToggle.setVisibility(if (item.mode == 0) View.VISIBLE else View.GONE)
						} else {
							editorBinding.mExtraLabel.setVisibility(View.GONE)
							editorBinding.mExtraIcon.setVisibility(View.GONE)
							editorBinding.mExtraToggle.setVisibility(View.GONE)
							editorBinding.mExtraValue.setVisibility(View.GONE)
							editorBinding.mExtraDivider.setVisibility(View.GONE)
						}
					}
				} else if (editorItemView is HighlightsHolder) {
					val editorBinding = editorItemView.binding as HighlightsEditorBinding
					val item: EditorItem? = editorBinding.item
					if (item != null) {
						// Same border setup as the slider branch: a mutated copy, a 0 fill and an
						// unselected-color stroke.
						val drawable = ContextCompat.getDrawable(editorItemView.context, R.drawable.rounded_border) as GradientDrawable?
						if (drawable != null) {
							drawable.mutate()
							drawable.setColor(0)
							drawable.setStroke(
								editorItemView.resources.getDimensionPixelOffset(R.dimen.item_stroke_width),
								ThemeManager.current.colors.unselectedColor
							)
							editorBinding.mBorder.setBackground(drawable)
						}
						editorBinding.mInputLayout.setDefaultHintTextColor(
							ColorStateList.valueOf(ThemeManager.current.colors.primaryColor)
						)
						editorBinding.mInputLayout.setTypeface(ThemeManager.current.boldTypeface)
						val options = item.options
						if (options != null) {
							editorBinding.mDropDown.setText(item.value, false)
							val dropDown = editorBinding.mDropDown
							dropDown.setAdapter(
								ArrayAdapter(
									dropDown.context,
									android.R.layout.simple_dropdown_item_1line,
									android.R.id.text1,
									options.toTypedArray()
								)
							)
							dropDown.setOnItemClickListener(ItemClickListener(1, editorItemView, item))
						}
						val extra = item.extra
						// Counts an empty string the same as null. The value is used both for the
						// extra rows and in the edit button's listener.
						val noExtra: Boolean = extra == null || extra.length == 0
						val placement = item.placement
						// With no placement string, every extra, before and after row is hidden,
						// whatever the value of extra.
						if (placement != null && placement.length != 0) {
							editorBinding.mPlacementButton.setOnClickListener(HighlightsStyleClickListener(editorItemView, 0))
							if (noExtra) {
								editorBinding.mExtraLabel.setVisibility(View.GONE)
								editorBinding.mExtraValue.setVisibility(View.GONE)
							} else {
								editorBinding.mExtraLabel.setVisibility(View.VISIBLE)
								editorBinding.mExtraValue.setVisibility(View.VISIBLE)
							}
							// Both checks are plain substring tests that respect case. For
							// example, "before_after" shows both inputs, while "After" shows
							// neither.
							if (placement.contains("after", false)) {
								editorBinding.mAfterLabel.setVisibility(View.VISIBLE)
								editorBinding.mAfterInput.setVisibility(View.VISIBLE)
							} else {
								editorBinding.mAfterLabel.setVisibility(View.GONE)
								editorBinding.mAfterInput.setVisibility(View.GONE)
							}
							if (placement.contains("before", false)) {
								editorBinding.mBeforeLabel.setVisibility(View.VISIBLE)
								editorBinding.mBeforeInput.setVisibility(View.VISIBLE)
							} else {
								editorBinding.mBeforeLabel.setVisibility(View.GONE)
								editorBinding.mBeforeInput.setVisibility(View.GONE)
							}
						} else {
							editorBinding.mExtraLabel.setVisibility(View.GONE)
							editorBinding.mExtraValue.setVisibility(View.GONE)
							editorBinding.mBeforeLabel.setVisibility(View.GONE)
							editorBinding.mBeforeInput.setVisibility(View.GONE)
							editorBinding.mAfterLabel.setVisibility(View.GONE)
							editorBinding.mAfterInput.setVisibility(View.GONE)
						}
						// The edit button's listener gets noExtra and the item. The delete button
						// reuses HighlightsStyleClickListener with index 1, and placement uses
						// index 0.
						editorBinding.mEditButton.setOnClickListener(HighlightsColorClickListener(editorItemView, noExtra, item))
						editorBinding.mDeleteButton.setOnClickListener(HighlightsStyleClickListener(editorItemView, 1))
					}
				}

				binding.executePendingBindings()
				return
			}
			10 -> {
				val calendarHolder = holder as BindingViewHolder
				val itemView: SingleChoiceItemBinding = calendarHolder.view
				val binding = itemView.binding
				binding.setVariable(1, items[position])
				binding.setVariable(2, listener1 as IAgendaAdapter)
				// Only AgendaItemView rows get the reminder icon and text. The AgendaData is read
				// back from the binding after variable 1 is set.
				if (itemView is AgendaItemView) {
					val agendaItemView: AgendaItemView = itemView
					val agendaBinding = agendaItemView.binding as AgendaBaseBinding
					val data: AgendaData? = agendaBinding.agendaData
					if (data != null) {
						val reminder = data.reminderRoom
						// A reminder with type 1 shows the alarm icon. Any other type, or no
						// reminder, shows the bell.
						val icoReminder: CalendarIcon =
							if (reminder != null && reminder.type == 1) CalendarIcon.ico_alarm else CalendarIcon.ico_bell

						val reminderView = agendaBinding.imageView
						val drawable = IconDrawable(agendaItemView.context, icoReminder).apply {
							invalidationEnabled = false
							invalidateSelf()
							IconColors.colorInt(this, ThemeManager.current.colors.iconColors.getDefaultColor())
							IconSizes.sizeRes(this, R.dimen.ico_size_medium)
							// The alpha of 150 out of 255 makes the reminder icon partly
							// transparent. The icon is set as the view's background, not its
							// image.
							setAlpha(150)
							invalidationEnabled = true
							invalidateSelf()
							invalidateSelf()
						}

						reminderView.setBackground(drawable)

						val reminderRoom = data.reminderRoom
						val description: String? = if (reminderRoom != null) reminderRoom.scheduleTypeSafe else null

						// Any schedule type not starting with "once" shows the second string, and
						// so does a missing reminder.
						if (description != null && description.startsWith("once", false)) agendaBinding.mReminderText.setText(
							agendaItemView.context.getString(R.string.reminder_once)
						)
						else agendaBinding.mReminderText.setText(
							agendaItemView.context.getString(R.string.reminder_repeating)
						)

						// agendaItemView.bind() runs after the reminder text and icon are set.
						agendaItemView.bind()
					}
				}
				binding.executePendingBindings()
				return
			}
			11 -> {
				val downloadHolder = holder as BindingViewHolder
				val binding = downloadHolder.view.binding
				binding.setVariable(1, items[position])
				binding.setVariable(2, listener1 as IDownloadAdapter)
				binding.executePendingBindings()
				return
			}
			12 -> {
				val prayerHolder = holder as BindingViewHolder
				val prayerItemView: SingleChoiceItemBinding = prayerHolder.view
				val binding = prayerItemView.binding
				binding.setVariable(1, items[position])
				binding.setVariable(2, listener1 as IHomeAdapter)
				// Only PrayerItemView rows, created for row type 0, get this styling. Divider and
				// spacer rows just get their variables.
				if (prayerItemView is PrayerItemView) {
					val prayerBinding = prayerItemView.binding as ItemHomePrayerBinding
					val data: HomePrayerData? = prayerBinding.data
					if (data != null) {
						// The current prayer's row gets a mutated copy of ic_prayer_row_bg, filled
						// with ColorUtil.withAlpha at 25 for night themes and 15 otherwise. Other
						// rows reset to the plain resource, so a recycled view does not keep the
						// tint.
						if (data.isCurrent) {
							val drawable =
								ContextCompat.getDrawable(prayerItemView.context, R.drawable.ic_prayer_row_bg) as GradientDrawable?
							if (drawable != null) {
								drawable.mutate()
								val alpha = if (ThemeManager.current.isNightTheme()) 25 else 15
								drawable.setColor(ColorUtil.withAlpha(prayerItemView.context, alpha))
								prayerBinding.mContainer.setBackground(drawable)
							}
						} else {
							prayerBinding.mContainer.setBackgroundResource(R.drawable.ic_prayer_row_bg)
						}
						val params = prayerBinding.mContainer.getLayoutParams() as ConstraintLayout.LayoutParams
						// Only a row that is both current and a checkpoint is inset. It uses twice
						// home_prayer_item_margin on top, end and bottom, and the start margin
						// plus that amount at the start. For example, with 4 px and 16 px the
						// margins are 24, 8, 8, 8. All other rows get only the start margin, and
						// the other sides are reset to 0.
						if (data.isCurrent && data.isCheckpoint) {
							val margin = prayerItemView.context.resources.getDimensionPixelSize(R.dimen.home_prayer_item_margin) * 2
							val marginStart =
								prayerItemView.context.resources.getDimensionPixelSize(R.dimen.item_prayer_margin_start) + margin
							params.setMargins(marginStart, margin, margin, margin)
							// The start and end margins are set again after setMargins, so the
							// values also hold in right-to-left layouts.
							params.setMarginStart(marginStart)
							params.setMarginEnd(margin)
						} else {
							val dimensionPixelSize =
								prayerItemView.context.resources.getDimensionPixelSize(R.dimen.item_prayer_margin_start)
							params.setMargins(dimensionPixelSize, 0, 0, 0)
							params.setMarginStart(dimensionPixelSize)
							params.setMarginEnd(0)
						}
						prayerBinding.mContainer.setLayoutParams(params)
						// Checkpoint rows use bold text in the primary color, with the
						// remaining-time text at alpha 175. They also get a mutated dot whose
						// stroke is home_prayer_item_margin wide. Other rows use bold only when
						// current, otherwise regular. They also reset the dot and colors so that a
						// recycled view does not keep the checkpoint style.
						if (data.isCheckpoint) {
							prayerBinding.mName.setTypeface(ThemeManager.getInstance().boldTypeface)
							prayerBinding.mTime.setTypeface(ThemeManager.getInstance().boldTypeface)
							prayerBinding.mRemaining.setTypeface(ThemeManager.getInstance().boldTypeface)
							val drawable =
								ContextCompat.getDrawable(prayerItemView.context, R.drawable.ic_prayer_row_dot) as GradientDrawable?
							if (drawable != null) {
								drawable.mutate()
								drawable.setStroke(
									prayerItemView.resources.getDimensionPixelSize(R.dimen.home_prayer_item_margin),
									ColorUtil.withAlpha(prayerItemView.context, 70)
								)
								prayerBinding.mDot.setBackground(drawable)
							}
							prayerBinding.mName.setTextColor(ThemeManager.getInstance().colors.primaryColor)
							prayerBinding.mTime.setTextColor(ThemeManager.getInstance().colors.primaryColor)
							prayerBinding.mRemaining.setTextColor(
								ColorUtils.setAlphaComponent(ThemeManager.getInstance().colors.primaryColor, 175)
							)
						} else {
							val typeface = if (data.isCurrent) {
								// The `!!` throws NullPointerException if the theme has no
								// typeface of the needed kind.
								ThemeManager.current.boldTypeface!!
							} else {
								ThemeManager.current.regularTypeface!!
							}
							prayerBinding.mName.setTypeface(typeface)
							prayerBinding.mTime.setTypeface(typeface)
							prayerBinding.mRemaining.setTypeface(typeface)
							prayerBinding.mDot.setBackgroundResource(R.drawable.ic_prayer_row_dot)
							val textColors = ThemeManager.current.colors.textColors
							prayerBinding.mName.setTextColor(textColors)
							prayerBinding.mTime.setTextColor(textColors)
							prayerBinding.mRemaining.setTextColor(textColors.withAlpha(100))
						}
						// Without an alarm the icon stays ico_belloff. With an alarm, reminderType
						// 0 and 3 give the speaker, 1 gives vibrate and 2 gives the low speaker.
						// Any other type keeps ico_belloff.
						var alarmIcon: CalendarIcon = CalendarIcon.ico_belloff
						if (data.isAlarm) {
							when (data.reminderType) {
								0 -> alarmIcon = CalendarIcon.ico_speaker
								1 -> alarmIcon = CalendarIcon.ico_vibrate
								2 -> alarmIcon = CalendarIcon.ico_speakerlow
								3 -> alarmIcon = CalendarIcon.ico_speaker
							}
						}
						val drawable = IconDrawable(prayerItemView.context, alarmIcon).apply {
							invalidationEnabled = false
							invalidateSelf()
							IconColors.colorInt(
								this,
								if (data.isAlarm) ThemeManager.current.colors.primaryColor else ThemeManager.current.colors.unselectedColor
							)
							IconSizes.sizeRes(this, R.dimen.ico_size)
							invalidationEnabled = true
							invalidateSelf()
							invalidateSelf()
						}
						prayerBinding.mAlarmView.setBackground(drawable)
						val remaining = prayerBinding.mRemaining
						val paddingLeft = remaining.getPaddingLeft()
						// The remaining-time view gets a fixed width: its left and right padding
						// plus the item view's maxTextWidth, with the fraction dropped by toInt.
						remaining.setWidth(
							prayerBinding.mRemaining.getPaddingRight() + paddingLeft + prayerItemView.maxTextWidth.toInt()
						)
					}
				}
				binding.executePendingBindings()
				return
			}
			13 -> {
				val masjidHolder = holder as BindingViewHolder
				val binding = masjidHolder.view.binding
				// Masjid rows take the item as variable 1 and the listener as variable 5. Unlike
				// the other branches, this one does not call executePendingBindings.
				binding.setVariable(1, items[position])
				binding.setVariable(5, listener1 as MasjidAdapterI)
				return
			}
			else -> {
				val preferenceHolder = holder as BindingViewHolder
				val preferenceItemView: SingleChoiceItemBinding = preferenceHolder.view
				val binding = preferenceItemView.binding
				binding.setVariable(1, items[position])
				binding.setVariable(5, listener1 as PreferenceAdapterI)
				// Only PreferenceItemView rows (row type 1) and PreferenceHeaderItem rows (row
				// type 0) get extra styling. Message and divider rows just get their variables.
				if (preferenceItemView is PreferenceItemView) {
					val preferenceView: PreferenceItemView = preferenceItemView
					val itemBinding = preferenceView.binding as PreferenceItemBinding
					val data: PreferenceData? = itemBinding.data
					if (data != null) {
						val params = itemBinding.mTitle.getLayoutParams() as ConstraintLayout.LayoutParams
						val summaryText0: String? = data.summaryText
						// bottomToBottom is set to the parent (0) when the item has neither a
						// summary resource (0) nor a non-empty summary text, and unset (-1)
						// otherwise.
						params.bottomToBottom =
							if (data.summary == 0 && (summaryText0 == null || summaryText0.length == 0)) 0 else -1
						(preferenceView.binding as PreferenceItemBinding).mTitle.setLayoutParams(params)

						val icoPreferenceRes: CalendarIcon? = data.icon
						// With no icon, the icon view is hidden and its drawable cleared, so a
						// recycled row does not show the previous item's icon.
						if (icoPreferenceRes != null) {
							(preferenceView.binding as PreferenceItemBinding).mIcon.setVisibility(View.VISIBLE)
							val iconView = (preferenceView.binding as PreferenceItemBinding).mIcon

							val res = IconDrawable(
								preferenceView.context,
								icoPreferenceRes
							).apply {
								invalidationEnabled = false
								invalidateSelf()
								// The preference icon is tinted with ColorUtil.withAlpha at 50 and
								// given the list icon size plus IconSizes padding.
								IconColors.colorInt(
									this,
									ColorUtil.withAlpha(
										preferenceView.context,
										50
									)
								)
								IconSizes.sizeRes(this, R.dimen.ico_size_list)
								IconSizes.padding(this)
								invalidationEnabled = true
								invalidateSelf()
								invalidateSelf()
							}

							iconView.setImageDrawable(res)
						} else {
							(preferenceView.binding as PreferenceItemBinding).mIcon.setVisibility(View.GONE)
							(preferenceView.binding as PreferenceItemBinding).mIcon.setImageDrawable(null)
						}

						val indicator = (preferenceView.binding as PreferenceItemBinding).mIndicator
						val icon = IconDrawable(
							preferenceView.context,
							CalendarIcon.ico_alert
						).apply {
							invalidationEnabled = false
							invalidateSelf()
							IconColors.colorInt(
								this,
								MaterialColors.getColor((preferenceView.binding as PreferenceItemBinding).mIndicator, R.attr.colorError)
							)
							IconSizes.sizeRes(this, R.dimen.ico_size)
							invalidationEnabled = true
							invalidateSelf()
							invalidateSelf()
						}

						indicator.setImageDrawable(icon)

						val titleText: String? = data.titleText
						// Plain text overrides only when it is not null. Otherwise the binding's
						// own value stays.
						if (titleText != null) (preferenceView.binding as PreferenceItemBinding).mTitle.setText(titleText)
						val summaryText: String? = data.summaryText
						if (summaryText != null) (preferenceView.binding as PreferenceItemBinding).mSummary.setText(summaryText)
						// A color code gives the title a color state list built for that variant,
						// with the enabled-alpha flag true. With no code, the theme's text colors
						// are used with the flag false.
						if (data.textColorCode != null) {
							val textColorCode: ColorVariant? = data.textColorCode
							if (textColorCode != null) {
								(preferenceView.binding as PreferenceItemBinding).mTitle.setTextColor(
									ThemeManager.current.colors.createColorStateList(
										preferenceView.context,
										textColorCode
									)
								)
								ViewAdapters.setEnabledAlpha((preferenceView.binding as PreferenceItemBinding).mTitle, true)
							}
						} else {
							(preferenceView.binding as PreferenceItemBinding).mTitle.setTextColor(
								ThemeManager.current.colors.textColors
							)
							ViewAdapters.setEnabledAlpha((preferenceView.binding as PreferenceItemBinding).mTitle, false)
						}
						// bind() runs after the icon, indicator, texts and colors are set.
						preferenceView.bind()
					}
				} else if (preferenceItemView is PreferenceHeaderItem) {
					val headerView: PreferenceHeaderItem = preferenceItemView
					val itemBinding = headerView.binding as PreferenceHeaderBinding
					// Header titles always use the SECONDARY color variant. A non-null titleText
					// from the data replaces the bound title.
					itemBinding.mTitle.setTextColor(
						ThemeManager.current.colors.createColorStateList(
							headerView.context, ColorVariant.SECONDARY
						)
					)

					val data: PreferenceData? = (headerView.binding as PreferenceHeaderBinding).data
					if (data != null) {
						val titleText: String? = data.titleText
						if (titleText != null) (headerView.binding as PreferenceHeaderBinding).mTitle.setText(
							titleText
						)
					}
					headerView.bind()
				}
				// Runs for every mode 14 row, styled or not.
				preferenceItemView.binding.executePendingBindings()
				return
			}
		}
	}

	/**
	 * The `viewType` parameter is the row type from getItemViewType and shadows the field, so
	 * `this.viewType` is the adapter's mode. Each branch wraps a view in BindingViewHolder,
	 * assigns it to `view` and calls bind() before returning. onBindViewHolder relies on `view`
	 * being set.
	 */
	public override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		when (this.viewType) {
			0 -> {
				val single: SingleChoiceItemBinding = SingleChoiceItemBinding(
					group.getContext(),
					R.layout.item_adjustment
				)
				val adjustmentHolder: BindingViewHolder = BindingViewHolder(single)
				adjustmentHolder.view = single
				adjustmentHolder.bind()
				return adjustmentHolder
			}
			1 -> {
				val oneLine: SingleChoiceItemBinding = SingleChoiceItemBinding(
					group.getContext(),
					R.layout.item_method
				)
				val methodHolder: BindingViewHolder = BindingViewHolder(oneLine)
				methodHolder.view = oneLine
				methodHolder.bind()
				return methodHolder
			}
			2 -> {
				val colorItem: ColorItemView = ColorItemView(
					group.getContext(),
					R.layout.item_color
				)
				val colorHolder: BindingViewHolder = BindingViewHolder(colorItem)
				colorHolder.view = colorItem
				colorHolder.bind()
				return colorHolder
			}
			3 -> {
				val single: SingleChoiceItemBinding = SingleChoiceItemBinding(
					group.getContext(),
					R.layout.item_static_timetable
				)
				val timetableHolder: BindingViewHolder = BindingViewHolder(single)
				timetableHolder.view = single
				timetableHolder.bind()
				return timetableHolder
			}
			4 -> {
				val single: SingleChoiceItemBinding = SingleChoiceItemBinding(
					group.getContext(),
					R.layout.item_multi_choice
				)
				val multiChoiceHolder: BindingViewHolder = BindingViewHolder(single)
				multiChoiceHolder.view = single
				multiChoiceHolder.bind()
				return multiChoiceHolder
			}
			5 -> {
				val single: SingleChoiceItemBinding = SingleChoiceItemBinding(
					group.getContext(),
					R.layout.item_visibility
				)
				val visibilityHolder: BindingViewHolder = BindingViewHolder(single)
				visibilityHolder.view = single
				visibilityHolder.bind()
				return visibilityHolder
			}
			6 -> {
				val resource: Int
				// Ringtone row types 0, 1, 2 and 5 use the item layout, and 3 uses the title
				// layout. Any other type falls to the message layout. For example, row type 4 gets
				// item_ringtone_message.
				resource = if (viewType == 0 || viewType == 1 || viewType == 2) R.layout.item_ringtone
				else if (viewType == 3) R.layout.item_ringtone_title
				else if (viewType == 5) R.layout.item_ringtone
				else R.layout.item_ringtone_message
				val single: SingleChoiceItemBinding = SingleChoiceItemBinding(
					group.getContext(),
					resource
				)
				val ringtoneHolder: BindingViewHolder = BindingViewHolder(single)
				ringtoneHolder.view = single
				ringtoneHolder.bind()
				return ringtoneHolder
			}
			7 -> {
				val resourceId: Int
				// Location row types: 0 is the title, 1 the empty saved list, 3 a preference line,
				// 4 and 5 an entry. Anything else, such as 2, becomes a divider.
				resourceId = when (viewType) {
					0 -> R.layout.item_location_title
					1 -> R.layout.item_location_saved_empty
					3 -> R.layout.item_preference_line
					4, 5 -> R.layout.item_location
					else -> R.layout.item_preference_divider
				}
				val single: SingleChoiceItemBinding = SingleChoiceItemBinding(
					group.getContext(),
					resourceId
				)
				val locationHolder: BindingViewHolder = BindingViewHolder(single)
				locationHolder.view = single
				locationHolder.bind()
				return locationHolder
			}
			8 -> {
				val single: SingleChoiceItemBinding = SingleChoiceItemBinding(
					group.getContext(),
					R.layout.item_timezone
				)
				val timezoneHolder: BindingViewHolder = BindingViewHolder(single)
				timezoneHolder.view = single
				timezoneHolder.bind()
				return timezoneHolder
			}
			9 -> {
				val editorHolder: SingleChoiceItemBinding
				// Row type 1 builds the opacity slider holder and 2 the highlights holder. Every
				// other type builds the preview holder. The instance checks in onBindViewHolder
				// depend on this mapping.
				editorHolder = if (viewType == 1) OpacitySliderHolder(
					group.getContext(),
					R.layout.item_widget_editor_background
				)
				else if (viewType == 2) HighlightsHolder(
					group.getContext(),
					R.layout.item_widget_editor_highlights
				)
				else HighlightsPreviewHolder(group.getContext(), R.layout.item_widget_editor)
				val holder: BindingViewHolder = BindingViewHolder(editorHolder)
				holder.view = editorHolder
				holder.bind()
				return holder
			}
			10 -> {
				val agendaItemView: AgendaItemView = AgendaItemView(
					group.getContext(),
					R.layout.item_agenda
				)
				val viewHolder: BindingViewHolder = BindingViewHolder(agendaItemView)
				viewHolder.view = agendaItemView
				viewHolder.bind()
				return viewHolder
			}
			11 -> {
				val single: SingleChoiceItemBinding = SingleChoiceItemBinding(
					group.getContext(),
					R.layout.item_download
				)
				val downloadHolder: BindingViewHolder = BindingViewHolder(single)
				downloadHolder.view = single
				downloadHolder.bind()
				return downloadHolder
			}
			12 -> {
				// Row type 0 is the only one built as PrayerItemView, which needs no layout id.
				// Types 1 and 3 are the divider and bottom spacer, and any other type is the top
				// spacer.
				if (viewType == 0) {
					val prayerItemView: PrayerItemView = PrayerItemView(group.getContext())
					val prayerHolder: BindingViewHolder = BindingViewHolder(prayerItemView)
					prayerHolder.view = prayerItemView
					prayerHolder.bind()
					return prayerHolder
				} else {
					val resource1: Int
					resource1 = when (viewType) {
						1 -> R.layout.item_home_prayer_divider
						3 -> R.layout.item_home_prayer_space_bottom
						else -> R.layout.item_home_prayer_space_top
					}
					val single: SingleChoiceItemBinding = SingleChoiceItemBinding(
						group.getContext(),
						resource1
					)
					val optionHolder: BindingViewHolder = BindingViewHolder(single)
					optionHolder.view = single
					optionHolder.bind()
					return optionHolder
				}
			}
			13 -> {
				val single: SingleChoiceItemBinding = SingleChoiceItemBinding(
					group.getContext(),
					R.layout.item_masjid
				)
				val masjidHolder: BindingViewHolder = BindingViewHolder(single)
				masjidHolder.view = single
				masjidHolder.bind()
				return masjidHolder
			}
			else -> {
				// Row type 1 is a full preference item and 0 a header. Type 2 is a message, and
				// any other type is a divider.
				if (viewType == 1) {
					val preferenceItemView: PreferenceItemView = PreferenceItemView(
						group.getContext(),
						R.layout.item_preference
					)
					val preferenceHolder: BindingViewHolder = BindingViewHolder(preferenceItemView)
					preferenceHolder.view = preferenceItemView
					preferenceHolder.bind()
					return preferenceHolder
				} else if (viewType == 0) {
					val headerItemView: PreferenceHeaderItem = PreferenceHeaderItem(
						group.getContext(),
						R.layout.item_preference_title
					)
					val headerHolder: BindingViewHolder = BindingViewHolder(headerItemView)
					headerHolder.view = headerItemView
					headerHolder.bind()
					return headerHolder
				} else {
					val layout: Int
					layout =
						if (viewType == 2) R.layout.item_preference_message else R.layout.item_preference_divider
					val single: SingleChoiceItemBinding = SingleChoiceItemBinding(
						group.getContext(),
						layout
					)
					val baseHolder: BindingViewHolder = BindingViewHolder(single)
					baseHolder.view = single
					baseHolder.bind()
					return baseHolder
				}
			}
		}
	}
}
