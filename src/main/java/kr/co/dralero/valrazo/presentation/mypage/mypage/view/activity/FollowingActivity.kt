/*
 * Lists followed members in a ListView whose ArrayAdapter is refilled from the view model's users
 * LiveData; a separate LiveData toggles the empty text. Unfollowing calls the API directly and
 * then asks the view model to reload. The list changes only when that reload emits.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.api.ApiService
import app.intent.StringIntentFactory
import app.user.FollowingUserDto
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.FollowingViewModel
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import logging.AppLogger

/**
 * The members the signed-in member follows (팔로잉): a row opens the member's reviews, its button unfollows.
 * Shows the empty text when the list is empty.
 */
class FollowingActivity : FollowingActivityBase() {

    lateinit var stringIntentFactory: StringIntentFactory
    lateinit var apiService: ApiService

    private val viewModel: FollowingViewModel by viewModels()

    /**
     * Looked up on every access rather than cached, so it only works after setContentView.
     */
    private val toolbarWrapper: CustomToolbarWrapper
        get() = findViewById<CustomToolbarWrapper>(R.id.toolbar_wrapper)!!

    override fun getActionBarToolbar(): Toolbar = toolbarWrapper.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_following)
        setScreenName("following")
        toolbarWrapper.setupToolbar()
        toolbarWrapper.setTitle(R.string.following_title)

        val listView = findViewById<ListView>(R.id.following_list)!!
        val empty = findViewById<TextView>(R.id.following_empty)!!
        // Resource id 0 is never inflated, because getView builds each row from item_following
        // itself.
        val adapter = object : ArrayAdapter<FollowingUserDto>(this, 0) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Recycled rows get every field and both click listeners set again, so a reused
                // row never keeps a previous member's handlers.
                val row = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_following, parent, false)
                val user = getItem(position)!!
                row.findViewById<TextView>(R.id.following_nickname)!!.text = user.nickname
                row.findViewById<TextView>(R.id.following_skin)!!.text = user.skinType
                row.findViewById<View>(R.id.following_unfollow)!!.setOnClickListener { unfollow(user) }
                row.setOnClickListener {
                    // The member's id is passed as a string to the injected intent factory, which
                    // builds the screen to open.
                    startActivity(stringIntentFactory.createIntent(this@FollowingActivity, user.id.toString()))
                }
                return row
            }
        }
        listView.adapter = adapter
        // Clear followed by addAll replaces all rows on each emission.
        viewModel.users.observe(this) { adapter.clear(); adapter.addAll(it) }
        viewModel.isEmpty.observe(this) { empty.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.loadFollowingUsers()
    }

    private fun unfollow(user: FollowingUserDto) {
        lifecycleScope.launch {
            try {
                apiService.unfollowUser(user.id)
                viewModel.loadFollowingUsers()
            } catch (e: Exception) {
                AppLogger.w(e)
                Toast.makeText(this@FollowingActivity, R.string.data_receive_fail, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
