package ly.persona.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import ly.persona.sdk.util.CollectionUtils;

/**
 * Periodically pre-caches video campaigns while pre-caching is enabled.
 */
public final class CampaignAlarmReceiver extends BroadcastReceiver {
	/**
	 * Number of alarm broadcasts received so far.
	 */
	private static int alarmCount;

	/**
	 * Variable that tells if the alarm has been started.
	 */
	private static boolean alarmActive;

	private static final String tag = "CampaignAlarmReceiver";

	/**
	 * Schedule a repeating alarm that sends the pre-cache broadcast.
	 */
	private static void schedule(final Context context, final long startDateMillis, final long repeatIntervalMillis) {
		alarmActive = true;
		final AlarmManager alarmManager = getAlarmManager(context);
		// RTC_WAKEUP wakes the device, and the first broadcast fires at startDateMillis.
		alarmManager.setRepeating(
				AlarmManager.RTC_WAKEUP, startDateMillis, repeatIntervalMillis, getPendingIntent(context)
		);
	}

	/**
	 * Cancel a broadcast and explicitly unset the alarm active variable.
	 * <p>This method only cancels the alarm for {@link #getPendingIntent(Context)}.
	 *
	 * @param context A valid context required for systems.
	 */
	private static void cancelAlarm(final Context context) {
		alarmActive = false;
		getAlarmManager(context).cancel(getPendingIntent(context));
	}

	/**
	 * Internal method to fetch the pending intent used for scheduling and cancelling the alarm.
	 *
	 * @param context The context used provided for creating {@link Intent} and fetching {@link PendingIntent}
	 * @return {@link PendingIntent} The pending intent fetched.
	 */
	private static PendingIntent getPendingIntent(final Context context) {
		final Intent bcast = new Intent(context, CampaignAlarmReceiver.class);
		String action = "CAMPAIGN_ALARM_ACTION";
		bcast.setAction(action);
		// schedule and cancel must build the same intent. If the action, component or request code
		// changed in only one place, cancel would not find the scheduled alarm.
		final int requestCode = 9;
		final PendingIntent pendingIntent = PendingIntent.getBroadcast(
				context, requestCode, bcast, PendingIntent.FLAG_UPDATE_CURRENT
		);
		return pendingIntent;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		String action0 = "CAMPAIGN_ALARM_ACTION";
		// Matched case-insensitively; other broadcasts are ignored.
		if (action != null && action.equalsIgnoreCase(action0)) {
			Logger.warnTagged(tag, "onReceive()");
			// The counter counts every alarm and is never reset here. The first six alarms (counts
			// 0 to 5) pre-cache, and any later alarm in the same process cancels instead.
			if (alarmCount > 5) {
				cancel();
			} else {
				preCacheCampaigns();
			}
			alarmCount++;
			Logger.warnTagged(tag, "countOfRequests: " + alarmCount);
		}
	}

	/**
	 * Internal implementation of getting general system service {@link AlarmManager}.
	 *
	 * @param context The context used to get the system service of AlarmManager.
	 * @return {@link AlarmManager} the alarm manager object.
	 */
	private static AlarmManager getAlarmManager(final Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private void preCacheCampaigns() {
		if (CampaignCache.isEnabled()) {
			try {
				final CampaignManager manager = CampaignManager.getInstance();
				final List<InitResponse.Placement> placements = manager.getCampaigns();
				if(CollectionUtils.isNotEmpty(placements)){
					for (final InitResponse.Placement placement : placements) {
						// Only rewarded_video and video_interstitial placements are pre-cached,
						// and only when the SDK's config allows caching.
						switch (placement.type) {
							case "rewarded_video":
							case "video_interstitial":
								final CampaignAd handler = CampaignAd.getInstance(placement.id);
								if (SdkConstants.defaults.isCacheEnabled()) {
									handler.loadAds();
								}
								Logger.warnTagged(tag, "preCache() placement.id: " + placement.id);
								break;
						}
					}
				}
			} catch (Throwable e) {
				CampaignManager.getInstance().restClient.reportError(e, "Can't run a pre-cache campaign with a timer");
			}
		}
	}

	/**
	 * Start the alarm manager and schedule it to repeat hourly from the current time
	 *
	 * @param precacheEnabled value {@code true} if pre-caching is enabled, otherwise {@code false}
	 */
	static synchronized void start(final boolean precacheEnabled) {
		Logger.warnTagged(tag, "start(): " + precacheEnabled);
		if (precacheEnabled) {
			try {
				if (CampaignCache.isEnabled() && !alarmActive) {
					final long start = System.currentTimeMillis();
					schedule(getContext(), start, 3600000L);
					Logger.warnTagged(tag, "timerStarted");
				}
			} catch (Throwable e) {
				CampaignManager.getInstance().restClient.reportError(e, "Can't start CampaignAlarmReceiver");
			}
		}
	}

	private static Context getContext() {
		// The application context is used so the PendingIntent does not depend on an activity.
		return AdSdk.getContext().getApplicationContext();
	}

	static void cancel() {
		try {
			cancelAlarm(getContext());
		} catch (Throwable e) {
			CampaignManager.getInstance().restClient.reportError(e, "Can't cancel CampaignAlarmReceiver");
		}
	}
}
