/*
 * Checks Appointment's default start time against the current event's dates, built relative to now
 * so each case holds on any day the tests run. startWithEvent installs event 5 as current in
 * LocalStorage before reading defaultStartTime, which depends on it.
 */
package a2z.Mobile.BaseMultiEvent.rewrite.data.v2.storage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AppointmentTest {

    /**
     * One day in milliseconds.
     */
    private val day = 24 * 3600 * 1000L

    private fun startWithEvent(start: Date, end: Date): Calendar {
        LocalStorage.INSTANCE.currentEventId = 5
        LocalStorage.INSTANCE.currentEvent = Event(eventId = 5, startDate = start, endDate = end)
        return Calendar.getInstance().apply { time = Appointment.defaultStartTime }
    }

    private fun sameDay(expected: Date, actual: Calendar) {
        val e = Calendar.getInstance().apply { time = expected }
        assertEquals(e.get(Calendar.DAY_OF_YEAR), actual.get(Calendar.DAY_OF_YEAR))
        assertEquals(e.get(Calendar.YEAR), actual.get(Calendar.YEAR))
    }

    @Test
    fun beforeTheEventTakesNineOnItsFirstDay() {
        val start = Date(System.currentTimeMillis() + 3 * day)
        val result = startWithEvent(start, Date(start.time + day))
        sameDay(start, result)
        assertEquals(9, result.get(Calendar.HOUR_OF_DAY))
        assertEquals(0, result.get(Calendar.MINUTE))
    }

    @Test
    fun duringTheEventTakesTheNextHalfHour() {
        val now = System.currentTimeMillis()
        val result = startWithEvent(Date(now - day), Date(now + day))
        sameDay(Date(now), result)
        // Only a half-hour boundary is checked, since the exact time depends on the clock.
        assertTrue(result.get(Calendar.MINUTE) % 30 == 0)
    }

    @Test
    fun afterTheEventTakesItsLastDay() {
        val end = Date(System.currentTimeMillis() - 3 * day)
        val result = startWithEvent(Date(end.time - day), end)
        sameDay(end, result)
        // After the event the day moves to its last day, with the time still on a half hour.
        assertTrue(result.get(Calendar.MINUTE) % 30 == 0)
    }

    @Test
    fun endTimeAndSavedType() {
        // The end time is fifteen minutes after the start: 900000 ms after epoch 0.
        assertEquals(Date(900_000), Appointment.getDefaultEndTime(Date(0)))
        // An exhibitor appointment is saved as "APT", one with no type as "PN".
        assertEquals("APT", Appointment(appointmentType = Appointment.TYPE_EXHIBITOR).savedApptType)
        assertEquals("PN", Appointment().savedApptType)
    }
}
