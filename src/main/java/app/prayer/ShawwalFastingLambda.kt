package app.prayer

import android.content.Context
import com.welnetro.ahisab.room.AppDatabase

/** Reads the Shawwal-fasting data from the app database. */
suspend fun shawwalFasting(ctx: Context) = AppDatabase.getInstance(ctx).eventDao().shawwalFasting
