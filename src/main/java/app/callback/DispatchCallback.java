/*
 * Adapts Android lifecycle and Play Services task callbacks into one object whose behaviour
 * depends on `kind`, with `target` cast to whatever that branch needs. As an observer, it pushes a
 * new app list into either a download fragment or an app-list fragment and updates their views. As
 * a completion listener, it either cancels a scheduled future or reports a topic-subscription
 * result on a coroutine channel. As a continuation, it turns a registration response bundle into a
 * token string or an IOException.
 */
package app.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;

import app.ui.apps.AppListAdapter;
import app.ui.apps.AppListFragment;


import com.google.firebase.messaging.FirebaseMessaging;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.motorola.mdmclient.LogUtils;

import app.download.ui.AppAdapter;
import app.download.ui.DownloadAppsFragment;


import java.io.IOException;
import java.util.List;
import java.util.concurrent.ScheduledFuture;







import app.download.status.AppStatus;
import app.download.status.DownloadStatus;



import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;

// One callback class shared by several call sites; `kind` selects the behaviour.
public final class DispatchCallback
	implements Continuation, OnCompleteListener, Observer
{
	/**
	 * Only 9 is tested in onChanged and only 8 in onComplete; every other value takes the default
	 * branch, and then() ignores both fields.
	 */
	public final int		kind;
	public final Object		target;

	/**
	 * The target's type must match what the chosen kind casts it to, otherwise the callback fails
	 * with ClassCastException.
	 */
	public DispatchCallback( Object target, int kind ) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onChanged( Object arg ) {
		switch ( kind ) {
			case 9: {
				DownloadAppsFragment fragment = (DownloadAppsFragment) target;
				List<AppStatus> apps = (List<AppStatus>) arg;
				fragment.apps = apps;
				Context context = fragment.getContext();
				SharedPreferences preferences = context == null ? null : PreferenceManager.getDefaultSharedPreferences( context );
				// reset the stored download progress of every app
				for ( final AppStatus app : fragment.apps ) {
					final SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
					if ( editor == null ) {
						continue;
					}
					SharedPreferences.Editor editor2 = editor.putInt( app.name + "preferences_download_percentage", -1 );
					if ( editor2 == null ) {
						continue;
					}
					editor2.apply();
				}
				// Since the loop above has just written -1 through apply(), which updates the
				// in-memory preferences at once, any app still INSTALLING is marked
				// ERROR_INSTALLING whenever a context is available.
				if ( fragment.installPending ) {
					for ( final AppStatus app : fragment.apps ) {
						final String name = app.name;
						Context context2 = fragment.getContext();
						SharedPreferences preferences2 = context2 == null ? null : PreferenceManager.getDefaultSharedPreferences( context2 );
						boolean progressReset = preferences2 != null &&
										   preferences2.getInt( name + "preferences_download_percentage", -1 ) == -1;
						// an app still marked as installing without progress failed to install
						if ( progressReset && app.status == DownloadStatus.INSTALLING ) {
							fragment.getStatusUpdater().updateStatus( app, DownloadStatus.ERROR_INSTALLING );
						}
					}
					// Clearing the flag limits this check to the first list update after an
					// install was requested.
					fragment.installPending = false;
				}
				// Clearing and refilling keeps the adapter's own list instance rather than sharing
				// the observed one.
				AppAdapter adapter = (AppAdapter) fragment.adapterLazy.getValue();
				adapter.apps.clear();
				adapter.apps.addAll( apps );
				adapter.notifyDataSetChanged();
				// count apps that are downloaded but not yet installing
				int count = 0;
				for ( final AppStatus app : apps ) {
					// Relies on DownloadStatus declaration order; for example DOWNLOADED counts,
					// while INSTALLING does not.
					if ( app.status.compareTo( DownloadStatus.DOWNLOADED ) >= 0 &&
						 app.status.compareTo( DownloadStatus.INSTALLING ) < 0 ) {
						if ( ++count < 0 ) {
							throw new ArithmeticException( "Count overflow has happened." );
						}
					}
				}
				// The install button shows only for two or more ready apps; with exactly one ready
				// app it stays hidden.
				fragment.getBinding().buttonInstall.setVisibility( (count < 2) ? View.GONE : View.VISIBLE );
				fragment.getBinding().groupEmpty.setVisibility( apps.isEmpty() ? View.VISIBLE : View.GONE );
			} break;
			default: {
				AppListFragment fragment = (AppListFragment) target;
				List<AppStatus> apps = (List<AppStatus>) arg;
				AppListAdapter adapter = (AppListAdapter) fragment.adapterLazy.getValue();
				// Unlike kind 9, this branch makes the adapter hold the observed list itself.
				adapter.apps = apps;
				adapter.notifyDataSetChanged();
				fragment.getBinding().groupEmpty.setVisibility( apps.isEmpty() ? View.VISIBLE : View.GONE );
			} break;
		}
	}

	@Override

	public void onComplete( Task task ) {
		switch ( kind ) {
			// Passing false lets a run already in progress finish without being interrupted.
			case 8:  ((ScheduledFuture<?>) target).cancel( false ); break;
			default: {
				ProducerScope producer = (ProducerScope) target;
				boolean subscribed = task.isSuccessful();
				if ( !subscribed ) {
					LogUtils.Companion.error( "FCMTokenManager", "Could not subscribe to test topic - " + task.getException() );
				}
				// trySendBlocking waits until the value is delivered or the channel closes, and
				// the close that follows makes the producer emit exactly one result.
				ChannelsKt.trySendBlocking( producer, subscribed );
				producer.close( null );
			} break;

		}
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings( "unchecked" )
	private static <T extends Throwable> RuntimeException rethrow( Throwable t ) throws T { throw (T) t; }

	@Override
	public Object then( Task task ) {
		try {
			// A task that failed with an IOException rethrows it here unchanged.
			Bundle bundle = (Bundle) task.getResult( IOException.class );
			if ( bundle == null ) {
				throw new IOException("SERVICE_NOT_AVAILABLE");
			}
			// registration_id wins over unregistered, and either one is returned as the token; for
			// example, an error of RST becomes INSTANCE_ID_RESET instead.
			String registration = bundle.getString("registration_id");
			if ( registration == null ) {
				registration = bundle.getString("unregistered");
			}
			if ( registration != null ) {
				return registration;
			}
			String err = bundle.getString("error");
			if ( "RST".equals( err ) ) {
				throw new IOException("INSTANCE_ID_RESET");
			}
			if ( err != null ) {
				throw new IOException( err );
			}
			// A bundle with none of the expected keys is logged with a stack trace before failing
			// as unavailable.
			Log.w(
				"FirebaseMessaging",
				"Unexpected response: " + bundle,
				new Throwable()
			);
			throw new IOException( "SERVICE_NOT_AVAILABLE" );
		} catch (Throwable thrown) {
			// The IOExceptions thrown above pass through as well, so then() propagates checked
			// exceptions without declaring them.
			throw rethrow(thrown);
		}
	}
}
