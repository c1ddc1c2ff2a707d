/*
 * Turns one suspend call that returns an ApiResponse into a cold flow of Result. apiResult holds
 * the logic, and apiData and apiUnit differ only in the transform they pass. Nothing runs until
 * the flow is collected, and each new collection calls the server again.
 */
package com.talvevo.app.data.repository

import com.talvevo.app.data.model.ApiResponse
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Runs one API call and emits its outcome once: success=false becomes a failure carrying the
 * server's message, and a thrown exception (no connection, timeout, bad JSON) becomes a failure
 * too. transform may throw to fail the result as well.
 */
internal fun <T, R> apiResult(
    call: suspend () -> ApiResponse<T>,
    transform: suspend (ApiResponse<T>) -> R
): Flow<Result<R>> = flow {
    val result = try {
        val response = call()
        if (response.success) Result.success(transform(response)) else Result.failure(Exception(response.message))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
    // emit sits outside the try, so an exception thrown by the collector is not turned into a
    // failure result.
    emit(result)
}

/** A success without data fails with the server's message. */
internal fun <T> ApiResponse<T>.requireData(): T = data ?: throw Exception(message)

internal fun <T> apiData(call: suspend () -> ApiResponse<T>): Flow<Result<T>> = apiResult(call) { it.requireData() }

/**
 * Succeeds on success=true even when data is null, unlike apiData.
 */
internal fun <T> apiUnit(call: suspend () -> ApiResponse<T>): Flow<Result<Unit>> = apiResult(call) { }
