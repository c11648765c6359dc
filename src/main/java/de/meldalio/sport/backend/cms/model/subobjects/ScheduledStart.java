/*
 * Wraps one Joda DateTime and prints it in fixed formats: day and month, full date, German or
 * default-locale weekday, time and year. The instant comes from the seconds-based constructor, the
 * no-argument constructor's current time, or the setter. Every formatting method reads the same
 * field, so a later setUtcTimestamp changes all outputs.
 */
package de.meldalio.sport.backend.cms.model.subobjects;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ScheduledStart implements Serializable {

    DateTime utcTimestamp;

    public ScheduledStart() {
        utcTimestamp = new DateTime();
    }

    public String getDate() {
        String day = DateTimeFormat.forPattern("dd. MMM").print(this.utcTimestamp);
        // Splitting on dots and rejoining the first two pieces turns "12. Jul" into ["12", " Jul"]
        // and back into "12. Jul"; a dot after the month, as in "12. Jul.", is dropped.
        String[] split = day.split("\\.");
        day = split[0] + "." + split[1];//12. Jul
        return day;
    }

    @SuppressLint("SimpleDateFormat")
    public String getDateInEUNorm() {
        return DateTimeFormat.forPattern("dd.MM.yyyy").print(this.utcTimestamp).toUpperCase();//12.07.2017
    }

    public String getDateUppercase() {
        return DateTimeFormat.forPattern("dd. MMM").print(this.utcTimestamp).toUpperCase();
    }

    public String getFullDate() {
        String day = DateTimeFormat.forPattern("dd. MMMM YYYY").print(this.utcTimestamp);
        // Same split as getDate: "12. Juli 2017" becomes ["12", " Juli 2017"] and rejoins
        // unchanged; only text after a second dot is lost.
        String[] split = day.split("\\.");
        day = split[0] + "." + split[1];//12. Juli 2017
        return day;
    }

    public String getGermanWeekday() {
        // Removing dots strips any abbreviation period from the German short weekday name.
        return DateTimeFormat.forPattern("EE").withLocale(Locale.GERMAN).print(this.utcTimestamp).replace(".", "");//Mi
    }

    public String getGermanWeekdayLong() {
        return DateTimeFormat.forPattern("EEEE").withLocale(Locale.GERMAN).print(this.utcTimestamp).replace(".", "");//Mittwoch
    }

    public String getGermanWeekdayShort() {
        return DateTimeFormat.forPattern("EE").withLocale(Locale.GERMAN).print(this.utcTimestamp).replace(".", "");//Mi
    }

    public String getGermanWeekdayUppercase() {
        return DateTimeFormat.forPattern("EE").withLocale(Locale.GERMAN).print(this.utcTimestamp)
                             .toUpperCase().replace(".", "");//MI
    }

    public String getReadableTimeStamp() {
        return DateTimeFormat.forPattern("HH:mm:ss.SSS").print(this.utcTimestamp).toUpperCase();
    }

    public String getTime() {
        return DateTimeFormat.forPattern("HH:mm").print(this.utcTimestamp).toUpperCase();
    }

    public String getWeekday() {
        // Unlike the German variants, this uses the default locale and keeps any dots.
        return DateTimeFormat.forPattern("EE").print(this.utcTimestamp).toUpperCase();
    }

    public String getYear() {
        return DateTimeFormat.forPattern("yyyy").print(this.utcTimestamp).toUpperCase();//2017
    }

    public ScheduledStart(long timestamp) {
        // The argument is in seconds, so 1500000000 becomes 1500000000000 ms; new DateTime(long)
        // uses the default time zone, so printed values are in that zone.
        this.utcTimestamp = new DateTime(timestamp * 1000);
    }

    public DateTime getUtcTimestamp() {
        return this.utcTimestamp;
    }

    public void setUtcTimestamp(DateTime utcTimestamp) {
        this.utcTimestamp = utcTimestamp;
    }


}
