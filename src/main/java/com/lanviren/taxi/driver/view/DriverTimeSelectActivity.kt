/*
 * Shows a time picker as a three-column grid. onCreate sets the layout and toolbar title, and the
 * grid binder is built lazily on the first timeGridView call: it finds the RecyclerView and
 * attaches a 3-span GridLayoutManager and a spacing decoration. The factory inflates each cell,
 * sizes it so three rows fill the grid's measured height, and applies a light condensed font that
 * is loaded once from assets and shared through TypefaceCache. Each view holder exposes its title
 * and subtitle as text binders.
 */
package com.lanviren.taxi.driver.view

import adapters.SimpleViewHolderFactory
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mvp.BaseMvpActivity
import binding.TextValue
import core.events.EventHandler
import driverviews.TimeSelectView
import fontcache.TypefaceCache
import lists.ListBinder
import timeselect.TimeSelectPresenter
import timeselect.TimeSelectState
import ml.ActivityLayoutHelper
import binding.TextBinder

class DriverTimeSelectActivity
    : BaseMvpActivity<TimeSelectPresenter, TimeSelectState, EventHandler<*>>(), TimeSelectView {

    // Initialized without synchronization, then read by the factory each time it sizes a cell.
    private val gridSpacing by lazy(LazyThreadSafetyMode.NONE) {
        resources.getDimensionPixelSize(es.com.yellow.taxi.barcelona.conductor.R.dimen.time_grid_spacing)
    }
    // The RecyclerView is looked up by id, so this must not be first requested before onCreate has
    // set the layout, or the lookup finds no view.
    private val timeGrid by lazy {
        val activity = this@DriverTimeSelectActivity
        val view = activity.findViewById<RecyclerView>(es.com.yellow.taxi.barcelona.conductor.R.id.time_select_grid)
        ListBinder<TimeSelectView.TimeItem>(view, TimeGridViewHolderFactory(), null).apply {
            view.layoutManager = GridLayoutManager(activity, 3)
            view.addItemDecoration(
                    TimeGridDecoration(
                            activity
                    )
            )
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Skips layout and title setup when the activity is already finishing.
        if (isFinishing) return

        ActivityLayoutHelper.setContent(this, es.com.yellow.taxi.barcelona.conductor.R.layout.driver_time_select)

        getToolbar().setTitle(
                getString(es.com.yellow.taxi.barcelona.conductor.R.string.TimeSelect_Title)
        )
    }

    override fun timeGridView(): ListBinder<*> =
            timeGrid

    inner class TimeGridViewHolderFactory
        : SimpleViewHolderFactory {

        override fun create(parent: ViewGroup): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(es.com.yellow.taxi.barcelona.conductor.R.layout.time_grid_item, parent, false)

            // Fit three rows into the height of the grid.
            itemView.layoutParams = (itemView.layoutParams as GridLayoutManager.LayoutParams).apply {
                // The spacing is taken three times before splitting the height across three rows.
                // For example, a measured height of 930 with 10 px spacing gives (930 - 30) / 3 =
                // 300, and the integer division drops any remainder. This relies on the grid
                // having been measured before rows are created.
                height = (parent.measuredHeight - gridSpacing * 3) / 3
            }

            val context = parent.context
            val cache = TypefaceCache.cache
            // Keyed by asset path. On a miss the font is created and stored, so later cells reuse
            // the same Typeface instance.
            var typeface = cache["fonts/RobotoCondensed-Light.ttf"]
            if (typeface == null) {
                try {
                    val created = Typeface.createFromAsset(context.assets, "fonts/RobotoCondensed-Light.ttf")
                    typeface = created
                    cache["fonts/RobotoCondensed-Light.ttf"] = created
                } catch (e: Exception) {
                    // The font is optional; the default typeface stays.
                }
            }
            // typeface is still null only when loading from assets threw.
            if (typeface != null) {
                itemView.findViewById<TextView>(es.com.yellow.taxi.barcelona.conductor.R.id.grid_item_title).typeface = typeface
                itemView.findViewById<TextView>(es.com.yellow.taxi.barcelona.conductor.R.id.grid_item_subtitle).typeface = typeface
            }

            return TimeGridViewHolder(itemView)
        }

        inner class TimeGridViewHolder(itemView: View)
            : RecyclerView.ViewHolder(itemView), TimeSelectView.TimeItem {

            /**
             * Each call builds a new TextBinder that looks the view up by id in this row; nothing
             * is cached between calls.
             */
            override fun title(): TextValue =
                    TextBinder<TextView>(itemView, es.com.yellow.taxi.barcelona.conductor.R.id.grid_item_title)

            override fun subtitle(): TextBinder<*> =
                    TextBinder<TextView>(itemView, es.com.yellow.taxi.barcelona.conductor.R.id.grid_item_subtitle)
        }
    }
}
