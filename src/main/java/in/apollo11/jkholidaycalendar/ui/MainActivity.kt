/*
 * Turns the bundled holiday strings into calendar events and shows them in a list. onCreate
 * attaches an EventsAdapter to the events list first, then parses each string array entry into a
 * date and a name and hands all the resulting events to the adapter at once, every event in the
 * primary colour.
 */
package `in`.apollo11.jkholidaycalendar.ui

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.github.sundeepk.compactcalendarview.domain.Event
import `in`.apollo11.jkholidaycalendar.R
import java.text.SimpleDateFormat
import java.util.Locale

class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val adapter = EventsAdapter()
        findViewById<RecyclerView>(R.id.eventsList).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            this.adapter = adapter
        }

        // Each holiday is written "yyyy-MM-dd Name".
        val color = ContextCompat.getColor(this, R.color.colorPrimary)
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        adapter.setEvents(resources.getStringArray(R.array.holidays).map {
            // The limit of 2 splits only at the first space, so a name with spaces stays whole:
            // "yyyy-MM-dd New Year Day" gives the name "New Year Day". An entry without a space
            // fails to destructure and throws.
            val (date, name) = it.split(" ", limit = 2)
            // parse reads the date as midnight in the device's default time zone and throws
            // ParseException on a malformed date; time turns it into epoch milliseconds, and the
            // name is the event's data.
            Event(color, format.parse(date).time, name)
        })
    }
}
