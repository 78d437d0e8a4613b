/*
 * Writes content through a content resolver as a suspending lambda. Mode 0 inserts the values and
 * returns the new row's Uri, and any other mode updates the rows at the Uri and returns the count.
 * invoke makes a fresh copy with create and runs it. A permission denial in either mode is
 * rethrown as a missing WRITE_CALENDAR permission.
 */
package app.calendar;

import app.util.CoroutineResults;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import coroutines.CoroutineScope;

import failures.ContentOperationException;

import intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import permissions.MissingPermissionException;

import stdlib.Unit;

import continuation.Continuation;

import lambdas.SuspendLambda;

public final class ContentWriteContinuation extends SuspendLambda implements Function2 {
   /**
    * 0 selects insert and anything else selects update; create maps every nonzero mode to 1.
    */
   public final int mode;
   public final ContentResolver resolver;
   public final Uri uri;
   public final ContentValues values;

   public ContentWriteContinuation(ContentResolver resolver, Uri uri, ContentValues values, Continuation completion, int mode) {
      super(2, completion);
      this.mode = mode;
      this.resolver = resolver;
      this.uri = uri;
      this.values = values;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      switch(this.mode) {
         case 0:
            return new ContentWriteContinuation(this.resolver, this.uri, this.values, completion, 0);
         default:
            return new ContentWriteContinuation(this.resolver, this.uri, this.values, completion, 1);
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      int mode = this.mode;
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      Continuation continuation = (Continuation)completion;
      switch(mode) {
         case 0:
            return ((ContentWriteContinuation)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
         default:
            return ((ContentWriteContinuation)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         int mode = this.mode;
         ContentValues values = this.values;
         Uri uri = this.uri;
         ContentResolver resolver = this.resolver;
         switch(mode) {
            case 0: {
               CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
               CoroutineResults.throwOnFailure(result);
               try {
                  Uri inserted = resolver.insert(uri, values);
                  if (inserted == null) {
                     // A null Uri from insert is treated as a failure, so callers only ever
                     // receive a non-null Uri.
                     throw new ContentOperationException("Couldn't insert content, returned URI is null", 0);
                  }
                  return inserted;
               } catch (SecurityException e) {
                  throw new MissingPermissionException("android.permission.WRITE_CALENDAR", e);
               }
            }
            default: {
               CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
               CoroutineResults.throwOnFailure(result);
               int updated;
               try {
                  // With no selection or arguments, the Uri alone decides which rows change.
                  updated = resolver.update(uri, values, null, null);
               } catch (SecurityException e) {
                  throw new MissingPermissionException("android.permission.WRITE_CALENDAR", e);
               }
               // The count is boxed so the lambda can return it as an Object; zero means no row
               // was updated.
               return new Integer(updated);
            }
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
