/*
 * Holds one event-status filter entry: a key string and display text fixed at construction, plus
 * an availability flag that setAvailable can change later. The view type starts as REGULAR, its
 * enum's only constant, so getViewTypeOrdinal returns 0 whenever viewType is non-null.
 */
package de.meldalio.sport.mvp.viewmodels;

public class EventStatusFilterItemViewModel implements IBaseItemViewModel {
    /**
     * Set here because the constructor leaves it untouched, unlike the other item view models,
     * whose viewType starts null.
     */
    EventStatusFilterItemViewType viewType = EventStatusFilterItemViewType.REGULAR;
    private String eventStatusFilterKeyString;
    private String text;
    private boolean available;

    public EventStatusFilterItemViewModel(String eventStatusFilterKeyString, String text, boolean available) {
        this.eventStatusFilterKeyString = eventStatusFilterKeyString;
        this.text = text;
        this.available = available;
    }

    @Override
    public int getViewTypeOrdinal() {
        return viewType.ordinal();
    }

    public String getEventStatusFilterKeyString() {
        return eventStatusFilterKeyString;
    }

    public String getText() {
        return text;
    }

    public EventStatusFilterItemViewType getViewType() {
        return viewType;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setViewType(EventStatusFilterItemViewType viewType) {
        this.viewType = viewType;
    }

    public enum EventStatusFilterItemViewType implements BaseViewType {
        REGULAR
    }
}
