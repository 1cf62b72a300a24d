/*
 * Binds one HijriEventData to a row showing the Gregorian day, month and date, the Hijri date, a
 * countdown and up to three event titles with bell markers. setVariable stores the event and sets
 * dirty bit 0x1, invalidateAll sets bit 0x2, and both request a rebind. executeBindings takes and
 * clears the flags under the object lock, derives per-title bits from the title count and writes
 * every view when either low bit is set. Title views past the end of the list get a placeholder
 * string and no bell, and the bell icons are assigned only on a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.welnetro.ahisab.main.hijrievent.HijriEventData;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

import java.util.ArrayList;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.datelist.EventTitle;
import icons.CalendarIcon;

public final class HijriEventBinding extends HijriEventBindingBase {
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        // Pairs each of five view ids with a slot index from 15 to 19.
        VIEW_IDS.put(2131361913, 15);
        VIEW_IDS.put(2131361914, 16);
        VIEW_IDS.put(2131363009, 17);
        VIEW_IDS.put(2131363010, 18);
        VIEW_IDS.put(2131363011, 19);
    }

    /**
     * Pending-work bits, guarded by this: 0x1 means the event changed and 0x2 means a full rebind.
     * In this class, bits above 0x3 only appear in the local copy inside executeBindings.
     */
    public long mDirtyFlags;

    public HijriEventBinding(Object bindingComponent, View root, View startView, View endView,
                             HorizontalScrollView titleSize, HorizontalScrollView titleOne,
                             HorizontalScrollView titleTwo, ImageView titleImageOne, ImageView titleImageTwo,
                             ImageView titleImageThird, TextViewSecondary txtCountDown, TextViewPrimary txtDayName,
                             TextViewPrimary txtGregorianDate, TextViewPrimary txtGregorianMonth,
                             TextViewSecondary txtHijriDate, TextViewPrimary titleOneView, TextViewPrimary titleTwoView,
                             TextViewPrimary titleThirdView, View firstSeparator, View secondSeparator,
                             View thirdSeparator) {
        super(bindingComponent, root, startView, endView, titleSize, titleOne, titleTwo, titleImageOne,
                titleImageTwo, titleImageThird, txtCountDown, txtDayName, txtGregorianDate, txtGregorianMonth,
                txtHijriDate, titleOneView, titleTwoView, titleThirdView, firstSeparator, secondSeparator,
                thirdSeparator);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced. executeBindings treats 0x1
            // and 0x2 alike for everything except the bell icons, so nothing from the event is
            // lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes reach this binding only through
        // setVariable.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the event; any other id is left unset and reported with false.
        if (1 == variableId) {
            event = (HijriEventData) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock, so a setVariable running
            // alongside this pass sets its bit for the next pass instead of having it lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HijriEventData event = this.event;
        long eventFlags = dirtyFlags & 0x3L;
        boolean todayHijri;
        String gregorianDate;
        ArrayList<EventTitle> titles;
        EventTitle titleFirst;
        boolean isTitleOneHighLight;
        boolean titleOneIsVisible;
        String hijriDate;
        String gregorianMonthNameMini;
        String countDown;
        String dayNameMini;
        boolean titleTwoIsVisible;
        boolean titleThirdIsVisible;
        boolean todayGregorian;
        if (eventFlags != 0) {
            // A null event blanks every text and clears both today flags and the title list, which
            // later hides all three title rows.
            if (event != null) {
                hijriDate = event.getHijriDate();
                todayGregorian = event.isTodayGregorian();
                todayHijri = event.isTodayHijri();
                gregorianMonthNameMini = event.getGregorianMonthNameMini();
                countDown = event.getCountdown();
                dayNameMini = event.getDayNameMini();
                titles = event.getTitles();
                gregorianDate = event.getGregorianDate();
            } else {
                todayGregorian = false;
                todayHijri = false;
                gregorianDate = null;
                titles = null;
                hijriDate = null;
                gregorianMonthNameMini = null;
                countDown = null;
                dayNameMini = null;
            }
            if (eventFlags != 0) {
                if (todayHijri) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            int countTitles;
            // countTitles drives everything below; for example a list of two gives
            // titleOneIsVisible and titleTwoIsVisible true and titleThirdIsVisible false.
            if (titles != null) {
                countTitles = titles.size();
                titleFirst = countTitles > 0 ? titles.get(0) : null;
            } else {
                countTitles = 0;
                titleFirst = null;
            }
            isTitleOneHighLight = titleFirst != null ? titleFirst.highlight : false;
            titleTwoIsVisible = countTitles > 1;
            titleThirdIsVisible = countTitles > 2;
            titleOneIsVisible = countTitles > 0;
            if ((dirtyFlags & 0x3L) != 0) {
                // These derived bits gate which list entries are read further down. 0x2008 (a
                // second entry exists) lets titles.get(1) run and 0x220 (a third exists) lets
                // titles.get(2) run, so a short list is never indexed past its end. With two
                // titles the bits 0x2008, 0x110 and 0x800 end up set.
                if (titleTwoIsVisible) {
                    dirtyFlags |= 0x2008L;
                } else {
                    dirtyFlags |= 0x1004L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (titleThirdIsVisible) {
                    dirtyFlags |= 0x220L;
                } else {
                    dirtyFlags |= 0x110L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (titleOneIsVisible) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        } else {
            gregorianDate = null;
            titleFirst = null;
            isTitleOneHighLight = false;
            titles = null;
            titleOneIsVisible = false;
            todayHijri = false;
            hijriDate = null;
            todayGregorian = false;
            gregorianMonthNameMini = null;
            countDown = null;
            dayNameMini = null;
            titleTwoIsVisible = false;
            titleThirdIsVisible = false;
        }
        long bindFlags = dirtyFlags & 0x3L;
        // The countdown is emphasized when the date is today in either calendar, while the
        // Gregorian day, date and month texts follow todayGregorian alone.
        boolean isToday = bindFlags != 0 ? (todayHijri ? true : todayGregorian) : false;
        String titleOneTitle = (dirtyFlags & 0x800L) != 0 && titleFirst != null ? titleFirst.title : null;
        boolean isTitleThirdHighLight;
        String titleThirdTitle;
        if ((dirtyFlags & 0x220L) != 0) {
            EventTitle titleThird;
            if (titles != null) {
                // Reached only when bit 0x220 is set, which in this pass means the list holds at
                // least three entries.
                titleThird = titles.get(2);
            } else {
                titleThird = null;
            }
            isTitleThirdHighLight = (dirtyFlags & 0x20L) != 0 && titleThird != null ? titleThird.highlight : false;
            if ((dirtyFlags & 0x200L) != 0 && titleThird != null) {
                titleThirdTitle = titleThird.title;
            } else {
                titleThirdTitle = null;
            }
        } else {
            isTitleThirdHighLight = false;
            titleThirdTitle = null;
        }
        boolean isSecondHiglight;
        String titleTwoTitle;
        if ((dirtyFlags & 0x2008L) != 0) {
            EventTitle titleSec;
            if (titles != null) {
                titleSec = titles.get(1);
            } else {
                titleSec = null;
            }
            isSecondHiglight = (dirtyFlags & 0x8L) != 0 && titleSec != null ? titleSec.highlight : false;
            titleTwoTitle = (dirtyFlags & 0x2000L) != 0 && titleSec != null ? titleSec.title : null;
        } else {
            titleTwoTitle = null;
            isSecondHiglight = false;
        }
        String titleTwoText;
        if (bindFlags != 0) {
            if (!titleTwoIsVisible) {
                isSecondHiglight = false;
            }
            if (!titleThirdIsVisible) {
                isTitleThirdHighLight = false;
            }
            // Missing titles show a placeholder text
            if (!titleThirdIsVisible) {
                titleThirdTitle = titleThirdView.getResources().getString(2131952011);
            }
            if (!titleOneIsVisible) {
                titleOneTitle = titleOneView.getResources().getString(2131952011);
            }
            titleTwoText = titleTwoIsVisible ? titleTwoTitle : titleTwoView.getResources().getString(2131952011);
        } else {
            titleTwoText = null;
            titleOneTitle = null;
            isTitleThirdHighLight = false;
            isSecondHiglight = false;
            titleThirdTitle = null;
        }
        if (bindFlags != 0) {
            // The scroll containers are offset by one against their names: titleSize shows for the
            // first title, titleOne for the second and titleTwo for the third.
            CoreBingindAdapter.setVisible(titleSize, titleOneIsVisible);
            CoreBingindAdapter.setVisible(titleOne, titleTwoIsVisible);
            CoreBingindAdapter.setVisible(titleTwo, titleThirdIsVisible);
            // Each bell image is visible only when its title exists and is marked highlight.
            CoreBingindAdapter.setVisible(titleImageOne, isTitleOneHighLight);
            CoreBingindAdapter.setVisible(titleImageTwo, isSecondHiglight);
            CoreBingindAdapter.setVisible(titleImageThird, isTitleThirdHighLight);
            CoreBingindAdapter.setEmphasized(txtCountDown, isToday);
            TextViewBindingAdapter.setText(txtCountDown, countDown);
            CoreBingindAdapter.setEmphasized(txtDayName, todayGregorian);
            TextViewBindingAdapter.setText(txtDayName, dayNameMini);
            CoreBingindAdapter.setEmphasized(txtGregorianDate, todayGregorian);
            TextViewBindingAdapter.setText(txtGregorianDate, gregorianDate);
            CoreBingindAdapter.setEmphasized(txtGregorianMonth, todayGregorian);
            TextViewBindingAdapter.setText(txtGregorianMonth, gregorianMonthNameMini);
            TextViewBindingAdapter.setText(txtHijriDate, hijriDate);
            TextViewBindingAdapter.setText(titleOneView, titleOneTitle);
            TextViewBindingAdapter.setText(titleTwoView, titleTwoText);
            TextViewBindingAdapter.setText(titleThirdView, titleThirdTitle);
        }
        // Bit 0x2 comes only from invalidateAll, so the same bell icon is set on all three images
        // once per full rebind and left alone when only the event changes.
        if ((dirtyFlags & 0x2L) != 0) {
            {
                CalendarIcon icoBell = CalendarIcon.ico_bell;
                CoreBingindAdapter.setIcon(titleImageOne, icoBell);
                CoreBingindAdapter.setIcon(titleImageTwo, icoBell);
                CoreBingindAdapter.setIcon(titleImageThird, icoBell);
            }
        }
    }
}
