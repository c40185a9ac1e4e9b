/*
 * Shows one WorkSchedule as a row: the long-form date of work_start, IN and OUT lines with the
 * recorded clock times when present, and the worked duration when both records exist. unbindView
 * blanks all four text views, so a duration from an earlier schedule does not remain when the new
 * one lacks a record.
 */
package com.drarivik.kapita.adapter.items;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.FastAdapter;

import com.drarivik.kapita.R;
import com.drarivik.kapita.api.model.TimeRecord;
import com.drarivik.kapita.api.model.WorkSchedule;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

public class WorkScheduleItem
        extends AbstractItem<WorkScheduleItem, WorkScheduleItem.ViewHolder>
{
    public WorkSchedule schedule;

    @Override
    public int getType()
    {
        return R.id.work_schedule_item;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.item_work_schedule;
    }

    @Override
    public ViewHolder getViewHolder(View view)
    {
        return new ViewHolder(view);
    }

    @Override
    public long getIdentifier()
    {
        // schedule and schedule.id must be non-null; equal id strings give equal identifiers.
        return schedule.id.hashCode();
    }

    public static class ViewHolder
            extends FastAdapter.ViewHolder<WorkScheduleItem>
    {
        TextView tvTime;
        TextView tvTimeIn;
        TextView tvTimeOut;
        TextView tvDuration;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void unbindView(WorkScheduleItem item)
        {
            tvTime.setText(null);
            tvTimeIn.setText(null);
            tvTimeOut.setText(null);
            tvDuration.setText(null);
        }

        @Override
        public void bindView(WorkScheduleItem item, List<Object> payloads)
        {
            // Formatted with the long date style of the default locale, without a time.
            String time = DateFormat
                    .getDateInstance(DateFormat.LONG, Locale.getDefault())
                    .format(item.schedule.work_start);

            tvTime.setText(time);

            WorkSchedule schedule = item.schedule;

            TimeRecord timeIn = schedule.in;
            TimeRecord timeOut = schedule.out;

            // The label is kept even when no record exists, so a missing time shows as the bare
            // label.
            String formattedTimeIn = "IN: ";

            if (timeIn != null)
            {
                formattedTimeIn += DateFormat
                        .getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
                        .format(timeIn.recorded_time);
            }

            String formattedTimeOut = "OUT: ";

            if (timeOut != null)
            {
                formattedTimeOut += DateFormat
                        .getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
                        .format(timeOut.recorded_time);
            }

            tvTimeIn.setText(formattedTimeIn);
            tvTimeOut.setText(formattedTimeOut);

            // Duration is computed only when both records exist; otherwise tvDuration is not
            // touched here.
            if (timeIn != null && timeOut != null)
            {
                // Difference of the two recorded instants in milliseconds.
                long workDuration = timeOut.recorded_time.getTime() - timeIn.recorded_time.getTime();

                // At one hour or more both parts are shown: 5,400,000 ms gives 1 whole hour and 30
                // remaining minutes. Below one hour only minutes are shown, so 2,700,000 ms gives
                // 45. Seconds are dropped.
                if (workDuration >= 1000 * 60 * 60)
                {
                    tvDuration.setText(String.format(
                            "%d jam %d menit",
                            (workDuration / (1000 * 60 * 60)),
                            (workDuration % (1000 * 60 * 60) / (1000 * 60))
                    ));
                }
                else
                {
                    tvDuration.setText(String.format(
                            "%d menit",
                            (workDuration % (1000 * 60 * 60) / (1000 * 60))
                    ));
                }
            }
        }
    }
}
