/*
 * Fixed integer ids, named after notification layouts and one loading view, exposed as
 * compile-time constants so they can be used wherever a constant expression is required.
 */
package app.push;

public final class NotificationResources {
    /**
     * The values from here through notification_template_part_time run consecutively from
     * 2131558459 to 2131558473, one per name in this order.
     */
    public static final int notification_action = 2131558459;
    public static final int notification_action_tombstone = 2131558460;
    public static final int notification_media_action = 2131558461;
    public static final int notification_media_cancel_action = 2131558462;
    public static final int notification_template_big_media = 2131558463;
    public static final int notification_template_big_media_custom = 2131558464;
    public static final int notification_template_big_media_narrow = 2131558465;
    public static final int notification_template_big_media_narrow_custom = 2131558466;
    public static final int notification_template_custom_big = 2131558467;
    public static final int notification_template_icon_group = 2131558468;
    public static final int notification_template_lines_media = 2131558469;
    public static final int notification_template_media = 2131558470;
    public static final int notification_template_media_custom = 2131558471;
    public static final int notification_template_part_chronometer = 2131558472;
    public static final int notification_template_part_time = 2131558473;
    /**
     * This value breaks the run: it follows 2131558473 with 2131558480, not 2131558474.
     */
    public static final int pw_default_loading_view = 2131558480;
}
