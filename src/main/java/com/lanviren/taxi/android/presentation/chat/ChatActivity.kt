/*
 * Shows a chat screen where the activity inflates its layout, paints the send button as an oval in
 * an accent shade with a tinted icon, and exposes lazily created binders for the message list, the
 * input field and the send button through the ChatView accessors. The list's rows come from the
 * nested factory, which passes each row's view type and the parent's layout direction to the view
 * holder. From those two values the holder works out which screen edge the bubble hugs, its
 * colors, which corners are rounded and which side gets a margin.
 */
package com.lanviren.taxi.android.presentation.chat

import adapters.ViewHolderFactory
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mvp.BaseMvpActivity
import binding.TextValue
import core.ChatState
import core.events.EventHandler
import es.com.yellow.taxi.barcelona.conductor.R
import lists.ListBinder
import decoration.SpacingDecoration
import messaging.ChatMessage
import messaging.ChatPresenter
import theme.Theme
import ml.ActivityLayoutHelper
import views.ChatView
import binding.EditTextBinder
import binding.TextBinder
import binding.ViewBinder

class ChatActivity
    : BaseMvpActivity<ChatPresenter<ChatMessage>, ChatState, EventHandler<*>>(), ChatView {

    private val chatList by lazy {
        // The third LinearLayoutManager argument reverses the layout, so the first item is drawn
        // at the bottom and the list fills upward.
        ListBinder<ChatView.MessageItem>(
                this,
                R.id.chat_list,
                ChatMessageViewHolderFactory(),
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true),
                SpacingDecoration(resources, R.dimen.size_L),
                64
        )
    }
    private val messageInput by lazy {
        EditTextBinder(this, R.id.chat_input_message)
    }
    private val sendButton by lazy {
        ViewBinder<ImageButton>(this, R.id.chet_send_message_button)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityLayoutHelper.setContent(this, R.layout.chat)

        with(Theme.from(this)) {
            val button = findViewById<ImageButton>(R.id.chet_send_message_button)
            button.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(accent().shade(2))
            }

            // mutate() gives this button its own drawable state, so the tint does not spread to
            // other views sharing the same icon resource.
            button.drawable.mutate().let {
                DrawableCompat.setTintList(DrawableCompat.wrap(it), accentTint())
            }
        }
    }

    override fun sendButtonView(): ViewBinder<*> =
        sendButton

    override fun messageListView(): ListBinder<*> =
        chatList

    override fun messageInputView(): EditTextBinder =
        messageInput

    class ChatMessageViewHolderFactory
        : ViewHolderFactory {

        // The row layout is inflated with the parent for layout params but not attached, because
        // RecyclerView attaches rows itself.
        override fun create(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                ChatMessageViewHolder(
                        LayoutInflater.from(parent.context)
                                .inflate(R.layout.chat_message_item, parent, false),
                        viewType,
                        parent.layoutDirection
                )
    }

    class ChatMessageViewHolder(
            itemView: View,
            viewType: Int,
            direction: Int
    )
        : RecyclerView.ViewHolder(itemView), ChatView.MessageItem {

        val messageText: TextBinder<TextView>

        val timeText: TextBinder<TextView>

        init {
            val messageTextView = itemView.findViewById<TextView>(R.id.chat_message_item_text)
            val timeTextView = itemView.findViewById<TextView>(R.id.chat_message_item_time)
            messageText = TextBinder(messageTextView)
            timeText = TextBinder(timeTextView)

            val context = itemView.context
            // View type 1 means the message is incoming. Any other value is styled as the other
            // side.
            val isIncoming = viewType == 1
            // True when the bubble sits on the left edge of the screen.
            val alignLeft = isIncoming xor (direction == View.LAYOUT_DIRECTION_LTR)

            // Gravity.LEFT and RIGHT are absolute, which is why layout direction is folded into
            // alignLeft. For example, an incoming message in LTR gives true xor true = false, so
            // Gravity.RIGHT, and in RTL it gives true xor false = true, so Gravity.LEFT. The cast
            // requires the text view's parent in chat_message_item to be a LinearLayout.
            messageTextView.let {
                (it.layoutParams as LinearLayout.LayoutParams).gravity =
                        if (alignLeft) Gravity.LEFT else Gravity.RIGHT
            }

            timeTextView.let {
                val colors = Theme.from(context)
                // Incoming rows take the theme's primary color and others take secondary, both
                // through shade(3).
                val textColor = if (isIncoming) colors.primary() else colors.secondary
                it.setTextColor(textColor.shade(3))
            }

            val background = itemView.findViewById<LinearLayout>(R.id.chat_message_background)
            background.let {
                (it.layoutParams as FrameLayout.LayoutParams).gravity =
                        if (alignLeft) Gravity.LEFT else Gravity.RIGHT

                val colors = Theme.from(context)
                val color = if (isIncoming) colors.primary() else colors.secondary

                val drawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(color.shade(5))
                    val radius = context.resources.getDimension(R.dimen.button_corner_radius)
                    // GradientDrawable reads eight values as x/y radius pairs for the top-left,
                    // top-right, bottom-right and bottom-left corners. The top corner on the
                    // bubble's screen-edge side stays square and the bottom corners are always
                    // rounded, so alignLeft = true gives [0, 0, r, r, r, r, r, r].
                    cornerRadii = FloatArray(8) {
                        when {
                            it in 0..1 -> if (!alignLeft) radius else 0f
                            it in 2..3 -> if (alignLeft) radius else 0f
                            it in 4..7 -> radius
                            else -> 0f
                        }
                    }
                }
                it.background = drawable
            }

            // The size_L margin goes on the side away from the bubble's edge, keeping a gap
            // between the bubble and the opposite side of the screen.
            val params = background.layoutParams as FrameLayout.LayoutParams
            params.let {
                it.rightMargin = if (alignLeft) {
                    itemView.resources.getDimensionPixelOffset(R.dimen.size_L)
                } else {
                    0
                }
                it.leftMargin = if (alignLeft) {
                    0
                } else {
                    itemView.resources.getDimensionPixelOffset(R.dimen.size_L)
                }
            }
            // Setting the params again makes the view request a layout with the new margins.
            background.layoutParams = params

        }

        override fun time(): TextValue =
                timeText

        override fun message(): TextBinder<TextView> =
                messageText
    }
}
