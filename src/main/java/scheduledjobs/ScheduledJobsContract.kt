package scheduledjobs

import android.widget.TextView
import binding.ProgressBinder
import binding.TextBinder
import binding.ViewBinder
import com.lanviren.taxi.newdriver.view.OfflineJobsSwitchBinding
import com.lanviren.taxi.newdriver.view.TabListenerHolder
import itemlist.HolderTypes
import viewcontract.ItemListView
import yf.StyledTextBinder

/**
 * The scheduled jobs: those offered to the driver and the driver's own, in two tabs, under a
 * header for each day, and whether they reach the driver while offline.
 */
interface ScheduledJobsContract {

    fun getOfflineJobsSwitch(): OfflineJobsSwitchBinding

    fun getTabs(): TabListenerHolder

    fun getNoElementsText(): TextBinder<TextView>

    fun getJobsList(): ItemListView<HolderTypes<HeaderHolder, ItemHolder, JobType>>

    interface HeaderHolder {
        fun getHeader(): TextBinder<TextView>
    }

    interface ItemHolder {
        val timeText: StyledTextBinder<TextView>
        val timeLeftText: TextBinder<TextView>
        val pickupLine1: TextBinder<TextView>
        val pickupLine2: TextBinder<TextView>
        val dropOffsCount: TextBinder<TextView>
        val dropOffContainer: ProgressBinder<TextView>
        val dropOffLine1: TextBinder<TextView>
        val dropOffLine2: TextBinder<TextView>
        val acceptButton: ViewBinder<TextView>
        val progressBar: ProgressBinder<TextView>
    }

    /** A row's kind; the list's view type is its ordinal. */
    enum class JobType {
        Header,
        Item
    }
}
