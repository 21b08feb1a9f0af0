package app.paging

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the backend's times ("2020-06-01 10:15") and writes them for display ("01/06/2020 10:15 AM").
 * A time it cannot read is shown as an empty text. Posts carry their times in ISO-8601, in UTC.
 */
object DateFormatter {
    private const val POST_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
    private const val POST_DISPLAY_PATTERN = "dd MMM yyyy, hh:mm a"

    private const val SERVER_FORMAT = "yyyy-MM-dd HH:mm"
    private const val DISPLAY_FORMAT = "dd/MM/yyyy hh:mm a"

    @JvmStatic
    fun parse(text: String?): Date? = try {
        if (text.isNullOrEmpty()) null else SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(text)
    } catch (e: ParseException) {
        null
    }

    @JvmStatic
    fun format(date: Date?): String = if (date == null) "" else SimpleDateFormat(DISPLAY_FORMAT, Locale.US).format(date)

    @JvmStatic
    fun parseDateTime(text: String?): Date? = parse(text)

    @JvmStatic
    fun formatDateTime(date: Date?): String = format(date)

    @JvmStatic
    fun formatDate(date: Date?): String = format(date)

    /** The time [time] names, or null when it is not in the backend's form. */
    @JvmStatic
    fun parseTime(time: String?): Date? {
        if (time == null) return null
        val format = SimpleDateFormat(POST_PATTERN, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return try {
            format.parse(time)
        } catch (e: ParseException) {
            null
        }
    }

    /** [date] in the device's zone, or "" for none. */
    @JvmStatic
    fun formatTime(date: Date?): String =
        if (date == null) "" else SimpleDateFormat(POST_DISPLAY_PATTERN, Locale.getDefault()).format(date)

    @JvmStatic
    fun getTime(time: String?): Date? = parseTime(time)
}
