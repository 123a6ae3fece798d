/*
 * Animates nine image fields of a KTouchActivity on a timer by setting each one to alpha 255 (lit)
 * or alpha 0 (dark). start() picks one of six step sequences and posts a Runnable on a Handler. On
 * each tick, the Runnable calls the matching ptnN method, which reads nScenario to choose which
 * images to change, advances it and, for patterns 4 to 6, leaves the next delay in nInterval.
 * Patterns 1 to 3 loop by wrapping nScenario to 0 and use a fixed delay set in run(); patterns 4
 * to 6 set a delay per step and play through once. stop() only sets bFinish: the next tick still
 * draws its step, then calls doOff() on the parent and resets nScenario instead of reposting.
 */
package jd.com.KToucd;

import android.os.Handler;

public class LightPattern
{
	/**
	 * Activity whose nine image fields are changed on every tick and whose doOff() ends a stopped
	 * run. The fields are read through this reference at each step, so they must already be set
	 * when the first tick runs.
	 */
	private KTouchActivity mParent;
	/**
	 * Set by stop() and cleared by start(). run() checks it only after drawing its step, and the
	 * check decides whether the loop reposts or ends.
	 */
	private boolean bFinish = false;
	/**
	 * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
	 * this object, and every ptn method runs on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * The single repeating tick. start() replaces it each time, after removing the old instance
	 * from the handler.
	 */
	private Runnable runnable;
	/**
	 * Delay used when nPtn matches none of the six patterns: the loop keeps ticking every 1000 ms
	 * without touching any image.
	 */
	private final int REPEAT_INTERVAL = 1000;
	/**
	 * Pattern chosen by the last start(), 0 before that. run() reads it through LightPattern.this,
	 * which names this field rather than the start() parameter of the same name.
	 */
	private int nPtn = 0;
	/**
	 * Values of nPtn that run() dispatches on, one per ptn method; any other value falls to the
	 * default branch.
	 */
	private final int PATTERN1 = 1;
	private final int PATTERN2 = 2;
	private final int PATTERN3 = 3;
	private final int PATTERN4 = 4;
	private final int PATTERN5 = 5;
	private final int PATTERN6 = 6;
	/**
	 * Step index shared by all six ptn methods; each call reads it, changes the images for that
	 * step and advances it. It goes back to 0 only when ptn1 to ptn3 wrap or on the finishing tick
	 * after stop(), so a newly started pattern begins at whatever step the previous run left.
	 */
	private int nScenario = 0;
	/**
	 * Delay in ms before the next tick. run() zeroes it, ptn4 to ptn6 set it per step, and for
	 * patterns 1 to 3 run() assigns it after the call.
	 */
	private int nInterval;
	
	public LightPattern(KTouchActivity parent)
	{
		mParent = parent;
	}
	
	/**
	 * Chaser with one image lit per step: nine steps at the 127 ms that run() sets, so one lap
	 * takes 9 × 127 = 1143 ms. By the number in the field names, the order is 01, 02, 03, 09, 08,
	 * 06, 04, 05, 07, not the declaration order.
	 */
	private void ptn1()
	{
		// Every step first darkens all nine, so each case names only what it lights and the result
		// does not depend on the previous step.
		mParent.img01Kuuga.setAlpha(0);
		mParent.img02Agito.setAlpha(0);
		mParent.img03Ryuuki.setAlpha(0);
		mParent.img04555.setAlpha(0);
		mParent.img05Blade.setAlpha(0);
		mParent.img06Hibiki.setAlpha(0);
		mParent.img07Kabuto.setAlpha(0);
		mParent.img08Deno.setAlpha(0);
		mParent.img09Kiba.setAlpha(0);
		
		// Example: nScenario 3 lights img09Kiba and moves to 4, while case 8 lights img07Kabuto
		// and wraps to 0, so the chase repeats until stopped.
		switch(nScenario)
		{
		case 0:
			mParent.img01Kuuga.setAlpha(255);
			nScenario ++;
			break;
		case 1:
			mParent.img02Agito.setAlpha(255);
			nScenario ++;
			break;
		case 2:
			mParent.img03Ryuuki.setAlpha(255);
			nScenario ++;
			break;
		case 3:
			mParent.img09Kiba.setAlpha(255);
			nScenario ++;
			break;
		case 4:
			mParent.img08Deno.setAlpha(255);
			nScenario ++;
			break;
		case 5:
			mParent.img06Hibiki.setAlpha(255);
			nScenario ++;
			break;
		case 6:
			mParent.img04555.setAlpha(255);
			nScenario ++;
			break;
		case 7:
			mParent.img05Blade.setAlpha(255);
			nScenario ++;
			break;
		case 8:
			mParent.img07Kabuto.setAlpha(255);
			nScenario = 0;
			break;
		}
	}
	
	/**
	 * Three-step loop lighting three images at a time: {01,02,03}, then {05,07,09}, then
	 * {04,06,08}. At 200 ms per step, one lap is 600 ms.
	 */
	private void ptn2()
	{
		mParent.img01Kuuga.setAlpha(0);
		mParent.img02Agito.setAlpha(0);
		mParent.img03Ryuuki.setAlpha(0);
		mParent.img04555.setAlpha(0);
		mParent.img05Blade.setAlpha(0);
		mParent.img06Hibiki.setAlpha(0);
		mParent.img07Kabuto.setAlpha(0);
		mParent.img08Deno.setAlpha(0);
		mParent.img09Kiba.setAlpha(0);
		
		switch(nScenario)
		{
		case 0:
			mParent.img01Kuuga.setAlpha(255);
			mParent.img02Agito.setAlpha(255);
			mParent.img03Ryuuki.setAlpha(255);
			nScenario ++;
			break;
		case 1:
			mParent.img05Blade.setAlpha(255);
			mParent.img07Kabuto.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nScenario ++;
			break;
		case 2:
			mParent.img04555.setAlpha(255);
			mParent.img06Hibiki.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			// Wraps after the third group so the three groups repeat until stopped.
			nScenario = 0;
			break;
		}
	}
	
	/**
	 * Five-step loop lighting 1, 2, 3, 2, then 1 image: {03}, {02,09}, {01,07,08}, {05,06}, {04}.
	 * At 200 ms per step, a lap is 1000 ms.
	 */
	private void ptn3()
	{
		mParent.img01Kuuga.setAlpha(0);
		mParent.img02Agito.setAlpha(0);
		mParent.img03Ryuuki.setAlpha(0);
		mParent.img04555.setAlpha(0);
		mParent.img05Blade.setAlpha(0);
		mParent.img06Hibiki.setAlpha(0);
		mParent.img07Kabuto.setAlpha(0);
		mParent.img08Deno.setAlpha(0);
		mParent.img09Kiba.setAlpha(0);
		
		switch(nScenario)
		{
		case 0:
			mParent.img03Ryuuki.setAlpha(255);
			nScenario ++;
			break;
		case 1:
			mParent.img02Agito.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nScenario ++;
			break;
		case 2:
			mParent.img01Kuuga.setAlpha(255);
			mParent.img07Kabuto.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			nScenario ++;
			break;
		case 3:
			mParent.img05Blade.setAlpha(255);
			mParent.img06Hibiki.setAlpha(255);
			nScenario ++;
			break;
		case 4:
			mParent.img04555.setAlpha(255);
			// Wraps to 0 after the single-image step, closing the 1-2-3-2-1 shape.
			nScenario = 0;
			break;
		}
	}
	
	/**
	 * One-pass sequence of 30 steps (0 to 29), each with its own delay. Unlike ptn1 to ptn3, it
	 * does not darken everything first, so each case changes only the images it names and relies
	 * on the state the previous step left. The delays add up to 4 × 180 + 3850 + 16 × 140 + 2150 =
	 * 8960 ms from step 0 to the tick after step 29.
	 */
	private void ptn4()
	{
		switch(nScenario)
		{
		case 0:
			// Step 0 clears the board so the build-up in steps 1 to 3 starts from dark, whatever
			// was shown before.
			mParent.img01Kuuga.setAlpha(0);
			mParent.img02Agito.setAlpha(0);
			mParent.img03Ryuuki.setAlpha(0);
			mParent.img04555.setAlpha(0);
			mParent.img05Blade.setAlpha(0);
			mParent.img06Hibiki.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img08Deno.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			
			nInterval = 180;
			nScenario ++;
			break;
		// Steps 1 to 3 each add one image without turning any off, so after step 3 img06Hibiki,
		// img07Kabuto and img02Agito are lit together.
		case 1:
			mParent.img06Hibiki.setAlpha(255);
			nInterval = 180;
			nScenario ++;
			break;
		case 2:
			mParent.img07Kabuto.setAlpha(255);
			nInterval = 180;
			nScenario ++;
			break;
		case 3:
			mParent.img02Agito.setAlpha(255);
			nInterval = 180;
			nScenario ++;
			break;
		// Steps 4 to 9 flash all nine on and off three times, holding on longer (750, then 800 ms)
		// than off (500 ms).
		case 4:
			mParent.img01Kuuga.setAlpha(255);
			mParent.img02Agito.setAlpha(255);
			mParent.img03Ryuuki.setAlpha(255);
			mParent.img04555.setAlpha(255);
			mParent.img05Blade.setAlpha(255);
			mParent.img06Hibiki.setAlpha(255);
			mParent.img07Kabuto.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nInterval = 750;
			nScenario ++;
			break;
		case 5:
			mParent.img01Kuuga.setAlpha(0);
			mParent.img02Agito.setAlpha(0);
			mParent.img03Ryuuki.setAlpha(0);
			mParent.img04555.setAlpha(0);
			mParent.img05Blade.setAlpha(0);
			mParent.img06Hibiki.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img08Deno.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			nInterval = 500;
			nScenario ++;
			break;
		case 6:
			mParent.img01Kuuga.setAlpha(255);
			mParent.img02Agito.setAlpha(255);
			mParent.img03Ryuuki.setAlpha(255);
			mParent.img04555.setAlpha(255);
			mParent.img05Blade.setAlpha(255);
			mParent.img06Hibiki.setAlpha(255);
			mParent.img07Kabuto.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nInterval = 800;
			nScenario ++;
			break;
		case 7:
			mParent.img01Kuuga.setAlpha(0);
			mParent.img02Agito.setAlpha(0);
			mParent.img03Ryuuki.setAlpha(0);
			mParent.img04555.setAlpha(0);
			mParent.img05Blade.setAlpha(0);
			mParent.img06Hibiki.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img08Deno.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			nInterval = 500;
			nScenario ++;
			break;
		case 8:
			mParent.img01Kuuga.setAlpha(255);
			mParent.img02Agito.setAlpha(255);
			mParent.img03Ryuuki.setAlpha(255);
			mParent.img04555.setAlpha(255);
			mParent.img05Blade.setAlpha(255);
			mParent.img06Hibiki.setAlpha(255);
			mParent.img07Kabuto.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nInterval = 800;
			nScenario ++;
			break;
		case 9:
			mParent.img01Kuuga.setAlpha(0);
			mParent.img02Agito.setAlpha(0);
			mParent.img03Ryuuki.setAlpha(0);
			mParent.img04555.setAlpha(0);
			mParent.img05Blade.setAlpha(0);
			mParent.img06Hibiki.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img08Deno.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			nInterval = 500;
			nScenario ++;
			break;
		// Steps 10 to 12 move a group of three across the board every 140 ms: {01,04,05},
		// {02,06,07}, {03,08,09}. Each step darkens the group the step before lit.
		case 10:
			mParent.img01Kuuga.setAlpha(255);
			mParent.img04555.setAlpha(255);
			mParent.img05Blade.setAlpha(255);
			nInterval = 140;
			nScenario++;
			break;
		case 11:
			mParent.img01Kuuga.setAlpha(0);
			mParent.img04555.setAlpha(0);
			mParent.img05Blade.setAlpha(0);
			mParent.img02Agito.setAlpha(255);
			mParent.img06Hibiki.setAlpha(255);
			mParent.img07Kabuto.setAlpha(255);
			nInterval = 140;
			nScenario++;
			break;
		case 12:
			mParent.img02Agito.setAlpha(0);
			mParent.img06Hibiki.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img03Ryuuki.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nInterval = 140;
			nScenario++;
			break;
		case 13:
			// Step 13 darkens {03,08,09} and step 14 relights it, a blink before steps 15 and 16
			// move the group back through {02,06,07} to {01,04,05}.
			mParent.img03Ryuuki.setAlpha(0);
			mParent.img08Deno.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			nInterval = 140;
			nScenario++;
			break;
		case 14:
			mParent.img03Ryuuki.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nInterval = 140;
			nScenario++;
			break;
		case 15:
			mParent.img03Ryuuki.setAlpha(0);
			mParent.img08Deno.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			mParent.img02Agito.setAlpha(255);
			mParent.img06Hibiki.setAlpha(255);
			mParent.img07Kabuto.setAlpha(255);
			nInterval = 140;
			nScenario++;
			break;
		case 16:
			mParent.img02Agito.setAlpha(0);
			mParent.img06Hibiki.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img01Kuuga.setAlpha(255);
			mParent.img04555.setAlpha(255);
			mParent.img05Blade.setAlpha(255);
			nInterval = 140;
			nScenario++;
			break;
		case 17:
			// Steps 17 to 25 hand a single lit image along 07, 05, 04, 06, 08, 09, 03, 02, 01.
			// Each step darkens exactly what the step before lit, so only one image is on at a
			// time.
			mParent.img01Kuuga.setAlpha(0);
			mParent.img04555.setAlpha(0);
			mParent.img05Blade.setAlpha(0);
			mParent.img07Kabuto.setAlpha(255);
			nInterval = 140;
			nScenario++;
			break;
			case 18:
				mParent.img07Kabuto.setAlpha(0);
				mParent.img05Blade.setAlpha(255);
				nInterval = 140;
				nScenario++;
				break;
			case 19:
				mParent.img05Blade.setAlpha(0);
				mParent.img04555.setAlpha(255);
				nInterval = 140;
				nScenario++;
				break;
			case 20:
				mParent.img04555.setAlpha(0);
				mParent.img06Hibiki.setAlpha(255);
				nInterval = 140;
				nScenario++;
				break;
			case 21:
				mParent.img06Hibiki.setAlpha(0);
				mParent.img08Deno.setAlpha(255);
				nInterval = 140;
				nScenario++;
				break;
			case 22:
				mParent.img08Deno.setAlpha(0);
				mParent.img09Kiba.setAlpha(255);
				nInterval = 140;
				nScenario++;
				break;
			case 23:
				mParent.img09Kiba.setAlpha(0);
				mParent.img03Ryuuki.setAlpha(255);
				nInterval = 140;
				nScenario++;
				break;
			case 24:
				mParent.img03Ryuuki.setAlpha(0);
				mParent.img02Agito.setAlpha(255);
				nInterval = 140;
				nScenario++;
				break;
			case 25:
				mParent.img02Agito.setAlpha(0);
				mParent.img01Kuuga.setAlpha(255);
				nInterval = 140;
				nScenario++;
				break;
			case 26:
				// Step 26 darkens all nine for only 50 ms before the closing flash: all on for 800
				// ms, off for 500 ms, then on again.
				mParent.img01Kuuga.setAlpha(0);
				mParent.img02Agito.setAlpha(0);
				mParent.img03Ryuuki.setAlpha(0);
				mParent.img04555.setAlpha(0);
				mParent.img05Blade.setAlpha(0);
				mParent.img06Hibiki.setAlpha(0);
				mParent.img07Kabuto.setAlpha(0);
				mParent.img08Deno.setAlpha(0);
				mParent.img09Kiba.setAlpha(0);
				nInterval = 50;
				nScenario++;
				break;
			case 27:
				mParent.img01Kuuga.setAlpha(255);
				mParent.img02Agito.setAlpha(255);
				mParent.img03Ryuuki.setAlpha(255);
				mParent.img04555.setAlpha(255);
				mParent.img05Blade.setAlpha(255);
				mParent.img06Hibiki.setAlpha(255);
				mParent.img07Kabuto.setAlpha(255);
				mParent.img08Deno.setAlpha(255);
				mParent.img09Kiba.setAlpha(255);
				nInterval = 800;
				nScenario++;
				break;
			case 28:
				mParent.img01Kuuga.setAlpha(0);
				mParent.img02Agito.setAlpha(0);
				mParent.img03Ryuuki.setAlpha(0);
				mParent.img04555.setAlpha(0);
				mParent.img05Blade.setAlpha(0);
				mParent.img06Hibiki.setAlpha(0);
				mParent.img07Kabuto.setAlpha(0);
				mParent.img08Deno.setAlpha(0);
				mParent.img09Kiba.setAlpha(0);
				nInterval = 500;
				nScenario++;
				break;
			case 29:
				mParent.img01Kuuga.setAlpha(255);
				mParent.img02Agito.setAlpha(255);
				mParent.img03Ryuuki.setAlpha(255);
				mParent.img04555.setAlpha(255);
				mParent.img05Blade.setAlpha(255);
				mParent.img06Hibiki.setAlpha(255);
				mParent.img07Kabuto.setAlpha(255);
				mParent.img08Deno.setAlpha(255);
				mParent.img09Kiba.setAlpha(255);
				nInterval = 800;
				// The last step leaves all nine lit. nScenario moves to 30, which no case matches,
				// so later calls change no image until the finishing tick after stop() resets it.
				nScenario ++;
				break;
		}
	}
	
	/**
	 * One-pass sequence of 15 steps (0 to 14) that, like ptn4, changes only the images each case
	 * names. It builds up groups of three, runs a short chase, then ends on a triple flash. The
	 * delays add up to 50 + 3 × 500 + 8 × 200 + 600 + 500 + 800 = 5050 ms.
	 */
	private void ptn5()
	{
		switch(nScenario)
		{
		case 0:
			mParent.img01Kuuga.setAlpha(0);
			mParent.img02Agito.setAlpha(0);
			mParent.img03Ryuuki.setAlpha(0);
			mParent.img04555.setAlpha(0);
			mParent.img05Blade.setAlpha(0);
			mParent.img06Hibiki.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img08Deno.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			nInterval = 50;
			nScenario++;
			break;
		case 1:
			// Steps 1 to 3 add {04,06,08}, {05,07,09} and {01,02,03} in turn, 500 ms apart, so
			// after step 3 all nine are lit.
			mParent.img04555.setAlpha(255);
			mParent.img06Hibiki.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			nInterval = 500;
			nScenario++;
			break;
		case 2:
			mParent.img05Blade.setAlpha(255);
			mParent.img07Kabuto.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nInterval = 500;
			nScenario++;
			break;
		case 3:
			mParent.img01Kuuga.setAlpha(255);
			mParent.img02Agito.setAlpha(255);
			mParent.img03Ryuuki.setAlpha(255);
			nInterval = 500;
			nScenario++;
			break;
		case 4:
			// Step 4 clears everything so the chase in steps 5 to 10 starts from dark.
			mParent.img01Kuuga.setAlpha(0);
			mParent.img02Agito.setAlpha(0);
			mParent.img03Ryuuki.setAlpha(0);
			mParent.img04555.setAlpha(0);
			mParent.img05Blade.setAlpha(0);
			mParent.img06Hibiki.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img08Deno.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			nInterval = 200;
			nScenario++;
			break;
		case 5:
			// Steps 5 to 10 move the lit images every 200 ms: {01,03}, {05,09}, {04,08}, {06},
			// {07}, {02}. Each step darkens what the step before lit.
			mParent.img01Kuuga.setAlpha(255);
			mParent.img03Ryuuki.setAlpha(255);
			nInterval = 200;
			nScenario++;
			break;
		case 6:
			mParent.img01Kuuga.setAlpha(0);
			mParent.img03Ryuuki.setAlpha(0);
			mParent.img05Blade.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nInterval = 200;
			nScenario++;
			break;
		case 7:
			mParent.img05Blade.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			mParent.img04555.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			nInterval = 200;
			nScenario++;
			break;
		case 8:
			mParent.img04555.setAlpha(0);
			mParent.img08Deno.setAlpha(0);
			mParent.img06Hibiki.setAlpha(255);
			nInterval = 200;
			nScenario++;
			break;
		case 9:
			mParent.img06Hibiki.setAlpha(0);
			mParent.img07Kabuto.setAlpha(255);
			nInterval = 200;
			nScenario++;
			break;
		case 10:
			mParent.img07Kabuto.setAlpha(0);
			mParent.img02Agito.setAlpha(255);
			nInterval = 200;
			nScenario++;
			break;
		case 11:
			// Step 11 ends the chase by darkening all nine, 200 ms before the closing flash.
			mParent.img01Kuuga.setAlpha(0);
			mParent.img02Agito.setAlpha(0);
			mParent.img03Ryuuki.setAlpha(0);
			mParent.img04555.setAlpha(0);
			mParent.img05Blade.setAlpha(0);
			mParent.img06Hibiki.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img08Deno.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			nInterval = 200;
			nScenario++;
			break;
		case 12:
			// Steps 12 to 14 flash all nine: on for 600 ms, off for 500 ms, on for 800 ms.
			mParent.img01Kuuga.setAlpha(255);
			mParent.img02Agito.setAlpha(255);
			mParent.img03Ryuuki.setAlpha(255);
			mParent.img04555.setAlpha(255);
			mParent.img05Blade.setAlpha(255);
			mParent.img06Hibiki.setAlpha(255);
			mParent.img07Kabuto.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nInterval = 600;
			nScenario++;
			break;
		case 13:
			mParent.img01Kuuga.setAlpha(0);
			mParent.img02Agito.setAlpha(0);
			mParent.img03Ryuuki.setAlpha(0);
			mParent.img04555.setAlpha(0);
			mParent.img05Blade.setAlpha(0);
			mParent.img06Hibiki.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img08Deno.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			nInterval = 500;
			nScenario++;
			break;
		case 14:
			mParent.img01Kuuga.setAlpha(255);
			mParent.img02Agito.setAlpha(255);
			mParent.img03Ryuuki.setAlpha(255);
			mParent.img04555.setAlpha(255);
			mParent.img05Blade.setAlpha(255);
			mParent.img06Hibiki.setAlpha(255);
			mParent.img07Kabuto.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nInterval = 800;
			// nScenario becomes 15, past the last case, so the pattern ends with all nine lit and
			// later calls change nothing.
			nScenario ++;
			break;
		}
	}
	
	/**
	 * One-pass sequence of 24 steps (0 to 23) that changes only the images each case names. It
	 * treats the board as three groups, {01,02,03}, {04,06,08} and {05,07,09}, stepped slowly at
	 * first and then every 100 ms. The delays add up to 1000 + 650 + 650 + 600 + 50 + 16 × 100 +
	 * 300 + 200 + 800 = 5850 ms.
	 */
	private void ptn6()
	{
		switch(nScenario)
		{
		case 0:
			mParent.img01Kuuga.setAlpha(0);
			mParent.img02Agito.setAlpha(0);
			mParent.img03Ryuuki.setAlpha(0);
			mParent.img04555.setAlpha(0);
			mParent.img05Blade.setAlpha(0);
			mParent.img06Hibiki.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img08Deno.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			// Step 0 holds the cleared board for 1000 ms, the longest delay in this pattern.
			nInterval = 1000;
			nScenario++;
			break;
		case 1:
			// Steps 1 to 3 show one group each for 650, 650 and 600 ms, each step darkening the
			// group the previous step lit.
			mParent.img01Kuuga.setAlpha(255);
			mParent.img02Agito.setAlpha(255);
			mParent.img03Ryuuki.setAlpha(255);
			nInterval = 650;
			nScenario++;
			break;
		case 2:
			mParent.img01Kuuga.setAlpha(0);
			mParent.img02Agito.setAlpha(0);
			mParent.img03Ryuuki.setAlpha(0);
			mParent.img04555.setAlpha(255);
			mParent.img06Hibiki.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			nInterval = 650;
			nScenario++;
			break;
		case 3:
			mParent.img04555.setAlpha(0);
			mParent.img06Hibiki.setAlpha(0);
			mParent.img08Deno.setAlpha(0);
			mParent.img05Blade.setAlpha(255);
			mParent.img07Kabuto.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nInterval = 600;
			nScenario++;
			break;
		case 4:
			// Step 4 darkens the last group, leaving the board dark for 50 ms before the fast
			// part.
			mParent.img05Blade.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			nInterval = 50;
			nScenario++;
			break;
		case 5:
			mParent.img01Kuuga.setAlpha(255);
			mParent.img02Agito.setAlpha(255);
			mParent.img03Ryuuki.setAlpha(255);
			nInterval = 100;
			nScenario++;
			break;
		case 6:
			mParent.img01Kuuga.setAlpha(0);
			mParent.img02Agito.setAlpha(0);
			mParent.img03Ryuuki.setAlpha(0);
			mParent.img05Blade.setAlpha(255);
			mParent.img07Kabuto.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nInterval = 100;
			nScenario++;
			break;
		case 7:
			mParent.img05Blade.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			mParent.img04555.setAlpha(255);
			mParent.img06Hibiki.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			nInterval = 100;
			nScenario++;
			break;
		case 8:
			mParent.img05Blade.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			nInterval = 100;
			nScenario++;
			break;
		case 9:
			mParent.img04555.setAlpha(255);
			mParent.img06Hibiki.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			nInterval = 100;
			nScenario++;
			break;
		case 10:
			mParent.img04555.setAlpha(0);
			mParent.img06Hibiki.setAlpha(0);
			mParent.img08Deno.setAlpha(0);
			mParent.img05Blade.setAlpha(255);
			mParent.img07Kabuto.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nInterval = 100;
			nScenario++;
			break;
		case 11:
			mParent.img05Blade.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			mParent.img01Kuuga.setAlpha(255);
			mParent.img02Agito.setAlpha(255);
			mParent.img03Ryuuki.setAlpha(255);
			nInterval = 100;
			nScenario++;
			break;
		case 12:
			mParent.img01Kuuga.setAlpha(0);
			mParent.img02Agito.setAlpha(0);
			mParent.img03Ryuuki.setAlpha(0);
			nInterval = 100;
			nScenario++;
			break;
		case 13:
			// Steps 13 to 20 repeat steps 5 to 12 case for case, so the run of 100 ms steps plays
			// twice.
			mParent.img01Kuuga.setAlpha(255);
			mParent.img02Agito.setAlpha(255);
			mParent.img03Ryuuki.setAlpha(255);
			nInterval = 100;
			nScenario++;
			break;
		case 14:
			mParent.img01Kuuga.setAlpha(0);
			mParent.img02Agito.setAlpha(0);
			mParent.img03Ryuuki.setAlpha(0);
			mParent.img05Blade.setAlpha(255);
			mParent.img07Kabuto.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nInterval = 100;
			nScenario++;
			break;
		case 15:
			mParent.img05Blade.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			mParent.img04555.setAlpha(255);
			mParent.img06Hibiki.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			nInterval = 100;
			nScenario++;
			break;
		case 16:
			mParent.img05Blade.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			nInterval = 100;
			nScenario++;
			break;
		case 17:
			mParent.img04555.setAlpha(255);
			mParent.img06Hibiki.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			nInterval = 100;
			nScenario++;
			break;
		case 18:
			mParent.img04555.setAlpha(0);
			mParent.img06Hibiki.setAlpha(0);
			mParent.img08Deno.setAlpha(0);
			mParent.img05Blade.setAlpha(255);
			mParent.img07Kabuto.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nInterval = 100;
			nScenario++;
			break;
		case 19:
			mParent.img05Blade.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			mParent.img01Kuuga.setAlpha(255);
			mParent.img02Agito.setAlpha(255);
			mParent.img03Ryuuki.setAlpha(255);
			nInterval = 100;
			nScenario++;
			break;
		case 20:
			mParent.img01Kuuga.setAlpha(0);
			mParent.img02Agito.setAlpha(0);
			mParent.img03Ryuuki.setAlpha(0);
			nInterval = 100;
			nScenario++;
			break;
		case 21:
			// Steps 21 to 23 end on a flash: all on for 300 ms, off for 200 ms, on for 800 ms.
			mParent.img01Kuuga.setAlpha(255);
			mParent.img02Agito.setAlpha(255);
			mParent.img03Ryuuki.setAlpha(255);
			mParent.img04555.setAlpha(255);
			mParent.img05Blade.setAlpha(255);
			mParent.img06Hibiki.setAlpha(255);
			mParent.img07Kabuto.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nInterval = 300;
			nScenario++;
			break;
		case 22:
			mParent.img01Kuuga.setAlpha(0);
			mParent.img02Agito.setAlpha(0);
			mParent.img03Ryuuki.setAlpha(0);
			mParent.img04555.setAlpha(0);
			mParent.img05Blade.setAlpha(0);
			mParent.img06Hibiki.setAlpha(0);
			mParent.img07Kabuto.setAlpha(0);
			mParent.img08Deno.setAlpha(0);
			mParent.img09Kiba.setAlpha(0);
			nInterval = 200;
			nScenario++;
			break;
		case 23:
			mParent.img01Kuuga.setAlpha(255);
			mParent.img02Agito.setAlpha(255);
			mParent.img03Ryuuki.setAlpha(255);
			mParent.img04555.setAlpha(255);
			mParent.img05Blade.setAlpha(255);
			mParent.img06Hibiki.setAlpha(255);
			mParent.img07Kabuto.setAlpha(255);
			mParent.img08Deno.setAlpha(255);
			mParent.img09Kiba.setAlpha(255);
			nInterval = 800;
			// nScenario becomes 24, which no case matches, so later calls change nothing and the
			// images stay as this step left them.
			nScenario ++;
			break;
		}
	}
	
	/**
	 * Begins or replaces the animation with pattern nPtn, 1 to 6. The first step is queued on the
	 * handler rather than drawn inside this call.
	 */
	public void start(int nPtn)
	{
		// Clears a pending stop() request so the new loop reposts instead of ending on its first
		// tick.
		bFinish = false;
		// Stored in the field because run() reads the pattern from the field on every tick.
		this.nPtn = nPtn;
		// Removes the tick an earlier start() left queued, so only one loop runs.
		handler.removeCallbacks(runnable);
		// Each tick draws one step, then either reposts itself after nInterval ms or, once bFinish
		// is set, ends the loop.
		runnable = new Runnable()
		{
			@Override
			public void run()
			{
				
				// Zeroed first so no step's delay carries into the next; ptn4 to ptn6 assign their
				// own value inside the call.
				nInterval = 0;
				switch(LightPattern.this.nPtn)
				{
				case PATTERN1:
					ptn1();
					// Assigned after ptn1() returns, so this fixed 127 ms applies to every step;
					// the 200 ms of patterns 2 and 3 works the same way.
					nInterval = 127;
					break;
				case PATTERN2:
					ptn2();
					nInterval = 200;
					break;
				case PATTERN3:
					ptn3();
					nInterval = 200;
					break;
				case PATTERN4:
					// No delay is assigned here: ptn4 to ptn6 leave their per-step delay in
					// nInterval.
					ptn4();
					break;
				case PATTERN5:
					ptn5();
					break;
				case PATTERN6:
					ptn6();
					break;
				default:
					// Unknown pattern numbers draw nothing and keep ticking at REPEAT_INTERVAL, so
					// a stop() still ends them within 1000 ms.
					nInterval = REPEAT_INTERVAL;
					break;
				}
				
				// The step above has already been drawn before this check, so a tick that sees
				// bFinish shows one more step and then ends instead of reposting.
				if(!bFinish) { handler.postDelayed(this, nInterval); }
				else
				{
					// Called after the final step has been drawn, so whatever it changes is
					// applied last.
					mParent.doOff();
					// Reset so the next start() begins its pattern from step 0.
					nScenario = 0;
				}
				
			}
		};
		// Zero delay: the first step runs on the handler's next pass, not inside start().
		handler.postDelayed(runnable, 0);
	}
	
	/**
	 * Calling this when no loop is running only sets the flag, and the next start() clears it
	 * again.
	 */
	public void stop()
	{	
		// Only raises the flag. doOff() and the nScenario reset happen on the next scheduled tick,
		// up to one step delay later (at most 1000 ms here), unless start() removes that tick first.
		bFinish = true;
	}
}
