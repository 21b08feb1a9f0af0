package app.paging

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads the backend's times ("2020-06-01 10:15") and writes them for display ("01/06/2020 10:15 AM").
 * A time it cannot read is shown as an empty text.
 */
object DateFormatter {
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
}
