/*
 * Callback that receives one chosen FilterState through onSelected.
 */
package app.imagepicker;

import app.order.model3.FilterState;

public interface SelectionListener {

    void onSelected( FilterState selectedOption);
}
