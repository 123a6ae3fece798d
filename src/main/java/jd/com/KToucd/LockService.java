package jd.com.KToucd;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

// 断开锁
public class LockService extends Service {
	static KeyguardManager mKM = null;
	static KeyguardLock mLock = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// Repeated starts keep the one lock, so onDestroy re-enables the lock that disabled the
		// keyguard.
		if (mLock == null) {
			mLock = mKM.newKeyguardLock("keyguard");
		}
		mLock.disableKeyguard();
		// A sticky restart runs this again, disabling the keyguard once more.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (mLock != null) {
			mLock.reenableKeyguard();
			mLock = null;
		}
	}

}
