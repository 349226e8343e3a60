package com.veltatra.commonlib.event;

/**
 * EventBus event: a tag naming what happened (see EventConstants) and optional data.
 * Subscribers test the tag with event.equals("tag").
 */
public class CommonEvent<T> {

    public final String tag;
    public T data;

    public CommonEvent(String tag) {
        this.tag = tag;
    }

    public CommonEvent(String tag, T data) {
        this.tag = tag;
        this.data = data;
    }

    /**
     * A String equals this event when it is its tag; another CommonEvent when tag and data match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof String) {
            return o.equals(tag);
        }
        if (!(o instanceof CommonEvent)) {
            return false;
        }
        CommonEvent<?> other = (CommonEvent<?>) o;
        return (tag == null ? other.tag == null : tag.equals(other.tag))
                && (data == null ? other.data == null : data.equals(other.data));
    }

    @Override
    public int hashCode() {
        return tag == null ? 0 : tag.hashCode();
    }

    @Override
    public String toString() {
        return "CommonEvent{" + tag + ", " + data + "}";
    }
}
