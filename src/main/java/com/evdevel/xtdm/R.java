package com.evdevel.xtdm;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020000;
		public static final int main = 0x7f020001;
	}

	public static final class id {
		public static final int next_imgbtn = 0x7f060002;
		public static final int progressBar1 = 0x7f060003;
		public static final int text_time = 0x7f060001;
		public static final int update_progress = 0x7f060004;
		public static final int view_dialog = 0x7f060000;
	}

	public static final class layout {
		public static final int pause_dialog = 0x7f030000;
		public static final int progresslayout = 0x7f030001;
		public static final int softupdate_progress = 0x7f030002;
	}

	public static final class string {
		public static final int app_name = 0x7f050000;
		public static final int gameImpl = 0x7f050001;
	}

	public static final class style {
		public static final int selectorDialog = 0x7f040000;
	}
}
