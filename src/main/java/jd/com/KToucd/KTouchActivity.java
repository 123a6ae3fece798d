/*
 * Runs a full-screen sound board laid out as an 8-by-5 grid of image cells, nine of which are
 * numbered toggles with lit overlays and three of which (mk_f, mk_d, mk_c) are action cells that
 * trigger follow-up sounds. onCreate sizes the grid in setLayout, which ends in changeDecade to
 * skin the cells and clear all state; long presses switch between the two skins, enter lock mode
 * or play a charge sound. A tap on a numbered toggle lights or darkens its overlay, records its
 * digit once in strCheck and plays a voice. That voice's completion listener then starts whatever
 * follow-up the flags ask for: a looping calling sound, a form-ride sound or the strongest sound
 * with its animation dialog. In lock mode a tap on mk_d reads the lit pattern through isLock and
 * starts or stops LockService, which onDestroy also stops; doOff is the shared reset used by
 * re-skinning, completion listeners, onStop and mk_c.
 */
package jd.com.KToucd;

import java.util.Iterator;
import java.util.List;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;

/**
 * Registers itself as click, long-click and animation listener for its own views, so every tap,
 * every long press and the end of the shared blink animation arrive at the handlers at the bottom
 * of this class.
 */
public class KTouchActivity extends Activity 
  implements View.OnClickListener,View.OnLongClickListener,AnimationListener {
  /**
   * The nine numbered toggle overlays, placed by the drawables in changeDecade over cells x2_y1
   * (kuuga), x3_y1 (blade), x4_y1 (555), x2_y2 (agito), x3_y2 (kabuto), x4_y2 (hibiki), x2_y3
   * (ryuuki), x3_y3 (kiba) and x4_y3 (deno); alpha 0 means unlit.
   */
  public ImageView img01Kuuga,img02Agito,img03Ryuuki;
  public ImageView img04555,img05Blade,img06Hibiki;
  public ImageView img07Kabuto,img08Deno,img09Kiba;
  /**
   * Lit state of each toggle, kept in step with its overlay's alpha by onClick, doOff and doOn;
   * isLock reads these flags, not the alpha values.
   */
  private boolean b01Kuuga=false,b02Agito=false,b03Ryuuki=false;
  private boolean b04555=false,b05Blade=false,b06Hibiki=false;
  private boolean b07Kabuto=false,b08Deno=false,b09Kiba=false;
  /**
   * One animation object shared by every overlay that blinks, so onAnimationEnd receives the same
   * object whichever overlay ran it.
   */
  private AlphaAnimation alpha;
  /**
   * img_f, img_c and img_decade are the three action overlays in column x5, rows 1 to 3; img_dcd
   * and img_lock are the b layers of pt04b and pt05b, whose images change to show lock mode.
   */
  private ImageView img_f,img_c,img_dcd,img_decade,img_lock;
  /**
   * Dialog that shows the frame animation while the strongest sound plays; created once in
   * onCreate and given new content on each strongest combo.
   */
  private Dialog m_AnimDlg = null;
  private AnimationDrawable frameAnimation = null;
  /**
   * Voice of the latest tap; onClick stops and releases it before making the next one, and its
   * completion listener starts whatever follow-up the flags ask for.
   */
  private MediaPlayer mpVoice = null;
  /**
   * Looping sound created when the full sequence is complete and started when that tap's voice
   * ends; it keeps looping until an mk_d tap or onStop stops and releases it.
   */
  private MediaPlayer mpCalling = null;
  /**
   * Played at once by an mk_d tap that is not a strongest combo; its completion listener stops lp2
   * and clears all toggles.
   */
  private MediaPlayer mpFinalKamenRide = null;
  /**
   * Created by an mk_f tap when exactly one digit is recorded, and started only after that tap's
   * voice ends.
   */
  private MediaPlayer mpFinalFormRide = null;
  /**
   * Created by a strongest mk_d tap in DECADE mode, played when the push voice ends, then released
   * and nulled by its own completion listener.
   */
  private MediaPlayer mpStrongest = null;
  /**
   * Digits of the numbered toggles in the order they were first tapped, each at most once;
   * darkening a toggle does not remove its digit, so tapping 1, 2, 1, 3 gives "123". Cleared by
   * doOff and when a calling or form-ride follow-up starts.
   */
  private String  strCheck = "";
  /**
   * lp shows the pattern for the calling loop, the form ride and the charge; lp2 is started only
   * with the mk_d final sound and is stopped when that sound ends or by mk_c.
   */
  private LightPattern lp;
  private LightPattern lp2;
  /**
   * Set by a tap on mk_f, mk_d or mk_c so that the end of the next blink hides those three action
   * overlays again.
   */
  private boolean bNoChangeTouch = false;
  /**
   * Set when the full sequence is complete; makes the next voice's end start the calling loop, and
   * is cleared there or in onStop.
   */
  private boolean bFinalKamenRide = false;
  /**
   * Set by mk_f when exactly one digit is recorded; makes the voice's end start the form-ride
   * sound, and is cleared there.
   */
  private boolean bFinalFormRide = false;
  /**
   * True while the charge sound of a long press plays; onClick ignores every tap meanwhile.
   */
  private boolean bLongTap = false;
  /**
   * Whether the lock controls are showing; flipped by a long press on pt04b and cleared whenever
   * the grid is re-skinned.
   */
  private boolean bLockMode = false;
  /**
   * Skins chosen by a long press on pt17b; nMode selects the voice table in onClick and which
   * final sound mk_d plays.
   */
  private final int MODE_DECADE = 0;
  private final int MODE_DIEND = 1;
  private final int MODE_NUMBER = 2;
  private int nMode = MODE_DECADE;
  /**
   * Set by mk_f when strCheck is not exactly one digit, including when it is empty; a later mk_d
   * tap then plays the strongest combo instead of the final sound. Any tap on a numbered toggle
   * clears it.
   */
  private boolean bStrongest = false;
  /**
   * Results of isLock: LOCK_ON and LOCK_OFF name the two recognised lit patterns, and LOCK_OTHER
   * covers every other pattern.
   */
  private final int LOCK_OTHER = 0;
  private final int LOCK_ON = 1;
  private final int LOCK_OFF = 2;
  
  /**
   * Returns true when any running service belongs to this app's package, asking for an unlimited
   * number of entries so that none is cut off; onLongClick uses the result to pick the lock icon
   * when lock mode is entered.
   */
  private boolean checkService() {
    ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
    
    boolean bRunning = false;
    List<ActivityManager.RunningServiceInfo> list
			= activityManager.getRunningServices( Integer.MAX_VALUE );
    for(Iterator iterator = list.iterator();iterator.hasNext();){
    	ActivityManager.RunningServiceInfo runningServiceInfo 
    	  = (ActivityManager.RunningServiceInfo) iterator.next();
      // Matches on package name only, so any service of this package counts, not LockService
      // alone.
      if (runningServiceInfo.service.getPackageName().equals("jd.com.KToucd")) {
        bRunning = true;
      }
    }
    return bRunning;
  }
  
  /**
   * Maps the nine lit flags to a lock command. Toggles 1, 2, 3, 8 and 9 lit with 4 to 7 dark gives
   * LOCK_ON; every toggle lit except 5 and 7 gives LOCK_OFF; any other pattern, even with one
   * light more or less, gives LOCK_OTHER and mk_d leaves the service as it is.
   */
  private int isLock() {
	int nReturn = LOCK_OTHER;
  	
	if ((b01Kuuga == true) && (b02Agito == true) && 
		(b03Ryuuki == true) && (b04555 == false) && 
		(b05Blade == false) && (b06Hibiki == false) && 
		(b07Kabuto == false) && (b08Deno == true) && 
		(b09Kiba == true) ) {
		nReturn = LOCK_ON;
	} else if ((b01Kuuga == true) && (b02Agito == true) && 
 		(b03Ryuuki == true) && (b04555 == true) && 
 		(b05Blade == false) && (b06Hibiki == true) && 
 		(b07Kabuto == false) && (b08Deno == true) && 
 		(b09Kiba == true) ) {
		nReturn = LOCK_OFF;
	}
  	
    return nReturn;
  }

  /**
   * Gives every cell one square size and wires the listeners, then skins the grid. It needs
   * setContentView to have run because it looks each view up, and it must run before anything
   * calls doOff, since it fills the overlay fields that doOff uses.
   */
  private void setLayout()
  {
    ImageView img;
    
    // ＊＊＊＊＊＊＊＊＊＊＊＊＊　画面の大きさ　＊＊＊＊＊＊＊＊＊＊＊＊＊＊
    int nWidth,nHeight;
    DisplayMetrics disp = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(disp);
    nWidth = disp.widthPixels;
    nHeight = disp.heightPixels;
    
    // 5x8のサイズ最大
    float fX = nWidth / 600f;
    // The grid is 8 cells of 75 units across and 5 down, 600 by 375 in all, and the smaller scale
    // factor keeps the whole grid on screen: on an 800 by 480 display fX is 1.333 and fY 1.28, so
    // fSize becomes 1.28.
    float fY = nHeight / 375f;
    float fSize;
    if (fX > fY) {
      fSize = fY;
    } else {
      fSize = fX;
    }
    float fP = 0.9f;    // /100 * 90% まで大きくする
    // Rounded up to whole pixels: with fSize 1.28, 75 × 1.28 × 0.9 = 86.4 gives 87 pixels per
    // side.
    int nPSize = (int)Math.ceil(75f * fSize *fP);
    // *********************** 各色の部分 **************************
      img = (ImageView) findViewById(R.id.pt01);
      // Most cells come as a base view and a b view of the same size, both given the same image by
      // changeDecade and changeDiend; pt04b, pt05b and pt17b are the b views that get extra roles
      // below.
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt01b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt02);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt02b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt03);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt03b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt04);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      // pt04b is kept as img_dcd: its long press turns lock mode on and off, and its image shows
      // which.
      img_dcd = (ImageView) findViewById(R.id.pt04b);
      img_dcd.getLayoutParams().width = nPSize;
      img_dcd.getLayoutParams().height = nPSize;
      img_dcd.setOnLongClickListener(this);
      bLockMode = false;          // ロックモードリセット
      img = (ImageView) findViewById(R.id.pt05);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      // pt05b is kept as img_lock and shows the lock or unlock image while lock mode is on.
      img_lock = (ImageView) findViewById(R.id.pt05b);
      img_lock.getLayoutParams().width = nPSize;
      img_lock.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt06);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt06b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt07);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt07b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt08);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt08b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      
      img = (ImageView) findViewById(R.id.pt09);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt09b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt10);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt10b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt11);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      // On the toggle and action cells an overlay takes the place of the b view; each overlay
      // starts at alpha 0, so only the base image shows until a tap lights it.
      img01Kuuga = (ImageView) findViewById(R.id.mk01_kuuga);
      img01Kuuga.setClickable(true);            // Clickイベントを受け取る
      img01Kuuga.setOnClickListener(this);      // Clickイベントは自分で受け取る
      img01Kuuga.setOnLongClickListener(this);  // LongClickイベントは自分で受け取る
      img01Kuuga.setAlpha(0);                   // 消す
      img01Kuuga.getLayoutParams().width = nPSize;
      img01Kuuga.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt12);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img05Blade = (ImageView) findViewById(R.id.mk05_blade);
      img05Blade.setClickable(true);            // Clickイベントを受け取る
      img05Blade.setOnClickListener(this);      // Clickイベントは自分で受け取る
      img05Blade.setOnLongClickListener(this);  // LongClickイベントは自分で受け取る
      img05Blade.setAlpha(0);
      img05Blade.getLayoutParams().width = nPSize;
      img05Blade.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt13);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img04555 = (ImageView) findViewById(R.id.mk04_555);
      img04555.setClickable(true);            	// Clickイベントを受け取る
      img04555.setOnClickListener(this);      	// Clickイベントは自分で受け取る
      img04555.setOnLongClickListener(this);  	// LongClickイベントは自分で受け取る
      img04555.setAlpha(0);
      img04555.getLayoutParams().width = nPSize;
      img04555.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt14);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      // The action overlays get only a click listener, so a long press on them has no handler of
      // its own.
      img_f = (ImageView) findViewById(R.id.mk_f);
      img_f.setClickable(true);                // Clickイベントを受け取る
      img_f.setOnClickListener(this);          // Clickイベントは自分で受け取る
      img_f.setAlpha(0);
      img_f.getLayoutParams().width = nPSize;
      img_f.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt15);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt15b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt16);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt16b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      
      img = (ImageView) findViewById(R.id.pt17);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt17b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      // pt17b takes a long press that cycles the skin; it has no click listener.
      img.setOnLongClickListener(this);
      img = (ImageView) findViewById(R.id.pt18);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt18b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt19);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img02Agito = (ImageView) findViewById(R.id.mk02_agito);
      img02Agito.setClickable(true);            // Clickイベントを受け取る
      img02Agito.setOnClickListener(this);      // Clickイベントは自分で受け取る
      img02Agito.setOnLongClickListener(this);  // LongClickイベントは自分で受け取る
      img02Agito.setAlpha(0);                   // 消す
      img02Agito.getLayoutParams().width = nPSize;
      img02Agito.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt20);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img07Kabuto = (ImageView) findViewById(R.id.mk07_kabuto);
      img07Kabuto.setClickable(true);            // Clickイベントを受け取る
      img07Kabuto.setOnClickListener(this);      // Clickイベントは自分で受け取る
      img07Kabuto.setOnLongClickListener(this);  // LongClickイベントは自分で受け取る
      img07Kabuto.setAlpha(0);
      img07Kabuto.getLayoutParams().width = nPSize;
      img07Kabuto.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt21);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img06Hibiki = (ImageView) findViewById(R.id.mk06_hibiki);
      img06Hibiki.setClickable(true);            	// Clickイベントを受け取る
      img06Hibiki.setOnClickListener(this);      	// Clickイベントは自分で受け取る
      img06Hibiki.setOnLongClickListener(this);  	// LongClickイベントは自分で受け取る
      img06Hibiki.setAlpha(0);
      img06Hibiki.getLayoutParams().width = nPSize;
      img06Hibiki.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt22);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img_decade = (ImageView) findViewById(R.id.mk_d);
      img_decade.setClickable(true);                  // Clickイベントを受け取る
      img_decade.setOnClickListener(this);            // Clickイベントは自分で受け取る
      img_decade.setAlpha(0);
      img_decade.getLayoutParams().width = nPSize;
      img_decade.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt23);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt23b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt24);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt24b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt25);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt25b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt26);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt26b);
      img.getLayoutParams().width = nPSize;       
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt27);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img03Ryuuki = (ImageView) findViewById(R.id.mk03_ryuuki);
      img03Ryuuki.setClickable(true);            	// Clickイベントを受け取る
      img03Ryuuki.setOnClickListener(this);      	// Clickイベントは自分で受け取る
      img03Ryuuki.setOnLongClickListener(this);  	// LongClickイベントは自分で受け取る
      img03Ryuuki.setAlpha(0);
      img03Ryuuki.getLayoutParams().width = nPSize;
      img03Ryuuki.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt28);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img09Kiba = (ImageView) findViewById(R.id.mk09_kiba);
      img09Kiba.setClickable(true);            		// Clickイベントを受け取る
      img09Kiba.setOnClickListener(this);      		// Clickイベントは自分で受け取る
      img09Kiba.setOnLongClickListener(this);  		// LongClickイベントは自分で受け取る
      img09Kiba.setAlpha(0);
      img09Kiba.getLayoutParams().width = nPSize;
      img09Kiba.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt29);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img08Deno = (ImageView) findViewById(R.id.mk08_deno);
      img08Deno.setClickable(true);             // Clickイベントを受け取る
      img08Deno.setOnClickListener(this);       // Clickイベントは自分で受け取る
      img08Deno.setOnLongClickListener(this);   // LongClickイベントは自分で受け取る
      img08Deno.setAlpha(0);
      img08Deno.getLayoutParams().width = nPSize;
      img08Deno.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt30);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img_c = (ImageView) findViewById(R.id.mk_c);
      img_c.setClickable(true);                		// Clickイベントを受け取る
      img_c.setOnClickListener(this);          		// Clickイベントは自分で受け取る
      img_c.setAlpha(0);
      img_c.getLayoutParams().width = nPSize;
      img_c.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt31);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt31b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt32);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt32b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      
      //************** 最終の個所 *****************
      img = (ImageView) findViewById(R.id.pt33);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt33b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt34);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt34b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt35);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt35b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt36);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt36b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt37);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt37b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt38);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt38b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt39);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt39b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt40);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      img = (ImageView) findViewById(R.id.pt40b);
      img.getLayoutParams().width = nPSize;
      img.getLayoutParams().height = nPSize;
      // *********************************************
      
      changeDecade();
  }
  
  /**
   * Switches to the DECADE skin: clears the recorded sequence, lock mode and all lights, gives
   * every cell its ktouch image and plays the opening sound. Resetting pt04b and pt05b to their
   * plain images also removes any lock icons, matching bLockMode being false.
   */
  private void changeDecade() {
	ImageView img;
	
	// 状態をリセット
	strCheck = "";
	bLockMode = false;
	// doOff reads the overlay fields, so this call relies on setLayout having found them before it
	// runs.
	doOff();
	
	img = (ImageView) findViewById(R.id.pt01);
	img.setImageResource(R.drawable.ktouch_x0_y0);
	img = (ImageView) findViewById(R.id.pt01b);
	img.setImageResource(R.drawable.ktouch_x0_y0);
	
	img = (ImageView) findViewById(R.id.pt02);
	img.setImageResource(R.drawable.ktouch_x1_y0);
	img = (ImageView) findViewById(R.id.pt02b);
	img.setImageResource(R.drawable.ktouch_x1_y0);
	
	img = (ImageView) findViewById(R.id.pt03);
	img.setImageResource(R.drawable.ktouch_x2_y0);
	img = (ImageView) findViewById(R.id.pt03b);
	img.setImageResource(R.drawable.ktouch_x2_y0);
	
	img = (ImageView) findViewById(R.id.pt04);
	img.setImageResource(R.drawable.ktouch_x3_y0);
	img = (ImageView) findViewById(R.id.pt04b);
	img.setImageResource(R.drawable.ktouch_x3_y0);
	
	img = (ImageView) findViewById(R.id.pt05);
	img.setImageResource(R.drawable.ktouch_x4_y0);
	img = (ImageView) findViewById(R.id.pt05b);
	img.setImageResource(R.drawable.ktouch_x4_y0);
		
	img = (ImageView) findViewById(R.id.pt06);
	img.setImageResource(R.drawable.ktouch_x5_y0);
	img = (ImageView) findViewById(R.id.pt06b);
	img.setImageResource(R.drawable.ktouch_x5_y0);
	
	img = (ImageView) findViewById(R.id.pt07);
	img.setImageResource(R.drawable.ktouch_x6_y0);
	img = (ImageView) findViewById(R.id.pt07b);
	img.setImageResource(R.drawable.ktouch_x6_y0);
	
	img = (ImageView) findViewById(R.id.pt08);
	img.setImageResource(R.drawable.ktouch_x7_y0);
	img = (ImageView) findViewById(R.id.pt08b);
	img.setImageResource(R.drawable.ktouch_x7_y0);
	
	img = (ImageView) findViewById(R.id.pt09);
	img.setImageResource(R.drawable.ktouch_x0_y1);
	img = (ImageView) findViewById(R.id.pt09b);
	img.setImageResource(R.drawable.ktouch_x0_y1);
	
	img = (ImageView) findViewById(R.id.pt10);
	img.setImageResource(R.drawable.ktouch_x1_y1);
	img = (ImageView) findViewById(R.id.pt10b);
	img.setImageResource(R.drawable.ktouch_x1_y1);
	
	img = (ImageView) findViewById(R.id.pt11);
	img.setImageResource(R.drawable.ktouch_x2_y1);
	// Each overlay gets the b variant of the image beneath it, so lighting it changes the cell's
	// look without touching the base view.
	img01Kuuga = (ImageView) findViewById(R.id.mk01_kuuga);
	img01Kuuga.setImageResource(R.drawable.ktouch_x2_y1b);
	
	img = (ImageView) findViewById(R.id.pt12);
	img.setImageResource(R.drawable.ktouch_x3_y1);
	img05Blade = (ImageView) findViewById(R.id.mk05_blade);
	img05Blade.setImageResource(R.drawable.ktouch_x3_y1b);
	
	img = (ImageView) findViewById(R.id.pt13);
	img.setImageResource(R.drawable.ktouch_x4_y1);
	img04555 = (ImageView) findViewById(R.id.mk04_555);
	img04555.setImageResource(R.drawable.ktouch_x4_y1b);
	
	img = (ImageView) findViewById(R.id.pt14);
	img.setImageResource(R.drawable.ktouch_x5_y1);
	img_f = (ImageView) findViewById(R.id.mk_f);
	img_f.setImageResource(R.drawable.ktouch_x5_y1b);
	
	img = (ImageView) findViewById(R.id.pt15);
	img.setImageResource(R.drawable.ktouch_x6_y1);
	img = (ImageView) findViewById(R.id.pt15b);
	img.setImageResource(R.drawable.ktouch_x6_y1);
	
	img = (ImageView) findViewById(R.id.pt16);
	img.setImageResource(R.drawable.ktouch_x7_y1);
	img = (ImageView) findViewById(R.id.pt16b);
	img.setImageResource(R.drawable.ktouch_x7_y1);
	
	img = (ImageView) findViewById(R.id.pt17);
	img.setImageResource(R.drawable.ktouch_x0_y2);
	img = (ImageView) findViewById(R.id.pt17b);
	img.setImageResource(R.drawable.ktouch_x0_y2);
	
	img = (ImageView) findViewById(R.id.pt18);
	img.setImageResource(R.drawable.ktouch_x1_y2);
	img = (ImageView) findViewById(R.id.pt18b);
	img.setImageResource(R.drawable.ktouch_x1_y2);
	
	img = (ImageView) findViewById(R.id.pt19);
	img.setImageResource(R.drawable.ktouch_x2_y2);
	img02Agito = (ImageView) findViewById(R.id.mk02_agito);
	img02Agito.setImageResource(R.drawable.ktouch_x2_y2b);
	
	img = (ImageView) findViewById(R.id.pt20);
	img.setImageResource(R.drawable.ktouch_x3_y2);
	img07Kabuto = (ImageView) findViewById(R.id.mk07_kabuto);
	img07Kabuto.setImageResource(R.drawable.ktouch_x3_y2b);
	
	img = (ImageView) findViewById(R.id.pt21);
	img.setImageResource(R.drawable.ktouch_x4_y2);
	img06Hibiki = (ImageView) findViewById(R.id.mk06_hibiki);
	img06Hibiki.setImageResource(R.drawable.ktouch_x4_y2b);
	
	img = (ImageView) findViewById(R.id.pt22);
	img.setImageResource(R.drawable.ktouch_x5_y2);
	img_decade = (ImageView) findViewById(R.id.mk_d);
	img_decade.setImageResource(R.drawable.ktouch_x5_y2b);
	
	img = (ImageView) findViewById(R.id.pt23);
	img.setImageResource(R.drawable.ktouch_x6_y2);
	img = (ImageView) findViewById(R.id.pt23b);
	img.setImageResource(R.drawable.ktouch_x6_y2);
	
	img = (ImageView) findViewById(R.id.pt24);
	img.setImageResource(R.drawable.ktouch_x7_y2);
	img = (ImageView) findViewById(R.id.pt24b);
	img.setImageResource(R.drawable.ktouch_x7_y2);
	
	img = (ImageView) findViewById(R.id.pt25);
	img.setImageResource(R.drawable.ktouch_x0_y3);
	img = (ImageView) findViewById(R.id.pt25b);
	img.setImageResource(R.drawable.ktouch_x0_y3);
	
	img = (ImageView) findViewById(R.id.pt26);
	img.setImageResource(R.drawable.ktouch_x1_y3);
	img = (ImageView) findViewById(R.id.pt26b);
	img.setImageResource(R.drawable.ktouch_x1_y3);
	
	img = (ImageView) findViewById(R.id.pt27);
	img.setImageResource(R.drawable.ktouch_x2_y3);
	img03Ryuuki = (ImageView) findViewById(R.id.mk03_ryuuki);
	img03Ryuuki.setImageResource(R.drawable.ktouch_x2_y3b);
	
	img = (ImageView) findViewById(R.id.pt28);
	img.setImageResource(R.drawable.ktouch_x3_y3);
	img09Kiba = (ImageView) findViewById(R.id.mk09_kiba);
	img09Kiba.setImageResource(R.drawable.ktouch_x3_y3b);
	
	img = (ImageView) findViewById(R.id.pt29);
	img.setImageResource(R.drawable.ktouch_x4_y3);
	img08Deno = (ImageView) findViewById(R.id.mk08_deno);
	img08Deno.setImageResource(R.drawable.ktouch_x4_y3b);
	
	img = (ImageView) findViewById(R.id.pt30);
	img.setImageResource(R.drawable.ktouch_x5_y3);
	img_c = (ImageView) findViewById(R.id.mk_c);
	img_c.setImageResource(R.drawable.ktouch_x5_y3b);
	
	img = (ImageView) findViewById(R.id.pt31);
	img.setImageResource(R.drawable.ktouch_x6_y3);
	img = (ImageView) findViewById(R.id.pt31b);
	img.setImageResource(R.drawable.ktouch_x6_y3);
	
	img = (ImageView) findViewById(R.id.pt32);
	img.setImageResource(R.drawable.ktouch_x7_y3);
	img = (ImageView) findViewById(R.id.pt32b);
	img.setImageResource(R.drawable.ktouch_x7_y3);
	
	//************** 最終の個所 *****************
	img = (ImageView) findViewById(R.id.pt33);
	img.setImageResource(R.drawable.ktouch_x0_y4);
	img = (ImageView) findViewById(R.id.pt33b);
	img.setImageResource(R.drawable.ktouch_x0_y4);
	
	img = (ImageView) findViewById(R.id.pt34);
	img.setImageResource(R.drawable.ktouch_x1_y4);
	img = (ImageView) findViewById(R.id.pt34b);
	img.setImageResource(R.drawable.ktouch_x1_y4);
	
	img = (ImageView) findViewById(R.id.pt35);
	img.setImageResource(R.drawable.ktouch_x2_y4);
	img = (ImageView) findViewById(R.id.pt35b);
	img.setImageResource(R.drawable.ktouch_x2_y4);
	
	img = (ImageView) findViewById(R.id.pt36);
	img.setImageResource(R.drawable.ktouch_x3_y4);
	img = (ImageView) findViewById(R.id.pt36b);
	img.setImageResource(R.drawable.ktouch_x3_y4);
	
	img = (ImageView) findViewById(R.id.pt37);
	img.setImageResource(R.drawable.ktouch_x4_y4);
	img = (ImageView) findViewById(R.id.pt37b);
	img.setImageResource(R.drawable.ktouch_x4_y4);
	
	img = (ImageView) findViewById(R.id.pt38);
	img.setImageResource(R.drawable.ktouch_x5_y4);
	img = (ImageView) findViewById(R.id.pt38b);
	img.setImageResource(R.drawable.ktouch_x5_y4);
	
	img = (ImageView) findViewById(R.id.pt39);
	img.setImageResource(R.drawable.ktouch_x6_y4);
	img = (ImageView) findViewById(R.id.pt39b);
	img.setImageResource(R.drawable.ktouch_x6_y4);
	
	img = (ImageView) findViewById(R.id.pt40);
	img.setImageResource(R.drawable.ktouch_x7_y4);
	img = (ImageView) findViewById(R.id.pt40b);
	img.setImageResource(R.drawable.ktouch_x7_y4);
	// ********************************************
	
	// 音を鳴らす
    MediaPlayer mp = MediaPlayer.create(this, R.raw.opening);
	// The player releases itself in its completion listener, so no field keeps a reference to it.
	mp.start();
	mp.setOnCompletionListener(new OnCompletionListener() {
	    public void onCompletion(MediaPlayer mPlayer) { mPlayer.release(); }
	});
  }
  
  /**
   * Same reset and same views as changeDecade, but with the diend image set; only the pictures
   * differ, and every view keeps its role.
   */
  private void changeDiend() {
	ImageView img;
	
	// 状態をリセット
	strCheck = "";
	bLockMode = false;
	doOff();
	
	img = (ImageView) findViewById(R.id.pt01);
	img.setImageResource(R.drawable.diend_x0_y0);
	img = (ImageView) findViewById(R.id.pt01b);
	img.setImageResource(R.drawable.diend_x0_y0);
	
	img = (ImageView) findViewById(R.id.pt02);
	img.setImageResource(R.drawable.diend_x1_y0);
	img = (ImageView) findViewById(R.id.pt02b);
	img.setImageResource(R.drawable.diend_x1_y0);
	
	img = (ImageView) findViewById(R.id.pt03);
	img.setImageResource(R.drawable.diend_x2_y0);
	img = (ImageView) findViewById(R.id.pt03b);
	img.setImageResource(R.drawable.diend_x2_y0);
	
	img = (ImageView) findViewById(R.id.pt04);
	img.setImageResource(R.drawable.diend_x3_y0);
	img = (ImageView) findViewById(R.id.pt04b);
	img.setImageResource(R.drawable.diend_x3_y0);
	
	img = (ImageView) findViewById(R.id.pt05);
	img.setImageResource(R.drawable.diend_x4_y0);
	img = (ImageView) findViewById(R.id.pt05b);
	img.setImageResource(R.drawable.diend_x4_y0);
		
	img = (ImageView) findViewById(R.id.pt06);
	img.setImageResource(R.drawable.diend_x5_y0);
	img = (ImageView) findViewById(R.id.pt06b);
	img.setImageResource(R.drawable.diend_x5_y0);
	
	img = (ImageView) findViewById(R.id.pt07);
	img.setImageResource(R.drawable.diend_x6_y0);
	img = (ImageView) findViewById(R.id.pt07b);
	img.setImageResource(R.drawable.diend_x6_y0);
	
	img = (ImageView) findViewById(R.id.pt08);
	img.setImageResource(R.drawable.diend_x7_y0);
	img = (ImageView) findViewById(R.id.pt08b);
	img.setImageResource(R.drawable.diend_x7_y0);
	
	img = (ImageView) findViewById(R.id.pt09);
	img.setImageResource(R.drawable.diend_x0_y1);
	img = (ImageView) findViewById(R.id.pt09b);
	img.setImageResource(R.drawable.diend_x0_y1);
	
	img = (ImageView) findViewById(R.id.pt10);
	img.setImageResource(R.drawable.diend_x1_y1);
	img = (ImageView) findViewById(R.id.pt10b);
	img.setImageResource(R.drawable.diend_x1_y1);
	
	img = (ImageView) findViewById(R.id.pt11);
	img.setImageResource(R.drawable.diend_x2_y1);
	img01Kuuga = (ImageView) findViewById(R.id.mk01_kuuga);
	img01Kuuga.setImageResource(R.drawable.diend_x2_y1b);
	
	img = (ImageView) findViewById(R.id.pt12);
	img.setImageResource(R.drawable.diend_x3_y1);
	img05Blade = (ImageView) findViewById(R.id.mk05_blade);
	img05Blade.setImageResource(R.drawable.diend_x3_y1b);
	
	img = (ImageView) findViewById(R.id.pt13);
	img.setImageResource(R.drawable.diend_x4_y1);
	img04555 = (ImageView) findViewById(R.id.mk04_555);
	img04555.setImageResource(R.drawable.diend_x4_y1b);
	
	img = (ImageView) findViewById(R.id.pt14);
	img.setImageResource(R.drawable.diend_x5_y1);
	img_f = (ImageView) findViewById(R.id.mk_f);
	img_f.setImageResource(R.drawable.diend_x5_y1b);
	
	img = (ImageView) findViewById(R.id.pt15);
	img.setImageResource(R.drawable.diend_x6_y1);
	img = (ImageView) findViewById(R.id.pt15b);
	img.setImageResource(R.drawable.diend_x6_y1);
	
	img = (ImageView) findViewById(R.id.pt16);
	img.setImageResource(R.drawable.diend_x7_y1);
	img = (ImageView) findViewById(R.id.pt16b);
	img.setImageResource(R.drawable.diend_x7_y1);
	
	img = (ImageView) findViewById(R.id.pt17);
	img.setImageResource(R.drawable.diend_x0_y2);
	img = (ImageView) findViewById(R.id.pt17b);
	img.setImageResource(R.drawable.diend_x0_y2);
	
	img = (ImageView) findViewById(R.id.pt18);
	img.setImageResource(R.drawable.diend_x1_y2);
	img = (ImageView) findViewById(R.id.pt18b);
	img.setImageResource(R.drawable.diend_x1_y2);
	
	img = (ImageView) findViewById(R.id.pt19);
	img.setImageResource(R.drawable.diend_x2_y2);
	img02Agito = (ImageView) findViewById(R.id.mk02_agito);
	img02Agito.setImageResource(R.drawable.diend_x2_y2b);
	
	img = (ImageView) findViewById(R.id.pt20);
	img.setImageResource(R.drawable.diend_x3_y2);
	img07Kabuto = (ImageView) findViewById(R.id.mk07_kabuto);
	img07Kabuto.setImageResource(R.drawable.diend_x3_y2b);
	
	img = (ImageView) findViewById(R.id.pt21);
	img.setImageResource(R.drawable.diend_x4_y2);
	img06Hibiki = (ImageView) findViewById(R.id.mk06_hibiki);
	img06Hibiki.setImageResource(R.drawable.diend_x4_y2b);
	
	img = (ImageView) findViewById(R.id.pt22);
	img.setImageResource(R.drawable.diend_x5_y2);
	img_decade = (ImageView) findViewById(R.id.mk_d);
	img_decade.setImageResource(R.drawable.diend_x5_y2b);
	
	img = (ImageView) findViewById(R.id.pt23);
	img.setImageResource(R.drawable.diend_x6_y2);
	img = (ImageView) findViewById(R.id.pt23b);
	img.setImageResource(R.drawable.diend_x6_y2);
	
	img = (ImageView) findViewById(R.id.pt24);
	img.setImageResource(R.drawable.diend_x7_y2);
	img = (ImageView) findViewById(R.id.pt24b);
	img.setImageResource(R.drawable.diend_x7_y2);
	
	img = (ImageView) findViewById(R.id.pt25);
	img.setImageResource(R.drawable.diend_x0_y3);
	img = (ImageView) findViewById(R.id.pt25b);
	img.setImageResource(R.drawable.diend_x0_y3);
	
	img = (ImageView) findViewById(R.id.pt26);
	img.setImageResource(R.drawable.diend_x1_y3);
	img = (ImageView) findViewById(R.id.pt26b);
	img.setImageResource(R.drawable.diend_x1_y3);
	
	img = (ImageView) findViewById(R.id.pt27);
	img.setImageResource(R.drawable.diend_x2_y3);
	img03Ryuuki = (ImageView) findViewById(R.id.mk03_ryuuki);
	img03Ryuuki.setImageResource(R.drawable.diend_x2_y3b);
	
	img = (ImageView) findViewById(R.id.pt28);
	img.setImageResource(R.drawable.diend_x3_y3);
	img09Kiba = (ImageView) findViewById(R.id.mk09_kiba);
	img09Kiba.setImageResource(R.drawable.diend_x3_y3b);
	
	img = (ImageView) findViewById(R.id.pt29);
	img.setImageResource(R.drawable.diend_x4_y3);
	img08Deno = (ImageView) findViewById(R.id.mk08_deno);
	img08Deno.setImageResource(R.drawable.diend_x4_y3b);
	
	img = (ImageView) findViewById(R.id.pt30);
	img.setImageResource(R.drawable.diend_x5_y3);
	img_c = (ImageView) findViewById(R.id.mk_c);
	img_c.setImageResource(R.drawable.diend_x5_y3b);
	
	img = (ImageView) findViewById(R.id.pt31);
	img.setImageResource(R.drawable.diend_x6_y3);
	img = (ImageView) findViewById(R.id.pt31b);
	img.setImageResource(R.drawable.diend_x6_y3);
	
	img = (ImageView) findViewById(R.id.pt32);
	img.setImageResource(R.drawable.diend_x7_y3);
	img = (ImageView) findViewById(R.id.pt32b);
	img.setImageResource(R.drawable.diend_x7_y3);
	
	//************** 最終の個所 *****************
	img = (ImageView) findViewById(R.id.pt33);
	img.setImageResource(R.drawable.diend_x0_y4);
	img = (ImageView) findViewById(R.id.pt33b);
	img.setImageResource(R.drawable.diend_x0_y4);
	
	img = (ImageView) findViewById(R.id.pt34);
	img.setImageResource(R.drawable.diend_x1_y4);
	img = (ImageView) findViewById(R.id.pt34b);
	img.setImageResource(R.drawable.diend_x1_y4);
	
	img = (ImageView) findViewById(R.id.pt35);
	img.setImageResource(R.drawable.diend_x2_y4);
	img = (ImageView) findViewById(R.id.pt35b);
	img.setImageResource(R.drawable.diend_x2_y4);
	
	img = (ImageView) findViewById(R.id.pt36);
	img.setImageResource(R.drawable.diend_x3_y4);
	img = (ImageView) findViewById(R.id.pt36b);
	img.setImageResource(R.drawable.diend_x3_y4);
	
	img = (ImageView) findViewById(R.id.pt37);
	img.setImageResource(R.drawable.diend_x4_y4);
	img = (ImageView) findViewById(R.id.pt37b);
	img.setImageResource(R.drawable.diend_x4_y4);
	
	img = (ImageView) findViewById(R.id.pt38);
	img.setImageResource(R.drawable.diend_x5_y4);
	img = (ImageView) findViewById(R.id.pt38b);
	img.setImageResource(R.drawable.diend_x5_y4);
	
	img = (ImageView) findViewById(R.id.pt39);
	img.setImageResource(R.drawable.diend_x6_y4);
	img = (ImageView) findViewById(R.id.pt39b);
	img.setImageResource(R.drawable.diend_x6_y4);
	
	img = (ImageView) findViewById(R.id.pt40);
	img.setImageResource(R.drawable.diend_x7_y4);
	img = (ImageView) findViewById(R.id.pt40b);
	img.setImageResource(R.drawable.diend_x7_y4);
	// ********************************************
	
	// 音を鳴らす
    MediaPlayer mp = MediaPlayer.create(this, R.raw.opening);
	// Plays the same opening sound as the DECADE skin and releases it the same way.
	mp.start();
	mp.setOnCompletionListener(new OnCompletionListener() {
	    public void onCompletion(MediaPlayer mPlayer) { mPlayer.release(); }
	});
  }
  
  /**
   * Unlights all nine toggles and clears strCheck, so the next sequence starts empty; the action
   * overlays and lock mode are left as they are.
   */
  public void doOff() {
      img01Kuuga.setAlpha(0);
      b01Kuuga = false;
      img02Agito.setAlpha(0);
      b02Agito = false;
      img03Ryuuki.setAlpha(0);
      b03Ryuuki = false;
      img04555.setAlpha(0);
      b04555 = false;
      img05Blade.setAlpha(0);
      b05Blade = false;
      img06Hibiki.setAlpha(0);
      b06Hibiki = false;
      img07Kabuto.setAlpha(0);
      b07Kabuto = false;
      img08Deno.setAlpha(0);
      b08Deno = false;
      img09Kiba.setAlpha(0);
      b09Kiba = false;
      strCheck = "";
  }
  
  /**
   * Lights all nine toggles without a blink and leaves strCheck as it is.
   */
  public void doOn() {
      img01Kuuga.setAlpha(255);
      b01Kuuga = true;
      img02Agito.setAlpha(255);
      b02Agito = true;
      img03Ryuuki.setAlpha(255);
      b03Ryuuki = true;
      img04555.setAlpha(255);
      b04555 = true;
      img05Blade.setAlpha(255);
      b05Blade = true;
      img06Hibiki.setAlpha(255);
      b06Hibiki = true;
      img07Kabuto.setAlpha(255);
      b07Kabuto = true;
      img08Deno.setAlpha(255);
      b08Deno = true;
      img09Kiba.setAlpha(255);
      b09Kiba = true;
  }
  
  /**
   * Stops LockService unconditionally, so a service started from lock mode is asked to stop along
   * with the activity.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    
    // サービスを止める
    Intent intent = new Intent(this, LockService.class);
    stopService(intent);
  }

  @Override
  protected void onStop() {
	super.onStop();
	  
	// The calling sound loops, so it is stopped here with its light pattern, or they keep
	// running after the activity leaves the screen. A calling still waiting for its voice is
	// dropped too, so the voice's end does not start it.
	if (mpCalling != null) {
	    mpCalling.stop();
	    mpCalling.release();
	    mpCalling = null;
	    bFinalKamenRide = false;
	    lp.stop();
	}
	
	// Also clears all lights and the recorded sequence, so the board shows unlit when the activity
	// returns.
	doOff();
  }
  
  /**
   * Sets up the window, builds and skins the grid, then creates the shared blink, the light
   * patterns and the animation dialog.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // ＊＊＊＊＊＊＊＊＊＊＊＊＊　画面指定をする　＊＊＊＊＊＊＊＊＊
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);    // フルスクリーン表示
    // Window features have to be requested before setContentView, which is why this line comes
    // before the layout is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);                       // タイトル消去
    
    // 画面レイアウト設定
    setContentView(R.layout.main);
    
    // 大きさなどの設定
    setLayout();
    
    // ＊＊＊＊＊＊＊＊＊　アニメーション設定 ＊＊＊＊＊＊＊＊＊＊＊
    // AlphaAnimation クラスのコンストラクタ
    // AlphaAnimation (float fromAlpha, float    toAlpha)
    alpha = new AlphaAnimation(1f, 0f);
    
    // 持続期間の設定
    alpha.setDuration(1*1000);
    
    // 点滅回数の設定
    alpha.setInterpolator(new CycleInterpolator(2));

    // アニメーションの終わりを受け取るようにする
    alpha.setAnimationListener(this);

    // The blink set up above fades from opaque to clear over one second while the cycle
    // interpolator swings it through two cycles. Both light patterns exist only from here on;
    // doOff, which setLayout runs earlier, never touches them.
    lp = new LightPattern(this);
    lp2 = new LightPattern(this);
    
    // ******* ＡＮＤＲＯＩＤアニメーションのダイアログ ＊＊＊＊＊＊＊＊
    m_AnimDlg = new Dialog(this,R.style.DialogEffect);
    // The dialog gets its content only when onClick prepares a strongest combo.
    m_AnimDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
  }

/**
 * Handles every tap in three phases: stop the previous voice, update the lights, strCheck and
 * flags for the tapped view while choosing a voice, then play that voice and attach the follow-up
 * to its end.
 */
@Override
public void onClick(View v) {
	
	// onLongClick returns false, so the tap that follows when a long-pressed finger lifts still
	// arrives here; this guard drops it, and any other tap, while the charge sound plays.
	if (bLongTap == false) {
	    // Cutting the previous voice short means its completion listener does not run, so no
	    // follow-up starts for it; any flag it would have consumed stays set and is acted on when
	    // the new voice ends.
	    if (mpVoice != null) {
	      mpVoice.stop();
	      mpVoice.reset();
	      mpVoice.release();
	      mpVoice = null;
	    }

		// 0 means play the generic push sound and 9 means play no voice at all; any other value is
		// a raw resource id.
		int nVoice = 0;
		switch(v.getId()) {
		  // Every numbered case follows the same steps: clear bStrongest, pick the voice for the
		  // current mode, blink on or go dark, record the digit once, then flip the flag.
		  case R.id.mk01_kuuga:
			bStrongest = false;
			if (nMode == MODE_DECADE) {
			  nVoice = R.raw.push01_kuuga;
			} else if (nMode == MODE_DIEND) {
			  nVoice = R.raw.push01_g4;
			}
		    if (b01Kuuga==false) {
		        img01Kuuga.setAlpha(255);
		        img01Kuuga.startAnimation(alpha);
		    } else {
		        img01Kuuga.setAlpha(0);
		    }
		    // The digit is recorded only on the first tap, so darkening toggle 1 again keeps "1"
		    // in strCheck.
		    if (strCheck.indexOf("1") == -1) strCheck = strCheck + "1";
		    // The flag flips only after the overlay has changed, because the branch above reads
		    // the old value.
		    b01Kuuga = (b01Kuuga==false) ? true : false;
		    break;
		  case R.id.mk05_blade:
			bStrongest = false;
			if (nMode == MODE_DECADE) {
			  nVoice = R.raw.push05_blade;
			} else if (nMode == MODE_DIEND) {
			  nVoice = R.raw.push05_kabuki;
			}
		    if (b05Blade==false) {
		        img05Blade.setAlpha(255);
		        img05Blade.startAnimation(alpha);
		    } else {
		        img05Blade.setAlpha(0);
		    }
		    if (strCheck.indexOf("5") == -1) strCheck = strCheck + "5";
		    b05Blade = (b05Blade==false) ? true : false;
		  	break;
		  case R.id.mk04_555:
			bStrongest = false;
			if (nMode == MODE_DECADE) {
			  nVoice = R.raw.push04_faiz;
			} else if (nMode == MODE_DIEND) {
			  nVoice = R.raw.push04_grave;
			}
		    if (b04555==false) {
		        img04555.setAlpha(255);
		        img04555.startAnimation(alpha);
		    } else {
		        img04555.setAlpha(0);
		    }
		    if (strCheck.indexOf("4") == -1) strCheck = strCheck + "4";
		    b04555 = (b04555==false) ? true : false;
		    break;
		  // Acts on the recorded sequence: exactly one digit, as after tapping only 4, picks that
		  // toggle's form-ride voice and blinks its overlay, while anything else, such as "" or
		  // "12", marks the strongest combo for the next mk_d tap.
		  case R.id.mk_f:
			nVoice = 0;
		    if (strCheck.equals("1")) {
		        img01Kuuga.startAnimation(alpha);
		        nVoice = R.raw.fkr01_ultimate;
		        bFinalFormRide = true;
		    } else if (strCheck.equals("2")) {
		        img02Agito.startAnimation(alpha);
		        nVoice = R.raw.fkr02_shining;
		        bFinalFormRide = true;
		    } else if (strCheck.equals("3")) {
		        img03Ryuuki.startAnimation(alpha);
		        nVoice = R.raw.fkr03_survive;
		        bFinalFormRide = true;
		    } else if (strCheck.equals("4")) {
		        img04555.startAnimation(alpha);
		        nVoice = R.raw.fkr04_blaster;
		        bFinalFormRide = true;
		    } else if (strCheck.equals("5")) {
		        img05Blade.startAnimation(alpha);
		        nVoice = R.raw.fkr05_king;
		        bFinalFormRide = true;
		    } else if (strCheck.equals("6")) {
		        img06Hibiki.startAnimation(alpha);
		        nVoice = R.raw.fkr06_armed;
		        bFinalFormRide = true;
		    } else if (strCheck.equals("7")) {
		        img07Kabuto.startAnimation(alpha);
		        nVoice = R.raw.fkr07_hyper;
		        bFinalFormRide = true;
		    } else if (strCheck.equals("8")) {
		        img08Deno.startAnimation(alpha);
		        nVoice = R.raw.fkr08_liner;
		        bFinalFormRide = true;
		    } else if (strCheck.equals("9")) {
		        img09Kiba.startAnimation(alpha);
		        nVoice = R.raw.fkr09_emperor;
		        bFinalFormRide = true;
		    } else {
		    	// それ以外はStrongest
		    	bStrongest = true;
		    }
		    
		    // In DIEND only the voice changes to push; bFinalFormRide stays set, so the form-ride
		    // sound still follows.
		    if (nMode == MODE_DIEND) {
		      nVoice = 0;      // DIENDモードはPUSHしか鳴らさない
		    }
		    
		    // The overlay is lit now and hidden again at the end of the blink through
		    // bNoChangeTouch.
		    img_f.setAlpha(255);
		    img_f.startAnimation(alpha);
		    bNoChangeTouch = true;
		    break;
		  case R.id.mk02_agito:
			bStrongest = false;
			if (nMode == MODE_DECADE) {
			  nVoice = R.raw.push02_agito;
			} else if (nMode == MODE_DIEND) {
			  nVoice = R.raw.push02_ryuuga;
			}
			if (b02Agito==false) {
			    img02Agito.setAlpha(255);
			    img02Agito.startAnimation(alpha);
			} else {
			    img02Agito.setAlpha(0);
			}
			if (strCheck.indexOf("2") == -1) strCheck = strCheck + "2";
			b02Agito = (b02Agito==false) ? true : false;
		    break;
		  case R.id.mk07_kabuto:
			bStrongest = false;
			if (nMode == MODE_DECADE) {
			  nVoice = R.raw.push07_kabuto;
			} else if (nMode == MODE_DIEND) {
			  nVoice = R.raw.push07_ark;
			}
			if (b07Kabuto==false) {
			    img07Kabuto.setAlpha(255);
			    img07Kabuto.startAnimation(alpha);
			} else {
			    img07Kabuto.setAlpha(0);
			}
			if (strCheck.indexOf("7") == -1) strCheck = strCheck + "7";
			b07Kabuto = (b07Kabuto==false) ? true : false;
		    break;
		  case R.id.mk06_hibiki:
			bStrongest = false;
			if (nMode == MODE_DECADE) {
			  nVoice = R.raw.push06_hibiki;
			} else if (nMode == MODE_DIEND) {
			  nVoice = R.raw.push06_caycasus;
			}
			if (b06Hibiki==false) {
			    img06Hibiki.setAlpha(255);
			    img06Hibiki.startAnimation(alpha);
			} else {
			    img06Hibiki.setAlpha(0);
			}
			if (strCheck.indexOf("6") == -1) strCheck = strCheck + "6";
			b06Hibiki = (b06Hibiki==false) ? true : false;
		    break;
		  // Stops the calling loop first, handles lock mode, then plays either the strongest combo
		  // or the final sound.
		  case R.id.mk_d:
		    // callingを止めて、Lockしたときなのでサービスを起動/停止をする
		    if (mpCalling != null) {
		      mpCalling.stop();
		      mpCalling.release();
		      mpCalling = null;
		      lp.stop();
		    }
		    // In lock mode the lit pattern acts as a command: LOCK_ON stops LockService and shows
		    // the lock image, LOCK_OFF starts it and shows the unlock image. The tap then goes on
		    // to the combo or final sound below as usual.
		    if (bLockMode == true) {
		    	// Lockモードを切り替える
		    	Intent intent;
		    	switch (isLock()) {
		    	  case LOCK_ON:
		    	    intent = new Intent(this, LockService.class);
		    	    stopService(intent);
		    	    img_lock.setImageResource(R.drawable.ktouch_x4_y0_lock);
		    	    break;
		    	  case LOCK_OFF:
			    	    intent = new Intent(this, LockService.class);
			    	    startService(intent);
	    	        img_lock.setImageResource(R.drawable.ktouch_x4_y0_unlock);
			    	  break;
		    	  case LOCK_OTHER:
		    		  break;
		    	}
		    }
		    
		    // Combo
		    if (bStrongest == true) {
			    // The strongest combo prepares its sound and dialog now but plays them only when
			    // the push voice ends; the break below keeps the final sound from playing. In
			    // DIEND no new strongest sound is created, so only push plays.
			    if (nMode == MODE_DECADE) {
			    	mpStrongest = MediaPlayer.create(this, R.raw.strongest);

					// A fresh ImageView holding the frame animation becomes the dialog's content
					// on each combo, replacing the one before.
					final ImageView  animView = new ImageView(this);
					animView.setBackgroundResource(R.drawable.android_animation);
					m_AnimDlg.setContentView(animView);

					// アニメーション開始
					frameAnimation = (AnimationDrawable)animView.getBackground();
					animView.post(new Runnable() {
					    public void run() {
					      frameAnimation.start();
					    }
					});
			    }		    
			    break;
		    }

		    // 最終ライダーなので、「ファイナールカメンーライダー・・・」をならす
		    if (nMode == MODE_DECADE) {
		      // The final sound starts at once, playing over the push voice, and lp2 runs
		      // alongside it; when it ends, its listener stops lp2 and clears all toggles.
		      mpFinalKamenRide = MediaPlayer.create(this, R.raw.finalkamenride);
		    } else if (nMode == MODE_DIEND) {
		      mpFinalKamenRide = MediaPlayer.create(this, R.raw.finalkamenride_diend);
		    } else {
			  mpFinalKamenRide = MediaPlayer.create(this, R.raw.finalkamenride);
		    }

		    mpFinalKamenRide.start();
		    lp2.start(4);
		    mpFinalKamenRide.setOnCompletionListener(new OnCompletionListener() { 
		        public void onCompletion(MediaPlayer mp) { 
		            mp.reset(); 
		            mp.release(); 
		            lp2.stop();
		            // 点灯を消す
		            doOff();            
		        } 
		    }); 
		    // The mk_d overlay blinks and is hidden again when the blink ends.
		    img_decade.setAlpha(255);
		    img_decade.startAnimation(alpha);
		    bNoChangeTouch = true;
		    break;
		  case R.id.mk03_ryuuki:
			bStrongest = false;
			if (nMode == MODE_DECADE) {
			  nVoice = R.raw.push03_ryuki;
			} else if (nMode == MODE_DIEND) {
			  nVoice = R.raw.push03_oga;
			}
			if (b03Ryuuki==false) {
			    img03Ryuuki.setAlpha(255);
			    img03Ryuuki.startAnimation(alpha);
			} else {
			    img03Ryuuki.setAlpha(0);
			}
			if (strCheck.indexOf("3") == -1) strCheck = strCheck + "3";
			b03Ryuuki = (b03Ryuuki==false) ? true : false;
			break;
		  case R.id.mk09_kiba:
			bStrongest = false;
			if (nMode == MODE_DECADE) {
			  nVoice = R.raw.push09_kiva;
			} else if (nMode == MODE_DIEND) {
				// In DIEND mode kiba sets the no-voice marker and leaves at the next line: no
				// light, no digit and no sound.
				nVoice = 9;            // Emperor
		  	}
		    if (nMode != MODE_DECADE) 
		    	break;        // Emperorの設定(未定)
		    
		    if (b09Kiba==false) {
		        img09Kiba.setAlpha(255);
		        img09Kiba.startAnimation(alpha);
		    } else {
		        img09Kiba.setAlpha(0);
		    }
		    if (strCheck.indexOf("9") == -1) strCheck = strCheck + "9";
		    // Checked only here, so 9 must be the last new digit, and only first taps in ascending
		    // order match: 1 to 9 in order gives "123456789", while tapping 2 before 1 gives
		    // "213…", which never matches.
		    if (strCheck.equals("123456789")) {
		      bFinalKamenRide = true;			// "123456789"なら最終ライダー
		    }
		    b09Kiba = (b09Kiba==false) ? true : false;
		  	break;
		  case R.id.mk08_deno:
			bStrongest = false;
			if (nMode == MODE_DECADE) {
			  nVoice = R.raw.push08_deno;
			} else if (nMode == MODE_DIEND) {
			  nVoice = R.raw.push08_skull;
			}
		    if (b08Deno==false) {
			    img08Deno.setAlpha(255);
	  	        img08Deno.startAnimation(alpha);
		    } else {
			    img08Deno.setAlpha(0);
		    }
		    if (strCheck.indexOf("8") == -1) strCheck = strCheck + "8";
		    // DIEND skips kiba, so in that mode the sequence is complete on deno with "12345678".
		    if (nMode == MODE_DIEND) {
			  if (strCheck.equals("12345678")) {
			    bFinalKamenRide = true;		// DIENDの場合は1〜8だけでカメンライダーは出現
			  }
		    }
		    b08Deno = (b08Deno==false) ? true : false;
		    break;
		  // mk_c stops both light patterns and clears every toggle and the recorded sequence; its
		  // overlay blinks and is hidden again at the blink's end.
		  case R.id.mk_c:
		  	bStrongest = false;
		    img_c.setAlpha(255);
	  	    img_c.startAnimation(alpha);
		    bNoChangeTouch = true;
		    
		    // calling,変身を消す
		    lp.stop();
		    lp2.stop();
		    doOff();
		    break;
		  default:
			break;
		}
	    
	    // Action taps leave nVoice at 0 unless a form ride chose a voice, so mk_d, mk_c and a
	    // strongest mk_f play the push sound.
	    if (nVoice == 0) {
	    	mpVoice = MediaPlayer.create(this, R.raw.push);   // 専用の音が無いときはPUSH音
	    } else if (nVoice == 9) {
	    	mpVoice = null;
	    } else {
		    mpVoice = MediaPlayer.create(this, nVoice);
	    }
	    
	    // With no voice there is no follow-up either, because every follow-up is started from the
	    // voice's end.
	    if (mpVoice != null) {
		    // The calling player is made now but started only when this voice ends, so the voice
		    // is heard first and the loop after it.
		    if (bFinalKamenRide == true) {
		    	// KAMENRIDER
		    	mpCalling = MediaPlayer.create(this,R.raw.calling);
		  	    
		    } else if (bFinalFormRide == true) {
		    	// FORMRIDE
		    	mpFinalFormRide = MediaPlayer.create(this, R.raw.finalformride);
		    	mpFinalFormRide.setOnCompletionListener(new OnCompletionListener() { 
		            public void onCompletion(MediaPlayer mp) { 
		                mp.reset(); 
		                mp.release(); 
		                // callingを消す
		                lp.stop();
		                // 点灯を消す
		                doOff();            
		            } 
		        }); 
		    }
		    
		    mpVoice.start();
		    // Picks one follow-up in priority order: calling loop, then form ride, then strongest,
		    // otherwise stops lp. The first two clear their flag and strCheck; the strongest
		    // branch clears its flag only when a strongest sound was prepared.
		    mpVoice.setOnCompletionListener(new OnCompletionListener() { 
		        public void onCompletion(MediaPlayer mp) { 
		        	if (bFinalKamenRide) {
		        		// 最終カメンーライダーの音をならす処理
			            mpCalling.start();             
			            mpCalling.setLooping(true);
			            // The calling sound loops until an mk_d tap or onStop stops it, and lp
			            // runs with it.
			            lp.start(1);
			            bFinalKamenRide = false; 
			            strCheck = "";         
		        	} else if (bFinalFormRide) {
		        		// フォームＲＩＤＥＦＩＮＡＬ
		        		mpFinalFormRide.start(); 
		        		lp.start(5);
		        		bFinalFormRide = false;  
		        		strCheck = "";           
		        	} else if (bStrongest == true) {
		        		// 強力な時の音を鳴らす
		        		if (mpStrongest != null) {
		        			mpStrongest.start();
		        			m_AnimDlg.show();
		        			bStrongest = false;
		        		}
		        	} else {
		        		lp.stop();          // 通常のタッチの場合 
		        	}
		        } 
		    });
		    // When the strongest sound ends, its listener closes the dialog and releases the
		    // player; nulling the field keeps a later voice end from starting it again.
		    if (mpStrongest != null) {
			    mpStrongest.setOnCompletionListener(new OnCompletionListener() { 
			        public void onCompletion(MediaPlayer mp) { 
			        	// アニメーションを止める
			        	m_AnimDlg.dismiss();
				        mpStrongest.reset(); 
				      	mpStrongest.release();
				      	mpStrongest = null;
			        } 
			    });
		    }
	    }
	}
}

/**
 * Runs when the shared blink ends on any overlay; only after an action tap does it hide the three
 * action overlays, while a numbered overlay keeps the alpha its tap set.
 */
@Override
public void onAnimationEnd(Animation animation) {
	  if (bNoChangeTouch == true) {
	    bNoChangeTouch = false;
	    img_f.setAlpha(0);
	    img_c.setAlpha(0);
	    img_decade.setAlpha(0);
	  }
}

@Override
public void onAnimationRepeat(Animation animation) {
}

@Override
public void onAnimationStart(Animation animation) {
}

/**
 * Handles long presses on the nine toggles, pt04b and pt17b, and always returns false, so the
 * platform still delivers the click when the finger lifts; bLongTap turns that click into a no-op
 * while the charge plays.
 */
@Override
public boolean onLongClick(View v) {
	
	switch(v.getId()) {
	  case R.id.mk01_kuuga:
	  case R.id.mk05_blade:
	  case R.id.mk04_555:
	  case R.id.mk02_agito:
	  case R.id.mk07_kabuto:
	  case R.id.mk06_hibiki:
	  case R.id.mk03_ryuuki:
	  case R.id.mk09_kiba:
	  case R.id.mk08_deno:
	    // Kiba gets no charge in DIEND, matching its tap, which also does nothing in that mode.
	    if ((v.getId() == R.id.mk09_kiba) && (nMode == MODE_DIEND)) {
	    	break;    // DIENDのときはEmperorを光らさない
	    }
		
		// LongTapでチャージする
	    doOff();
	    // The lights and strCheck were cleared just before, so the charge starts a fresh sequence,
	    // and taps stay blocked until the charge sound ends.
	    bLongTap = true;
        MediaPlayer mp = MediaPlayer.create(this, R.raw.charge); 
        mp.start();
        // lp runs for as long as the charge sound; the completion listener stops it and clears
        // bLongTap together.
        lp.start(6);
        mp.setOnCompletionListener(new OnCompletionListener() { 
            public void onCompletion(MediaPlayer mPlayer) {
            	bLongTap = false;
            	mPlayer.release();
                lp.stop();
            } 
        });
	    break;
	  // Lock mode exists only in DECADE; in DIEND a long press here does nothing.
	  case R.id.pt04b:			// ロックモード関係
		if (nMode == MODE_DECADE) {
	      mp = MediaPlayer.create(this, R.raw.push);
		  mp.start();
		  mp.setOnCompletionListener(new OnCompletionListener() {
		      public void onCompletion(MediaPlayer mPlayer) { mPlayer.release(); }
		  });
	  
		  // Entering lock mode switches pt04b to its lock image and picks pt05b's icon from
		  // whether a service of this package runs: running shows the unlock image, not running
		  // shows the lock image. Leaving lock mode restores both plain images.
		  if (bLockMode == false) {
		    img_dcd.setImageResource(R.drawable.ktouch_x3_y0_lock);
		    // どちらのロックかわからないのでサービスの起動状態で変える
		    if (checkService() == true) {
		      // すでにサービスを起動しているので、まだロックされていない
		      img_lock.setImageResource(R.drawable.ktouch_x4_y0_unlock);
		    } else {
			  // サービスを起動していないので、ロックされている
		      img_lock.setImageResource(R.drawable.ktouch_x4_y0_lock);
		    }
		  } else {
			img_dcd.setImageResource(R.drawable.ktouch_x3_y0);
		    img_lock.setImageResource(R.drawable.ktouch_x4_y0);
		  }
		  bLockMode = (bLockMode == false) ? true : false;	// 反転するとき
		}
		break;
	  // Cycles the skin: nMode 0 becomes 1 and 1 becomes 0, and each change re-skins every cell
	  // and resets the sequence, lights and lock mode.
	  case R.id.pt17b:
		if (nMode == MODE_DIEND) {
			nMode = MODE_DECADE;
		} else {
			nMode++;
		}
		if (nMode == MODE_DECADE) {
			changeDecade();
		} else if (nMode == MODE_DIEND) {
			changeDiend();
		}
		break;
	  default:
		break;
	}
	
	return false;
}
}
