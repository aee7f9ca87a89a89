/*
 * Binds another user's review screen by hand. The constructor finds the toolbar, the more button,
 * the header, the review list and the private, blocked and empty texts, and the setters change
 * texts and visibility directly on those views. Header groups four views but searches the whole
 * activity root, not a sub-layout. The data-binding hooks are empty, since no layout variables
 * exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dto2.OtherUser;
import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper;

/**
 * Binding of layout/activity_otheruser_review: another user's header (nickname, skin, review count, follow button),
 * their review list with its empty text, and the texts shown instead when their reviews are private or they are
 * blocked. {@code canShowReviews} shows the list or the private text; {@code isFollowing} names the follow button.
 */
public class ReviewActivityBinding extends ViewDataBinding {
    @NonNull
    public final CustomToolbarWrapper toolbarWrapper;

    @NonNull
    public final View moreButton;

    @NonNull
    public final Header header;

    @NonNull
    public final TextView privateView;

    @NonNull
    public final TextView blockedView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView otherUserReviewRecyclerView;

    @NonNull
    public final TextView emptyView;

    /** The header's views. */
    public static class Header {
        @NonNull
        public final TextView nickname;

        @NonNull
        public final TextView summary;

        @NonNull
        public final TextView reviewCount;

        @NonNull
        public final TextView followButton;

        /**
         * Looks up from the screen's root view, so these ids must be unique across the whole
         * layout.
         */
        Header(@NonNull View root) {
            this.nickname = root.findViewById(R.id.other_user_nickname);
            this.summary = root.findViewById(R.id.other_user_summary);
            this.reviewCount = root.findViewById(R.id.other_user_review_count);
            this.followButton = root.findViewById(R.id.other_user_follow);
        }
    }

    /**
     * Only stored and returned to callers; no view in this class shows it.
     */
    @Nullable
    private String otherUserId;

    private ReviewActivityBinding(@NonNull View root) {
        super(null, root, 0);
        this.toolbarWrapper = root.findViewById(R.id.toolbar_wrapper);
        this.moreButton = root.findViewById(R.id.other_user_more);
        this.header = new Header(root);
        this.privateView = root.findViewById(R.id.other_user_private);
        this.blockedView = root.findViewById(R.id.other_user_blocked_view);
        this.swipeRefreshLayout = root.findViewById(R.id.other_user_swipe);
        this.otherUserReviewRecyclerView = root.findViewById(R.id.other_user_review_list);
        this.emptyView = root.findViewById(R.id.other_user_empty);
        // Must run after header is built, because setIsFollowing writes into the header's follow
        // button. It gives the button its not-following text from the start.
        setIsFollowing(false);
        setRootTag(root);
    }

    @NonNull
    public static ReviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return new ReviewActivityBinding(inflater.inflate(R.layout.activity_otheruser_review, null, false));
    }

    @Nullable
    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(@Nullable String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setOtherUser(@Nullable OtherUser otherUser) {
        // A null user leaves the nickname and summary showing their previous values.
        if (otherUser != null) {
            header.nickname.setText(otherUser.getNickName());
            header.summary.setText(otherUser.toSummary());
        }
    }

    public void setIsFollowing(boolean isFollowing) {
        header.followButton.setText(isFollowing ? R.string.other_user_following : R.string.other_user_follow);
    }

    public void setCanShowReviews(boolean canShowReviews) {
        // The list and the private text always take opposite states: true shows the refreshable
        // list and hides the private text, false the reverse. The blocked and empty texts are not
        // touched here.
        swipeRefreshLayout.setVisibility(canShowReviews ? View.VISIBLE : View.GONE);
        privateView.setVisibility(canShowReviews ? View.GONE : View.VISIBLE);
    }

    public void setReviewCountText(@Nullable CharSequence text) {
        // Takes ready-made text, so any count formatting happens in the caller.
        header.reviewCount.setText(text);
    }

    public void setMyNickname(@Nullable String nickname) {
        // Formats the given nickname into other_user_blocked_text. The view's visibility is not
        // changed here.
        blockedView.setText(getRoot().getContext().getString(R.string.other_user_blocked_text, nickname));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
