/*
 * Holds one help entry: a title, its description and a list position; the constructor throws on a
 * null title or description.
 */
package app.restaurant.model;

import kotlin.jvm.internal.Intrinsics;

public final class HelpTopic {
    public String description;
    public String title;
    public int position;

    public HelpTopic(String helpTitle , String helpDescription , int pos) {
        Intrinsics.checkNotNullParameter(helpTitle , "helpTitle");
        Intrinsics.checkNotNullParameter(helpDescription , "helpDescription");
        this.title = helpTitle;
        this.description= helpDescription;
        this.position=pos;
    }
}
