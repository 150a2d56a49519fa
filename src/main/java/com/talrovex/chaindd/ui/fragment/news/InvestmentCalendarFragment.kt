/*
 * Shows a month calendar of investment events, with a list of the selected day's events below it.
 * On view creation it sets up the list and listeners, then sends two requests. The first fetches
 * the latest event date, which becomes the calendar's upper bound. The second fetches the event
 * days of the starting month, which are marked on the calendar. Paging to another month requests
 * that month's event days, and selecting a day requests that day's events, which replace mList and
 * refresh the adapter. All server times are epoch seconds, multiplied by 1000 where a millisecond
 * value is needed.
 */
package com.talrovex.chaindd.ui.fragment.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView
import com.orhanobut.logger.Logger
import com.talrovex.chaindd.R
import com.talrovex.chaindd.dto.news.CalendarActivityDto
import com.talrovex.chaindd.dto.news.CalendarEvents
import com.talrovex.chaindd.network.Api
import com.talrovex.chaindd.network.BaseSubscriber
import com.talrovex.chaindd.network.Result
import com.talrovex.chaindd.network.ResultList
import com.talrovex.chaindd.network.service.CalendarService
import com.talrovex.chaindd.ui.adapter.news.CalendarActivityAdapter
import com.talrovex.chaindd.ui.fragment.BaseFragment
import com.talrovex.chaindd.util.TimeUtil
import com.talrovex.chaindd.vo.news.CalendarActivityVo
import java.util.GregorianCalendar
import rx.Subscription
import rx.subscriptions.CompositeSubscription

class InvestmentCalendarFragment : BaseFragment() {

    /**
     * The adapter is built over this same list, so getEventList changes it in place and then calls
     * notifyDataSetChanged for the rows to update.
     */
    private val mList: MutableList<CalendarActivityVo> = mutableListOf()
    private lateinit var mAdapter: CalendarActivityAdapter

    /**
     * Holds only getEvents requests. clear() unsubscribes them but leaves the composite usable for
     * later add calls, unlike unsubscribe(), which is why onDestroyView can clear it and still
     * reuse it when the view is recreated.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    private var mLastEventSubscription: Subscription? = null

    /**
     * These are the upper bound for the calendar range and for the next-month button. The defaults
     * apply until getLastEvent's response overwrites them with the latest event's date.
     */
    private var mMaxYear = 2020
    private var mMaxYearMonth = 12
    private var mMaxYearDay = 31

    /**
     * Stays false until the first onMonthChange, so that call does not clear pending requests; it
     * is set true after that call and reset in onDestroyView.
     */
    private var isMonthChange = false

    /**
     * Fixed lower bound, used both for setRange and for enabling the previous-month button.
     */
    companion object {
        const val MIN_YEAR = 2019
        const val MIN_YEAR_MONTH = 1
        const val MIN_YEAR_DAY = 1
    }

    override fun onChildCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_investment_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run before the listeners and requests, because their callbacks reach
        // mAdapter and the list it sets up.
        initViews()
        initListener()
        getLastEvent()
        getEvents("")
    }

    private fun initViews() {
        mAdapter = CalendarActivityAdapter(mList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
    }

    /**
     * month is 1-based here, as both the calendar's month listener and getEvents pass it.
     */
    private fun setDate(year: Int, month: Int) {
        requireView().findViewById<TextView>(R.id.tvCurrentMonthBg).text = "$month"
        requireView().findViewById<TextView>(R.id.tvDate).text = "${year}年${month}月"

        // Enabled unless the month is January 2019 or earlier. For example, 2019/1 gives false or
        // false, so the button is disabled, while 2019/5 or 2020/1 enables it.
        requireView().findViewById<ImageButton>(R.id.ib_last_month).isEnabled =
                (year == MIN_YEAR && month != MIN_YEAR_MONTH) || year > MIN_YEAR
        // Mirrors the check above against the max fields. With the defaults, 2020/12 disables the
        // button and 2020/11 enables it; the check uses whatever max was loaded when setDate last
        // ran.
        requireView().findViewById<ImageButton>(R.id.ib_next_month).isEnabled =
                (year == mMaxYear && month != mMaxYearMonth) || year < mMaxYear
    }

    private fun initListener() {
        requireView().findViewById<CalendarView>(R.id.calendarView).apply {
            setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
                override fun onCalendarOutOfRange(calendar: Calendar) {
                    Logger.i("$calendar")
                }

                override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {

                    // A day marked by getEvents carries a non-empty scheme, so an unmarked day
                    // shows the no-data panel instead of the list. The request below is sent in
                    // either case.
                    if (calendar.scheme.isEmpty()) {
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.clNoData).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.clNoData).visibility = View.GONE
                    }
                    // The library Calendar gives milliseconds; dividing by 1000 yields the
                    // epoch-seconds string the service takes.
                    getEventList((calendar.timeInMillis / 1000).toString())
                }

            })

            setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
                override fun onMonthChange(year: Int, month: Int) {
                    // After the first change, drop requests still pending for earlier months
                    if (isMonthChange) {
                        subscriptions.clear()
                    }

                    setDate(year, month)

                    // The calendar's months are 1-based and GregorianCalendar's are 0-based, so
                    // month 3 becomes index 2. That gives the 1st of March at local midnight,
                    // which is sent in seconds.
                    val calendar = GregorianCalendar(year, month - 1, 1)
                    val time = calendar.timeInMillis / 1000
                    getEvents("$time")

                    isMonthChange=true
                }
            })

            // In month view the top controls show with an up arrow; in the other view they are
            // hidden and the arrow points down.
            setOnViewChangeListener(object : CalendarView.OnViewChangeListener {
                override fun onViewChange(isMonthView: Boolean) {
                    requireView().findViewById<Group>(R.id.topControlGroup).visibility = if (isMonthView) View.VISIBLE else View.GONE
                    requireView().findViewById<ImageView>(R.id.iv_arrow).apply {
                        setImageDrawable(if (isMonthView) ContextCompat.getDrawable(requireContext(), R.drawable.ic_gray_arrow_up)
                        else ContextCompat.getDrawable(requireContext(), R.drawable.ic_gray_arrow_down)
                        )
                    }
                }
            })
        }
        requireView().findViewById<ImageButton>(R.id.ib_last_month).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                requireView().findViewById<CalendarView>(R.id.calendarView).scrollToPre(true)
            }
        })

        requireView().findViewById<ImageButton>(R.id.ib_next_month).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                requireView().findViewById<CalendarView>(R.id.calendarView).scrollToNext(true)
            }
        })

        // Toggles the CalendarLayout between expanded and shrunk, based on its current isExpand
        // state.
        requireView().findViewById<ConstraintLayout>(R.id.clShowOrHide).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                requireView().findViewById<CalendarLayout>(R.id.calendarLayout).apply {
                    if (isExpand) {
                        shrink()
                    } else {
                        expand()
                    }
                }
            }

        })
    }

    /**
     * time is an epoch-seconds string. The date label is set at once, and a successful response
     * then replaces the whole list with the transformed items. On an error result, the previous
     * list and adapter are left unchanged.
     */
    private fun getEventList(time: String) {
        val date = TimeUtil.LongToStringFormat2(time.toLong() * 1000)
        requireView().findViewById<TextView>(R.id.tv_current_date).text = date
        Api.createRX(CalendarService::class.java)
                .getEventList(time)
                .subscribe(object : BaseSubscriber<ResultList<CalendarActivityDto>>() {
                    override fun onNext(t: ResultList<CalendarActivityDto>) {
                        if (t.isError) {
                            return
                        }
                        mList.clear()
                        val data = t.resultData
                        for (datum in data) {
                            val calendarVo = datum.transform()
                            mList.add(calendarVo)
                        }
                        mAdapter.notifyDataSetChanged()
                    }
                })
    }

    /**
     * Reads the returned epoch-seconds date into mMaxYear, mMaxYearMonth and mMaxYearDay, then
     * applies them with the fixed minimum as the calendar's selectable range.
     */
    private fun getLastEvent() {
        // Kept outside subscriptions so the clear() on month change never cancels it; only
        // onDestroyView and onDestroy do.
        mLastEventSubscription = Api.createRX(CalendarService::class.java)
                .getLastEvent()
                .subscribe(object : BaseSubscriber<Result<String>>() {
                    override fun onNext(t: Result<String>) {
                        if (t.isError) {
                            return
                        }
                        val time = t.resultData
                        val calendar = GregorianCalendar.getInstance()
                        // resultData must be a numeric epoch-seconds string for toLong to parse
                        // it.
                        calendar.timeInMillis = time.toLong() * 1000
                        mMaxYear = calendar.get(java.util.Calendar.YEAR)
                        // MONTH is 0-based, so adding 1 matches the 1-based months that setRange
                        // and setDate use.
                        mMaxYearMonth = calendar.get(java.util.Calendar.MONTH) + 1
                        mMaxYearDay = calendar.get(java.util.Calendar.DAY_OF_MONTH)
                        requireView().findViewById<CalendarView>(R.id.calendarView).setRange(
                                MIN_YEAR, MIN_YEAR_MONTH, MIN_YEAR_DAY,
                                mMaxYear, mMaxYearMonth, mMaxYearDay
                        )
                    }

                })
    }

    /**
     * reqDate is the epoch-seconds start of a month, or empty on the first call. The response
     * marks each event day on the calendar, and only in the empty case does it also choose the day
     * to scroll to.
     */
    private fun getEvents(reqDate: String) {
        val subscription = Api.createRX(CalendarService::class.java)
                .getEventsDate(reqDate)
                .subscribe(object : BaseSubscriber<Result<CalendarEvents>>() {
                    override fun onNext(result: Result<CalendarEvents>) {
                        if (result.isError) {
                            return
                        }

                        val eventDays = result.resultData.event_list

                        // Keyed by each bean's toString(), so several events on one day collapse
                        // into a single entry, the last one written.
                        val map: MutableMap<String, Calendar> = mutableMapOf()
                        for (eventDay in eventDays) {

                            val calendar = GregorianCalendar.getInstance()
                            calendar.timeInMillis = eventDay.toLong() * 1000
                            val year = calendar.get(java.util.Calendar.YEAR)
                            val month = calendar.get(java.util.Calendar.MONTH) + 1
                            val day = calendar.get(java.util.Calendar.DAY_OF_MONTH)
                            val calendarBean = Calendar()
                            calendarBean.year = year
                            calendarBean.month = month
                            calendarBean.day = day
                            calendarBean.scheme = "活"
                            map[calendarBean.toString()] = calendarBean
                        }
                        // The map built from this response is passed to setSchemeDate as a whole.
                        requireView().findViewById<CalendarView>(R.id.calendarView).setSchemeDate(map)

                        // Initial load: jump to the next event day if there is one, otherwise to today
                        if (reqDate.isEmpty()) {
                            // Starts from the calendar's current date, which is the target when
                            // event_next is empty.
                            var year = requireView().findViewById<CalendarView>(R.id.calendarView).curYear
                            var month = requireView().findViewById<CalendarView>(R.id.calendarView).curMonth
                            var day = requireView().findViewById<CalendarView>(R.id.calendarView).curDay
                            val eventNext = result.resultData.event_next
                            // An empty event_next skips both the conversion and the day-list
                            // request, so the calendar only scrolls to today.
                            if (eventNext.isNotEmpty()) {
                                val c = GregorianCalendar.getInstance()
                                c.timeInMillis = eventNext.toLong() * 1000
                                year = c.get(java.util.Calendar.YEAR)
                                month = c.get(java.util.Calendar.MONTH) + 1
                                day = c.get(java.util.Calendar.DAY_OF_MONTH)
                                getEventList(eventNext)
                            }
                            // The header and buttons are set to the chosen day's month before the
                            // calendar scrolls to it.
                            setDate(year, month)
                            requireView().findViewById<CalendarView>(R.id.calendarView).scrollToCalendar(year, month, day)
                        }
                    }
                })
        // Tracked so a month change, onDestroyView or onDestroy can cancel it before the response
        // writes to the calendar.
        subscriptions.add(subscription)
    }

    /**
     * The view's requests are cancelled because their callbacks call requireView(), which throws
     * once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // onViewCreated starts these requests again when the view is recreated.
        subscriptions.clear()
        mLastEventSubscription?.run {
            if (!isUnsubscribed) this.unsubscribe()
        }
        // Reset so that, on a recreated view, the first month change leaves the new initial
        // getEvents request running, just as on first creation.
        isMonthChange = false
    }

    /**
     * Repeats the cleanup for the case where onDestroyView has not already done it. The
     * isUnsubscribed check skips a request that was already cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
        mLastEventSubscription?.run {
            if (!isUnsubscribed) this.unsubscribe()
        }
    }
}
