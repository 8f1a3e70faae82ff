/*
 * Adapts appointment dates to a choice list. Each AppointmentDate carries a date string used as
 * the row title, a day string shown in the row's detail view, and a time value. DateViewHolder
 * lets the base ChoiceViewHolder bind the row first, then writes the day into its detail view.
 */
package com.fintech.receipt.depository.common.appointment;

import android.content.Context;
import android.view.View;

import unnamed.ChoiceListAdapter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ListItemHolder;
import unnamed.SerializableEntity;

public final class AppointmentDateAdapter extends ChoiceListAdapter<AppointmentDateAdapter.AppointmentDate> {

	public AppointmentDateAdapter(Context context) {
		super(context, true);
		Intrinsics.checkParameterIsNotNull(context, "context");
	}

    @Override
    protected String getTitle(AppointmentDate value) {
        // The title is the date string; a null date passes through unchanged.
        Intrinsics.checkParameterIsNotNull(value, "value");
        return value.getDate();
    }

    @Override
    public ListItemHolder createViewHolder(View convertView) {
        Intrinsics.checkParameterIsNotNull(convertView, "convertView");
        return new DateViewHolder(convertView);
    }

    /**
     * Serializable entity whose date, day and time are set independently, with nothing checking
     * that they agree.
     */
    public static final class AppointmentDate implements SerializableEntity {
        private String date;
        private String day;
        private long time;

        public final long getTime() {
            return this.time;
        }

        public final void setTime(long time) {
            this.time = time;
        }

        public final void setDate(String date) {
            this.date = date;
        }

        public final String getDate() {
            return this.date;
        }

        public final void setDay(String day) {
            this.day = day;
        }

        public final String getDay() {
            return this.day;
        }
    }

    final class DateViewHolder extends ChoiceListAdapter<AppointmentDate>.ChoiceViewHolder {
        public DateViewHolder(View convertView) {
            super(convertView);
            Intrinsics.checkParameterIsNotNull(convertView, "convertView");
        }

        @Override
        public void bind(int position) {
            // The base bind runs first; the detail text is then replaced with the day of the item
            // at the same position.
            super.bind(position);
            AppointmentDate date = AppointmentDateAdapter.this.getItemData(position);
            this.getDetailView().setText(date.getDay());
        }


    }
}
