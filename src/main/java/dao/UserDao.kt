package dao

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import entity.User
import io.reactivex.Single

/** The member kept on this device, as JSON in the preferences (like auth.Session keeps its user). */
class UserDao(private val sharedPreferences: SharedPreferences) {

    private val gson = Gson()
    private val live = MutableLiveData<User>()

    fun getCachedUser(): User? =
        sharedPreferences.getString(KEY_USER, null)?.let { gson.fromJson(it, User::class.java) }

    fun getAllUsers(): List<User> = listOfNotNull(getCachedUser())

    /** The stored member; fails with NoSuchElementException when there is none. */
    fun getUser(): Single<User> = Single.fromCallable { getCachedUser() ?: throw NoSuchElementException("no user") }

    fun insertUserInfo(user: User) {
        sharedPreferences.edit().putString(KEY_USER, gson.toJson(user)).apply()
        live.postValue(user)
    }

    fun observeUserInfoLive(): LiveData<User> = live.also { l -> getCachedUser()?.let { l.postValue(it) } }

    fun deleteAll() {
        sharedPreferences.edit().remove(KEY_USER).apply()
    }

    companion object {
        private const val KEY_USER = "cached_user"
    }
}
