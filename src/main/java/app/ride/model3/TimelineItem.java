/*
 * Holds one timeline row: a highlight flag, title, subtitle and time text. The constructor sets
 * every field, and all fields stay mutable.
 */
package app.ride.model3;

public final class TimelineItem {
  public boolean isHighlighted;

  public String title;

  public String subTitle;

  public String time;

  public TimelineItem(boolean isHighlighted, String title, String subTitle, String time) {
    this.isHighlighted = isHighlighted;
    this.title = title;
    this.subTitle = subTitle;
    this.time = time;
  }
}
