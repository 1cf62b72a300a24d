/*
 * Keeps the header's month labels in step with the first visible row while the table scrolls.
 */
package app.monthly

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welnetro.ahisab.monthly.MonthlyRowData

/**
 * Scrolling the rolling day table puts the month of the first visible row into the header: the
 * shown calendar's month and year (selectedDate) and the other calendar's (status). [kind] is the
 * caller's number of the table (2: the full-screen table).
 */
class MonthlyScrollListener(private val owner: ViewModelStoreOwner, val kind: Int) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // findFirstVisibleItemPosition gives -1 on an empty list; getOrNull below then returns
        // null and nothing changes.
        val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
        val adapter = recyclerView.adapter as? MonthlyAdapter ?: return
        // A row that is not a MonthlyRowData leaves the header as it was.
        val row = adapter.items.getOrNull(position) as? MonthlyRowData ?: return
        // ViewModelProvider returns the same instance for this owner, so the header bound to it
        // updates.
        val viewModel = ViewModelProvider(owner)[MonthlyViewModel::class.java]
        // Runs on every scroll callback.
        viewModel.selectedDate.set("${row.monthText} ${row.yearText}")
        viewModel.status.set("${row.otherMonthText} ${row.otherYearText}")
    }
}
