/*
 * Builds the app's system notifications. Each public method starts from the shared builder made by
 * createNotificationBuilder, which sets the app-name title, a fixed channel id and
 * version-dependent icons. The method then adds text, a style, alerts and the PendingIntent to run
 * on tap. Most methods return a finished Notification, but the upload-progress method returns the
 * builder so the caller can change the progress and build again. Calls share nothing except the
 * static defaults.
 */
package com.privenex.common.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.util.DeviceUtil;
import com.microsoft.onedrivesdk.R;

public class NotiFactory
{
	/**
	 * This is the same string resource that createNotificationBuilder uses as the default title.
	 * Notifications without their own title therefore show the app name in both the collapsed and
	 * the expanded view.
	 */
	private static int DEFAULT_CONTENT_TITLE	= R.string.app_name;
	
	private static int 		DEFAULT_LARGE_ICON		= com.prilaria.office.reader.team.R.drawable.ico_notification_logo;
	private static int 		DEFAULT_SMALL_ICON		= com.prilaria.office.reader.team.R.drawable.ico_indicator_logo;
	/**
	 * Accent color, passed to setColor only on the newer-version branch of
	 * createNotificationBuilder.
	 */
	private static int 		DEFAULT_COLOR			= Color.rgb(0x3C, 0x7D, 0xF0);
	
	/**
	 * Vibration pattern in milliseconds: wait 200, vibrate 300, then pause 100.
	 */
	private static long[] 	DEFAULT_VIBRATION		= {200, 300, 100};
	/**
	 * The notification light blinks on for 400 ms, then off for DEFAULT_LIGHT_OFF_MS (100 ms).
	 */
	private static int 		DEFAULT_LIGHT_ON_MS		= 400;
	private static int 		DEFAULT_LIGHT_OFF_MS	= 100;
	
	private String 			DEFAULT_NOTIFIACTION_PICTURE_PATH	= FmFileDefine.PO_LINK_NOTIFICATION_PATH;
	
	/**
	 * 메시지를 위한 노티피케이션
	 */
	public static Notification createMessageNotification(Context context, String aContentTitle, String aContentText, String aTicker, int aNumber, PendingIntent pendingIntent)
	{
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		
		// The caller's title replaces the default app-name title. BigTextStyle repeats the title
		// with the full text so long messages can be read when expanded. Auto-cancel removes the
		// notification once it is tapped, and the light color comes from a color resource rather
		// than plain blue.
		builder.setContentTitle(aContentTitle)
			   .setContentText(aContentText)
			   .setTicker(aTicker)
			   .setNumber(aNumber)
			   .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(aContentTitle).bigText(aContentText))
			   .setDefaults(Notification.DEFAULT_SOUND)			// 기본 알림음
			   .setVibrate(DEFAULT_VIBRATION)
			   .setLights(context.getResources().getColor(com.prilaria.office.reader.team.R.color.noti_blue_circle), DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)
			   .setAutoCancel(true)								// 클릭시 사라지게 설정
			   .setPriority(Notification.PRIORITY_MAX)
			   .setContentIntent(pendingIntent)
			   .extend(
					   new NotificationCompat.WearableExtender()
					   .setBackground(BitmapFactory.decodeResource(context.getResources(), com.prilaria.office.reader.team.R.drawable.ico_notification_logo))
					   );

		return builder.build();
	}
	
	/**
	 * Cowork 를 위한 노티피케이션
	 */
	public static Notification createCoworkNotification(Context context, String aContentText, String aTicker, int aNumber, PendingIntent pendingIntent)
	{
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		// No setContentTitle here, so the app name set by createNotificationBuilder stays as the
		// collapsed title and DEFAULT_CONTENT_TITLE supplies the expanded one.
		builder.setContentText(aContentText)
			   .setTicker(aTicker)
			   .setNumber(aNumber)
			   .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(context.getString(DEFAULT_CONTENT_TITLE)).bigText(aContentText))
			   .setDefaults(Notification.DEFAULT_SOUND)		// 기본알림음
			   .setVibrate(DEFAULT_VIBRATION)
			   .setLights(Color.BLUE, DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)
			   .setAutoCancel(true)
			   .setPriority(Notification.PRIORITY_MAX)
			   .setContentIntent(pendingIntent)
			   .extend(
					   new NotificationCompat.WearableExtender()
					   .setBackground(BitmapFactory.decodeResource(context.getResources(), com.prilaria.office.reader.team.R.drawable.ico_notification_logo))
					   );
			   
		return builder.build();
	}
	
	public static Notification createCoworkNotificationWithWearable(Context context, String aContentText, String aTicker, int aNumber, PendingIntent pendingIntent, PendingIntent wearPendingIntent)
	{
		// Built from wearPendingIntent and added only to the WearableExtender below, so it shows
		// on a paired wearable and not among the phone notification's own actions.
		NotificationCompat.Action actionWear =
	             new NotificationCompat.Action.Builder(com.prilaria.office.reader.team.R.drawable.icon_open_document, context.getString(com.prilaria.office.reader.team.R.string.open_document), wearPendingIntent)
	             .build();
		
		
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		// Apart from the wearable-only action, this chain matches createCoworkNotification.
		builder.setContentText(aContentText)
			   .setTicker(aTicker)
			   .setNumber(aNumber)
			   .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(context.getString(DEFAULT_CONTENT_TITLE)).bigText(aContentText))
			   .setDefaults(Notification.DEFAULT_SOUND)		// 기본알림음
			   .setVibrate(DEFAULT_VIBRATION)
			   .setLights(Color.BLUE, DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)
			   .setAutoCancel(true)
			   .setPriority(Notification.PRIORITY_MAX)
			   .setContentIntent(pendingIntent)
			   .extend(
					   new NotificationCompat.WearableExtender()
					   .setBackground(BitmapFactory.decodeResource(context.getResources(), com.prilaria.office.reader.team.R.drawable.ico_notification_logo))
					   .addAction(actionWear)
					   );
		
		return builder.build();
	}
	
	/**
	 * 공지 노티피케이션
	 */
	public static Notification createNoticeNotification(Context context, String aContentText, Bitmap aBitmap, PendingIntent pendingIntent)
	{
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		// Ticker and body both use aContentText, and no title is set here, so the default app name
		// shows as the title.
		builder.setContentText(aContentText)
			   .setTicker(aContentText)
			   .setDefaults(Notification.DEFAULT_SOUND)		// 기본알림음
			   .setVibrate(DEFAULT_VIBRATION)
			   .setLights(Color.BLUE, DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)
			   .setAutoCancel(true)
			   .setPriority(Notification.PRIORITY_MAX)
			   .setContentIntent(pendingIntent)
			   .extend(
					   new NotificationCompat.WearableExtender()
					   .setBackground(BitmapFactory.decodeResource(context.getResources(), com.prilaria.office.reader.team.R.drawable.ico_notification_logo))
					   );
			   
			   
		// 이미지를 붙인다.
		if(aBitmap != null)
		{
			// A BigPictureStyle is applied only when a bitmap is given, with aContentText as the
			// summary under the picture. With a null bitmap no style is set and the notification
			// shows text only.
			NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
			bigPictureStyle.setSummaryText(aContentText);
			bigPictureStyle.bigPicture(aBitmap);
			
			builder.setStyle(bigPictureStyle);
		}
		
		return builder.build();
	}
	
	/**
	 * 자동 동기화 업로드 Progress Bar Notification 
	 */
	public static NotificationCompat.Builder createAutoSyncUploadProgressNotification(Context context, String aContentText, String aTicker, int aUploadFileSize)
	{
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		
		// setProgress(max, 0, false) draws a determinate bar at zero out of aUploadFileSize.
		// Auto-cancel is off, and no sound, vibration or light is set, so repeated progress
		// updates stay silent.
		builder.setContentText(aContentText)
		   .setTicker(aTicker)
		   .setAutoCancel(false)
		   .setProgress(aUploadFileSize, 0, false)
		   .extend(
				   new NotificationCompat.WearableExtender()
				   .setBackground(BitmapFactory.decodeResource(context.getResources(), com.prilaria.office.reader.team.R.drawable.ico_notification_logo))
				   );
		
		// The builder is returned unbuilt so the caller can call setProgress with the uploaded
		// amount and build again for each update.
		return builder;
	}
	
	/**
	 * 자동 동기화 ResultMessage Notification
	 */
	public static Notification createAutoSyncMessageNotification(Context context, String aContentTitle, String aContentText, String aTicker, PendingIntent pendingIntent, boolean aIsCancel)
	{
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		
		// aIsCancel decides whether a tap removes the notification. The style is set last in the
		// chain, but that order has no effect because everything goes to the same builder before
		// build.
		builder.setContentTitle(aContentTitle)
			   .setContentText(aContentText)
			   .setTicker(aTicker)
			   .setDefaults(Notification.DEFAULT_SOUND)			// 기본 알림음
			   .setVibrate(DEFAULT_VIBRATION)
			   .setLights(Color.BLUE, DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)
			   .setAutoCancel(aIsCancel)
			   .setContentIntent(pendingIntent)
			   .extend(
					   new NotificationCompat.WearableExtender()
					   .setBackground(BitmapFactory.decodeResource(context.getResources(), com.prilaria.office.reader.team.R.drawable.ico_notification_logo))
					   )
			   .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(aContentTitle).bigText(aContentText));
		
		return builder.build();
	}
	
	private static NotificationCompat.Builder createNotificationBuilder(Context context)
	{
		// Every notification from this class uses this one channel id, so on versions with
		// notification channels they all share that channel's settings.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "2342");
		
        builder.setContentTitle(context.getString(R.string.app_name));
        
		// When DeviceUtil.checkEnableVersion accepts Lollipop, only the accent color and small
		// icon are set. Otherwise the logo is decoded as a large-icon bitmap and shown beside the
		// same small icon.
		if(DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP))
		{
			builder.setColor(DEFAULT_COLOR);
			builder.setSmallIcon(DEFAULT_SMALL_ICON);
		}
		else
		{
			Bitmap LargeIcon = BitmapFactory.decodeResource(context.getResources(), DEFAULT_LARGE_ICON);
			builder.setLargeIcon(LargeIcon);
	        builder.setSmallIcon(DEFAULT_SMALL_ICON);
		}

		return builder;
	}
	
	public static Notification createChromeCastNotification(Context context, RemoteViews aRemoteViews, PendingIntent pendingIntent)
	{
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		
		// Marked ongoing so the user cannot swipe it away, and not auto-cancelled so a tap leaves
		// it in place. The RemoteViews replace the standard layout, while sound, vibration and the
		// light still fire.
		builder.setDefaults(Notification.DEFAULT_SOUND)			// 기본 알림음
			   .setVibrate(DEFAULT_VIBRATION)
			   .setLights(Color.BLUE, DEFAULT_LIGHT_ON_MS, DEFAULT_LIGHT_OFF_MS)
			   .setAutoCancel(false)
			   .setContentIntent(pendingIntent)
			   .setContent(aRemoteViews)
			   .setOngoing(true);
		
		return builder.build();
	}
	
	public static Notification createDocRecorderNotification(Context context, RemoteViews aRemoteViews, PendingIntent pendingIntent)
	{
		NotificationCompat.Builder builder = createNotificationBuilder(context);
		
		// Same ongoing custom-view notification as the previous method, but without sound,
		// vibration or light.
		builder.setAutoCancel(false)
			   .setContentIntent(pendingIntent)
			   .setContent(aRemoteViews)
			   .setOngoing(true);
		
		return builder.build();
	}
}
