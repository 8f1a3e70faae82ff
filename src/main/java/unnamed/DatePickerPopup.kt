/*
 * Shows a popup list built from the config's dateRange. Each row carries a formatted date and a
 * text with the number of days from today. A pick reports the position, the raw timestamp and both
 * texts joined. showDatePopup must set calendar to today at noon before it builds any row, because
 * buildAppointmentDate reads that lateinit field for the day count.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.fintech.receipt.R
import com.fintech.receipt.depository.common.appointment.AppointmentDateAdapter
import com.fintech.receipt.depository.common.appointment.GetAppointmentConfig
import com.fintech.receipt.widget.CNoScrollListView
import java.util.Calendar
import unnamed.StringUtils3.formatDate

class DatePickerPopup(private val activity: Activity) : View.OnClickListener {
    private var popup: PopupHelper? = null

    private val dateFormat = UiUtils.getString(
            R.string.act_depository_common_appointment_date_format
    )
    private lateinit var calendar: Calendar

    /**
     * time is in seconds, as the multiply by 1000 shows. Both values are set to noon, and each
     * millisecond value is divided by the day length before subtracting, which gives whole days.
     * For example, a date two days after today gives 2, and today gives 0.
     */
    private fun buildAppointmentDate(time: Long): AppointmentDateAdapter.AppointmentDate {
        val date = Calendar.getInstance()
        date.timeInMillis = time * 1000
        date[Calendar.HOUR_OF_DAY] = 12
        date[Calendar.MINUTE] = 0
        date[Calendar.SECOND] = 0
        Logger.logInfo("AppointmentDate", date.timeInMillis.toString())
        Logger.logInfo("AppointmentDate", calendar.timeInMillis.toString())

        val millisPerDay = 86400000L
        val days = date.timeInMillis /
                millisPerDay - calendar.timeInMillis /
                millisPerDay

        val appointmentDate = AppointmentDateAdapter.AppointmentDate()
        appointmentDate.time = time
        appointmentDate.date = formatDate(time, dateFormat)
        appointmentDate.day = UiUtils.getFormattedString(
                R.string.act_depository_common_appointment_date_later,
                days
        )
        return appointmentDate
    }

    fun showDatePopup(
            parent: View,
            dateConfig: GetAppointmentConfig,
            titleResId: Int,
            selectedIndex: Int,
            listener: OnDatePickedListener
    ) {
        if (popup != null) {
            popup?.dismiss()
        }
        popup = PopupHelper(activity, R.layout.popup_window_depository_appointment_date)
        (popup?.findView(R.id.tv_top_title) as TextView?)?.apply {
            setText(titleResId)
        }

        // Must run before the loop below, since buildAppointmentDate reads calendar.
        calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 12
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        val list: MutableList<AppointmentDateAdapter.AppointmentDate> = ArrayList()
        // With a null dateRange the list stays empty and the popup shows no rows.
        dateConfig.dateRange?.let {
            for (time in it) {
                list.add(buildAppointmentDate(time.time))
            }
        }

        val dateList = popup?.findView(
                R.id.list_view_date
        ) as CNoScrollListView

        val adapter = AppointmentDateAdapter(activity)
        adapter.setSelectedPosition(selectedIndex)
        adapter.setItems(list)
        dateList.setAdapter(adapter)

        popup?.findView<View>(R.id.container_close)
                ?.setOnClickListener(this)
        adapter.setItemClickListener(object : BaseListAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                val item = adapter.getItemData(position)
                // The reported text joins the date and the day-count text with a single space.
                listener.onDatePicked(position, item.time, item.date + " " + item.day)
                popup?.dismiss()
            }
        })
        popup?.show(parent)
    }

    override fun onClick(v: View?) {
        // Only dismisses. The popup reference stays until the next showDatePopup call replaces it.
        if (v != null && v.id == R.id.container_close) {
            popup?.dismiss()
        }
    }

    interface OnDatePickedListener {
        fun onDatePicked(position: Int, time: Long, text: String?)
    }
}
