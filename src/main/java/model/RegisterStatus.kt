package model

import account.DefaultSignInType

/** How the member last signed in on this device, if known. */
sealed class RegisterStatus {
    class Entity(val type: DefaultSignInType) : RegisterStatus()
    object None : RegisterStatus()
}
