package com.calmero.app;

public final class R {
    private R() {}

    public static final class color {
        public static int launcher_background = 0x7f020004;

        private color() {}
    }

    public static final class drawable {
        public static int calmero_icon = 0x7f040000;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f080000;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f090001;

        private string() {}
    }

    public static final class style {
        public static int Theme_Calmero = 0x7f0a000a;

        private style() {}
    }

    public static final class xml {
        public static int locales_config = 0x7f0c0000;

        private xml() {}
    }
}
