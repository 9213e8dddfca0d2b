package com.yolanda.health.qingniuplus.calendar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils;
import com.torravel.health.databinding.AdapterHotelSelectDateBinding;
import com.torravel.health.databinding.PopupwindowHotelDateBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bottom popup to pick a date range: one month grid per month from the first data day's month to
 * this month. The first tap picks the start, the second the end (taps are ordered); days with data
 * are marked, future days can't be picked. OK reports the range ("yyyy-MM-dd") with each end's
 * month index (group) and cell index (child), so the picker can open on it again.
 */
public class DatePopupWindow {

    public interface DateOnClickListener {
        void getDate(String startDate, String endDate, int startGroup, int startChild, int endGroup, int endChild);
    }

    private final Activity activity;
    private final View parent;
    private final int themeColor;
    private final List<List<DayInfo>> months = new ArrayList<>();
    private final List<String> monthTitles = new ArrayList<>();
    private final DateOnClickListener listener;
    private int startGroup;
    private int startChild;
    private int endGroup;
    private int endChild;
    private PopupWindow popupWindow;
    private PopupwindowHotelDateBinding binding;

    private DatePopupWindow(Builder builder) {
        activity = builder.activity;
        parent = builder.parentView;
        themeColor = builder.themeColor;
        listener = builder.listener;
        startGroup = builder.startGroup;
        startChild = builder.startChild;
        endGroup = builder.endGroup;
        endChild = builder.endChild;
        Set<Long> dataDays = new HashSet<>();
        if (builder.dataDays != null) {
            for (Long day : builder.dataDays.keySet()) {
                if (day != null) {
                    dataDays.add(CalendarUtil.dayStart(day));
                }
            }
        }
        Calendar month = Calendar.getInstance();
        long first = builder.firstDate == null ? System.currentTimeMillis() : builder.firstDate.getTime();
        for (Long day : dataDays) {
            first = Math.min(first, day);
        }
        month.setTimeInMillis(Math.min(first, System.currentTimeMillis()));
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar now = Calendar.getInstance();
        while (month.get(Calendar.YEAR) < now.get(Calendar.YEAR)
                || (month.get(Calendar.YEAR) == now.get(Calendar.YEAR) && month.get(Calendar.MONTH) <= now.get(Calendar.MONTH))) {
            months.add(CalendarUtil.monthDays(month.get(Calendar.YEAR), month.get(Calendar.MONTH), dataDays));
            monthTitles.add(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
            month.add(Calendar.MONTH, 1);
        }
        if (!isDay(startGroup, startChild)) {
            startGroup = -1;
            startChild = -1;
        }
        if (!isDay(endGroup, endChild)) {
            endGroup = -1;
            endChild = -1;
        }
        markSelection();
    }

    private boolean isDay(int group, int child) {
        return group >= 0 && group < months.size() && child >= 0 && child < months.get(group).size()
                && !months.get(group).get(child).getDate().isEmpty();
    }

    private DayInfo day(int group, int child) {
        return months.get(group).get(child);
    }

    private void markSelection() {
        for (int g = 0; g < months.size(); g++) {
            for (int c = 0; c < months.get(g).size(); c++) {
                DayInfo info = day(g, c);
                boolean selected = false;
                if (startGroup >= 0) {
                    int endG = endGroup >= 0 ? endGroup : startGroup;
                    int endC = endGroup >= 0 ? endChild : startChild;
                    selected = compare(g, c, startGroup, startChild) >= 0 && compare(g, c, endG, endC) <= 0
                            && !info.getDate().isEmpty();
                }
                info.setSelect(selected);
            }
        }
        if (binding != null) {
            binding.startDateTv.setText(startGroup >= 0 ? day(startGroup, startChild).getDate() : "");
            binding.endDateTv.setText(endGroup >= 0 ? day(endGroup, endChild).getDate() : "");
            binding.tvOk.setEnabled(startGroup >= 0);
        }
    }

    private static int compare(int g1, int c1, int g2, int c2) {
        return g1 != g2 ? Integer.compare(g1, g2) : Integer.compare(c1, c2);
    }

    private void onDayClick(int group, int child) {
        if (!isDay(group, child) || !day(group, child).isEnable()) {
            return;
        }
        if (startGroup < 0 || endGroup >= 0) {
            startGroup = group;
            startChild = child;
            endGroup = -1;
            endChild = -1;
        } else if (compare(group, child, startGroup, startChild) < 0) {
            endGroup = startGroup;
            endChild = startChild;
            startGroup = group;
            startChild = child;
        } else {
            endGroup = group;
            endChild = child;
        }
        markSelection();
        if (binding != null && binding.rv.getAdapter() != null) {
            binding.rv.getAdapter().notifyDataSetChanged();
        }
    }

    private void confirm() {
        if (startGroup < 0) {
            return;
        }
        if (endGroup < 0) {
            endGroup = startGroup;
            endChild = startChild;
        }
        if (listener != null) {
            listener.getDate(day(startGroup, startChild).getDate(), day(endGroup, endChild).getDate(),
                    startGroup, startChild, endGroup, endChild);
        }
        popupWindow.dismiss();
    }

    private void show() {
        binding = PopupwindowHotelDateBinding.inflate(LayoutInflater.from(activity));
        binding.getRoot().setBackgroundColor(Color.WHITE);
        binding.closeFl.setOnClickListener(v -> popupWindow.dismiss());
        binding.tvOk.setOnClickListener(v -> confirm());
        binding.tvOk.setTextColor(themeColor);
        binding.rv.setLayoutManager(new LinearLayoutManager(activity));
        binding.rv.setAdapter(new MonthAdapter());
        if (!months.isEmpty()) {
            binding.rv.scrollToPosition(startGroup >= 0 ? startGroup : months.size() - 1);
        }
        markSelection();
        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.7f);
        popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthHolder> {

        class MonthHolder extends RecyclerView.ViewHolder {
            final AdapterHotelSelectDateBinding monthBinding;

            MonthHolder(AdapterHotelSelectDateBinding monthBinding) {
                super(monthBinding.getRoot());
                this.monthBinding = monthBinding;
                monthBinding.rvDate.setLayoutManager(new GridLayoutManager(activity, 7));
            }
        }

        @NonNull
        @Override
        public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MonthHolder(AdapterHotelSelectDateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
            holder.monthBinding.tvDate.setText(monthTitles.get(position));
            holder.monthBinding.rvDate.setAdapter(new DayAdapter(position));
        }

        @Override
        public int getItemCount() {
            return months.size();
        }
    }

    private class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int group;

        DayAdapter(int group) {
            this.group = group;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QNSizeUtils.dp2px(44f)));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final DayInfo info = day(group, position);
            TextView cell = (TextView) holder.itemView;
            cell.setText(info.getName());
            if (info.isSelect()) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(themeColor);
                bg.setCornerRadius(QNSizeUtils.dp2px(6f));
                cell.setBackground(bg);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(null);
                cell.setTextColor(!info.isEnable() ? 0xFFCCCCCC : info.isHasData() ? themeColor : 0xFF333333);
            }
            final int child = position;
            cell.setOnClickListener(v -> onDayClick(group, child));
        }

        @Override
        public int getItemCount() {
            return months.get(group).size();
        }
    }

    public static class Builder {
        private final Activity activity;
        private final java.util.Date firstDate;
        private final View parentView;
        private final int themeColor;
        private final Map<Long, ?> dataDays;
        private DateOnClickListener listener;
        private int startGroup = -1;
        private int startChild = -1;
        private int endGroup = -1;
        private int endChild = -1;

        /**
         * @param firstDate the earliest day offered (its month is the first month)
         * @param dataDays  day starts that have data, as keys
         */
        public Builder(Activity activity, java.util.Date firstDate, View parentView, int themeColor, Map<Long, ?> dataDays) {
            this.activity = activity;
            this.firstDate = firstDate;
            this.parentView = parentView;
            this.themeColor = themeColor;
            this.dataDays = dataDays;
        }

        public Builder setInitSelect(int startGroup, int startChild, int endGroup, int endChild) {
            this.startGroup = startGroup;
            this.startChild = startChild;
            this.endGroup = endGroup;
            this.endChild = endChild;
            return this;
        }

        public Builder setDateOnClickListener(DateOnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the popup and shows it over the parent view. */
        public DatePopupWindow builder() {
            DatePopupWindow window = new DatePopupWindow(this);
            if (activity != null && !activity.isFinishing()) {
                window.show();
            }
            return window;
        }
    }
}
