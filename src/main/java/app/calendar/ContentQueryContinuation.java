/*
 * Runs one of two suspending jobs selected by mode. Mode 0 queries a content resolver with the
 * stored Uri, projection, selection, arguments and sort order, and returns the cursor. A null
 * cursor and a permission denial are turned into exceptions. Mode 1 reuses the same slots for a
 * transition state, a list, a node group, a node entry and a second state, and launches two child
 * coroutines in the scope it receives. invoke builds a fresh copy with create and runs
 * invokeSuspend on it.
 */
package app.calendar;

import nodes.NodeEntry;
import nodes.NodeGroup;

import app.camera.capture.CaptureRequestCoroutine;

import app.util.CoroutineResults;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import coroutines.CoroutineBuilders;
import coroutines.CoroutineScope;

import failures.ContentOperationException;

import intrinsics.CoroutineSingletons;

import java.util.List;

import kotlin.jvm.functions.Function2;

import motion.TransitionState;

import permissions.MissingPermissionException;

import stdlib.Unit;

import continuation.Continuation;

import lambdas.SuspendLambda;

import contexts.ContextElement;

import animation.AnimationBlock;

public final class ContentQueryContinuation extends SuspendLambda implements Function2 {
   /**
    * Set by the constructor used: 0 for the query constructor and 1 for the transition
    * constructor. create, invoke and invokeSuspend all switch on it.
    */
   public final int mode;
   /**
    * Holds the resolver in mode 0; in mode 1, create stores the coroutine scope here.
    */
   public Object resolver;
   public final Object uri;
   public final Object projection;
   public final Object selection;
   public final Object selectionArgs;
   public final Object sortOrder;

   public ContentQueryContinuation(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, Continuation completion) {
      super(2, completion);
      this.mode = 0;
      this.resolver = resolver;
      this.uri = uri;
      this.projection = projection;
      this.selection = selection;
      this.selectionArgs = selectionArgs;
      this.sortOrder = sortOrder;
   }

   /**
    * Packs the mode 1 arguments into the query-named slots: state in uri, list in projection,
    * group in selectionArgs, entry in selection and the second state in sortOrder.
    */
   public ContentQueryContinuation(TransitionState state, List list, NodeGroup group, NodeEntry entry, TransitionState secondState, Continuation continuation) {
      super(2, continuation);
      this.mode = 1;
      this.uri = (Object)state;
      this.projection = (Object)list;
      this.selectionArgs = (Object)group;
      this.selection = (Object)entry;
      this.sortOrder = (Object)secondState;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      switch(this.mode) {
         case 0:
            return new ContentQueryContinuation((ContentResolver)this.resolver, (Uri)this.uri, (String[])this.projection, (String)this.selection, (String[])this.selectionArgs, (String)this.sortOrder, completion);
         default:
            ContentQueryContinuation continuation = new ContentQueryContinuation((TransitionState)this.uri, (List)this.projection, (NodeGroup)this.selectionArgs, (NodeEntry)this.selection, (TransitionState)this.sortOrder, completion);
            // The mode 1 copy keeps the value that invoke passes, the scope later used to launch
            // the children.
            continuation.resolver = value;
            return continuation;
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      int mode = this.mode;
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      Continuation continuation = (Continuation)completion;
      switch(mode) {
         case 0:
            // Mode 0 returns invokeSuspend's result, the cursor; mode 1 returns Unit.
            return ((ContentQueryContinuation)this.create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
         default: {
            ContentQueryContinuation lambda = (ContentQueryContinuation)this.create(coroutineScope, continuation);
            Unit unit = Unit.INSTANCE;
            lambda.invokeSuspend(unit);
            return unit;
         }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         int mode = this.mode;
         Object sortOrder = this.sortOrder;
         Object selection = this.selection;
         Object selectionArgs = this.selectionArgs;
         Object projection = this.projection;
         Object uri = this.uri;
         switch(mode) {
            case 0: {
               CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
               CoroutineResults.throwOnFailure(result);
               try {
                  Cursor cursor = ((ContentResolver)this.resolver)
                        .query((Uri)uri, (String[])projection, (String)selection, (String[])selectionArgs, (String)sortOrder);
                  if (cursor == null) {
                     // A null cursor becomes a ContentOperationException, so a successful return
                     // is never null.
                     throw new ContentOperationException("Cursor returned by query is null", 0);
                  }
                  return cursor;
               } catch (SecurityException e) {
                  // A read permission denial is rewrapped with the permission name. The
                  // ContentOperationException above is not a SecurityException, so it passes
                  // through unchanged.
                  throw new MissingPermissionException("android.permission.READ_CALENDAR", e);
               }
            }
            default: {
               CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
               CoroutineResults.throwOnFailure(result);
               CoroutineScope scope = (CoroutineScope)this.resolver;
               TransitionState state = (TransitionState)uri;
               List list = (List)projection;
               NodeGroup group = (NodeGroup)selectionArgs;
               NodeEntry entry = (NodeEntry)selection;
               TransitionState secondState = (TransitionState)sortOrder;
               if (scope.getCoroutineContext().get(ContextElement.KEY) != null) {
                  throw new ClassCastException();
               }
               // The first child gets the state, list, group and entry, and the second gets the
               // second state. Both are launched into the same scope.
               CoroutineBuilders.launch(scope, null, null, new CaptureRequestCoroutine(state, list, group, entry, null), 3);
               CoroutineBuilders.launch(scope, null, null, new AnimationBlock(secondState, null, 0), 3);
               return Unit.INSTANCE;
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
