package com.avision.components;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for the maker's date/time button: a Button that opens the framework's date picker,
 * or its time picker after setType(1), holds the chosen value and shows it as "dd MMMM yyyy"
 * or "h:mm a" (English). Until a value is set it keeps the text its layout gives it.
 */
public class DPButton extends Button implements View.OnClickListener, DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {
    private final Calendar calendar = Calendar.getInstance();
    private int type;

    public DPButton(Context context) {
        this(context, null);
    }

    public DPButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDate(int year, int month, int day) {
        calendar.set(year, month, day);
        setText(new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH).format(calendar.getTime()));
    }

    public void setTime(int hour, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        setText(new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(calendar.getTime()));
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    @Override
    public void onClick(View view) {
        if (type == 1) {
            new TimePickerDialog(getContext(), this, getHour(), getMinute(), false).show();
        } else {
            new DatePickerDialog(getContext(), this, getYear(), getMonth(), getDay()).show();
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        setDate(year, month, day);
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        setTime(hour, minute);
    }
}
