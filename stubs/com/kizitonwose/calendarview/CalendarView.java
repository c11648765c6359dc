// Stand-in for the CalendarView library's (com.kizitonwose.calendarview v1) CalendarView: a vertical list of
// months, each a header (cv_monthHeaderResource, bound by monthHeaderBinder) over week rows of day views
// (cv_dayViewResource, bound by dayBinder). j(date) rebinds the cells showing a date; k(month) scrolls to a month.
package com.kizitonwose.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;
import de.meldalio.basketball.R;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.List;

public class CalendarView extends RecyclerView {
    private static final int DAYS_PER_WEEK = 7;
    private static final int MAX_WEEKS = 6;

    private final int dayViewResource;
    private final int monthHeaderResource;
    private final MonthAdapter monthAdapter = new MonthAdapter();
    private YearMonth startMonth;
    private YearMonth endMonth;
    private DayOfWeek firstDayOfWeek = DayOfWeek.MONDAY;
    private DayBinder<?> dayBinder;
    private MonthHeaderFooterBinder<?> monthHeaderBinder;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only these two layouts are read, and the list is always vertical; the library's other
        // attributes, such as cv_orientation, cv_outDateStyle and cv_monthFooterResource, have no
        // effect here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView, 0, 0);
        dayViewResource = a.getResourceId(R.styleable.CalendarView_cv_dayViewResource, 0);
        monthHeaderResource = a.getResourceId(R.styleable.CalendarView_cv_monthHeaderResource, 0);
        a.recycle();
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setAdapter(monthAdapter);
    }

    /** Shows the months from startMonth to endMonth (both included), weeks starting on firstDayOfWeek. */
    public void setup(YearMonth startMonth, YearMonth endMonth, DayOfWeek firstDayOfWeek) {
        if (endMonth.isBefore(startMonth)) {
            throw new IllegalArgumentException("endMonth " + endMonth + " is before startMonth " + startMonth);
        }
        this.startMonth = startMonth;
        this.endMonth = endMonth;
        this.firstDayOfWeek = firstDayOfWeek;
        monthAdapter.notifyDataSetChanged();
    }

    public DayBinder<?> getDayBinder() {
        return dayBinder;
    }

    public void setDayBinder(DayBinder<?> dayBinder) {
        this.dayBinder = dayBinder;
        monthAdapter.notifyDataSetChanged();
    }

    public MonthHeaderFooterBinder<?> getMonthHeaderBinder() {
        return monthHeaderBinder;
    }

    public void setMonthHeaderBinder(MonthHeaderFooterBinder<?> monthHeaderBinder) {
        this.monthHeaderBinder = monthHeaderBinder;
        monthAdapter.notifyDataSetChanged();
    }

    /** Rebinds every day cell showing date (in its own month and as a leading or trailing day of a neighbour). */
    public void j(LocalDate date) {
        if (startMonth == null) {
            return;
        }
        for (int i = 0; i < monthCount(); i++) {
            YearMonth month = startMonth.plusMonths(i);
            LocalDate first = gridStart(month);
            LocalDate last = first.plusDays((long) weekCount(month) * DAYS_PER_WEEK - 1);
            if (!date.isBefore(first) && !date.isAfter(last)) {
                monthAdapter.notifyItemChanged(i, date);
            }
        }
    }

    /** Scrolls so that month is at the top; months outside the set-up range are ignored. */
    public void k(YearMonth month) {
        if (startMonth == null) {
            return;
        }
        long index = ChronoUnit.MONTHS.between(startMonth, month);
        if (index >= 0 && index < monthCount()) {
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset((int) index, 0);
        }
    }

    private int monthCount() {
        return startMonth == null ? 0 : (int) ChronoUnit.MONTHS.between(startMonth, endMonth) + 1;
    }

    private LocalDate gridStart(YearMonth month) {
        LocalDate first = month.atDay(1);
        int lead = (first.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + DAYS_PER_WEEK) % DAYS_PER_WEEK;
        return first.minusDays(lead);
    }

    private int weekCount(YearMonth month) {
        int lead = (int) ChronoUnit.DAYS.between(gridStart(month), month.atDay(1));
        return (lead + month.lengthOfMonth() + DAYS_PER_WEEK - 1) / DAYS_PER_WEEK;
    }

    private static final class MonthHolder extends RecyclerView.ViewHolder {
        final View headerView;
        final LinearLayout[] weeks = new LinearLayout[MAX_WEEKS];
        final View[] dayViews = new View[MAX_WEEKS * DAYS_PER_WEEK];
        final ViewContainer[] dayContainers = new ViewContainer[MAX_WEEKS * DAYS_PER_WEEK];
        final CalendarDay[] days = new CalendarDay[MAX_WEEKS * DAYS_PER_WEEK];
        ViewContainer headerContainer;
        DayBinder<?> dayBinderUsed;
        MonthHeaderFooterBinder<?> headerBinderUsed;
        YearMonth month;

        MonthHolder(LinearLayout root, View headerView) {
            super(root);
            this.headerView = headerView;
        }
    }

    private final class MonthAdapter extends RecyclerView.Adapter<MonthHolder> {
        @Override
        public int getItemCount() {
            return monthCount();
        }

        @NonNull
        @Override
        public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (dayViewResource == 0) {
                throw new IllegalStateException("CalendarView needs app:cv_dayViewResource");
            }
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            LinearLayout root = new LinearLayout(parent.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            View headerView = null;
            if (monthHeaderResource != 0) {
                headerView = inflater.inflate(monthHeaderResource, root, false);
                root.addView(headerView);
            }
            MonthHolder holder = new MonthHolder(root, headerView);
            for (int w = 0; w < MAX_WEEKS; w++) {
                LinearLayout week = new LinearLayout(parent.getContext());
                week.setOrientation(LinearLayout.HORIZONTAL);
                root.addView(week, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                for (int d = 0; d < DAYS_PER_WEEK; d++) {
                    View dayView = inflater.inflate(dayViewResource, week, false);
                    LinearLayout.LayoutParams lp =
                            new LinearLayout.LayoutParams(0, dayView.getLayoutParams().height, 1f);
                    week.addView(dayView, lp);
                    holder.dayViews[w * DAYS_PER_WEEK + d] = dayView;
                }
                holder.weeks[w] = week;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MonthHolder holder, int position, @NonNull List<Object> payloads) {
            YearMonth month = startMonth.plusMonths(position);
            boolean current = month.equals(holder.month)
                    && holder.dayBinderUsed == dayBinder && holder.headerBinderUsed == monthHeaderBinder;
            if (payloads.isEmpty() || !current) {
                onBindViewHolder(holder, position);
                return;
            }
            for (Object payload : payloads) {
                for (int i = 0; i < holder.days.length; i++) {
                    CalendarDay day = holder.days[i];
                    if (day != null && day.getDate().equals(payload)) {
                        bindDay(holder, i, day);
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
            YearMonth month = startMonth.plusMonths(position);
            holder.month = month;
            if (holder.dayBinderUsed != dayBinder) {
                for (int i = 0; i < holder.dayViews.length; i++) {
                    holder.dayContainers[i] = dayBinder == null ? null : dayBinder.create(holder.dayViews[i]);
                }
                holder.dayBinderUsed = dayBinder;
            }
            if (holder.headerBinderUsed != monthHeaderBinder) {
                holder.headerContainer = monthHeaderBinder == null || holder.headerView == null
                        ? null : monthHeaderBinder.create(holder.headerView);
                holder.headerBinderUsed = monthHeaderBinder;
            }
            if (holder.headerContainer != null) {
                bindHeader(holder.headerContainer, new CalendarMonth(month));
            }
            int weeks = weekCount(month);
            LocalDate date = gridStart(month);
            for (int w = 0; w < MAX_WEEKS; w++) {
                holder.weeks[w].setVisibility(w < weeks ? View.VISIBLE : View.GONE);
                for (int d = 0; d < DAYS_PER_WEEK; d++) {
                    int i = w * DAYS_PER_WEEK + d;
                    if (w >= weeks) {
                        holder.days[i] = null;
                        continue;
                    }
                    YearMonth owning = YearMonth.from(date);
                    DayOwner owner = owning.equals(month) ? DayOwner.THIS_MONTH
                            : owning.isBefore(month) ? DayOwner.PREVIOUS_MONTH : DayOwner.NEXT_MONTH;
                    CalendarDay day = new CalendarDay(date, owner);
                    holder.days[i] = day;
                    bindDay(holder, i, day);
                    date = date.plusDays(1);
                }
            }
        }

        @SuppressWarnings("unchecked")
        private void bindDay(MonthHolder holder, int index, CalendarDay day) {
            if (holder.dayContainers[index] != null) {
                ((DayBinder<ViewContainer>) dayBinder).bind(holder.dayContainers[index], day);
            }
        }

        @SuppressWarnings("unchecked")
        private void bindHeader(ViewContainer container, CalendarMonth month) {
            ((MonthHeaderFooterBinder<ViewContainer>) monthHeaderBinder).bind(container, month);
        }
    }
}
