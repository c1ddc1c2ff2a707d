/*
 * Builds the singleton networking stack that Hilt injects: the auth interceptor feeds an
 * OkHttpClient, which backs the Retrofit instance that creates ApiService. Each request passes
 * through NetworkConnectionInterceptor, then the auth interceptor, then header logging, in the
 * order they are added. The auth interceptor reads the stored token on every request. A token
 * saved or cleared in PreferenceManager therefore applies to the next call without rebuilding the
 * client.
 */
package com.talvevo.app.data.api

import android.content.Context

import com.talvevo.app.utils.PreferenceManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    private const val BASE_URL = "https://payments-api.example/api/v1/"

    @Provides
    @Singleton
    fun provideAuthInterceptor(preferenceManager: PreferenceManager): Interceptor {
        // runBlocking holds the OkHttp worker thread until the token flow emits its first value. A
        // null or empty token sends the request without an Authorization header.
        return Interceptor { chain ->
            val token = runBlocking { preferenceManager.authToken.first() }
            val request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .apply {
                    if (!token.isNullOrEmpty()) {
                        header("Authorization", "Bearer $token")
                    }
                }
                .build()
            chain.proceed(request)
        }
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(
        authInterceptor: Interceptor,
        @ApplicationContext context: Context
    ): OkHttpClient {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // Headers only: request and response bodies carry passwords, OTPs and tokens
            level = HttpLoggingInterceptor.Level.HEADERS
            // Keep the bearer token out of the logs
            redactHeader("Authorization")
        }
        // Logging is added after the auth interceptor, so it sees the final headers; that is why
        // Authorization is redacted.
        return OkHttpClient.Builder()
            .addInterceptor(NetworkConnectionInterceptor(context))
            .addInterceptor(authInterceptor)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // A talvevo.baseUrl system property, when set, replaces BASE_URL. Either value must end
        // with a slash, because Retrofit rejects a base URL without one and the relative endpoint
        // paths resolve against it.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("talvevo.baseUrl", BASE_URL))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }
}
