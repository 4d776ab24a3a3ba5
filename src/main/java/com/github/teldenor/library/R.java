package com.github.teldenor.library;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int check_base_color = 2130968837;
        public static final int check_tick_color = 2130968838;
        public static final int clickable = 2130968878;
        public static final int radius = 2130969557;
        public static final int rate = 2130969559;
        public static final int uncheck_base_color = 2130970057;
    }

    public static final class color {
        private color() {
        }

        public static final int tick_gray = 2131100241;
        public static final int tick_white = 2131100242;
        public static final int tick_yellow = 2131100243;
    }

    public static final class id {
        private id() {
        }

        public static final int fast = 2131362443;
        public static final int normal = 2131363079;
        public static final int slow = 2131363436;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131951695;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] TickView = {
            2130968837,
            2130968838,
            2130968878,
            2130969557,
            2130969559,
            2130970057
        };
        public static final int TickView_check_base_color = 0;
        public static final int TickView_check_tick_color = 1;
        public static final int TickView_clickable = 2;
        public static final int TickView_radius = 3;
        public static final int TickView_rate = 4;
        public static final int TickView_uncheck_base_color = 5;
    }
}
