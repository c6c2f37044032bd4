/*
 * Callback that receives the index of the chosen option.
 */
package app.sheet;

/**
 * 選項被選取事件
 */
public interface OnOptionSelectedListener {
    void onOptionSelected(int position);
}
