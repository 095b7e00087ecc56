/*
 * Holds one owner object and reads it as a different type in each entry point: an overlay session
 * for overlay events, a measurement host for logging, a clock supplier or task holder in get(),
 * and an app set ID source when an async result completes. Each method casts owner to its own
 * type, so an instance works only through the method that matches the owner it was built with.
 * Only get() reads kind; the other methods ignore it.
 */
package app.scheduling;

import android.text.TextUtils;

import app.ads.AdsSettings;
import app.appset.AppSetIdSource;
import app.components.ComponentSupplier;
import app.event.EventPriority;
import app.event.LocaleHolder;
import app.holder.TaskHolder;
import app.inject.InstanceFactory;
import app.jobs.ScheduleConfig;
import app.jobs.ScheduleConfigImpl;
import app.jobs.ScheduleEntryImpl;
import app.measurement.LevelOrdinals;
import app.measurement.LogChannel;
import app.measurement.MeasurementHost;
import app.overlay.OverlaySession;
import app.supply.ValueSupplier;
import app.tasks.AsyncResult;
import app.tasks.AsyncResults;
import app.tasks.ResultContinuation;
import app.time.TimeSource;
import app.util.Checks;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.ads.ms1;
import com.google.android.gms.internal.ads.oo;
import com.google.android.gms.internal.ads.yo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class OverlayConfigFactory implements InstanceFactory, ResultContinuation, ValueSupplier {
  public final int kind; // selects what get() returns: 0 = scheduler config, otherwise the holder's provider
  public final Object owner;

  public OverlayConfigFactory(int kind, Object owner) {
    this.kind = kind;
    this.owner = owner;
  }

  /**
   * Stores the event's non-empty token on the session unless the settings flag is set, then maps
   * the event code to a session action. Three codes dispatch an event with an empty map, and 8157
   * resets the session's token, pending and opened state without dispatching anything. Three
   * further codes dispatch a failure event that carries the code, and any other code does nothing.
   */
  public void onOverlayEvent(ms1 ms) {
    OverlaySession session = (OverlaySession) owner;
    if (!TextUtils.isEmpty(ms.b())) {
      oo flag = yo.ka;
      if (!(Boolean) AdsSettings.instance.flags.get(flag)) {
        // The token is saved before the switch runs, so an event carrying code 8157 clears the
        // token it has just stored.
        session.token = ms.b();
      }
    }
    switch (ms.a()) {
      case 8152:
        session.dispatch("onLMDOverlayOpened", new HashMap<>());
        break;
      case 8153:
        session.dispatch("onLMDOverlayClicked", new HashMap<>());
        break;
      case 8155:
        session.dispatch("onLMDOverlayClose", new HashMap<>());
        break;
      case 8157:
        session.token = null;
        session.pending = null;
        session.opened = false;
        break;
      case 8160:
      case 8161:
      case 8162:
        {
          // Example: code 8161 dispatches onLMDOverlayFailedToOpen with the map {error=8161}.
          HashMap map = new HashMap<>();
          map.put("error", String.valueOf(ms.a()));
          session.dispatch("onLMDOverlayFailedToOpen", map);
          break;
        }
      default:
        break;
    }
  }

  /**
   * Picks a channel with LevelOrdinals.ordinals, where level 1 reads index 0, then picks a log
   * call by the number of arguments. The level must be at least 1: 0 throws NullPointerException,
   * and a level past the array's end throws ArrayIndexOutOfBoundsException.
   */
  public void logAtLevel(int level, String message, List args, boolean fromService, boolean remote) {
    int[] ordinals = LevelOrdinals.ordinals;
    if (level == 0) {
      throw null;
    }
    int index = ordinals[level - 1];
    Object owner = this.owner;
    LogChannel channel;
    // Ordinal 1 is debug and 4 is verbose. Ordinals 2 and 3 each split into three variants:
    // fromService takes precedence, and otherwise remote being false selects the local variant.
    // Any other ordinal logs at info.
    switch (index) {
      case 1:
        channel = ((MeasurementHost) owner).getLog().debugLog;
        break;
      case 2:
        if (fromService) {
          channel = ((MeasurementHost) owner).getLog().serviceErrorLog;
          break;
        }
        if (!remote) {
          channel = ((MeasurementHost) owner).getLog().localErrorLog;
          break;
        }
        channel = ((MeasurementHost) owner).getLog().errorLog;
        break;
      case 3:
        if (fromService) {
          channel = ((MeasurementHost) owner).getLog().serviceWarnLog;
          break;
        }
        if (!remote) {
          channel = ((MeasurementHost) owner).getLog().localWarnLog;
          break;
        }
        channel = ((MeasurementHost) owner).getLog().warnLog;
        break;
      case 4:
        channel = ((MeasurementHost) owner).getLog().verboseLog;
        break;
      default:
        channel = ((MeasurementHost) owner).getLog().infoLog;
        break;
    }
    // Only lists of one to three arguments are forwarded; an empty list, or four or more
    // arguments, logs only the bare message and drops the arguments. The two-argument call takes
    // the message last.
    int size = args.size();
    if (size != 1) {
      if (size != 2) {
        if (size != 3) {
          channel.log(message);
          return;
        }
        channel.logThreeArgs(message, args.get(0), args.get(1), args.get(2));
        return;
      }
      channel.logTwoArgs(args.get(0), args.get(1), message);
      return;
    }
    channel.logOneArg(message, args.get(0));
  }

  @Override
  public Object get() {
    Object owner = this.owner;
    // Kind 0 builds a schedule configuration around the clock returned by the owner supplier.
    switch (kind) {
      case 0:
        TimeSource eventClock = (TimeSource) ((ValueSupplier) owner).get();
        // Fills one entry per priority. DEFAULT gets a delta of 30,000 ms, HIGHEST 1,000 ms and
        // VERY_LOW 86,400,000 ms (one day), and all three cap maxAllowedDelay at one day.
        HashMap<EventPriority, ScheduleConfig.Entry> hashMap = new HashMap<>();

        {
          EventPriority priority = EventPriority.DEFAULT;
          ScheduleEntryImpl.Builder builder = new ScheduleEntryImpl.Builder();
          Set<ScheduleConfig.Flag> flags = Collections.emptySet();
          if (flags == null) {
            throw new NullPointerException("Null flags");
          }
          builder.flags = flags;
          builder.delta = 30000L;
          builder.maxAllowedDelay = 86400000L;
          ScheduleConfig.Entry config = builder.build();

          hashMap.put(priority, config);
        }

        {
          EventPriority priority = EventPriority.HIGHEST;
          ScheduleEntryImpl.Builder builder = new ScheduleEntryImpl.Builder();
          Set<ScheduleConfig.Flag> flags = Collections.emptySet();
          if (flags == null) {
            throw new NullPointerException("Null flags");
          }
          builder.flags = flags;
          builder.delta = 1000L;
          builder.maxAllowedDelay = 86400000L;
          ScheduleConfig.Entry config = builder.build();

          hashMap.put(priority, config);
        }

        {
          EventPriority priority = EventPriority.VERY_LOW;
          ScheduleEntryImpl.Builder builder = new ScheduleEntryImpl.Builder();
          Set<ScheduleConfig.Flag> flags = Collections.emptySet();
          if (flags == null) {
            throw new NullPointerException("Null flags");
          }
          builder.flags = flags;
          builder.delta = 86400000L;
          builder.maxAllowedDelay = 86400000L;
          {
            Set<ScheduleConfig.Flag> set =
                    Collections.unmodifiableSet(new HashSet<>(Arrays.asList(ScheduleConfig.Flag.DEVICE_IDLE)));
            if (set == null) {
              throw new NullPointerException("Null flags");
            }
            // For VERY_LOW, the empty flag set assigned above is replaced by a set holding only
            // DEVICE_IDLE before build().
            builder.flags = set;
            ScheduleConfig.Entry config = builder.build();

            hashMap.put(priority, config);
          }
        }

        // The clock was fetched before the entries were built, but its null check only runs here,
        // so a null clock fails after the map is filled.
        if (eventClock == null) {
          throw new NullPointerException("missing required property: clock");
        }
        HashMap<EventPriority, ScheduleConfig.Entry> configuratorMap;
        {
          List<EventPriority> values = Arrays.asList(EventPriority.values());
          // Passes only when the map holds at least as many keys as EventPriority has constants.
          // Three entries are added, so any further enum constant makes this throw.
          if (!(hashMap.keySet().size() < values.size())) {
            configuratorMap = hashMap;
          } else {
            throw new IllegalStateException("Not all priorities have been configured");
          }
        }
        new HashMap<>();
        return new ScheduleConfigImpl(eventClock, configuratorMap);
      default:
        // Any nonzero kind reads owner as a TaskHolder and returns its provider after
        // Checks.checkNotNull.
        ComponentSupplier<LocaleHolder> overlayProvider = ((TaskHolder) owner).provider;
        Checks.checkNotNull(overlayProvider);
        return overlayProvider;
    }
  }

  /**
   * Successful and canceled results pass through unchanged. Failures are rewritten only when they
   * carry an ApiException with one of the listed status codes. Any other failure, including one
   * with a non-API exception, is returned as is.
   */
  @Override
  public Object onComplete(AsyncResult task) {
    AsyncResult appSetResult = task;
    AppSetIdSource client = (AppSetIdSource) owner;
    if (task.isSuccessful()) {
      appSetResult = task;
    } else if (task.isCanceled()) {
      appSetResult = task;
    } else {
      Exception exception = task.getException();
      if (exception instanceof ApiException) {
        ApiException apiException = (ApiException) exception;
        int statusCode = apiException.v.v;
        // These status codes lead to a second request.
        if (statusCode == 43001
                || statusCode == 43002
                || statusCode == 43003
                || statusCode == 17) {
          appSetResult = client.manager.getAppSetIdInfo();
        } else if (statusCode == 43000) {
          // Status 43000 and status 15 replace the failure with a new failed result that carries a
          // readable message; every other status keeps the original failure.
          appSetResult =
                  AsyncResults.failed(
                          new Exception(
                                  "Failed to get app set ID due to an internal error. Please try again"
                                          + " later."));
        } else if (statusCode == 15) {
          appSetResult =
                  AsyncResults.failed(
                          new Exception(
                                  "The operation to get app set ID timed out. Please try again later."));
        }
      }
    }
    return appSetResult;
  }

}
