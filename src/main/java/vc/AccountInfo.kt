package vc

import com.google.gson.annotations.SerializedName
import rg.AccountEntry

/** A member's account answer. */
class AccountInfo(@SerializedName("entry") val entry: AccountEntry = AccountEntry())
