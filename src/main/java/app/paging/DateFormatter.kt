package app.paging

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Reads the backend's post times (ISO-8601 in UTC, e.g. 2020-06-01T07:00:00Z) and writes them for people. */
object DateFormatter {
    private const val SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
    private const val DISPLAY_PATTERN = "dd MMM yyyy, hh:mm a"

    /** The time [time] names, or null when it is not in the backend's form. */
    @JvmStatic
    fun parseTime(time: String?): Date? {
        if (time == null) return null
        val format = SimpleDateFormat(SERVER_PATTERN, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return try {
            format.parse(time)
        } catch (e: ParseException) {
            null
        }
    }

    /** [date] in the device's zone, or "" for none. */
    @JvmStatic
    fun formatTime(date: Date?): String =
        if (date == null) "" else SimpleDateFormat(DISPLAY_PATTERN, Locale.getDefault()).format(date)

    @JvmStatic
    fun getTime(time: String?): Date? = parseTime(time)

    @JvmStatic
    fun format(date: Date?): String = formatTime(date)
}
