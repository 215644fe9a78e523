package com.example.animatedexpandablelistview;

public final class R {
   private R() {}

   public static final class drawable {
      public static final int ic_launcher = 2131099746;

      private drawable() {}
   }

   public static final class dimen {
      public static final int activity_horizontal_margin = 2131034190;
      public static final int activity_vertical_margin = 2131034191;

      private dimen() {}
   }

   public static final class id {
      public static final int listView = 2131165314;
      public static final int textHint = 2131165383;
      public static final int textTitle = 2131165386;

      private id() {}
   }

   public static final class layout {
      public static final int activity_main = 2131361823;
      public static final int group_item = 2131361831;
      public static final int list_item = 2131361832;

      private layout() {}
   }

   public static final class string {
      public static final int action_settings = 2131558427;
      public static final int app_name = 2131558432;
      public static final int hello_world = 2131558434;

      private string() {}
   }

   public static final class style {
      public static final int AppBaseTheme = 2131623941;
      public static final int AppTheme = 2131623942;

      private style() {}
   }
}
