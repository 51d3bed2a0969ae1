package com.example.farfartube;

public final class R {
    private R() {
    }

    public static final class color {
        public static int ic_launcher_background = 2131099709;

        private color() {
        }
    }

    public static final class dimen {
        public static int video_item_content_height = 2131165587;
        public static int video_item_height = 2131165588;
        public static int video_item_margin = 2131165589;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int category_background = 2131230807;
        public static int default_background = 2131230808;
        public static int focused_background = 2131230888;

        public static int ic_launcher_background = 2131230895;
        public static int ic_launcher_foreground = 2131230896;
        public static int selection_border = 2131230960;
        public static int title_background = 2131230962;

        private drawable() {
        }
    }

    public static final class id {
        public static int categoryContainer = 2131427456;
        public static int categoryScrollView = 2131427457;
        public static int controllerOverlay = 2131427483;
        public static int currentPosition = 2131427489;
        public static int descriptionTextView = 2131427501;
        public static int duration = 2131427530;
        public static int loadingProgressBar = 2131427705;
        public static int pauseIcon = 2131427755;
        public static int playerView = 2131427763;
        public static int selectionBorder = 2131427800;
        public static int statusTextView = 2131427830;
        public static int thumbnailImageView = 2131427856;
        public static int timeBar = 2131427859;
        public static int videoRecyclerView = 2131427880;
        public static int videoTitleText = 2131427881;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131623964;
        public static int activity_player = 2131623965;
        public static int category_tab = 2131623966;
        public static int item_video = 2131623980;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131886108;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_FarfarTube = 2131951943;

        private style() {
        }
    }
}
