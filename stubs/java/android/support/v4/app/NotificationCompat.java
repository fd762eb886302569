/*
 * Stand-in for the support library's NotificationCompat (Builder, BigTextStyle); the served support-v4 r7 lacks
 * BigTextStyle, setPriority and setStyle. The builder hands on to android.app.Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

	public static class Builder {
		private final Notification.Builder builder;

		public Builder(Context context) {
			builder = new Notification.Builder(context);
		}

		public Builder setSmallIcon(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		public Builder setContentTitle(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		public Builder setContentIntent(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		public Builder setPriority(int priority) {
			builder.setPriority(priority);
			return this;
		}

		public Builder setStyle(BigTextStyle style) {
			builder.setStyle(new Notification.BigTextStyle().bigText(style.text));
			return this;
		}

		// callers write into contentView, which build() leaves empty on new platforms
		public Notification build() {
			Notification notification = builder.build();
			if (notification.contentView == null) {
				notification.contentView = builder.createContentView();
			}
			return notification;
		}
	}

	public static class BigTextStyle {
		private CharSequence text = null;

		public BigTextStyle bigText(CharSequence text) {
			this.text = text;
			return this;
		}
	}
}
