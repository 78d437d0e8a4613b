/*
 * Holds named int constants in two nested groups: ViewIds with two entries and layout with
 * twenty-five. Neither the outer class nor the groups can be instantiated, because their
 * constructors are private.
 */
package com.jalderix.nitro.swe.zalnenex.livenotification;

public final class LiveNotificationResources {
    private LiveNotificationResources() {}

    public static final class ViewIds {
        /**
         * The fields are public static but not final, so any code can reassign them, and later
         * readers see the new value.
         */
        public static int lnt_node = 2131362151;
        public static int lnt_root = 2131362152;
        private ViewIds() {}
    }

    public static final class layout {
        /**
         * Each layout name joins a node kind (chronometer, column, progress, row, spacer or text)
         * with a sizing variant of fill, flex or wrap. Chronometer and text also have padded
         * forms, and spacer has no fill form.
         */
        public static int lnt_chronometer_fill = 2131558460;
        public static int lnt_chronometer_fill_padded = 2131558461;
        public static int lnt_chronometer_flex = 2131558462;
        public static int lnt_chronometer_flex_padded = 2131558463;
        public static int lnt_chronometer_wrap = 2131558464;
        public static int lnt_chronometer_wrap_padded = 2131558465;
        public static int lnt_column_fill = 2131558466;
        public static int lnt_column_flex = 2131558467;
        public static int lnt_column_wrap = 2131558468;
        public static int lnt_progress_fill = 2131558469;
        public static int lnt_progress_flex = 2131558470;
        public static int lnt_progress_wrap = 2131558471;
        /**
         * The two root layouts, a and b, stand outside the sizing scheme.
         */
        public static int lnt_root_a = 2131558472;
        public static int lnt_root_b = 2131558473;
        public static int lnt_row_fill = 2131558474;
        public static int lnt_row_flex = 2131558475;
        public static int lnt_row_wrap = 2131558476;
        public static int lnt_spacer_flex = 2131558477;
        public static int lnt_spacer_wrap = 2131558478;
        public static int lnt_text_fill = 2131558479;
        public static int lnt_text_fill_padded = 2131558480;
        public static int lnt_text_flex = 2131558481;
        public static int lnt_text_flex_padded = 2131558482;
        public static int lnt_text_wrap = 2131558483;
        public static int lnt_text_wrap_padded = 2131558484;
        private layout() {}
    }
}
