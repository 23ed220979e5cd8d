/*
 * Builds a two-tab date and time dialog entirely in code. Builder gathers the options, and display
 * creates two Tab objects from the same default and max date. It lays out a heading, a tab row, a
 * scroll area holding both pages and an OK button, and show switches which page is visible. OK
 * dismisses the dialog and turns each Tab's pickers into a Date for the listener.
 */
package com.mirelin.finder.libs.singledateandtimepicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A dialog with a start tab and an end tab, each a date and a time. Both start from the default
 * date, no date may pass the max date, and OK hands both dates, start first, to the listener.
 */
public class DoubleDateAndTimePickerDialog {

    /**
     * Receives a list of two dates in tab order, the start tab at index 0; the code does not
     * compare them.
     */
    public interface Listener {
        void onDateSelected(List<Date> dates);
    }

    /** One tab: its date and time pickers. */
    private static class Tab {
        final LinearLayout page;
        final DatePicker date;
        final TimePicker time;

        /**
         * A null max leaves the date picker unbounded, and max is applied before the initial date
         * is set.
         */
        Tab(Context context, Date start, Date max) {
            page = new LinearLayout(context);
            page.setOrientation(LinearLayout.VERTICAL);
            date = new DatePicker(context);
            time = new TimePicker(context);
            Calendar cal = Calendar.getInstance();
            // Fields are read in the device's default time zone, the same zone picked() uses to
            // rebuild the date.
            cal.setTime(start);
            if (max != null) {
                date.setMaxDate(max.getTime());
            }
            date.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            time.setHour(cal.get(Calendar.HOUR_OF_DAY));
            time.setMinute(cal.get(Calendar.MINUTE));
            page.addView(date);
            page.addView(time);
        }

        Date picked() {
            Calendar cal = Calendar.getInstance();
            // Seconds and milliseconds are zeroed, so a default of 10:15:42.500 comes back as
            // 10:15:00.000 even if the user changes nothing.
            cal.set(date.getYear(), date.getMonth(), date.getDayOfMonth(), time.getHour(), time.getMinute(), 0);
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTime();
        }
    }

    public static class Builder {
        private final Context context;
        private boolean bottomSheet;
        private boolean curved;
        /**
         * Taken when the Builder is created, so both tabs start at that moment unless defaultDate
         * replaces it.
         */
        private Date defaultDate = new Date();
        /**
         * Null means the date picker has no upper bound.
         */
        private Date maxDate;
        /**
         * Null by default, which leaves the heading text empty.
         */
        private String title;
        private String tab0Text = "Start";
        private String tab1Text = "End";
        private int mainColor = Color.parseColor("#1A252F");
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder bottomSheet() {
            bottomSheet = true;
            return this;
        }

        public Builder curved() {
            curved = true;
            return this;
        }

        public Builder defaultDate(Date date) {
            defaultDate = date;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder tab0Text(String text) {
            tab0Text = text;
            return this;
        }

        public Builder tab1Text(String text) {
            tab1Text = text;
            return this;
        }

        public Builder maxDateRange(Date date) {
            maxDate = date;
            return this;
        }

        public Builder mainColor(int color) {
            mainColor = color;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public void display() {
            // bottomSheet changes only the container; the same content is set in either case.
            final Dialog dialog = bottomSheet ? new BottomSheetDialog(context) : new Dialog(context);
            // Both tabs get the same start and bound, so start and end are equal until the user
            // changes one of them.
            final Tab[] tabs = {new Tab(context, defaultDate, maxDate), new Tab(context, defaultDate, maxDate)};
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            // 16 dp converted to pixels by display density, e.g. 32 px at density 2.
            background.setCornerRadius(curved ? 16 * context.getResources().getDisplayMetrics().density : 0);
            content.setBackground(background);

            TextView heading = new TextView(context);
            heading.setText(title);
            heading.setTextColor(Color.WHITE);
            heading.setBackgroundColor(mainColor);
            heading.setGravity(Gravity.CENTER);
            // This padding is in raw pixels, not dp.
            heading.setPadding(0, 24, 0, 24);
            content.addView(heading);

            LinearLayout tabRow = new LinearLayout(context);
            final TextView[] tabViews = new TextView[2];
            String[] names = {tab0Text, tab1Text};
            for (int i = 0; i < 2; i++) {
                // A per-iteration copy of i, because the click listener needs a final value.
                final int index = i;
                tabViews[i] = new TextView(context);
                tabViews[i].setText(names[i]);
                tabViews[i].setGravity(Gravity.CENTER);
                tabViews[i].setPadding(0, 24, 0, 24);
                tabViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show(tabs, tabViews, index);
                    }
                });
                // Width 0 with weight 1 splits the row evenly between the two tabs.
                tabRow.addView(tabViews[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            content.addView(tabRow);

            ScrollView pages = new ScrollView(context);
            LinearLayout pageHolder = new LinearLayout(context);
            pageHolder.setOrientation(LinearLayout.VERTICAL);
            pageHolder.addView(tabs[0].page);
            pageHolder.addView(tabs[1].page);
            pages.addView(pageHolder);
            // Height 0 with weight 1 lets the scroll area take whatever height the heading, the
            // tab row and the button leave.
            content.addView(pages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

            Button ok = new Button(context);
            ok.setText("OK");
            ok.setTextColor(Color.WHITE);
            ok.setBackgroundColor(mainColor);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tabs are captured by this listener, so their pickers can still be read
                    // after dismiss.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDateSelected(Arrays.asList(tabs[0].picked(), tabs[1].picked()));
                    }
                }
            });
            content.addView(ok);
            // Selects the start tab before the dialog shows, so the end page stays hidden until
            // its tab is tapped.
            show(tabs, tabViews, 0);
            dialog.setContentView(content);
            dialog.show();
        }

        /**
         * Hides the other page with GONE so it takes no space, and gives the chosen tab mainColor
         * and bold while the other turns gray and normal.
         */
        private void show(Tab[] tabs, TextView[] tabViews, int index) {
            for (int i = 0; i < 2; i++) {
                tabs[i].page.setVisibility(i == index ? View.VISIBLE : View.GONE);
                tabViews[i].setTextColor(i == index ? mainColor : Color.GRAY);
                tabViews[i].setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }
}
