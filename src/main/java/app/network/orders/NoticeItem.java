/*
 * Plain holder for a selectable notice row. The constructor stores its four arguments as given,
 * with no null checks or defaults.
 */
package app.network.orders;

public final class NoticeItem {

    public boolean isSelected;

    public String title;
    public String subTitle;
    public String time;

    public NoticeItem(boolean isSelected, String title,
                      String subTitle, String time) {
        this.isSelected = isSelected;
        this.title = title;
        this.subTitle = subTitle;
        this.time = time;
    }
}
