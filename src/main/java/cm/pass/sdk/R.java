package cm.pass.sdk;

public final class R {
   private R() {
   }

   public static final class anim {
      public static final int umcsdk_anim_loading = 2130772054;

      private anim() {
      }
   }

   public static final class drawable {
      public static final int umcsdk_check_image = 2131232365;
      public static final int umcsdk_dialog_loading = 2131232366;
      public static final int umcsdk_loading = 2131232367;
      public static final int umcsdk_login_btn_bg = 2131232368;
      public static final int umcsdk_login_btn_normal = 2131232369;
      public static final int umcsdk_login_btn_press = 2131232370;
      public static final int umcsdk_login_btn_unable = 2131232371;
      public static final int umcsdk_return_bg = 2131232372;
      public static final int umcsdk_uncheck_image = 2131232373;

      private drawable() {
      }
   }
}
