/*
 * Koin module providing one OkHttpClient, one Retrofit built on that client and one MainApi
 * created from that Retrofit. The client's interceptor adds the entries of
 * NetConfig.COMMON_HEADERS to each request.
 */
package com.welsalia.common.di

import com.welsalia.common.net.MainApi
import com.welsalia.common.net.NetConfig
import com.welsalia.common.net.Url
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AhzyModule {
    val netModule = module {
        single {
            OkHttpClient.Builder().addInterceptor { chain ->
                val builder = chain.request().newBuilder()
                // Copies the map on each request, so headers added later reach the next call;
                // entries whose value is null are skipped.
                NetConfig.COMMON_HEADERS.toMap().forEach { (k, v) -> v?.let { builder.header(k, it) } }
                chain.proceed(builder.build())
            }.build()
        }
        single {
            // The base URL ends in a slash, so relative paths such as api/user/login resolve below
            // it.
            Retrofit.Builder()
                .baseUrl("${Url.API_SCHEMA}://${Url.API_DOMAIN}:${Url.API_PORT}/")
                .client(get())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        single { get<Retrofit>().create(MainApi::class.java) }
    }

    val viewModelModule = module { }
}
