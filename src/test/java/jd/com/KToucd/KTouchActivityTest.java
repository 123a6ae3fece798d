package jd.com.KToucd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class KTouchActivityTest {
  static final int[] RIDERS = {R.id.mk01_kuuga, R.id.mk02_agito, R.id.mk03_ryuuki,
      R.id.mk04_555, R.id.mk05_blade, R.id.mk06_hibiki, R.id.mk07_kabuto, R.id.mk08_deno,
      R.id.mk09_kiba};
  /** Every sound plays this long. */
  static final int SOUND_MS = 500;
  final List<ShadowMediaPlayer> players = new ArrayList<>();
  KTouchActivity activity;

  @Before
  public void start() {
    ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    activity = Robolectric.buildActivity(KTouchActivity.class).setup().get();
  }

  /** The sounds created so far, in order. */
  List<Integer> sounds() {
    List<Integer> ids = new ArrayList<>();
    for (ShadowMediaPlayer p : players) {
      ids.add(p.getSourceResId());
    }
    return ids;
  }

  ImageView view(int id) {
    return (ImageView) activity.findViewById(id);
  }

  int art(int id) {
    return shadowOf(view(id).getDrawable()).getCreatedFromResId();
  }

  @Test
  public void launchIsFullScreenWithSizedDecadeGridDarkRidersAndOpeningSound() {
    assertTrue((activity.getWindow().getAttributes().flags
        & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    DisplayMetrics disp = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(disp);
    int size = (int) Math.ceil(75f * Math.min(disp.widthPixels / 600f,
        disp.heightPixels / 375f) * 0.9f);
    assertEquals(size, view(R.id.pt01).getLayoutParams().width);
    assertEquals(size, view(R.id.mk09_kiba).getLayoutParams().height);
    assertEquals(R.drawable.ktouch_x0_y0, art(R.id.pt01));
    assertEquals(R.drawable.ktouch_x7_y4, art(R.id.pt40b));
    assertEquals(R.drawable.ktouch_x2_y1b, art(R.id.mk01_kuuga));
    for (int id : RIDERS) {
      assertEquals(0, view(id).getImageAlpha());
    }
    assertEquals(List.of(R.raw.opening), sounds());
  }
}
