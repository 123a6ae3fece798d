/*
 * Robolectric tests drive KTouchActivity through clicks and long clicks on its image views. They
 * check the sounds it creates, which riders are lit (image alpha), the artwork resource on each
 * view, the dialog, and starts and stops of LockService. A create listener, set before the
 * activity is built, adds every MediaPlayer the app makes to players, so sounds() reads back the
 * order of playback. Time moves only through idle, which advances the main looper's clock. As a
 * result, each test controls exactly when blinks, voices and light patterns finish.
 */
package jd.com.KToucd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class KTouchActivityTest {
  /**
   * The nine rider views in the order that starts calling; litCount looks only at these, so a lit
   * mk_c or mk_d is never counted.
   */
  static final int[] RIDERS = {R.id.mk01_kuuga, R.id.mk02_agito, R.id.mk03_ryuuki,
      R.id.mk04_555, R.id.mk05_blade, R.id.mk06_hibiki, R.id.mk07_kabuto, R.id.mk08_deno,
      R.id.mk09_kiba};
  /**
   * Every sound plays this long: longer than the blink, as the first idle after one moves the
   * clock on by it, and shorter than light patterns 4 to 6.
   */
  static final int SOUND_MS = 2000;
  /**
   * One shadow per MediaPlayer the app creates, in creation order, so list position is playback
   * order.
   */
  final List<ShadowMediaPlayer> players = new ArrayList<>();
  ActivityController<KTouchActivity> controller;
  KTouchActivity activity;

  @Before
  public void start() {
    // Every source reports a SOUND_MS duration and no preparation delay; this is set before the
    // activity is built because the opening sound is created during setup.
    ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    // setup() takes the activity through create, start and resume, which is when the opening sound
    // is created.
    controller = Robolectric.buildActivity(KTouchActivity.class).setup();
    activity = controller.get();
  }

  /** The sounds created so far, in order. */
  List<Integer> sounds() {
    List<Integer> ids = new ArrayList<>();
    for (ShadowMediaPlayer p : players) {
      ids.add(p.getSourceResId());
    }
    return ids;
  }

  List<Integer> lastSounds(int n) {
    List<Integer> ids = sounds();
    // Returns the last n ids, e.g. with five sounds and n = 2 the ones at indices 3 and 4; fewer
    // than n sounds throws IndexOutOfBoundsException.
    return ids.subList(ids.size() - n, ids.size());
  }

  /** The last player created for a sound. */
  ShadowMediaPlayer player(int sound) {
    ShadowMediaPlayer found = null;
    for (ShadowMediaPlayer p : players) {
      // The last match wins, so a sound played twice yields its newest player; null if the sound
      // was never created.
      if (p.getSourceResId() == sound) found = p;
    }
    return found;
  }

  void idle(long ms) {
    // Runs every main-looper task that falls due within ms; idle(0) runs only tasks already due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /**
   * Waits out the tap's blink (the first idle after it moves the clock on by it), then its voice.
   */
  void voiceEnds() {
    idle(100);
    idle(SOUND_MS);
  }

  void tap(int... ids) {
    for (int id : ids) {
      // performClick calls the listener at once, so a tap's sounds and lights can be checked
      // before any idle.
      view(id).performClick();
    }
  }

  void press(int id) {
    view(id).performLongClick();
  }

  int lit(int id) {
    // Lit means alpha 255 and dark means 0; any value between counts as neither in litCount.
    return view(id).getImageAlpha();
  }

  int litCount() {
    int n = 0;
    for (int id : RIDERS) {
      if (lit(id) == 255) n++;
    }
    return n;
  }

  /** Riders 1 to 9 first pressed in order, then the voice ends and calling loops. */
  void startCalling() {
    tap(RIDERS);
    // The ninth voice and the calling player are both created by the last tap, but calling is only
    // started once the voice ends.
    assertEquals(List.of(R.raw.push09_kiva, R.raw.calling), lastSounds(2));
    voiceEnds();
    assertEquals(State.STARTED, player(R.raw.calling).getState());
  }

  ImageView view(int id) {
    return (ImageView) activity.findViewById(id);
  }

  int art(int id) {
    // Compares the resource the drawable was created from, not its pixels.
    return shadowOf(view(id).getDrawable()).getCreatedFromResId();
  }

  @Test
  public void launchIsFullScreenWithSizedDecadeGridDarkRidersAndOpeningSound() {
    assertTrue((activity.getWindow().getAttributes().flags
        & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    DisplayMetrics disp = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(disp);
    // The smaller of the two scales against a 600 by 375 grid governs; e.g. a 600 x 375 display
    // gives scale 1, 75 x 0.9 = 67.5, rounded up to 68 px.
    int size = (int) Math.ceil(75f * Math.min(disp.widthPixels / 600f,
        disp.heightPixels / 375f) * 0.9f);
    assertEquals(size, view(R.id.pt01).getLayoutParams().width);
    assertEquals(size, view(R.id.mk09_kiba).getLayoutParams().height);
    assertEquals(R.drawable.ktouch_x0_y0, art(R.id.pt01));
    assertEquals(R.drawable.ktouch_x7_y4, art(R.id.pt40b));
    assertEquals(R.drawable.ktouch_x2_y1b, art(R.id.mk01_kuuga));
    for (int id : RIDERS) {
      assertEquals(0, lit(id));
    }
    assertEquals(List.of(R.raw.opening), sounds());
  }

  @Test
  public void riderTapTogglesItsLightAndPlaysItsVoiceByMode() {
    tap(R.id.mk01_kuuga);
    assertEquals(255, lit(R.id.mk01_kuuga));
    assertEquals(R.raw.push01_kuuga, (int) lastSounds(1).get(0));
    tap(R.id.mk01_kuuga);
    assertEquals(0, lit(R.id.mk01_kuuga));
    // Long press on pt17b switches the whole board to the other mode, in which the same rider has
    // a different voice.
    press(R.id.pt17b);
    tap(R.id.mk01_kuuga);
    assertEquals(255, lit(R.id.mk01_kuuga));
    assertEquals(R.raw.push01_g4, (int) lastSounds(1).get(0));
  }

  @Test
  public void formRideAfterOneRiderPlaysItsVoiceThenFinalFormRideThenAllDark() {
    // Exactly one rider lit, then mk_f, gives that rider's form voice followed by finalformride.
    tap(R.id.mk03_ryuuki, R.id.mk_f);
    assertEquals(List.of(R.raw.fkr03_survive, R.raw.finalformride), lastSounds(2));
    voiceEnds();
    assertEquals(State.STARTED, player(R.raw.finalformride).getState());
    // Pattern 5 starts with riders 4, 6 and 8.
    assertEquals(255, lit(R.id.mk04_555));
    // 3000 ms later the sound and pattern 5 are over, and the further second shows nothing lights
    // again.
    idle(SOUND_MS + 1000);
    assertEquals(0, litCount());
    idle(1000);
    assertEquals(0, litCount());

    // A second form ride asked for while the first plays: the first's end releases only its
    // own player, and the second starts when its voice ends.
    tap(R.id.mk05_blade, R.id.mk_f);
    voiceEnds();
    ShadowMediaPlayer first = player(R.raw.finalformride);
    // This second request arrives while the first finalformride is still playing.
    tap(R.id.mk05_blade, R.id.mk_f);
    ShadowMediaPlayer second = player(R.raw.finalformride);
    idle(100);
    // END is the state a released player reports.
    assertEquals(State.END, first.getState());
    assertEquals(State.PREPARED, second.getState());
    idle(SOUND_MS);
    assertEquals(State.STARTED, second.getState());
  }

  @Test
  public void finalRidePlaysWithPattern4AndEndsDarkAndHasItsOwnVoiceInDiend() {
    // With no rider lit, mk_d plays the final ride at once, along with the button's own push
    // sound.
    tap(R.id.mk_d);
    assertEquals(List.of(R.raw.finalkamenride, R.raw.push), lastSounds(2));
    assertEquals(255, lit(R.id.mk_d));
    // mk_d itself is lit only for the 100 ms blink.
    idle(100);
    assertEquals(0, lit(R.id.mk_d));
    // Pattern 4 lights all nine after its first steps.
    assertEquals(9, litCount());
    idle(SOUND_MS);
    assertEquals(0, litCount());
    idle(1000);
    assertEquals(0, litCount());
    press(R.id.pt17b);
    tap(R.id.mk_d);
    assertEquals(List.of(R.raw.finalkamenride_diend, R.raw.push), lastSounds(2));
  }

  @Test
  public void callingLoopsOnlyAfterRidersInOrderAndDStopsItForTheFinalRide() {
    // Riders tapped out of order, starting with rider 2, never bring in calling.
    tap(R.id.mk02_agito, R.id.mk01_kuuga, R.id.mk03_ryuuki, R.id.mk04_555, R.id.mk05_blade,
        R.id.mk06_hibiki, R.id.mk07_kabuto, R.id.mk08_deno, R.id.mk09_kiba);
    assertFalse(sounds().contains(R.raw.calling));
    // mk_c darkens every rider, so the in-order taps that follow each turn a rider on rather than
    // off.
    tap(R.id.mk_c);
    startCalling();
    // Still playing after three sound lengths, so calling loops.
    idle(3 * SOUND_MS);
    assertEquals(State.STARTED, player(R.raw.calling).getState());
    // Pattern 1 lights one rider at a time.
    assertEquals(1, litCount());
    // mk_d releases calling at once, with no idle needed.
    tap(R.id.mk_d);
    assertEquals(State.END, player(R.raw.calling).getState());
    assertEquals(List.of(R.raw.finalkamenride, R.raw.push), lastSounds(2));
  }

  @Test
  public void diendRider9DoesNothingAndRiders1To8StartCalling() {
    press(R.id.pt17b);
    // No player is created by either a tap or a long press on rider 9 in this mode, and it stays
    // dark.
    int before = players.size();
    tap(R.id.mk09_kiba);
    press(R.id.mk09_kiba);
    assertEquals(before, players.size());
    assertEquals(0, lit(R.id.mk09_kiba));
    // In this mode the first eight riders in order are enough, and rider 8's voice here is
    // push08_skull.
    tap(Arrays.copyOf(RIDERS, 8));
    assertEquals(List.of(R.raw.push08_skull, R.raw.calling), lastSounds(2));
  }

  @Test
  public void comboAfterFWithNoneOrTwoRidersPlaysStrongestWithTheDialogInDecadeOnly() {
    // mk_f with no rider lit, then mk_d, gives strongest.
    tap(R.id.mk_f, R.id.mk_d);
    assertEquals(List.of(R.raw.strongest, R.raw.push), lastSounds(2));
    voiceEnds();
    assertEquals(State.STARTED, player(R.raw.strongest).getState());
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // The dialog's content holds one view whose background is the 13-frame animation.
    AnimationDrawable frames = (AnimationDrawable) ((ViewGroup) dialog.findViewById(
        android.R.id.content)).getChildAt(0).getBackground();
    assertEquals(13, frames.getNumberOfFrames());
    assertTrue(frames.isRunning());
    // The dialog closes when strongest ends.
    idle(SOUND_MS);
    assertFalse(dialog.isShowing());

    // With two riders lit, mk_f plays only a push and no form voice.
    tap(R.id.mk01_kuuga, R.id.mk02_agito, R.id.mk_f);
    assertEquals(R.raw.push, (int) lastSounds(1).get(0));
    tap(R.id.mk_d);
    assertEquals(List.of(R.raw.strongest, R.raw.push), lastSounds(2));

    // In the other mode the same combo plays only two pushes, with no strongest and no dialog.
    press(R.id.pt17b);
    tap(R.id.mk_f, R.id.mk_d);
    assertEquals(List.of(R.raw.push, R.raw.push), lastSounds(2));
  }

  @Test
  public void clearBlinksAndStopsTheLightsOfCalling() {
    startCalling();
    tap(R.id.mk_c);
    assertEquals(255, lit(R.id.mk_c));
    assertEquals(0, litCount());
    // 600 ms after the tap mk_c is dark again and the calling pattern has not relit any rider.
    idle(100);
    idle(500);
    assertEquals(0, lit(R.id.mk_c));
    assertEquals(0, litCount());
  }

  @Test
  public void chargeOnLongPressRunsPattern6AndIgnoresTapsUntilItEnds() {
    // A long press while a rider is lit darkens every rider and plays charge.
    tap(R.id.mk01_kuuga);
    press(R.id.mk05_blade);
    assertEquals(0, litCount());
    assertEquals(R.raw.charge, (int) lastSounds(1).get(0));
    // During charge a tap creates no sound and does not light the rider.
    tap(R.id.mk01_kuuga);
    assertEquals(R.raw.charge, (int) lastSounds(1).get(0));
    assertEquals(0, lit(R.id.mk01_kuuga));
    // 1200 ms is past the first second of pattern 6.
    idle(1200);
    // Pattern 6 lights riders 1, 2 and 3 after a second.
    assertEquals(255, lit(R.id.mk02_agito));
    // At 3200 ms pattern 6 has ended, and taps work again.
    idle(SOUND_MS);
    assertEquals(0, litCount());
    tap(R.id.mk01_kuuga);
    assertEquals(R.raw.push01_kuuga, (int) lastSounds(1).get(0));
  }

  @Test
  public void longPressOnPt17bSwitchesArtworkResetsAndPlaysOpening() {
    tap(R.id.mk01_kuuga);
    // Switching modes swaps every view's artwork, darkens lit riders and replays opening.
    press(R.id.pt17b);
    assertEquals(R.drawable.diend_x0_y0, art(R.id.pt01));
    assertEquals(R.drawable.diend_x5_y3b, art(R.id.mk_c));
    assertEquals(0, lit(R.id.mk01_kuuga));
    assertEquals(R.raw.opening, (int) lastSounds(1).get(0));
    press(R.id.pt17b);
    assertEquals(R.drawable.ktouch_x0_y0, art(R.id.pt01));
    assertEquals(R.drawable.ktouch_x5_y3b, art(R.id.mk_c));
  }

  @Test
  public void lockModeShowsLockArtworkByRunningServiceInDecadeOnly() {
    // Long press on pt04b toggles lock mode in this mode, shown as lock artwork on pt04b and
    // pt05b.
    press(R.id.pt04b);
    assertEquals(R.raw.push, (int) lastSounds(1).get(0));
    assertEquals(R.drawable.ktouch_x3_y0_lock, art(R.id.pt04b));
    assertEquals(R.drawable.ktouch_x4_y0_lock, art(R.id.pt05b));
    press(R.id.pt04b);
    assertEquals(R.drawable.ktouch_x3_y0, art(R.id.pt04b));
    assertEquals(R.drawable.ktouch_x4_y0, art(R.id.pt05b));

    // The shadow ActivityManager now reports LockService as running, so entering lock mode shows
    // the unlock artwork on pt05b instead.
    ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
    running.service = new ComponentName(activity, LockService.class);
    shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
        .setServices(List.of(running));
    press(R.id.pt04b);
    assertEquals(R.drawable.ktouch_x4_y0_unlock, art(R.id.pt05b));

    // In the other mode, a long press on pt04b makes no sound and leaves the artwork unchanged.
    press(R.id.pt17b);
    int before = players.size();
    press(R.id.pt04b);
    assertEquals(before, players.size());
    assertEquals(R.drawable.diend_x3_y0, art(R.id.pt04b));
  }

  @Test
  public void dInLockModeStartsOrStopsLockServiceByTheLitPattern() {
    // In lock mode, lighting riders 1, 2, 3, 4, 6, 8 and 9 and then tapping mk_d starts
    // LockService.
    press(R.id.pt04b);
    tap(R.id.mk01_kuuga, R.id.mk02_agito, R.id.mk03_ryuuki, R.id.mk04_555, R.id.mk06_hibiki,
        R.id.mk08_deno, R.id.mk09_kiba, R.id.mk_d);
    assertEquals(LockService.class.getName(),
        shadowOf(activity).getNextStartedService().getComponent().getClassName());
    assertEquals(R.drawable.ktouch_x4_y0_unlock, art(R.id.pt05b));
    // Turning 4 and 6 off leaves 1, 2, 3, 8 and 9 lit, and mk_d stops the service.
    tap(R.id.mk04_555, R.id.mk06_hibiki, R.id.mk_d);
    assertEquals(LockService.class.getName(),
        shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    assertEquals(R.drawable.ktouch_x4_y0_lock, art(R.id.pt05b));
    // Adding rider 7 to that set gives a pattern that neither starts nor stops the service.
    tap(R.id.mk07_kabuto, R.id.mk_d);
    assertNull(shadowOf(activity).getNextStartedService());
    assertNull(shadowOf(activity).getNextStoppedService());
    assertEquals(R.drawable.ktouch_x4_y0_lock, art(R.id.pt05b));
  }

  @Test
  public void lockServiceDisablesTheKeyguardUntilDestroyed() {
    // Starts the service twice with start ids 1 and 2, checking the static lock after each start.
    ServiceController<LockService> service =
        Robolectric.buildService(LockService.class).create().startCommand(0, 1);
    KeyguardManager.KeyguardLock lock = LockService.mLock;
    assertFalse(shadowOf(lock).isEnabled());
    // A second start keeps the lock that disabled the keyguard, for destroy to re-enable.
    service.startCommand(0, 2);
    assertSame(lock, LockService.mLock);
    // Destroying the service re-enables the keyguard through the same lock.
    service.destroy();
    assertTrue(shadowOf(lock).isEnabled());
  }

  @Test
  public void leavingStopsCallingAndItsLightsAndDestroyStopsLockService() {
    // Leaving before the ninth rider's voice ends: no calling starts then or on coming back.
    tap(RIDERS);
    // Leaving here means that when the ninth voice ends, calling is already released and never
    // started.
    controller.pause().stop();
    voiceEnds();
    assertEquals(State.END, player(R.raw.calling).getState());
    // After coming back, a single rider tap plays only its voice.
    controller.restart().resume();
    tap(R.id.mk01_kuuga);
    voiceEnds();
    assertEquals(R.raw.push01_kuuga, (int) lastSounds(1).get(0));
    startCalling();
    // Leaving while calling loops releases it at once, and within 500 ms every rider is dark.
    controller.pause().stop();
    assertEquals(State.END, player(R.raw.calling).getState());
    idle(500);
    assertEquals(0, litCount());
    // Destroy stops LockService even though this test never started it.
    controller.destroy();
    Intent stopped = shadowOf(activity).getNextStoppedService();
    assertEquals(LockService.class.getName(), stopped.getComponent().getClassName());
  }

  @Test
  public void doOnLightsAllAndLightPatternRunsUntilTheTickAfterStop() {
    // doOn lights all nine riders directly.
    activity.doOn();
    assertEquals(9, litCount());
    // Driving LightPattern directly shows its steps: idle(0) runs the first step, and each later
    // step comes 200 ms after the one before.
    LightPattern pattern = new LightPattern(activity);
    pattern.start(2);
    idle(0);
    assertEquals(3, litCount());
    assertEquals(255, lit(R.id.mk01_kuuga));
    idle(200);
    assertEquals(255, lit(R.id.mk05_blade));
    assertEquals(0, lit(R.id.mk01_kuuga));
    // stop() leaves the current step lit; the next tick darkens all riders and ends the pattern.
    pattern.stop();
    assertEquals(3, litCount());
    idle(200);
    assertEquals(0, litCount());
    // Started again while it runs, it runs once: one step, rider 1 alone.
    pattern.start(1);
    pattern.start(1);
    idle(0);
    assertEquals(255, lit(R.id.mk01_kuuga));
    assertEquals(1, litCount());
  }
}
