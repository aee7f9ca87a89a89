/*
 * Drives an inquiry form. loadCategories fills the category list. Setting mutableCategory selects
 * an entry, which through switchMap rebuilds the subcategory list and resets the subcategory
 * position. submit validates the chosen subcategory, title, contents and email, then posts either
 * an error with its field or a SubmitResult. sendInquiry must come after a successful submit,
 * because it only sends the stored submission; it reports the outcome as a Boolean in
 * subcategoryIndex.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import user.UserRepositoryImpl
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil
import kr.co.dralero.valrazo.presentation.util.StringLoader
import kr.co.dralero.valrazo.presentation.util.ValidationUtils
import java.util.regex.Pattern
import app.user.CategoryOption
import app.user.SubcategoryOption
import app.user.SubmitResult
import kr.co.dralero.valrazo.R
import io.reactivex.rxkotlin.addTo

class QuestionViewModel(
    private val userRepository: UserRepositoryImpl,
    private val resourceProvider: StringLoader,
    private val applicationUtil: ApplicationUtil
) : BaseViewModel() {

    enum class InputField {
        TITLE,
        CONTENTS,
        EMAIL
    }
    private val mutableRefresh = MutableLiveData<Boolean>()
    val refresh: LiveData<Boolean> = mutableRefresh
    private val mutableDialogShown = MutableLiveData<Boolean>()
    val dialogShown: LiveData<Boolean> = mutableDialogShown

    private val mutableEmailDomain = MutableLiveData(
        resourceProvider.getString(R.string.email_select_direct)
    )
    val emailDomain: LiveData<String> = mutableEmailDomain

    fun showDialog() {
        mutableDialogShown.postValue(true)
    }

    fun triggerRefresh() {
        mutableRefresh.postValue(true)
    }

    fun submit() {
        val category = mutableCategory.value
        val body = mutableBody.value
        val email = mutableEmail.value

        timber.log.Timber.d(
            "\n" +
                    "category = %s\n" +
                    "body = %s\n" +
                    "email = %s",
            category, body, email
        )

        // Despite its name, this holds the position in subcategories, where 0 is the placeholder;
        // it is reset to 0 on every category change, so only index > 0 is a real choice.
        mutableCategoryIndex.value?.let { index ->
            if (index > 0) {
                subcategories.value?.get(index)?.id?.let { subcategoryId ->
                    val title = mutableSubcategory.value.orEmpty()
                    // The title comes from mutableSubcategory, the free-text field; empty or
                    // whitespace-only input is rejected with the TITLE field.
                    if (title.isBlank()) {
                        mutableErrorMessage.postValue(resourceProvider.getString(R.string.question_check_title))
                        mutableErrorField.postValue(InputField.TITLE)
                        return
                    }
                    val contents = mutableBody.value.orEmpty()
                    // Line breaks are ignored only for the letter check; the contents are sent as entered
                    val strippedContents = contents
                        .replace(Regex("\n"), "")
                        .replace(Regex("\r"), "")
                    if (!Pattern.compile(".*[a-zA-Z\u3131-\uD7A3]+.*").matcher(strippedContents).matches()) {
                        mutableErrorMessage.postValue(resourceProvider.getString(R.string.msg_please_enter_contents))
                        mutableErrorField.postValue(InputField.CONTENTS)
                        return
                    }
                    val emailAddress = email.orEmpty()
                    // Only the trimmed copy is validated; the untrimmed emailAddress is what gets
                    // submitted. If the failure has no message, only the EMAIL field is flagged.
                    val result = ValidationUtils.validateEmail(emailAddress.trim())
                    if (result is ValidationUtils.ValidationResult.ValidationFailure) {
                        result.message?.let {
                            mutableErrorMessage.postValue(it)
                        }
                        mutableErrorField.postValue(InputField.EMAIL)
                        return
                    }
                    val submission = SubmitResult(
                        inquiryName = title,
                        inquiryContents = contents,
                        inquirySubcategory = subcategoryId,
                        inquiryEmailAddress = emailAddress,
                        userId = applicationUtil.getUserId()
                    )
                    mutableSubmission.postValue(submission)
                    return
                }
            }
        }
        // Reached when no subcategory position is set, when the placeholder at 0 is selected, or
        // when the selected subcategory has no id.
        mutableErrorMessage.postValue(resourceProvider.getString(R.string.select_category))
    }

    private val submitting = MutableStateFlow(false)
    fun sendInquiry() {
        // Skips a second send while a request is in flight; the flag is set on subscribe and
        // cleared in doFinally.
        if (submitting.value) return
        mutableSubmission.value?.let { submit ->
            val request = userRepository.sendQuestion(submit)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    submitting.value = true
                }
                .doFinally {
                    submitting.value = false
                }
            // Success posts true and any error posts false, so observers of subcategoryIndex learn
            // the result of the last send.
            ApiCallHelper.subscribeCompletable(
                request,
                { mutableSubcategoryIndex.postValue(true) },
                {
                    mutableSubcategoryIndex.postValue(false)
                }
            )
        }
    }

    fun setEmailDomain(domain: String) {
        mutableEmailDomain.postValue(domain)
    }

    public override fun onCleared() {
        super.onCleared()

        // Disposes the subscriptions added to compositeDisposable, such as the one from
        // loadCategories, so their callbacks no longer post results.
        compositeDisposable.clear()
    }

    object QuestionErrorIgnorer : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            // do nothing
        }
    }


    fun loadCategories() {
        val query = userRepository.getSavedUserList()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        ApiCallHelper
                .subscribeSingle(
                    query,
                    {
                        // A placeholder with id -1 is inserted at position 0, so category index 0
                        // means "nothing chosen" and carries an empty subcategory list.
                        val list = it.toMutableList()
                        list.add(
                            0,
                            CategoryOption(
                                id = -1,
                                name = resourceProvider.getString(R.string.question_category_select),
                                subcategories = ArrayList()
                            )
                        )
                        mutableCategories.postValue(list)
                    },
                    QuestionErrorIgnorer
                ).addTo(compositeDisposable)
    }
    val mutableBody = MutableLiveData<String>()

    val mutableCategory = MutableLiveData<Int>()

    private val mutableCategoryIndex = MutableLiveData<Int>()
    val categoryIndex: MutableLiveData<Int> get() = mutableCategoryIndex
    val mutableSubcategory = MutableLiveData<String>()
    val mutableEmail = MutableLiveData<String>()

    private val mutableCategories = MutableLiveData<List<CategoryOption>>()
    val categories: LiveData<List<CategoryOption>> = mutableCategories

    /**
     * The lazy wrapper defers reading selectedCategoryDetail until subcategories is first
     * accessed; that property is declared further down and would still be null here during
     * construction.
     */
    private val subcategoriesLazy = lazy {
        selectedCategoryDetail.switchMap {
            // Every category change resets the subcategory position to the placeholder, so submit
            // rejects the form until a new subcategory is picked.
            mutableCategoryIndex.postValue(0)
            val list = mutableListOf(
                SubcategoryOption(
                    id = -1,
                    name = resourceProvider.getString(R.string.question_subcategory_select)
                )
            )
            // Example: a category with 3 subcategories yields a list of 4, with the id -1
            // placeholder at position 0.
            selectedCategoryDetail.value?.subcategories?.let {
                list.addAll(it)
            }
            MutableLiveData<List<SubcategoryOption>>().apply {
                postValue(list)
            }
        }
    }
    val subcategories
        get() = subcategoriesLazy.value

    /**
     * The index is a position in categories, which includes the placeholder at 0; the result is
     * null if the categories have not been loaded yet.
     */
    val selectedCategoryDetail: LiveData<CategoryOption?>  = mutableCategory.switchMap { index ->
        MutableLiveData<CategoryOption?>().apply {
            postValue(
                categories.value?.get(index)
            )
        }
    }

    private val mutableSubmission = MutableLiveData<SubmitResult>()
    val submission: LiveData<SubmitResult> = mutableSubmission

    private val mutableSubcategoryIndex = MutableLiveData<Boolean>()
    val subcategoryIndex: LiveData<Boolean> get() = mutableSubcategoryIndex

    private val mutableErrorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = mutableErrorMessage

    /**
     * Together with errorMessage, this identifies which of the three inputs failed validation.
     */
    private val mutableErrorField = MutableLiveData<InputField>()
    val errorField: LiveData<InputField> = mutableErrorField

}
