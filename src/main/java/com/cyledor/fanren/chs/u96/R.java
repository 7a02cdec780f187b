package com.cyledor.fanren.chs.u96;

public final class R {
	
	public static final class attr {
	}

	public static final class layout {
		public static final int splash = 0x7f030000;
	}

	public static final class drawable {
		public static final int fr2_icon = 0x7f020000;
	}

	public static final class id {
		public static final int loading_img = 0x7f060000;
	}

	public static final class string {
		public static final int app_name = 0x7f050017;
		public static final int back_alert_content = 0x7f050019;
		public static final int back_alert_title = 0x7f050018;
		public static final int camera_select_failed = 0x7f05000f;
		public static final int camera_snap_failed = 0x7f050010;
		public static final int confirm = 0x7f050003;
		public static final int datail = 0x7f050004;
		public static final int game_name = 0x7f050000;
		public static final int game_res_dir = 0x7f050001;
		public static final int hint = 0x7f050002;
		public static final int login_no_network = 0x7f050016;
		public static final int no_storage = 0x7f050006;
		public static final int quit = 0x7f050005;
		public static final int share_auth_failed = 0x7f050014;
		public static final int share_cancelled = 0x7f050013;
		public static final int share_failed = 0x7f050012;
		public static final int share_no_picture = 0x7f050015;
		public static final int share_success = 0x7f050011;
		public static final int update_connect_failed = 0x7f05000d;
		public static final int update_create_file_error = 0x7f05000e;
		public static final int update_download_error = 0x7f05000c;
		public static final int update_msg = 0x7f050007;
		public static final int update_no_apk = 0x7f050009;
		public static final int update_prepare_error = 0x7f05000a;
		public static final int update_title = 0x7f050008;
		public static final int update_url_error = 0x7f05000b;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f040000;
		public static final int AppTheme = 0x7f040001;
		public static final int Theme = 0x7f040002;
		public static final int Theme_Transparent = 0x7f040003;
	}
	
    
}
