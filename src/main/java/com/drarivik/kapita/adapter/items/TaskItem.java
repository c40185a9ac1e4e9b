/*
 * Shows one Task as a list row with its name, a date and time range, its place name and a running
 * chronometer of the current user's work. bindView formats the text fields, then reads the
 * signed-in user id from SessionStorage and adds up that user's time sheet durations. When one of
 * those sheets is still open, the chronometer is started from that total; otherwise its container
 * is hidden. unbindView clears only the three text fields.
 */
package com.drarivik.kapita.adapter.items;

import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.treasure.Treasure;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.FastAdapter;

import com.drarivik.kapita.R;
import com.drarivik.kapita.api.model.Task;
import com.drarivik.kapita.api.model.TimeSheet;
import com.drarivik.kapita.storage.SessionStorage;
import com.drarivik.kapita.ui.ViewUtils;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

public class TaskItem
        extends AbstractItem<TaskItem, TaskItem.ViewHolder>
{
    /**
     * Must be set before the item is bound or asked for its identifier, because both read it
     * without a null check.
     */
    public Task task;

    @Override
    public int getType()
    {
        return R.id.task_item;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.item_task;
    }

    @Override
    public ViewHolder getViewHolder(View view)
    {
        return new ViewHolder(view);
    }

    @Override
    public long getIdentifier()
    {
        // Equal task id strings give equal identifiers, so the adapter can match a row to the same
        // task across list updates; task.id must be non-null.
        return task.id.hashCode();
    }

    public static class ViewHolder
            extends FastAdapter.ViewHolder<TaskItem>
    {
        TextView tvTaskName;
        TextView tvTime;
        TextView tvPlaceName;
        FrameLayout layoutChrono;
        Chronometer cmDuration;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void unbindView(TaskItem item)
        {
            tvTaskName.setText(null);
            tvTime.setText(null);
            tvPlaceName.setText(null);
        }

        @Override
        public void bindView(final TaskItem item, List<Object> payloads)
        {
            tvTaskName.setText(item.task.name);

            String time = DateFormat
                    .getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                    .format(item.task.date);

            // The end time is appended only when a start time exists, giving the date alone, the
            // date plus start, or the date plus start - end.
            if (item.task.start_time != null)
            {
                time += " " + DateFormat
                        .getTimeInstance(DateFormat.SHORT, Locale.getDefault())
                        .format(item.task.start_time);

                if (item.task.end_time != null)
                {
                    time += " - " + DateFormat
                            .getTimeInstance(DateFormat.SHORT, Locale.getDefault())
                            .format(item.task.end_time);
                }
            }

            tvTime.setText(time);
            // task.place must be non-null here.
            tvPlaceName.setText(item.task.place.name);

            SessionStorage sessionStorage = Treasure.get(itemView.getContext(), SessionStorage.class);

            String currentUserId = sessionStorage.getUserId();

            // Running total in milliseconds of this user's closed and open time sheets.
            Long elapsedTime = 0L;
            boolean hasOpenedTimeSheet = false;

            // Sum the current user's time sheets; an open one keeps the chronometer running
            if (item.task.timesheets != null && currentUserId != null)
            {
                for (TimeSheet timeSheet : item.task.timesheets)
                {
                    // Every time sheet must have non-null personnel and start_time; sheets
                    // belonging to other users are skipped.
                    if (currentUserId.equals(timeSheet.personnel.id))
                    {
                        if (timeSheet.end_time != null)
                        {
                            elapsedTime +=
                                    timeSheet.end_time.getTime() - timeSheet.start_time.getTime();
                        }
                        else
                        {
                            hasOpenedTimeSheet = true;
                            // An open sheet counts up to now: one started 20 minutes ago adds
                            // 1,200,000 ms.
                            elapsedTime +=
                                    (System.currentTimeMillis() - timeSheet.start_time.getTime());
                        }
                    }
                }

                if (hasOpenedTimeSheet)
                {
                    if (cmDuration != null)
                    {
                        // A Chronometer shows elapsedRealtime minus base, so moving base back by
                        // the total makes it start at the total: a closed 1,800,000 ms sheet plus
                        // the open 1,200,000 ms gives 3,000,000 ms, shown as 50:00.
                        cmDuration.setBase(SystemClock.elapsedRealtime() - elapsedTime);
                    }

                    if (cmDuration != null)
                    {
                        cmDuration.start();
                    }

                    ViewUtils.setVisibility(View.VISIBLE, layoutChrono);
                }
                else
                {
                    // Time sheets exist for the user but all are closed, so the total is computed
                    // and nothing is shown.
                    ViewUtils.setVisibility(View.GONE, layoutChrono);
                }
            }
            else
            {
                // A recycled row may still show the previous task's chronometer.
                ViewUtils.setVisibility(View.GONE, layoutChrono);
            }
        }
    }
}
