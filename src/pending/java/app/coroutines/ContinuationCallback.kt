/*
 * Resumes a suspended coroutine from a callback: one object serves as a Retrofit Callback and as a
 * Play Services task listener. Either path ends the held CancellableContinuation with a value, an
 * exception or cancellation, and a continuation may be resumed only once.
 */
package app.coroutines

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.n_2
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationCallback<T>(
    private val continuation: CancellableContinuation<T>
) :
    Callback<T>,
    OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        val result = task.e()
        if (result == null) {
            // a cancelled task completes without an exception
            if ((task as n_2<*>).d) {
                continuation.cancel()
            } else {
                continuation.resume(task.f())
            }
        } else {
            // A non-null result from task.e() ends the coroutine with that exception.
            continuation.resumeWithException(result)
        }
    }

    override fun onResponse(call: Call<T>, res: Response<T>) {
        // When res.a.b() is false, the response is wrapped in an HttpException instead of
        // returning a value.
        if (res.a.b()) continuation.resume(res.b)
        else continuation.resumeWithException(HttpException(res))
    }

    override fun onFailure(call: Call<T>, t: Throwable) = continuation.resumeWithException(t)
}
