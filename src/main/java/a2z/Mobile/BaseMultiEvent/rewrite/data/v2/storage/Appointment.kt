package a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage

import a2z.Mobile.BaseMultiEvent.utils.AppSession
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.random.Random

/**
 * The default id is always negative, drawn from Integer.MIN_VALUE up to -2; two defaults can still
 * collide.
 */
data class Appointment(
        val id: Int = Random.nextInt(Integer.MIN_VALUE, -1),

        val status: Int = STATUS_NONE,

        val appointmentType: String = TYPE_MOBILE,

        val startTime: Date = Date(),

        val endTime: Date = Date(),

        val boothId: Int? = null,
        val message: String? = null,
        val notes: String? = null,
        val title: String? = null
) {
    companion object {
        const val STATUS_NONE = -1
        const val STATUS_NEW = 0
        const val STATUS_ACCEPTED = 1
        const val STATUS_DECLINED = 2
        const val STATUS_CANCELLED = 3
        const val STATUS_MODIFIED = 4

        const val TYPE_PERSONAL = "MyAppointment"
        const val TYPE_EXHIBITOR = "Appointment"
        const val TYPE_MOBILE = "MobileAppointment"

        const val APPT_TYPE_PERSONAL = "PN"
        const val APPT_TYPE_EXHIBITOR = "APT"

        /**
         * Fifteen minutes after start: 15 * 60 * 1000 = 900000 ms.
         */
        fun getDefaultEndTime(startTime: Date) = Date(startTime.time + 15 * 60 * 1000)

        val defaultStartTime: Date
            get() {
                // Recomputed on every read from the current clock and the current event's dates.
                val repository = AppSession.instance.repository
                val useTime = Calendar.getInstance(Locale.US)
                val useDate = Calendar.getInstance(Locale.US)
                val eventStart = repository.getCurrentEvent().startDate
                val eventEnd = repository.getCurrentEvent().endDate
                // if today is before the event start date, use the event start date
                if (useTime.time.before(eventStart)) {
                    useDate.time = eventStart
                }
                // if today is after the event end date, use the event end date
                else if (useTime.time.after(eventEnd)) {
                    useDate.time = eventEnd
                }

                // if the time is before the chosen event date, use 9AM
                if (useTime.time.before(useDate.time)) {
                    useTime.set(Calendar.HOUR_OF_DAY, 9)
                    useTime.set(Calendar.MINUTE, 0)
                    // default time is next half or hour.  i.e., if it's noon now, default to 12:30;  if it is 1:15, default to 1:30; etc.
                } else {
                    val minutes = useTime.get(Calendar.MINUTE)
                    if (minutes >= 30) {
                        // 10:45 becomes 11:00; 10:10 becomes 10:30 below.
                        useTime.set(Calendar.HOUR_OF_DAY, useTime.get(Calendar.HOUR_OF_DAY) + 1)
                        useTime.set(Calendar.MINUTE, 0)
                    } else {
                        useTime.set(Calendar.MINUTE, 30)
                    }
                }
                // set date into time
                useTime.set(Calendar.YEAR, useDate.get(Calendar.YEAR))
                useTime.set(Calendar.MONTH, useDate.get(Calendar.MONTH))
                useTime.set(Calendar.DAY_OF_MONTH, useDate.get(Calendar.DAY_OF_MONTH))

                return useTime.time
            }
    }

    /**
     * Every type other than TYPE_EXHIBITOR, TYPE_MOBILE included, is saved with the personal code.
     */
    val savedApptType: String
        get() = if (appointmentType == TYPE_EXHIBITOR) APPT_TYPE_EXHIBITOR else APPT_TYPE_PERSONAL
}
