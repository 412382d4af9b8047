/*
 * Kotlin platform hook that records a suppressed exception by delegating to
 * Throwable.addSuppressed after checking both arguments are non-null.
 */
package app.util.exception;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public class JDK7PlatformImplementations extends PlatformImplementations {
   @Override
   public void addSuppressed(Throwable cause, Throwable exception) {
      Intrinsics.checkNotNullParameter(cause, "cause");
      Intrinsics.checkNotNullParameter(exception, "exception");
      cause.addSuppressed(exception);
   }
}
