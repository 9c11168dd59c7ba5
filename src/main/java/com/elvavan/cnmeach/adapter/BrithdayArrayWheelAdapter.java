/*
 * Serves a wheel from an array, where an optional length fixes the reported text width and
 * otherwise the width is measured from the items.
 */
package com.elvavan.cnmeach.adapter;

/**
 * Wheel adapter over an array; each item shows as its toString().
 */
public class BrithdayArrayWheelAdapter<T> implements WheelAdapter {

    private T[] items;
    /**
     * Fixed maximum width in characters; zero or less (the one-argument constructor passes -1)
     * means the width is measured from the items.
     */
    private int length;

    public BrithdayArrayWheelAdapter(T[] items) {
        this(items, -1);
    }

    public BrithdayArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // An out-of-range index gives null rather than throwing.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        if (length > 0) {
            return length;
        }
        // Longest toString among the non-null items, e.g. {"1990", "May"} gives 4; an empty array
        // gives 0.
        int max = 0;
        for (T item : items) {
            if (item != null) {
                max = Math.max(max, item.toString().length());
            }
        }
        return max;
    }
}
