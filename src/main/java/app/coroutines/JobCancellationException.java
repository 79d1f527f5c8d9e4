/*
 * Cancellation exception that records which Job was cancelled and compares by content. Two
 * instances are equal when message, job and cause are all equal. hashCode combines those same
 * three values. Stack traces are skipped so that creating many instances stays cheap.
 */
package app.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Intrinsics;

public final class JobCancellationException extends CancellationException {

    /**
     * Transient, so Java serialization skips it.
     */
    public final transient Job job;

    public JobCancellationException(String message, Throwable cause, Job job) {
        super(message);
        this.job = job;
        // The cause is optional. initCause is called only when one is given, since
        // CancellationException has no constructor taking a cause.
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof JobCancellationException) {
            JobCancellationException jobCancellationException = (JobCancellationException) obj;
            if (Intrinsics.areEqual(jobCancellationException.getMessage(), getMessage()) && Intrinsics.areEqual(jobCancellationException.job, this.job) && Intrinsics.areEqual(jobCancellationException.getCause(), getCause())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public Throwable fillInStackTrace() {
        // Records an empty stack instead of walking the call stack. Traces of this exception
        // therefore show no frames.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public int hashCode() {
        // Requires a non-null message and a non-null job, or hashing throws. A null cause adds 0.
        String message = getMessage();
        Intrinsics.checkNotNull(message);
        int hashCode = ((message.hashCode() * 31) + this.job.hashCode()) * 31;
        Throwable cause = getCause();
        return hashCode + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Appends the job so the log shows which job was cancelled.
        return super.toString() + "; job=" + this.job;
    }
}
