package com.midavo;

public final class R {
	public static final class drawable {
		public static final int main=0x7f020001;
	}
	public static final class layout {
		public static final int progresslayout=0x7f030001;
		public static final int softupdate_progress=0x7f030002;
	}
	public static final class id {
		public static final int progressBar1=0x7f060003;
		/** 更新进度 
         */
        public static final int update_progress=0x7f060004;
	}
	public static final class style {
        /**
		 * dialog层样式
		 */
		public static final int selectorDialog=0x7f040000;
	}
}
