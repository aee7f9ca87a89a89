/*
 * Holds dimension resource ids as named int constants for notification and compat layout sizes.
 * The class is abstract, so the fields are read statically and it is never instantiated.
 */
package app.resources;

/**
 * The fields are compile-time constants, inlined into callers by javac, so an edited value only
 * takes effect once every user is recompiled. No two fields share a value.
 */
public abstract class DimenIds {
   public static final int notification_large_icon_width = 2131166121;
   public static final int notification_big_circle_margin = 2131166118;
   /**
    * Declaration order does not follow the numeric values, so code that needs the ids sorted must
    * sort them itself.
    */
   public static final int compat_notification_large_icon_max_height = 2131165336;
   public static final int notification_main_column_padding_top = 2131166122;
   public static final int compat_notification_large_icon_max_width = 2131165337;
   public static final int notification_top_pad_large_text = 2131166130;
   public static final int notification_subtext_size = 2131166128;
   public static final int notification_small_icon_size_as_large = 2131166127;
   public static final int notification_right_side_padding_top = 2131166125;
   public static final int notification_media_narrow_margin = 2131166123;
   public static final int notification_large_icon_height = 2131166120;
   public static final int notification_small_icon_background_padding = 2131166126;
   public static final int notification_top_pad = 2131166129;
   public static final int compat_button_inset_horizontal_material = 2131165331;
   public static final int compat_button_inset_vertical_material = 2131165332;
   public static final int notification_action_text_size = 2131166117;
   public static final int compat_button_padding_vertical_material = 2131165334;
   public static final int compat_control_corner_material = 2131165335;
   public static final int notification_right_icon_size = 2131166124;
   public static final int compat_button_padding_horizontal_material = 2131165333;
   public static final int notification_action_icon_size = 2131166116;
   public static final int notification_content_margin_start = 2131166119;
}
