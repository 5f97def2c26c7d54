/*
 * Holds a single mutable static int identifier, read by field name.
 */
package app.res.playservices;

public abstract class PlayServicesStringIds {
    public static int common_google_play_services_unknown_issue = 2131886219;
}
