/*
 * Holds a calendar payload: a start date kept as a raw string and a list of day entries, each
 * pairing an int day with a list of integers. It only stores values, with no parsing or checks.
 */
package com.welnetro.ahisab.hijri.converter;

import com.welnetro.base.entities.BaseEntity;

import java.util.List;

public class CalendarDataEntity extends BaseEntity {

    private String startMasehi;

    public String getStartMasehi() {
        return startMasehi;
    }

    public void setStartMasehi(String startMasehi) {
        this.startMasehi = startMasehi;
    }

    private List<CalendarDay> data;

    public List<CalendarDay> getData() {
        return data;
    }

    public void setData(List<CalendarDay> data) {
        this.data = data;
    }

    /**
     * A non-static inner class with getters only, so each instance is tied to an enclosing
     * CalendarDataEntity and its fields have no setter here.
     */
    class CalendarDay {
        private int day;
        private List<Integer> dates;

        public int getDay() {
            return day;
        }

        public List<Integer> getDates() {
            return dates;
        }
    }
}
