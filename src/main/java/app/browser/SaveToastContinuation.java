/*
 * Shows a long toast telling the user whether a save succeeded, running as a coroutine body. A
 * non-null message counts as success and a null one as failure. The message text itself is never
 * shown, only the fixed success or failure string. create and invoke each build a fresh instance
 * bound to the given continuation.
 */
package app.browser;

import aa.leke.zz.R;

import android.content.Context;

import app.util3.UiUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "aa.youhou.ui.fragment.BrowserFragment$onMenuItemClick$6$1$1",
   f = "BrowserFragment.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SaveToastContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String message;
   public final BrowserFragment fragment;

   public SaveToastContinuation(String message, BrowserFragment fragment, Continuation<? super SaveToastContinuation> continuation) {
      super(2, (Continuation)continuation);
      this.message = message;
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      Continuation continuation = (Continuation)completion;
      // invoke builds a new instance rather than reusing this one, so each start carries its own
      // continuation. The body never suspends, so it runs to completion right here.
      SaveToastContinuation task = new SaveToastContinuation(this.message, this.fragment, continuation);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // If the resumed result holds a failure, it is rethrown before any toast is shown.
      ResultKt.throwOnFailure(result);
      String message = this.message;
      if (message != null) {
         Context context = this.fragment.requireContext();
         String text = this.fragment.getString(R.string.toast_save_successfully);
         Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.toast_save_successfully)");
         UiUtils.showLongToast(context, text);
      } else {
         Context context = this.fragment.requireContext();
         String text = this.fragment.getString(R.string.toast_failed);
         Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.toast_failed)");
         UiUtils.showLongToast(context, text);
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // The value argument is ignored because the body takes no parameters; only the completion
      // continuation is bound.
      return (Continuation<Unit>)(Continuation)new SaveToastContinuation(this.message, this.fragment, (Continuation)completion);
   }
}
