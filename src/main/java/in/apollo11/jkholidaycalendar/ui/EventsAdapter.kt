/*
 * Shows a list of calendar Event objects in a RecyclerView. setEvents swaps in a new list and
 * redraws every row. Each row shows the event's colour, its day of the month and the text of its
 * data.
 */
package `in`.apollo11.jkholidaycalendar.ui

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.sundeepk.compactcalendarview.domain.Event
import `in`.apollo11.jkholidaycalendar.R
import java.util.ArrayList
import java.util.Calendar

class EventsAdapter : RecyclerView.Adapter<EventsAdapter.EventViewHolder>() {


    /**
     * Inner class, so every holder shares the adapter's single calendar and overwrites its time on
     * each bind.
     */
    inner class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindEvent(event: Event) {
            // The day shown is taken in the Calendar's default time zone, not any zone stored with
            // the event.
            calendar.timeInMillis = event.timeInMillis
            itemView.findViewById<TextView>(R.id.eventDecoration).setBackgroundColor(event.color)
            itemView.findViewById<TextView>(R.id.eventNumber).apply {
                setTextColor(event.color)
            }
            itemView.findViewById<TextView>(R.id.eventNumber).apply {
                text = calendar.get(Calendar.DAY_OF_MONTH).toString()
            }
            itemView.findViewById<TextView>(R.id.eventName).apply {
                text = event.data.toString()
            }
        }
    }

    private var events: List<Event> = ArrayList()

    /**
     * Created on first use and then reused for every row, so binding must stay on one thread.
     */
    val calendar by lazy {
        Calendar.getInstance()
    }

    override fun getItemCount() = events.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): EventViewHolder {

        val view = LayoutInflater.from(parent?.context).inflate(
            R.layout.event_item_layout, parent, false
        )
        return EventViewHolder(view)
    }


    /**
     * A null holder throws here.
     */
    override fun onBindViewHolder(holder: EventViewHolder?, position: Int) {
        holder!!.bindEvent(events[position])
    }

    /**
     * The list is kept as given, not copied, and notifyDataSetChanged rebinds all rows.
     */
    fun setEvents(value: List<Event>) {
        events = value
        notifyDataSetChanged()
    }

}
