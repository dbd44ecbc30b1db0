/*
 * Runs a screen for searching for a transfer recipient. It implements RecipientSearchView by
 * wrapping its layout views in binders, which the view's Callback reads through the getter
 * overrides to drive the query, hints, progress and results. The recipients adapter keeps no data
 * of its own and reads the callback's ListModel on every count and bind, so refreshRecipients has
 * to be called after that model changes. A collapsible search-type list switches the query field
 * between phone and text input. The contacts picker sends the chosen phone number back as a
 * TextInputEvent, and the started flag kept by onStart and onStop decides whether the selector
 * fades or switches at once.
 */
package com.lanviren.taxi.newdriver.view.account.transfer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ug.AnimationEndListener

import binding.EditTextBinder
import binders.ListPicker
import binding.ProgressBinder
import binding.TextBinder
import binding.ViewBinder

import vf.SafeClickListener

import driverapp.DriverApp
import driverapp.DriverAppState

import decoration.DividerDecoration

import es.com.yellow.taxi.barcelona.conductor.R

import events.TextInputEvent

import list.ListModel

import mvp.BaseMvpActivity

import ml.ActivityLayoutHelper

import views.RecipientSearchView

import ye.Keyboard

class DriverRecipientSearchActivity :
    BaseMvpActivity<DriverApp, DriverAppState, RecipientSearchView.Callback>(), RecipientSearchView {

    /**
     * Every lateinit field below is assigned in onCreate, so calling any getter override before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var queryEdit: EditTextBinder
    lateinit var requestProgress: ProgressBinder<View>
    lateinit var searchIcon: ProgressBinder<View>
    lateinit var query: EditText
    lateinit var contactsButton: ViewBinder<View>
    lateinit var resultHint: TextBinder<TextView>
    lateinit var recipientsList: ProgressBinder<View>
    lateinit var queryHint: TextBinder<TextView>
    lateinit var recipientsRecycler: RecyclerView
    lateinit var searchTypeSelector: View
    lateinit var searchTypeArrow: View
    lateinit var searchTypeController: SearchTypeController
    /**
     * Built when the activity is constructed, before any callback exists; until then it reports
     * zero items.
     */
    val adapter: RecipientsAdapter = RecipientsAdapter()
    /**
     * True only between onStart and onStop.
     */
    var started: Boolean = false
    /**
     * Written by SearchTypeController.onItemSelected with the picked index, starting at
     * DEFAULT_SEARCH_TYPE.
     */
    var searchType: Int = DEFAULT_SEARCH_TYPE
    lateinit var checkIcon: Drawable
    var recipientSelectedTextColor: Int = 0
    var recipientNormalTextColor: Int = 0
    /**
     * Loaded in onCreate from fade_animation_duration, and it replaces the duration of both
     * selector fade animations.
     */
    var animationDuration: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityLayoutHelper.setContentLayout(this, R.layout.credit_transfer_recipient_search)

        toolbar.setTitle(getString(R.string.RecipientSearch_Title))

        animationDuration = resources.getInteger(R.integer.fade_animation_duration)
        // The resulting icon is tinted once here and then shared by whichever search-type row is
        // bound as selected. The non-null assertion fails fast if the resource cannot be loaded.
        checkIcon = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_check_white)!!)
        DrawableCompat.setTint(checkIcon, ContextCompat.getColor(this, R.color.driver_recipient_search_check_icon))
        recipientSelectedTextColor = ContextCompat.getColor(this, R.color.text_black)
        recipientNormalTextColor = ContextCompat.getColor(this, R.color.text_button)

        searchTypeSelector = findViewById(R.id.recipient_search_search_type_selector)

        // Any visibility other than VISIBLE, such as GONE after a collapse, expands the selector.
        // During a fade-out the view is still VISIBLE, so a tap in that window collapses it again.
        findViewById<View>(R.id.recipient_search_search_type_container)
            .setOnClickListener { setSearchTypeExpanded(searchTypeSelector.visibility != View.VISIBLE) }
        searchTypeArrow = findViewById(R.id.recipient_search_search_type_arrow)
        val searchTypeListAdapter = SearchTypesAdapter()
        // The controller and the list share one adapter instance: the controller notifies it after
        // a selection, and the adapter reads the controller's selected index and items when
        // binding.
        searchTypeController = SearchTypeController(this, searchTypeListAdapter)
        val searchTypeList: RecyclerView = findViewById(R.id.recipient_search_search_types)
        searchTypeList.layoutManager = LinearLayoutManager(this)
        searchTypeList.addItemDecoration(DividerDecoration(this))
        searchTypeList.adapter = searchTypeListAdapter

        queryHint = TextBinder(this, R.id.recipient_search_query_hint)

        requestProgress = ProgressBinder(this, R.id.recipient_search_request_progress)
        searchIcon = ProgressBinder(this, R.id.recipient_search_request_search_icon)

        query = findViewById(R.id.recipient_search_query_edit)
        queryEdit = EditTextBinder(query)

        contactsButton = ViewBinder(this, R.id.recipient_search_contacts_button)

        resultHint = TextBinder(this, R.id.recipient_search_result_hint)
        // This binder and recipientsRecycler wrap the same view id. The binder is exposed through
        // recipientsView, while the raw RecyclerView receives the layout manager and adapter.
        recipientsList = ProgressBinder(this, R.id.recipient_search_recipients)

        recipientsRecycler = findViewById(R.id.recipient_search_recipients)
        recipientsRecycler.layoutManager = LinearLayoutManager(this)
        recipientsRecycler.addItemDecoration(DividerDecoration(this))
        recipientsRecycler.adapter = adapter
        // Hides the keyboard as soon as the recipients list starts scrolling
        recipientsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    Keyboard.hideKeyboard(this@DriverRecipientSearchActivity, query)
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()

        started = true
    }

    override fun onStop() {
        super.onStop()

        started = false
    }

    /**
     * Each getter override below hands an existing binder to the callback and creates nothing new.
     */
    override fun queryInput(): EditTextBinder = queryEdit

    override fun searchTypePicker(): SearchTypeController = searchTypeController

    override fun queryHintText(): TextBinder<TextView> = queryHint

    override fun requestProgressView(): ProgressBinder<View> = requestProgress

    override fun searchIconView(): ProgressBinder<View> = searchIcon

    /**
     * The phone_v2 directory type makes the picker return a URI for a single phone data row. The
     * answer comes back in onActivityResult under CONTACTS_REQUEST.
     */
    override fun pickContact() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(Uri.parse("content://contacts"), "vnd.android.cursor.dir/phone_v2")
        startActivityForResult(intent, CONTACTS_REQUEST)
    }

    override fun contactsButtonView(): ViewBinder<View> = contactsButton

    override fun resultHintText(): TextBinder<TextView> = resultHint

    override fun recipientsView(): ProgressBinder<View> = recipientsList

    /**
     * A full rebind is needed because the adapter cannot know which rows of the model changed.
     * Scrolling to position 0 shows a new result set from its first entry.
     */
    override fun refreshRecipients() {
        adapter.notifyDataSetChanged()
        recipientsRecycler.scrollToPosition(0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled picks and results for any other request code are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == CONTACTS_REQUEST) {
            val uri = data!!.data!!

            val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
            // Only the NUMBER column of the returned row is requested. A null cursor means no
            // event is sent.
            val cursor = contentResolver.query(uri, projection, null, null, null)

            if (cursor != null) {
                // Only the first row is read.
                cursor.moveToFirst()

                val phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val phoneNumber = cursor.getString(phoneIndex)

                cursor.close()

                // The number goes to the callback as if it had been typed into the query.
                sendEvent(TextInputEvent(phoneNumber, 20))
            }
        }
    }

    /**
     * The arrow animation runs on every call, expanding or collapsing, whatever the selector's
     * current visibility.
     */
    fun setSearchTypeExpanded(expanded: Boolean) {
        searchTypeArrow.startAnimation(
            AnimationUtils.loadAnimation(
                searchTypeArrow.context,
                if (expanded)
                    R.anim.flip_down_up_counter_clockwise
                else
                    R.anim.flip_up_down_clockwise
            )
        )

        // The selector fades only while the activity is started, otherwise its visibility is set at once
        val selector = searchTypeSelector
        if (expanded) {
            if (started) {
                val animation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
                // The view is made visible before the fade-in starts, otherwise the animation
                // would not be drawn.
                selector.visibility = View.VISIBLE
                animation.setAnimationListener(AnimationEndListener(Runnable { selector.visibility = View.VISIBLE }))
                animation.duration = animationDuration.toLong()
                selector.startAnimation(animation)
            } else {
                selector.visibility = View.VISIBLE
            }
        } else {
            if (started) {
                val animation = AnimationUtils.loadAnimation(this, R.anim.fade_out)
                // On collapse the view stays VISIBLE while fading and becomes GONE only in the end
                // listener.
                animation.setAnimationListener(AnimationEndListener(Runnable { selector.visibility = View.GONE }))
                animation.duration = animationDuration.toLong()
                selector.startAnimation(animation)
            } else {
                selector.visibility = View.GONE
            }
        }
    }

    inner class SearchTypeController(activity: Activity, adapter: SearchTypesAdapter) :
        ListPicker(activity, adapter) {

        /**
         * A null selection leaves searchType and the input type unchanged, but the list is still
         * redrawn.
         */
        override fun onItemSelected(selected: Int?) {
            if (selected != null) {
                searchType = selected

                // For example, selecting index 1 switches the field to TYPE_CLASS_PHONE, while
                // index 0, the default, or any other index gives TYPE_CLASS_TEXT.
                val isPhone = selected == 1

                query.inputType = if (isPhone) InputType.TYPE_CLASS_PHONE else InputType.TYPE_CLASS_TEXT
                // Focusing the field and asking for the soft keyboard lets the user type the new
                // kind of query at once.
                query.requestFocus()
                val inputMethodManager = this@DriverRecipientSearchActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(query, InputMethodManager.SHOW_IMPLICIT)
            }

            // Rebinding every row moves the check icon and the text color to the new selection.
            listAdapter.notifyDataSetChanged()
        }
    }

    inner class SearchTypesAdapter : ListPicker.ItemsAdapter() {

        /**
         * Inflating with a null parent means the layout_ attributes on the item's root are not
         * applied.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            SearchTypeViewHolder(
                layoutInflater.inflate(
                    R.layout.credit_transfer_recipient_search_type_item,
                    null,
                    false
                )
            )

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // A null selection matches no position, so no row shows the check icon.
            val selected = position == searchTypeController.selected
            val textView = (holder as SearchTypeViewHolder).textView
            textView.text = searchTypeController.items[position]
            textView.setTextColor(if (selected) recipientSelectedTextColor else recipientNormalTextColor)
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, if (selected) checkIcon else null, null)
        }

        inner class SearchTypeViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val textView: TextView = v.findViewById(R.id.recipient_search_search_type_item)
        }
    }

    inner class RecipientsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The list shows zero rows while the callback or its recipients model is null.
         */
        override fun getItemCount(): Int = items()?.count ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            RecipientViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.credit_transfer_recipient_list_item, parent, false)
            )

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val recipientViewHolder = holder as RecipientViewHolder
            // The holder itself is the RecipientItem, so the model fills its name, phone and
            // vehicle binders for this position.
            items()!!.bind(position, recipientViewHolder)
        }

        /**
         * Fetched anew on each call and never cached, so the adapter always reflects the
         * callback's current model.
         */
        fun items(): ListModel<RecipientSearchView.RecipientItem>? = callback()?.recipients()

        inner class RecipientViewHolder(view: View) : RecyclerView.ViewHolder(view), RecipientSearchView.RecipientItem {
            val name: TextBinder<TextView> = TextBinder(view, R.id.name)
            val phone: TextBinder<TextView> = TextBinder(view, R.id.phone_number)
            val vehicle: TextBinder<TextView> = TextBinder(view, R.id.vehicle_number)

            init {
                // adapterPosition is read at click time rather than bind time, so the index stays
                // correct after the list has been refreshed.
                view.setOnClickListener(SafeClickListener { items()?.select(adapterPosition) })
            }

            override fun phoneNumber(): TextBinder<TextView> = phone

            override fun vehicleNumber(): TextBinder<TextView> = vehicle

            override fun name(): TextBinder<TextView> = name
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the contact picker's answer.
         */
        private const val CONTACTS_REQUEST = 13
        const val DEFAULT_SEARCH_TYPE = 0
    }
}
