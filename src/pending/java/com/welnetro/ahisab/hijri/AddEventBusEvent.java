/*
 * Bus event that carries a list of EventItemViewModel items and a removeAll flag; the list stays
 * null and the flag false until their setters run.
 */
package com.welnetro.ahisab.hijri;

import com.welnetro.ahisab.base.BusEvent;

import java.util.List;

public class AddEventBusEvent extends BusEvent {
    private List<EventItemViewModel> eventsItemViewModels;
    private boolean removeAll;

    public List<EventItemViewModel> getEventsItemViewModels() {
        return eventsItemViewModels;
    }

    public boolean isRemoveAll() {
        return removeAll;
    }

    public void setEventsItemViewModels(List<EventItemViewModel> eventsItemViewModels) {
        this.eventsItemViewModels = eventsItemViewModels;
    }

    public void setRemoveAll(boolean removeAll) {
        this.removeAll = removeAll;
    }
}
