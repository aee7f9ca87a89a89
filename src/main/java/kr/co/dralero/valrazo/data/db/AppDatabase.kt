package kr.co.dralero.valrazo.data.db

import android.content.Context
import dagger.hilt.internal.GeneratedComponentManager
import database.UserDao
import kr.co.dralero.valrazo.application.ActivityInjectors

/** The app's local store as the older screens reach it from a context: the signed-in user's [UserDao]. */
class AppDatabase private constructor(private val userDao: UserDao) {

    fun userDao(): UserDao = userDao

    companion object {
        @JvmStatic
        fun getInstance(context: Context): AppDatabase {
            val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ActivityInjectors
            return AppDatabase(component.userDao())
        }
    }
}
