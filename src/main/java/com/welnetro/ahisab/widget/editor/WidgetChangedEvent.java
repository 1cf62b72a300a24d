/*
 * Bus event that carries the list of widget ids whose settings changed; package-private accessors
 * let same-package code read or replace that list.
 */
package com.welnetro.ahisab.widget.editor;

import com.welnetro.ahisab.base.BusEvent;

import java.util.List;

public class WidgetChangedEvent extends BusEvent {
    private List<Integer> widgetIds;

    public WidgetChangedEvent(List<Integer> widgetIds) {
        this.widgetIds = widgetIds;
    }

    List<Integer> getWidgetIds() {
        return widgetIds;
    }

    void setWidgetIds(List<Integer> widgetIds) {
        this.widgetIds = widgetIds;
    }
}
