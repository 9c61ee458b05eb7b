package pro.dorlevia.pod.euvic.core.helpers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateHelper{
    /**
     * Shifts the instant back by the current local offset so the local fields show UTC time. The
     * calendar keeps the local zone. At UTC+2, 14:00 becomes 12:00.
     */
    fun utcCalendar():Calendar{
        val cal = Calendar.getInstance()
        val offset = cal.timeZone.getOffset(cal.timeInMillis)
        cal.timeInMillis = cal.timeInMillis - offset
        return cal
    }

    fun calendarToISOStr(c:Calendar):String{
        // S counts milliseconds, so 5 ms prints "005" and 123 ms prints "123". Z prints an offset
        // like +0200.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",Locale.getDefault()).format(c.time)
    }

    fun convertCalendarToLong(c:Calendar):Long{
        return c.timeInMillis
    }

    /** Converts data format to en-us fixed format
     */
    fun convertCalendarToString(c:Calendar):String{
        return SimpleDateFormat("MM dd yyyy HH:mm:ss",Locale.getDefault()).format(c.time)
    }

    fun convertCalendarToStringUTC(c:Calendar):String{
        val sdf = SimpleDateFormat("MM dd yyyy HH:mm:ss",Locale.getDefault())
        return sdf.format(c.time)
    }

    fun convertCalendarToEuString(c:Calendar):String{

        return SimpleDateFormat("dd-MM-yyyy HH:mm:ss",Locale.getDefault()).format(c.time)
    }
    /** Converts data to dd/MM/yyyy/HH/mm/ss format
     */
    fun convertCalendarToComplaintString(c:Calendar):String{

        return SimpleDateFormat("dd/MM/yyyy/HH/mm/ss",Locale.getDefault()).format(c.time)
    }



    /** Converts calendar to user defined format
     */
    fun convertCalendarToString(c:Calendar,pattern:String):String{
        return SimpleDateFormat(pattern,Locale.getDefault()).format(c.time)
    }

    fun longToString(timestamp:Long):String{
        val date = Date(timestamp)
        val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm:ss",Locale.getDefault())
        return sdf.format(date)
    }

    fun stringToCalendar(str:String):Calendar{
        // Formats are tried in order and the first that parses wins, so 03.04.2024 reads
        // month-first. Parsing rejects out-of-range fields and ignores trailing text.
        val possibleFormats = listOf(
            "MM dd yyyy HH:mm:ss",
            "MM.dd.yyyy HH:mm:ss",
            "MM.dd.yyyy HH:mm",
            "dd.MM.yyyy HH:mm:ss",
            "dd.MM.yyyy HH:mm",
        )
        var defaultCal = Calendar.getInstance()
        // Empty input gives the current time, as does input that no format accepts.
        if(str == "")
            return defaultCal
        for(possibleFormat in possibleFormats){
            defaultCal = Calendar.getInstance()
            try {
                val sdf = SimpleDateFormat(possibleFormat,Locale.getDefault())
                sdf.isLenient = false
                defaultCal.time = sdf.parse(str)
                return defaultCal
            }
            catch (e:ParseException){
            }
        }
        return Calendar.getInstance()
    }

    /** It gets String expecting format dd-MM-yyyy HH:mm:ss, falling back to MM dd yyyy HH:mm:ss
     */
    fun stringEuToCalendar(str:String):Calendar{
        val defaultCal = Calendar.getInstance()

        if(str == "")
            return defaultCal
        try{
            defaultCal.time = SimpleDateFormat("dd-MM-yyyy HH:mm:ss",Locale.getDefault()).parse(str)
        }
        catch (t:Throwable){
            // This fallback can throw ParseException, which reaches the caller.
            defaultCal.time = SimpleDateFormat("MM dd yyyy HH:mm:ss",Locale.getDefault()).parse(str)
        }
        return defaultCal
    }

    /** It gets date format but as a string and expecting the same format as to Calendar method
     */
    fun dateToDayOfWeek(str:String):String{
        val cal = DateHelper.stringToCalendar(str)
        return SimpleDateFormat("EEEE",Locale.getDefault()).format(cal.time)
    }

    /** Gets Day and month strings
     */
    fun getDayAndMonthString(c:Calendar):String{
        return convertCalendarToString(c,"dd/MM")
    }

    fun stringToCalendar(str:String,format:SimpleDateFormat):Calendar{
        try{
            val defaultCal = Calendar.getInstance()
            defaultCal.time = format.parse(str)
            return defaultCal
        }
        catch (t:Throwable){
            // A parse failure is printed and falls back to the current time.
            t.printStackTrace()
        }
        return Calendar.getInstance()
    }

    /** Converts date to dd-MM-yyyy HH:mm:ss format
     */
    fun convertCalendarToWarningString(c: Date): String{
        // c.time is epoch millis as a Long, which format accepts as a Number.
        return SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(c.time)
    }
}
