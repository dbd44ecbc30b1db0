/*
 * Shows the driver's scheduled jobs as a recycler list, with tabs, a text for when there are no
 * jobs and an offline-jobs switch, and hands each of these to the screen contract as a binder.
 * Each binder is created lazily on first use, so the views are only looked up once onCreate has
 * set the layout. The list delegate's setVisible writes the shared visible flag, and the app bar
 * drag callback reads it, so the app bar can be dragged only while the list is shown. Changing
 * tabs collapses the app bar. The list animates every scroll and pads its last item so it can
 * reach the top.
 */
package com.lanviren.taxi.newdriver.view

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mvp.BaseMvpActivity
import binding.ProgressBinder
import yf.StyledTextBinder
import binding.TextBinder
import binding.ViewBinder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import common.taxi.client.android.DisplayUtils
import driverapp.DriverApp
import driverapp.DriverAppState
import es.com.yellow.taxi.barcelona.conductor.R
import itemlist.HolderTypes
import ml.ActivityLayoutHelper
import mvp.ScreenContract
import recycler.ScheduledJobsRecyclerPresenter
import scheduledjobs.ScheduledJobsContract
import scheduledjobs.ScheduledJobsContract.HeaderHolder
import scheduledjobs.ScheduledJobsContract.ItemHolder
import scheduledjobs.ScheduledJobsContract.JobType
import viewcontract.ItemListView
import ce.TextStyle
import adapter.TypedItemLayout

class DriverScheduledJobsActivity :
    BaseMvpActivity<DriverApp, DriverAppState, ScreenContract.Callback<*>>(), ScheduledJobsContract {

    /**
     * Starts false, so the app bar cannot be dragged until the list delegate first reports the
     * list as visible.
     */
    private var visible = false

    private val offlineJobsSwitch = lazy { OfflineJobsSwitchBinding(this) }

    override fun getOfflineJobsSwitch() = offlineJobsSwitch.value

    /**
     * The listener is attached once, on first access. tabListener is declared below, but it is set
     * while the activity is constructed and this block runs later, so it is already non-null here.
     */
    private val tabs = lazy {
        findViewById<TabLayout>(R.id.scheduled_jobs_tabs).also {
            it.addOnTabSelectedListener(tabListener)
        }.let { TabListenerHolder(it, this) }
    }

    override fun getTabs() = tabs.value

    private val noElementsText =
        lazy { TextBinder<TextView>(this, R.id.scheduled_jobs_no_elements_text) }

    override fun getNoElementsText() = noElementsText.value

    /**
     * The presenter gets the recycler id, a layout covering every JobType value, the
     * smooth-scrolling layout manager and the last-item padding. It is wrapped so that setVisible
     * also updates the app bar.
     */
    private val jobsList = lazy {
        ScheduledJobsViewDelegate(
            ScheduledJobsRecyclerPresenter(
                this,
                R.id.scheduled_jobs_recycler_view,
                TypedItemLayout(JobType.values(), ScheduledJobsViewHolderFactory(this)),
                ScrollingLayoutManager(applicationContext),
                BottomSpacingDecoration()
            )
        )
    }

    override fun getJobsList() = jobsList.value

    private val appBarLayout = lazy<AppBarLayout> { findViewById(R.id.appbar) }
    fun getAppBarLayout(): AppBarLayout = appBarLayout.value

    /**
     * Switching tabs collapses the app bar through both the unselected and the selected callback.
     * Reselecting the current tab leaves it alone.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {}
        override fun onTabSelected(tab: TabLayout.Tab) {
            getAppBarLayout().setExpanded(false)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            getAppBarLayout().setExpanded(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the base class already finished the activity during super.onCreate, the layout and
        // app bar setup are skipped.
        if (isFinishing) {
            return
        }

        ActivityLayoutHelper.setContentLayout(this, R.layout.driver_scheduled_jobs)

        getToolbar().setTitle(getString(R.string.ScheduledJobs_Title))

        // The cast assumes the app bar's parent is a CoordinatorLayout. The custom behavior is
        // installed only when layout params exist.
        if (appBarLayout.value.layoutParams != null) {
            val layoutParams = appBarLayout.value
                .layoutParams as CoordinatorLayout.LayoutParams

            val appBarLayoutBehaviour = AppBarLayout.Behavior()
            appBarLayoutBehaviour.setDragCallback(object :
                AppBarLayout.Behavior.DragCallback() {
                // Ties dragging to the list's visibility. While the list is hidden the user cannot
                // collapse or expand the app bar by dragging.
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return visible
                }
            })
            layoutParams.behavior = appBarLayoutBehaviour
        }
    }

    /**
     * Forwards every ItemListView call to the presenter except setVisible and
     * setCancellationReason. The second one is ignored on this screen.
     */
    inner class ScheduledJobsViewDelegate(
        private val delegate: ItemListView<HolderTypes<HeaderHolder, ItemHolder, JobType>>
    ) : ItemListView<HolderTypes<HeaderHolder, ItemHolder, JobType>> by delegate {

        override fun setVisible(visible: Boolean) {
            delegate.setVisible(visible)

            this@DriverScheduledJobsActivity.visible = visible
            // Hiding the list expands the app bar, and at the same time dragging is turned off by
            // the flag above.
            if (!visible) {
                getAppBarLayout().setExpanded(true)
            }
        }

        override fun setCancellationReason(orderCancellationReason: String) {
            //Nothing to do
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view), HeaderHolder {

        private val headerText = TextBinder<TextView>(view, R.id.scheduled_jobs_header)

        override fun getHeader() = headerText
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view), ItemHolder {
        override val timeText = ItemTimeText(view)
        override val timeLeftText = TextBinder<TextView>(view, R.id.scheduled_jobs_item_time_left)
        override val pickupLine1 = TextBinder<TextView>(view, R.id.scheduled_jobs_item_pickup_line1)
        override val pickupLine2 = TextBinder<TextView>(view, R.id.scheduled_jobs_item_pickup_line2)
        override val dropOffsCount = TextBinder<TextView>(view, R.id.scheduled_jobs_dropoffs_count)
        override val dropOffContainer =
            ProgressBinder<TextView>(view, R.id.scheduled_jobs_item_dropOff_container)
        override val dropOffLine1 = TextBinder<TextView>(view, R.id.scheduled_jobs_item_dropOff_line1)
        override val dropOffLine2 = TextBinder<TextView>(view, R.id.scheduled_jobs_item_dropOff_line2)
        override val acceptButton = ViewBinder<TextView>(view, R.id.scheduled_jobs_item_accept_button)
        override val progressBar = ProgressBinder<TextView>(view, R.id.scheduled_jobs_item_progress)

        /**
         * Normal and WithArrow share the card heading style. Only Error gets the error variant.
         */
        class ItemTimeText(view: View) : StyledTextBinder<TextView>(view, R.id.scheduled_jobs_item_time) {
            override fun getStyleRes(textStyle: TextStyle.Kind) =
                when (textStyle) {
                    TextStyle.Kind.Normal,
                    TextStyle.Kind.WithArrow -> R.style.style_text_head_card
                    TextStyle.Kind.Error -> R.style.style_text_head_card_error
                }
        }
    }

    /**
     * Both scroll entry points start a JobsSmoothScroller, so even scrollToPosition animates
     * instead of jumping. scrollToPosition uses the stored context because no RecyclerView is
     * passed to it.
     */
    class ScrollingLayoutManager(private val context: Context) :
        LinearLayoutManager(context, VERTICAL, false) {
        override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State,
            position: Int
        ) {
            val linearSmoothScroller = JobsSmoothScroller(recyclerView.context, this)
            linearSmoothScroller.targetPosition = position
            startSmoothScroll(linearSmoothScroller)
        }

        override fun scrollToPosition(position: Int) {
            val linearSmoothScroller = JobsSmoothScroller(context, this)
            linearSmoothScroller.targetPosition = position
            startSmoothScroll(linearSmoothScroller)
        }
    }

    // Pads the bottom of the last item so that it can be scrolled up to the top of the list.
    class BottomSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // NO_POSITION comes up for views that have no adapter position, such as items being
            // removed. They get no extra offset.
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            // Only the last adapter item is padded.
            if (position == state.itemCount - 1) {
                if (state.itemCount == 0) {
                    return
                }
                val height = calcHeight(view, parent)
                // For example, with a parent 1000px high, an item 300px high and 39dp equal to
                // 78px, 622px is added. At full scroll the last item's top then sits 78px below
                // the top of the list. Items taller than the space left get no padding.
                val phantomBottom = parent.height - height - DisplayUtils.dpToPx(view.context, 39f)
                if (phantomBottom > 0) {
                    outRect.bottom += phantomBottom
                }
            }
        }

        /**
         * Offsets can be requested before the item has been laid out, so the item is measured
         * here. Its width is exactly the parent's width and its height is unspecified, and layout
         * at the origin makes view.height match the measured height.
         */
        private fun calcHeight(view: View, parent: View): Int {
            val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
            val childWidthSpec =
                ViewGroup.getChildMeasureSpec(widthSpec, 0, view.layoutParams.width)
            val childHeightSpec =
                ViewGroup.getChildMeasureSpec(heightSpec, 0, view.layoutParams.height)
            view.measure(childWidthSpec, childHeightSpec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            return view.height
        }
    }
}
