/*
 * Runs one of five suspending jobs, chosen by a state number fixed at construction. State 0
 * deletes rows through a content resolver, and state 1 writes two strings to the updates database
 * and resumes a waiting continuation. State 2 launches two child coroutines for a screen, state 3
 * queries calendar instances within a time range, and state 4 calls a function with two sync items
 * and then releases a permit gate. The coroutine runtime calls invoke, which uses create to build
 * a fresh copy bound to the new completion and then runs invokeSuspend on it. The four generic
 * slots are cast back according to the state.
 */
package app.calendar;

import items.SyncItem;

import app.util.CloseableUtils;
import app.util.CollectionsUtil;
import app.util.CoroutineResults;
import util.DateInputs;
import util.UpdatesDatabaseOps;

import sequences.SequenceUtils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.CalendarContract;

import calendars.CalendarDataSource;

import collections.ArrayUtils;
import collections.CollectionUtils;
import collections.MutableCollectionUtils;

import coroutines.CoroutineBuilders;
import coroutines.CoroutineScope;
import coroutines.CoroutineStart;
import coroutines.ResultContinuation;

import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.h_2;

import errors.ModuleException;

import expo.modules.kotlin.exception.CodedException;
import expo.modules.kotlin.exception.UnexpectedException;
import expo.modules.kotlin.types.Either;
import expo.modules.updates.db.UpdatesDatabase;

import interaction.StateCollector;
import interaction.ViewStateHandler;

import intrinsics.CoroutineSingletons;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import sync.PermitGate;
import sync.PermitGateImpl;

import kotlin.jvm.functions.Function2;

import permissions.MissingPermissionException;

import screens.ScreenFragment;

import stdlib.Unit;

import strings.StringConcat;

import tasks.SuspendTask;

import transforms.ElementTransform;

import updates.UpdatesStore;

import continuation.Continuation;

import compose.ComposeViewDelegate;

import lambdas.SuspendLambda;

public final class CalendarOperationContinuation extends SuspendLambda implements Function2 {
   /**
    * Selects the job. create, invoke and invokeSuspend all switch on it, so each constructor's
    * slot layout must match the casts in those switches.
    */
   public final int state;
   public Object receiver;
   public final Object arg1;
   public final Object arg2;
   public final Object arg3;

   /**
    * Builds state 1: receiver is the updates store, arg1 and arg2 are the two strings passed to
    * the database write, and arg3 is the continuation resumed with the outcome.
    */
   public CalendarOperationContinuation(UpdatesStore receiver, String arg1, String arg2, ResultContinuation arg3, Continuation completion) {
      super(2, completion);
      this.state = 1;
      this.receiver = receiver;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.arg3 = arg3;
   }

   /**
    * General constructor for states 0, 3 and 4. The second and third parameters go to arg2 and
    * arg1 in that order, so for state 0 the Uri sits in arg2 and the where clause in arg1.
    */
   public CalendarOperationContinuation(Object receiver, Object arg2, Object arg1, Object arg3, Continuation completion, int state) {
      super(2, completion);
      this.state = state;
      this.receiver = receiver;
      this.arg2 = arg2;
      this.arg1 = arg1;
      this.arg3 = arg3;
   }

   /**
    * Builds state 2 without a receiver. create later fills receiver with the value it is given,
    * and invokeSuspend uses that value as the scope to launch children.
    */
   public CalendarOperationContinuation(ScreenFragment screen, ViewStateHandler handler, ComposeViewDelegate delegate, Continuation completion) {
      super(2, completion);
      this.state = 2;
      this.arg2 = (Object)screen;
      this.arg1 = (Object)handler;
      this.arg3 = (Object)delegate;
   }

   /**
    * Copies this lambda with the same slots but a new completion. The default branch builds state
    * 4, so any state outside 0 to 3 is copied as the permit-gate job.
    */
   @Override
   public final Continuation create(Object value, Continuation completion) {
      switch(this.state) {
         case 0:
            return new CalendarOperationContinuation((ContentResolver)this.receiver, (Uri)this.arg2, (String)this.arg1, (String[])this.arg3, completion, 0);
         case 1:
            return new CalendarOperationContinuation((UpdatesStore)this.receiver, (String)this.arg1, (String)this.arg2, (ResultContinuation)this.arg3, completion);
         case 2:
            CalendarOperationContinuation continuation = new CalendarOperationContinuation((ScreenFragment)this.arg2, (ViewStateHandler)this.arg1, (ComposeViewDelegate)this.arg3, completion);
            // Only the state 2 copy keeps the value passed in, which invoke supplies as the
            // coroutine scope.
            continuation.receiver = value;
            return continuation;
         case 3:
            return new CalendarOperationContinuation((Either)this.receiver, (Either)this.arg2, (List)this.arg1, (CalendarDataSource)this.arg3, completion, 3);
         default:
            return new CalendarOperationContinuation((Function2)this.receiver, (SyncItem)this.arg2, (SyncItem)this.arg1, (PermitGate)this.arg3, completion, 4);
      }
   }

   /**
    * States 0 and 3 return what invokeSuspend returns, the deleted row count or the instance list;
    * the other states discard it and return Unit.
    */
   @Override
   public final Object invoke(Object scope, Object completion) {
      int state = this.state;
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      Continuation continuation = (Continuation)completion;
      switch(state) {
         case 0:
            return ((CalendarOperationContinuation)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
         case 1: {
            CalendarOperationContinuation lambda = (CalendarOperationContinuation)this.create(coroutineScope, continuation);
            Unit unit = Unit.INSTANCE;
            lambda.invokeSuspend(unit);
            return unit;
         }
         case 2: {
            CalendarOperationContinuation lambda = (CalendarOperationContinuation)this.create(coroutineScope, continuation);
            Unit unit = Unit.INSTANCE;
            lambda.invokeSuspend(unit);
            return unit;
         }
         case 3:
            return ((CalendarOperationContinuation)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
         default: {
            CalendarOperationContinuation lambda = (CalendarOperationContinuation)this.create(coroutineScope, continuation);
            Unit unit = Unit.INSTANCE;
            lambda.invokeSuspend(unit);
            return unit;
         }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         int state = this.state;
         Unit unit = Unit.INSTANCE;
         Object arg1 = this.arg1;
         Object arg2 = this.arg2;
         Object arg3 = this.arg3;
         switch(state) {
            case 0: {
               CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
               // Each branch first rethrows if the coroutine was resumed with a failure, before
               // doing any work.
               CoroutineResults.throwOnFailure(result);
               int deleted;
               try {
                  // Uses arg2 as the Uri, arg1 as the where clause and arg3 as its arguments,
                  // following the swapped constructor order.
                  deleted = ((ContentResolver)this.receiver).delete((Uri)arg2, (String)arg1, (String[])arg3);
               } catch (SecurityException e) {
                  // A denied calendar write surfaces as a SecurityException and is rewrapped with
                  // the permission name.
                  throw new MissingPermissionException("android.permission.WRITE_CALENDAR", e);
               }
               return new Integer(deleted);
            }
            case 1: {
               ResultContinuation continuation = (ResultContinuation)arg3;
               CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
               CoroutineResults.throwOnFailure(result);
               try {
                  UpdatesStore store = (UpdatesStore)this.receiver;
                  // Writes through the store's database and scope; on success the waiting
                  // continuation is resumed with Unit.
                  UpdatesDatabaseOps.write((UpdatesDatabase)store.databaseHolder.database, store.scope, (String)arg1, (String)arg2);
                  continuation.resumeWith(unit);
               } catch (CancellationException e) {
                  // Cancellation propagates to the caller instead of becoming a failure result for
                  // the continuation.
                  throw e;
               } catch (Exception e) {
                  // Failures are reported to the waiting continuation as coded exceptions
                  Throwable error;
                  if (e instanceof CodedException) {
                     error = (CodedException)e;
                  } else if (e instanceof ModuleException) {
                     ModuleException moduleException = (ModuleException)e;
                     error = new CodedException(moduleException.getCode(), moduleException.getMessage(), moduleException.getCause());
                  } else {
                     error = new UnexpectedException(e);
                  }
                  continuation.resumeWith(CoroutineResults.createFailure(error));
               }
               // Returns Unit even after a failure, because the outcome travels through the
               // continuation rather than through the return value.
               return unit;
            }
            case 2: {
               CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
               CoroutineResults.throwOnFailure(result);
               CoroutineScope scope = (CoroutineScope)this.receiver;
               CoroutineStart start = CoroutineStart.UNDISPATCHED;
               ScreenFragment screen = (ScreenFragment)arg2;
               // Both children are launched into the same scope with the UNDISPATCHED start mode
               // and share the screen. The first child gets the view state handler and the second
               // the compose delegate.
               CoroutineBuilders.launch(scope, null, start, new StateCollector(screen, (ViewStateHandler)arg1, null, 0), 1);
               CoroutineBuilders.launch(scope, null, start, new SuspendTask(screen, (ComposeViewDelegate)arg3, null, 23), 1);
               return unit;
            }
            case 3: {
               CalendarDataSource dataSource = (CalendarDataSource)arg3;
               CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
               CoroutineResults.throwOnFailure(result);
               String[] selectionArgs = new String[3];
               // receiver and arg2 hold the start and end of the range, each converted to epoch
               // milliseconds.
               long start = DateInputs.toEpochMillis((Either)this.receiver);
               long end = DateInputs.toEpochMillis((Either)arg2);
               Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
               // The Instances Uri carries the range as two appended ids. For example, a start of
               // 1000 and an end of 5000 produce a Uri ending in /1000/5000.
               ContentUris.appendId(builder, start);
               ContentUris.appendId(builder, end);
               Uri uri = builder.build();
               List calendarIds = (List)arg1;
               // The base filter keeps instances that begin at or after start, end at or before
               // end, and are visible. The three selectionArgs fill those placeholders in the same
               // order.
               ArrayList clauses = CollectionsUtil.mutableListOf(new String[]{"begin >= ?", "end <= ?", "visible = ?"});
               selectionArgs[0] = String.valueOf(start);
               selectionArgs[1] = String.valueOf(end);
               selectionArgs[2] = "1";
               ArrayList args = CollectionsUtil.mutableListOf(selectionArgs);
               // An empty id list means no calendar filter. Otherwise one placeholder is added per
               // id, so three ids give calendar_id IN (?,?,?), and the ids are appended to args
               // after the three base values.
               if (!calendarIds.isEmpty()) {
                  int size = calendarIds.size();
                  String[] placeholders = new String[size];
                  for (int i = 0; i < size; i++) {
                     placeholders[i] = "?";
                  }
                  clauses.add("calendar_id IN (" + ArrayUtils.joinToString(placeholders, ",", null, null, null, 62) + ")");
                  MutableCollectionUtils.addAll(args, calendarIds);
               }
               // The clauses are joined with AND, each passed through the element transform, and
               // the whole selection is wrapped in one pair of parentheses.
               String selection = StringConcat.concat("(", CollectionUtils.joinToString(clauses, " AND ", null, null, new ElementTransform(23), 30), ")");
               String[] selectionArray = (String[])args.toArray(new String[0]);
               // Queries with the data source's resolver and projection, sorted by begin time
               // ascending.
               Closeable cursor = CalendarDataSource.contentResolverOf(dataSource).query(uri, CalendarDataSource.PROJECTION, selection, selectionArray, "begin ASC");
               if (cursor == null) {
                  throw new IllegalArgumentException("Cursor shouldn't be null");
               }
               List instances;
               try {
                  // Reads every row into a list. On any failure the cursor goes through
                  // closeFinally before the error propagates.
                  instances = SequenceUtils.toList(SequenceUtils.generate(new h_2(cursor, 29, dataSource)));
               } catch (Throwable e) {
                  try {
                     throw e;
                  } finally {
                     CloseableUtils.closeFinally(cursor, e);
                  }
               }
               // On success the cursor is closed only after the list is fully built, so no row is
               // read from a closed cursor.
               cursor.close();
               return instances;
            }
            default: {
               PermitGate gate = (PermitGate)arg3;
               CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
               CoroutineResults.throwOnFailure(result);
               // The permit is released in finally, so it is returned even if the function throws.
               try {
                  ((Function2)this.receiver).invoke((SyncItem)arg2, (SyncItem)arg1);
               } finally {
                  ((PermitGateImpl)gate).release();
               }
               return unit;
            }
         }
      } catch (Throwable undeclared) {
         // Every throwable, checked or unchecked, leaves this method unchanged.
         throw rethrow(undeclared);
      }
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
