/*
 * Draws one product review row directly from setter calls; each setter writes its value into the
 * views right away, with nothing deferred. The constructor splits the row into nested holders
 * (header, content, lock), each searching only its own sub-layout, plus four views found on the
 * row root. review and user are kept as fields because drawOwnButtons needs both, so whichever of
 * setReview or setUser comes second decides whether report or more shows. setIsBlockedUser also
 * reads the stored user.
 */
package app.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.review.model.ReviewImage;
import kr.co.dralero.valrazo.R;
import kr.co.dralero.valrazo.presentation.common.adapter.ReviewImageAdapter;
import reviewdata.Review;
import user.User;

/**
 * Binding of layout/review_list_item: one row of the product review list, as its header (writer, like, report,
 * more), content (title, texts, photos, scrap) and lock cover. The setters draw the row at once.
 */
public class ReviewItemBinding extends ViewDataBinding {
    @NonNull
    public final ReviewHeader reviewHeader;

    @NonNull
    public final ReviewContent reviewContent;

    @NonNull
    public final ReviewLock reviewLock;

    @NonNull
    private final TextView rating;

    @NonNull
    private final TextView date;

    @NonNull
    private final TextView blockedText;

    @NonNull
    private final TextView showMoreButton;

    /**
     * Kept so drawOwnButtons can compare its writer with the user whenever either one changes.
     */
    @Nullable
    private Review review;

    /**
     * Read by drawOwnButtons and by setIsBlockedUser for the nickname in the blocked text.
     */
    @Nullable
    private User user;

    private ReviewItemBinding(@NonNull View root) {
        super(null, root, 0);
        // Each holder receives its own sub-layout, so its ids are looked up only inside that part
        // of the row.
        this.reviewHeader = new ReviewHeader(root.findViewById(R.id.review_list_header));
        this.reviewContent = new ReviewContent(root.findViewById(R.id.review_list_content));
        this.reviewLock = new ReviewLock(root.findViewById(R.id.review_list_lock));
        this.rating = root.findViewById(R.id.review_list_rating);
        this.date = root.findViewById(R.id.review_list_date);
        this.blockedText = root.findViewById(R.id.review_list_blocked);
        this.showMoreButton = root.findViewById(R.id.review_list_show_more);
        setRootTag(root);
    }

    @NonNull
    public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new ReviewItemBinding(inflater.inflate(R.layout.review_list_item, parent, attachToParent));
    }

    /**
     * Reads the context from the row root on each call; the formatted strings below use it.
     */
    private Context context() {
        return getRoot().getContext();
    }

    public void setReview(@Nullable Review review) {
        this.review = review;
        // A null review is stored, but the method returns before touching any views. Texts and
        // buttons keep their previous state until setUser runs drawOwnButtons again.
        if (review == null) return;
        reviewHeader.nickname.setText(review.getWriterNickname());
        // replyButton is the like button; its selected state shows whether this review is liked.
        reviewHeader.replyButton.setSelected(review.isLiked());
        // The scrap label switches between the scrapped and not-scrapped strings.
        reviewContent.actionBar.shareButton.setText(review.isScrapped() ? R.string.review_item_scrapped : R.string.review_item_scrap);
        // Also called from setUser, so the result is the same whichever order the two setters run
        // in.
        drawOwnButtons();
    }

    public void setUser(@Nullable User user) {
        this.user = user;
        drawOwnButtons();
    }

    /** Report is for other users' reviews, more (edit, delete) for one's own. */
    private void drawOwnButtons() {
        // Compares the writer id with the user's id turned into a string, so user id 42 matches
        // writer id "42". Until both review and user are set, mine is false, so report shows and
        // more hides.
        boolean mine = review != null && user != null && review.getWriterId().equals(String.valueOf(user.getId()));
        reviewHeader.reportButton.setVisibility(mine ? View.GONE : View.VISIBLE);
        reviewHeader.moreMenu.moreButton.setVisibility(mine ? View.VISIBLE : View.GONE);
    }

    public void setImages(@Nullable List<ReviewImage> images) {
        // Only a ReviewImageAdapter receives the list, with null handed over as an empty list.
        // With any other adapter or none, only the visibility below changes.
        RecyclerView.Adapter<?> adapter = reviewContent.reviewContentImageRecyclerView.getAdapter();
        if (adapter instanceof ReviewImageAdapter) {
            ((ReviewImageAdapter) adapter).setImages(images == null ? java.util.Collections.emptyList() : images);
        }
        // Null and empty lists both hide the photo strip.
        reviewContent.reviewContentImageRecyclerView.setVisibility(images == null || images.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setRating(int rating) {
        // Formats the number into review_detail_rating, so 4 fills that string's placeholder.
        this.rating.setText(context().getString(R.string.review_detail_rating, rating));
    }

    public void setTitleText(@Nullable CharSequence titleText) {
        reviewContent.titleLayout.titleText.setText(titleText);
    }

    public void setSubtitleText(@Nullable CharSequence subtitleText) {
        reviewContent.titleLayout.subtitleText.setText(subtitleText);
    }

    public void setDate(@Nullable String date) {
        this.date.setText(date);
    }

    /** Long content is drawn through {@link #setShowMoreButton}, which the adapter sets from it. */
    public void setIsLongContent(boolean isLongContent) {
    }

    public void setHelpfulCount(int helpfulCount) {
        // Writes the count into the like button's own label through review_item_like, so 12 fills
        // its placeholder.
        reviewHeader.replyButton.setText(context().getString(R.string.review_item_like, helpfulCount));
    }

    /** A collapsed row shows its texts' first lines only. */
    public void setIsExpanded(boolean isExpanded) {
        // A collapsed row allows three lines per text, and Integer.MAX_VALUE lifts the limit when
        // expanded. The same limit is applied to the good, bad and tip texts.
        int lines = isExpanded ? Integer.MAX_VALUE : 3;
        reviewContent.goodPointSection.contentText.setMaxLines(lines);
        reviewContent.badPointSection.contentText.setMaxLines(lines);
        reviewContent.tipSection.contentText.setMaxLines(lines);
    }

    public void setShowMoreButton(boolean showMoreButton) {
        // Only visibility changes; whether content is long is decided by the caller.
        this.showMoreButton.setVisibility(showMoreButton ? View.VISIBLE : View.GONE);
    }

    public void setIsHidden(boolean isHidden) {
        // Hides the header and content together. The lock cover, rating, date and blocked text
        // keep their state.
        reviewContent.root.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        reviewHeader.root.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    public void setIsLocked(boolean isLocked) {
        // Independent of setIsHidden, so the cover can show over a row whose header and content
        // are still visible.
        reviewLock.root.setVisibility(isLocked ? View.VISIBLE : View.GONE);
    }

    public void setIsBlockedUser(boolean isBlockedUser) {
        blockedText.setVisibility(isBlockedUser ? View.VISIBLE : View.GONE);
        // The text is filled only when the user is blocked and a user was set earlier, using the
        // stored user's nickname, so setUser must come first. When not blocked, the old text stays
        // but is hidden.
        if (isBlockedUser && user != null) {
            blockedText.setText(context().getString(R.string.other_user_blocked_text, user.getNickname()));
        }
    }

    public void setLockTitle(@Nullable String lockTitle) {
        // Through showText, a null title hides the title view instead of showing an empty line.
        showText(reviewLock.title, lockTitle);
    }

    public void setLockDescription(@Nullable String lockDescription) {
        // Same rule as the title: null hides the description view.
        showText(reviewLock.description, lockDescription);
    }

    public void setLockButtonText(@Nullable String lockButtonText) {
        // A null value falls back to the review_item_locked string instead of clearing the button.
        if (lockButtonText == null) reviewLock.button.setText(R.string.review_item_locked);
        else reviewLock.button.setText(lockButtonText);
    }

    /**
     * Only null hides the view; any non-null text leaves it visible.
     */
    private static void showText(TextView view, @Nullable String text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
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

    /** The writer, like ("좋아요 n"), report and more buttons. */
    public static class ReviewHeader {
        @NonNull public final View root;
        @NonNull public final View profileLayout;
        @NonNull public final TextView nickname;
        /**
         * Named replyButton but bound to review_item_like; setReview and setHelpfulCount draw it
         * as the like button.
         */
        @NonNull public final TextView replyButton;
        @NonNull public final TextView reportButton;
        @NonNull public final MoreMenu moreMenu;

        ReviewHeader(@NonNull View root) {
            this.root = root;
            this.profileLayout = root.findViewById(R.id.review_list_profile);
            this.nickname = root.findViewById(R.id.review_list_nickname);
            this.replyButton = root.findViewById(R.id.review_item_like);
            this.reportButton = root.findViewById(R.id.review_item_accuse);
            // MoreMenu searches the header's own root, so the more button must sit inside the
            // header sub-layout.
            this.moreMenu = new MoreMenu(root);
        }
    }

    public static class MoreMenu {
        @NonNull public final TextView moreButton;

        MoreMenu(@NonNull View parent) {
            // Looked up under the header root; drawOwnButtons shows it only on the user's own
            // reviews.
            this.moreButton = parent.findViewById(R.id.review_item_more);
        }
    }

    /** The title, the good, bad and tip texts, the photo strip and the action bar. */
    public static class ReviewContent {
        @NonNull public final View root;
        @NonNull public final View contentLayout;
        @NonNull public final TitleLayout titleLayout;
        @NonNull public final Section goodPointSection;
        @NonNull public final Section badPointSection;
        @NonNull public final Section tipSection;
        @NonNull public final RecyclerView reviewContentImageRecyclerView;
        @NonNull public final EditMenu editMenu;
        @NonNull public final ActionBar actionBar;

        ReviewContent(@NonNull View root) {
            this.root = root;
            this.contentLayout = root.findViewById(R.id.review_list_texts);
            this.titleLayout = new TitleLayout(root.findViewById(R.id.review_list_title));
            // findViewById's generic result is taken as a TextView here, so the good, bad and tip
            // ids must each be a TextView.
            this.goodPointSection = new Section(root.findViewById(R.id.review_list_good));
            this.badPointSection = new Section(root.findViewById(R.id.review_list_bad));
            this.tipSection = new Section(root.findViewById(R.id.review_list_tip));
            this.reviewContentImageRecyclerView = root.findViewById(R.id.review_list_images);
            // A horizontal, non-reversed layout manager is set at construction, so the photo strip
            // lays out sideways before any adapter is attached.
            this.reviewContentImageRecyclerView.setLayoutManager(
                    new LinearLayoutManager(root.getContext(), LinearLayoutManager.HORIZONTAL, false));
            this.editMenu = new EditMenu(root.findViewById(R.id.review_list_edit_menu));
            this.actionBar = new ActionBar(root.findViewById(R.id.review_list_action_bar));
        }
    }

    public static class TitleLayout {
        @NonNull public final View root;
        @NonNull public final TextView titleText;
        @NonNull public final TextView subtitleText;

        TitleLayout(@NonNull View root) {
            this.root = root;
            this.titleText = root.findViewById(R.id.review_list_title_text);
            this.subtitleText = root.findViewById(R.id.review_list_subtitle_text);
        }
    }

    public static class Section {
        /**
         * The view found by id is itself the content text; setIsExpanded changes its line limit.
         */
        @NonNull public final TextView contentText;

        Section(@NonNull TextView contentText) {
            this.contentText = contentText;
        }
    }

    public static class EditMenu {
        @NonNull public final View deleteButton;

        EditMenu(@NonNull View root) {
            // Found inside the edit menu sub-layout; nothing in this class changes it.
            this.deleteButton = root.findViewById(R.id.review_list_delete);
        }
    }

    public static class ActionBar {
        /**
         * Bound to review_item_scrap, and setReview switches its label between scrapped and not
         * scrapped.
         */
        @NonNull public final TextView shareButton;
        @NonNull public final View bookmarkButton;

        ActionBar(@NonNull View root) {
            this.shareButton = root.findViewById(R.id.review_item_scrap);
            this.bookmarkButton = root.findViewById(R.id.review_list_bookmark);
        }
    }

    /** The cover of a locked row: its texts and the button to the review writer. */
    public static class ReviewLock {
        @NonNull public final View root;
        /**
         * Package-private, unlike the other holders' views, and changed in this class only through
         * setLockTitle, setLockDescription and setLockButtonText.
         */
        @NonNull final TextView title;
        @NonNull final TextView description;
        @NonNull final TextView button;

        ReviewLock(@NonNull View root) {
            this.root = root;
            this.title = root.findViewById(R.id.review_list_lock_title);
            this.description = root.findViewById(R.id.review_list_lock_description);
            this.button = root.findViewById(R.id.review_list_lock_button);
        }

        /** The cover's texts come with the nickname and count in place (setLockTitle, setLockDescription). */
        public void setNickname(@Nullable String nickname) {
        }

        public void setReviewCount(int reviewCount) {
        }
    }
}
