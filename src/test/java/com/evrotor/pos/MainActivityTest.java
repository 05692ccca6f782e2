/*
 * Checks under Robolectric that the packaged app is set up to launch and that its resources load.
 * It confirms the launcher intent opens MainActivity with the splash theme, the running activity's
 * title and primary color, the app label and icons, fixed color values, and that every drawable,
 * mipmap and raw resource can be read. One shared Resources field serves all the checks.
 */
package com.evrotor.pos;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  private final Resources resources = RuntimeEnvironment.getApplication().getResources();

  @Test
  public void launches() throws Exception {
    var packageManager = RuntimeEnvironment.getApplication().getPackageManager();
    var intent = packageManager.getLaunchIntentForPackage("com.evrotor.pos");
    assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    // The manifest declares the splash theme, and MainActivity replaces it in onCreate, so the
    // later checks read the theme actually in use.
    assertEquals(R.style.Theme_App_SplashScreen, packageManager.getActivityInfo(intent.getComponent(), 0).theme);
    var activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    assertEquals(activity.getString(R.string.app_name), activity.getTitle());
    // Resolving android:colorPrimary from the live theme checks that the applied theme maps it to
    // the app's color.
    assertEquals(activity.getColor(R.color.colorPrimary), activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.colorPrimary}).getColor(0, 0));
  }

  @Test
  public void identity() throws Exception {
    var info = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo("com.evrotor.pos", 0);
    assertEquals("POS", resources.getString(info.labelRes));
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
  }

  @Test
  public void look() {
    assertEquals(0xff023c69, resources.getColor(R.color.colorPrimary, null));
    for (int id : new int[] {R.color.iconBackground, R.color.notification_icon_color, R.color.splashscreen_background}) {
      assertEquals(0xffffffff, resources.getColor(id, null));
    }
  }

  @Test
  public void images() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (var field : type.getFields()) {
        // Reflects over every generated id field, so any resource that fails to decode throws and
        // fails the test.
        resources.getDrawable(field.getInt(null), null);
      }
    }
  }

  @Test
  public void fontsAndKeepList() throws Exception {
    for (var field : R.raw.class.getFields()) {
      // Opening and closing each stream only proves the resource exists; its contents are not
      // checked.
      resources.openRawResource(field.getInt(null)).close();
    }
  }

  @Test
  public void runtimeSettings() {
    assertEquals(8081, resources.getInteger(find("react_native_dev_server_port", "integer")));
    assertEquals("localhost", resources.getString(find("react_native_dev_server_ip", "string")));
    assertEquals("contain", resources.getString(find("expo_splash_screen_resize_mode", "string")));
  }

  /**
   * getIdentifier returns 0 for an unknown name, so the getter called next throws instead of
   * passing.
   */
  private int find(String name, String type) {
    return resources.getIdentifier(name, type, "com.evrotor.pos");
  }
}
