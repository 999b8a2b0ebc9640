/*
 * Checks under Robolectric that the app's packaged resources match the generated R class: manifest
 * label, icon and theme, dev server values, splash theme attributes, drawables, raw files, fonts,
 * and a reverse lookup of every R id. All tests share one Application and its Resources, so each
 * reads the same resource table.
 */
package com.welmelio.Reelo;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.res.*;
import android.graphics.Typeface;
import java.io.*;
import java.lang.reflect.Field;
import java.nio.file.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void appStartsWithNameIconAndThemeFromR() {
    var info = app.getApplicationInfo();
    assertEquals("Reelo", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void devServerSettingPointsAtThisMachine() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void splashThemeAppliesItsBackgroundAndAppThemeColour() {
    var theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    // Attributes are read back by index in array order: 0 is colorPrimary, 1 is windowBackground.
    var a = theme.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary, android.R.attr.windowBackground});
    assertEquals(res.getColor(R.color.colorPrimary, theme), a.getColor(0, 0));
    // getResourceId confirms the background points at the colour resource itself, not just an
    // equal value.
    assertEquals(R.color.splashscreen_background, a.getResourceId(1, 0));
  }

  @Test
  public void imagesLoad() {
    assertTrue(res.getDrawable(R.drawable.node_modules_reactnavigation_elements_lib_module_assets_backicon, null).getIntrinsicWidth() > 1);
    // The launcher icon must report width 1, unlike the back icon above, which must exceed 1.
    assertEquals(1, res.getDrawable(R.mipmap.ic_launcher, null).getIntrinsicWidth());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void rawFilesOpenAndFontsLoadAsTypefaces() throws Exception {
    assertTrue(new String(res.openRawResource(R.raw.keep).readAllBytes()).contains("tools:keep"));
    // createFromFile takes a file, so the raw font stream is first copied into a temporary file.
    File font = File.createTempFile("font", ".ttf");
    Files.copy(res.openRawResource(R.raw.node_modules_expogooglefonts_grandhotel_400regular_grandhotel_400regular), font.toPath(), StandardCopyOption.REPLACE_EXISTING);
    assertNotEquals(Typeface.DEFAULT, Typeface.createFromFile(font));
  }

  @Test
  public void everyIdInRNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // Nested R fields are static ints, so they are read with a null receiver.
        int id = field.getInt(null);
        assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
        // Resource entry names may contain dots where R field names have underscores, so dots are
        // replaced before comparing.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
  }
}
