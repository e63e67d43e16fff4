package com.tornetor.frmobile.model;

/**
 * One choice of a beds or baths grid: the label shown, the number it stands for, and whether it is
 * picked. The value is boxed, so List.remove(getValue()) removes the value, not an index.
 */
public class ValueSelected {

    private String displayValue;
    private Integer value;
    private boolean selected;

    public ValueSelected(String displayValue, Integer value, boolean selected) {
        this.displayValue = displayValue;
        this.value = value;
        this.selected = selected;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public Integer getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
