/*
 * The app's own period logic, run by NativeCallJsUtils: evaluates to an object whose
 * handleAppPeriodTip(record) reads a menstrual cycle record (cycle_number, period_number,
 * lastest_period, menstrual_cycles of start_date, end_date and scheduled_end_date) and answers
 * days, appTips and calendarData (this week, Sunday first: type, date and color of each day).
 * Ovulation is taken as 14 days before the next period, and the fertile window as the five days
 * before it, the day itself and the four after.
 * Colors are hex digits without '#': the caller stores the list in a form that a '#' can't pass.
 */
(function () {
    var DAY = 24 * 3600 * 1000;
    var COLORS = { period: "FF6F91", forecastPeriod: "FFA24C", easyPregnancy: "3CC08F", normal: "C9CED8" };

    function dayOf(text) {
        var p = String(text || "").match(/(\d{4})\D(\d{1,2})\D(\d{1,2})/);
        return p ? Date.UTC(+p[1], +p[2] - 1, +p[3]) / DAY : null;
    }

    function pad(n) {
        return (n < 10 ? "0" : "") + n;
    }

    function dateOf(day) {
        var d = new Date(day * DAY);
        return d.getUTCFullYear() + "-" + pad(d.getUTCMonth() + 1) + "-" + pad(d.getUTCDate());
    }

    function today() {
        var now = new Date();
        return Date.UTC(now.getFullYear(), now.getMonth(), now.getDate()) / DAY;
    }

    function handleAppPeriodTip(record) {
        var cycle = record.cycle_number > 0 ? Math.round(record.cycle_number) : 28;
        var length = record.period_number > 0 ? Math.round(record.period_number) : 5;
        // each recorded period: its first day and its last
        var periods = [];
        var cycles = record.menstrual_cycles || [];
        for (var i = 0; i < cycles.length; i++) {
            var start = dayOf(cycles[i].start_date);
            if (start === null) continue;
            var end = dayOf(cycles[i].end_date);
            if (end === null) end = dayOf(cycles[i].scheduled_end_date);
            if (end === null || end < start) end = start + length - 1;
            periods.push({ start: start, end: end });
        }
        var latest = dayOf(record.lastest_period);
        var known = false;
        for (var k = 0; k < periods.length; k++) {
            if (periods[k].start === latest) known = true;
        }
        if (latest !== null && !known) periods.push({ start: latest, end: latest + length - 1 });
        periods.sort(function (a, b) { return a.start - b.start; });
        var now = today();
        var sunday = now - new Date(now * DAY).getUTCDay();
        if (periods.length === 0) {
            var empty = [];
            for (var e = 0; e < 7; e++) empty.push({ type: "normal", date: dateOf(sunday + e), color: COLORS.normal });
            return { days: 0, appTips: "", calendarData: empty };
        }
        var last = periods[periods.length - 1];

        // what a day is: in a recorded period, a forecast one, the fertile window, or none of them
        function statusOf(day) {
            for (var j = 0; j < periods.length; j++) {
                if (day >= periods[j].start && day <= periods[j].end) return { type: "period", day: day - periods[j].start + 1 };
            }
            if (day <= last.end) return { type: "normal" };
            var next = last.start + cycle * Math.max(1, Math.ceil((day - last.start - length + 1) / cycle));
            if (day >= next) return { type: "forecastPeriod", day: day - next + 1 };
            var ovulation = next - 14;
            if (day >= ovulation - 5 && day <= ovulation + 4 && ovulation - 5 > last.end) {
                return { type: "easyPregnancy", day: day - (ovulation - 5) + 1, next: next - day };
            }
            return { type: "normal", next: next - day };
        }

        var status = statusOf(now);
        var days, tips;
        if (status.type === "period") {
            days = status.day;
            tips = "经期第" + days + "天";
        } else if (status.type === "forecastPeriod") {
            days = status.day;
            tips = "预测经期第" + days + "天";
        } else if (status.type === "easyPregnancy") {
            days = status.day;
            tips = "易孕期第" + days + "天";
        } else if (status.next !== undefined) {
            days = status.next;
            tips = "距下次经期" + days + "天";
        } else {
            // the latest period ended after today's date: a record from the future
            days = 0;
            tips = "";
        }
        var calendarData = [];
        for (var d = 0; d < 7; d++) {
            var type = statusOf(sunday + d).type;
            calendarData.push({ type: type, date: dateOf(sunday + d), color: COLORS[type] });
        }
        return { days: days, appTips: tips, calendarData: calendarData };
    }

    return { handleAppPeriodTip: handleAppPeriodTip };
})();
