/*
 * Inflates a calendar layout and drives a CalendarView from a list of Joda event timestamps, so
 * that days with events stand out and a tap on a day is sent on as a CalendarDayClicked action.
 * onBind must run first: it finds the calendar view, sets the month range and attaches the day and
 * month binders. Until then calendarView is null, so setSelectedDate changes no view and only
 * stores the date. The day binder reads selectedDate and todayDate each time a day is bound, which
 * makes selectedDate state shared between the binder and setSelectedDate. Joda DateTime values
 * from callers are converted to java.time dates for the view.
 */
package de.meldalio.sport.presentation.ui.fragments.helper

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.c
import de.meldalio.sport.R
import de.meldalio.sport.backend.tealium.TealiumTracker
import de.meldalio.sport.backend.tealium.items.TrackingStaticEvent
import de.meldalio.sport.domain.action.CalendarDayClicked
import de.meldalio.sport.domain.usecase.IPerformActionUseCase
import de.meldalio.sport.presentation.ui.activities.MainActivity
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import org.joda.time.DateTime

/**
 * Every day tap is passed to actionUseCase; this class never changes its own selection in response
 * to a tap.
 */
class CalendarHelper(context: Context, private val actionUseCase: IPerformActionUseCase) {
    /**
     * Inflated without a parent, so this view is not attached to any hierarchy here; it is public
     * so the owner can place it.
     */
    val calendarParentView: View = View.inflate(context, R.layout.layout_calendar, null)
    private var calendarView: CalendarView? = null
    /**
     * Captured once at construction; the day binder compares against it to pick the "today" style.
     */
    private val todayDate: LocalDate = LocalDate.now()
    /**
     * Starts as today, so the selected and today styles coincide until setSelectedDate is called.
     */
    private var selectedDate: LocalDate = LocalDate.now()

    /**
     * Keeps only the year, month and day fields as read in the DateTime's own zone, and drops the
     * time of day.
     */
    private fun dateTimeToLocalDate(time: DateTime): LocalDate {
        return LocalDate.of(time.year, time.monthOfYear, time.dayOfMonth)
    }

    /**
     * The first and last list elements are taken as the bounds, so the range is only correct when
     * events are in time order. An empty list gives null, which makes onBind fall back to a
     * default range.
     */
    private fun getCalendarStartAndEnd(events: List<DateTime>): Pair<YearMonth, YearMonth>? {
        if (events.isNotEmpty()) {
            val firstDay = events.first()
            val lastDay = events.last()
            return YearMonth.of(firstDay.year, firstDay.monthOfYear) to
                    YearMonth.of(lastDay.year, lastDay.monthOfYear)
        }
        return null
    }

    /**
     * Does a linear scan of all events; it is called once per bound day, so cost grows with the
     * number of events times the number of visible days. An empty list gives an empty result.
     */
    fun getEvents(events: List<DateTime>, dateTime: DateTime): List<DateTime> {
        val eventsOnDay = ArrayList<DateTime>()
        for (event in events) {
            // Kotlin's == calls equals on the two Joda day-of-year properties; combined with the
            // year check, this keeps events that fall on the same calendar day.
            if (dateTime.year == event.year && dateTime.dayOfYear() == event.dayOfYear()) {
                eventsOnDay.add(event)
            }
        }
        return eventsOnDay
    }

    private fun getDayBinder(parentView: View, events: List<DateTime>) =
        object : DayBinder<DayViewContainer> {
            override fun create(view: View): DayViewContainer = DayViewContainer(view)
            @SuppressLint("SetTextI18n")
            override fun bind(container: DayViewContainer, day: CalendarDay) {
                val textView = container.calendarDayContainer.findViewById(R.id.calendarDayText) as TextView
                // Midnight in the default zone, used only as the probe date for getEvents.
                val dateDay = DateTime(day.date.year, day.date.monthValue, day.date.dayOfMonth, 0, 0)
                val eventsOnDay = getEvents(events, dateDay)
                container.day = day
                textView.text = day.date.dayOfMonth.toString()
                // Days that belong to the neighbouring months are hidden, so each month grid shows
                // only its own days.
                if (day.owner == DayOwner.THIS_MONTH) {
                    textView.visibility = View.VISIBLE
                    // selectedDate is checked before todayDate, so if today is also selected it
                    // gets the selected style. Every branch sets the background, typeface and text
                    // colour, so no earlier styling on the container carries over.
                    when (day.date) {
                        selectedDate -> {
                            container.calendarDayContainer.setBackgroundResource(R.drawable.bg_calendar_selector)
                            textView.setTextColor(
                                ContextCompat.getColor(
                                    parentView.context,
                                    R.color.black
                                )
                            )
                            textView.setBackgroundColor(
                                ContextCompat.getColor(
                                    parentView.context,
                                    R.color.white
                                )
                            )
                            textView.setTypeface(null, Typeface.BOLD)
                        }

                        todayDate -> {
                            container.calendarDayContainer.setBackgroundResource(R.drawable.bg_calendar_today)
                            textView.setTypeface(null, Typeface.NORMAL)
                            textView.background = null
                            textView.setTextColor(
                                if (eventsOnDay.isNotEmpty()) {
                                    ContextCompat.getColor(
                                        parentView.context,
                                        R.color.white
                                    )
                                } else {
                                    ContextCompat.getColor(
                                        parentView.context,
                                        R.color.white_30_transparent
                                    )
                                }
                            )
                        }

                        else -> {
                            container.calendarDayContainer.setBackgroundColor(
                                ContextCompat.getColor(
                                    parentView.context,
                                    R.color.dark_blue_5
                                )
                            )
                            textView.setTypeface(null, Typeface.NORMAL)
                            textView.background = null
                            textView.setTextColor(
                                if (eventsOnDay.isNotEmpty()) {
                                    ContextCompat.getColor(
                                        parentView.context,
                                        R.color.white
                                    )
                                } else {
                                    ContextCompat.getColor(
                                        parentView.context,
                                        R.color.white_30_transparent
                                    )
                                }
                            )
                        }
                    }
                } else {
                    textView.visibility = View.GONE
                }
            }
        }

    private fun getMonthBinder(parentView: View) = object : MonthHeaderFooterBinder<MonthViewContainer> {
        override fun create(view: View): MonthViewContainer = MonthViewContainer(view)
        @SuppressLint("SetTextI18n")
        override fun bind(container: MonthViewContainer, month: CalendarMonth) {
            // The month names are loaded from resources on every header bind.
            val months = parentView.context.resources.getStringArray(R.array.calendar_months)
            // The header text is the calendar_months entry one below month.d, then a space, then
            // the year.
            container.textView.text = months[month.d - 1] + " " + month.year
            container.textView.setTypeface(null, Typeface.BOLD)
        }
    }

    fun onBind(events: List<DateTime>) {
        calendarView = calendarParentView.findViewById(R.id.calendar)
        // The cast throws if the inflating context is not a MainActivity. Tracking is sent before
        // the sheet closes.
        calendarParentView.findViewById<View>(R.id.closeContainer)?.setOnClickListener {
            TealiumTracker.getInstance().track(TrackingStaticEvent.CLICK_CLOSE_CALENDAR)
            (calendarParentView.context as MainActivity).bottomSheetHelper.closeOpenedBottomSheet()
        }

        // Months from the first event up to one month after the last event (at least after the current month)
        getCalendarStartAndEnd(events)?.let { (firstCalendarDate, lastCalendarDate) ->
            val endMonth = lastCalendarDate.takeUnless { it.isBefore(YearMonth.now()) } ?: YearMonth.now()
            // The range ends one month after the later of the last event's month and the current
            // month. For example, with events two to three months back, it runs from the first
            // event's month to next month; with events ahead, it runs to one past the last event's
            // month. With no events, it covers the previous month through the next month. The week
            // starts on DayOfWeek.values().first(), which is Monday.
            calendarView?.setup(
                firstCalendarDate,
                endMonth.plusMonths(1),
                DayOfWeek.values().first()
            )
        } ?: calendarView?.setup(
            YearMonth.now().minusMonths(1),
            YearMonth.now().plusMonths(1),
            DayOfWeek.values().first()
        )
        // The binders capture this events list; a new list needs another onBind call to take
        // effect.
        calendarView?.dayBinder = getDayBinder(calendarParentView, events)
        calendarView?.monthHeaderBinder = getMonthBinder(calendarParentView)
        calendarView?.k(selectedDate.c())
    }

    /**
     * Works before onBind: the safe calls are skipped, and the stored date is used once days are
     * bound.
     */
    fun setSelectedDate(date: LocalDate) {
        calendarView?.j(selectedDate)
        calendarView?.j(date)
        selectedDate = date
    }

    /**
     * Converts through dateTimeToLocalDate, then does exactly what the LocalDate overload does.
     */
    fun setSelectedDate(date: DateTime) {
        val localDate = dateTimeToLocalDate(date)
        calendarView?.j(selectedDate)
        calendarView?.j(localDate)
        selectedDate = localDate
    }

    inner class DayViewContainer(view: View) : ViewContainer(view) {
        /**
         * Set by the day binder on every bind; a tap before the first bind would throw
         * UninitializedPropertyAccessException.
         */
        lateinit var day: CalendarDay
        val calendarDayContainer: ConstraintLayout = view.findViewById(R.id.calendarDayContainer)

        init {
            // Sends the day as midnight in the default zone, the same form the binder uses for
            // getEvents.
            calendarDayContainer.setOnClickListener {
                val date =
                    DateTime(day.date.year, day.date.monthValue, day.date.dayOfMonth, 0, 0)
                actionUseCase.invoke(CalendarDayClicked(date = date))
            }
        }
    }

    inner class MonthViewContainer(view: View) : ViewContainer(view) {
        val textView: TextView = view.findViewById(R.id.monthText)
    }
}
