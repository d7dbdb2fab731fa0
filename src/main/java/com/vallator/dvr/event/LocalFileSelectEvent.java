package com.vallator.dvr.event;

/** Posted on EventBus as a file list enters, changes or leaves select mode. */
public class LocalFileSelectEvent {
    public enum Event {
        CancelSelect, SelectedOne, SelectedAll
    }

    private final Event event;

    public LocalFileSelectEvent(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
