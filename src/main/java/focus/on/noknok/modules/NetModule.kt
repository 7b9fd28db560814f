/*
 * Builds the shared networking and storage objects as singletons. Preferences and the disk cache
 * both come from the Application. Gson feeds Retrofit's converter, and the cache feeds OkHttp,
 * which Retrofit then uses as its HTTP client. Dagger therefore creates Gson and Cache first, then
 * OkHttpClient, then Retrofit, and every API service built from that Retrofit shares one client,
 * cache and JSON mapping.
 */
package focus.on.noknok.modules

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetModule {
    @Provides
    @Singleton
    fun providesSharedPreferences(application: Application): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(application)
    }

    @Provides
    @Singleton
    fun provideGson(): Gson {
        val gsonBuilder = GsonBuilder()
        // Maps Kotlin camelCase fields to snake_case JSON keys, e.g. a field estateId reads and
        // writes the key estate_id, for every model Retrofit parses.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return gsonBuilder.create()
    }

    @Provides
    @Singleton
    fun provideOkHttpCache(application: Application): Cache {
        // 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB), computed as Int and widened to Long for
        // the Cache constructor.
        val cacheSize = 10 * 1024 * 1024
        return Cache(application.cacheDir, cacheSize.toLong())
    }

    @Provides
    @Singleton
    fun provideOKHttp(cache: Cache): OkHttpClient {
        val interceptor = HttpLoggingInterceptor()
        // BODY level logs the headers and full bodies of every request and response.
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        return OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(interceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                // The system property "noknok.api.url" points the app at another server, e.g. a local stub.
                .baseUrl(System.getProperty("noknok.api.url", "https://estates.example/api/"))
                .client(okHttpClient)
                .build()
    }
}
