/*
 * Carries the two lists a calendar load yields, entities and event view models; the setters keep
 * the given references as they are and do no null checks.
 */
package com.welnetro.ahisab.hijri.calendar;

import com.welnetro.ahisab.base.BaseModel;
import com.welnetro.ahisab.hijri.EventItemViewModel;

import java.util.List;

public class CalendarDataResult extends BaseModel {
    private List<CalendarEntity> entities;
    private List<EventItemViewModel> events;

    public List<CalendarEntity> getEntities() {
        return entities;
    }

    public List<EventItemViewModel> getEvents() {
        return events;
    }

    public void setEntities(List<CalendarEntity> entities) {
        this.entities = entities;
    }

    public void setEvents(List<EventItemViewModel> events) {
        this.events = events;
    }
}
